/*
 * Drives the user-account screens end to end under Robolectric, using the helpers it inherits from
 * ExtraJobsBase (settle, press, dialogText, topDialog, temp, start). launch() finds the activity
 * behind the "Benutzerkonto" launcher entry by its label and builds it the way a launcher would,
 * not by naming the class. The account activity swaps its screens as fragments in one container.
 * shownIn() reads whichever fragment is current, so each step can assert which screen it reached.
 * View ids are resolved by name at run time through id(), and every click is followed by settle()
 * before the next assertion.
 */
package com.fr.sfcardio.guidelines.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.guidelines.MainActivity;
import com.fr.sfcardio.guidelines.StartUpState;
import com.fr.sfcardio.supporting_modules.ContentServerStandIn;
import com.fr.sfcardio.supporting_modules.user_account.AccountActivationFragment;
import com.fr.sfcardio.supporting_modules.user_account.LoginFragment;
import com.fr.sfcardio.supporting_modules.user_account.ProfileViewerFragment;
import com.fr.sfcardio.supporting_modules.user_account.RegistrationFragment;
import com.fr.sfcardio.supporting_modules.user_account.SponsorInfoFragment;
import com.fr.sfcardio.supporting_modules.user_account.UserAccountActivity;
import com.fr.sfcardio.supporting_modules.user_account.util.UserAccountInfoManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/**
 * The user-account activity, started from its launcher entry, hands over to the app's own start
 * (configuration, licence check) until that has run in the process; then it opens on its welcome screen; a new user registers, is refused with a wrong activation key, is activated
 * with the key from the service's mail and logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtraJobsUserAccountTest extends ExtraJobsBase {

    @Test
    public void registerActivateThenLoginAgainstService() throws Exception {
        // Marks the process as fresh, so the account activity cannot count on the app's own start
        // having run.
        StartUpState.freshProcess();
        Activity early = launch();
        // With no start yet, the first launch finishes at once and names MainActivity as the next
        // activity to run.
        assertTrue(early.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(early).getNextStartedActivity().getComponent().getClassName());
        // Brings MainActivity up through the base class. After this, a second launch opens the
        // account screens themselves.
        activity = start();

        File state = temp.newFolder("state");
        try (ContentServerStandIn server = new ContentServerStandIn(temp.newFolder("root"), state)) {
            // The address is built from the server's base URL, so account requests reach the
            // server opened just above and stop working once it closes.
            Constants.BaseBehavioralFileObject.put("userAccountServiceUrl",
                    server.url("ap2015/ws/userAccount/UserAccountRequestHandler.php"));
            // Launched again now that the app's start has run, the activity opens on its welcome
            // screen.
            UserAccountActivity account = (UserAccountActivity) launch();

            TextView welcome = account.findViewById(id(account, "textWelcomeText"));
            assertTrue(welcome.getText().toString().startsWith("Melden Sie sich an"));
            account.findViewById(id(account, "btnRegister")).performClick();
            settle();
            assertTrue(shownIn(account) instanceof RegistrationFragment);
            ((EditText) account.findViewById(id(account, "editRegistrationEmail"))).setText("doc@clinic.example");
            ((EditText) account.findViewById(id(account, "editRegistrationPassword"))).setText("s3cret");
            ((EditText) account.findViewById(id(account, "editRegistrationRePassword"))).setText("s3cret");
            account.findViewById(id(account, "btnRegistration")).performClick();
            settle();
            assertTrue(String.valueOf(shownIn(account)), shownIn(account) instanceof AccountActivationFragment);

            EditText code = account.findViewById(id(account, "editActivationCode"));
            // This key has a plausible shape but is not the one issued, so the service refuses it.
            // dialogText lists the message, then the button label.
            code.setText("000-00");
            account.findViewById(id(account, "btnNextNavigationBar")).performClick();
            settle();
            assertEquals("[Der Aktivierungscode ist ungültig., OK]", dialogText());
            // The server writes each activation mail as one JSON line into the state folder. That
            // folder is new for this test, so the first line belongs to this registration.
            String mail = Files.readAllLines(new File(state, "activation_mails.log").toPath()).get(0);
            code.setText(new JSONObject(mail).getString("activationKey"));
            account.findViewById(id(account, "btnNextNavigationBar")).performClick();
            settle();
            // A successful activation moves on to the sponsor screen.
            assertTrue(String.valueOf(shownIn(account)), shownIn(account) instanceof SponsorInfoFragment);

            // A fresh launch returns to the welcome screen, this time for logging in.
            account = (UserAccountActivity) launch();
            Button login = account.findViewById(id(account, "btnLogin"));
            assertEquals("Anmelden", login.getText().toString());
            login.performClick();
            settle();
            assertTrue(shownIn(account) instanceof LoginFragment);

            ((EditText) account.findViewById(id(account, "editUsername"))).setText("doc@clinic.example");
            ((EditText) account.findViewById(id(account, "editPassword"))).setText("s3cret");
            // Uses the credentials just registered and activated. Success shows the profile
            // screen.
            account.findViewById(id(account, "btnLogin")).performClick();
            settle();
            assertTrue(String.valueOf(shownIn(account)), shownIn(account) instanceof ProfileViewerFragment);
        }
    }

    /**
     * On the sponsor screen with DocCheck off (the shipped setting), turning DocCheck on and
     * answering its dialog with "Anmelden" leaves the switch off and nothing stored.
     */
    @Test
    public void docCheckSwitchAnsweredWhileDocCheckOffStaysOff() throws Exception {
        UserAccountActivity account = (UserAccountActivity) launch();
        // the screen a successful activation opens, sent as the activation screen sends it
        account.onLoadFragment(UserAccountActivity.SPONSOR_PROFILE, "doc@clinic.example");
        // Lets the fragment transaction started by onLoadFragment complete before the container is
        // read.
        settle();
        assertTrue(String.valueOf(shownIn(account)), shownIn(account) instanceof SponsorInfoFragment);
        account.findViewById(id(account, "switchSponsorContent")).performClick();
        Switch docCheck = account.findViewById(id(account, "switchDocCheckLogin"));
        docCheck.performClick();
        settle();
        // Checks the label so that the press below answers the dialog the switch raised, and no
        // other dialog.
        assertEquals("Anmelden", ((AlertDialog) topDialog()).getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        press(AlertDialog.BUTTON_POSITIVE);
        // Both the switch on screen and the stored setting must stay off.
        assertFalse(docCheck.isChecked());
        assertFalse(new UserAccountInfoManager(account).isDocCheckEnable());
    }

    /** Starts the activity behind the app's launcher entry "Benutzerkonto", as the launcher does. */
    public static Activity launch() throws Exception {
        // Takes the application from Robolectric because this method is static and public, so
        // other tests can call it without this class's fields.
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Matches by the visible label among the package's MAIN/LAUNCHER entries. If no entry
        // carries that label, the loop ends and the AssertionError below fails the test.
        for (ResolveInfo entry : app.getPackageManager().queryIntentActivities(launcher, 0))
            if ("Benutzerkonto".equals(entry.loadLabel(app.getPackageManager()).toString())) {
                // Copies the launcher intent and adds the explicit component, so the activity
                // receives what a launcher would send.
                Intent start = new Intent(launcher).setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
                // setup() takes the activity through create, start and resume until it is visible,
                // so its views can be queried at once.
                Activity started = Robolectric.buildActivity(Class.forName(entry.activityInfo.name).asSubclass(Activity.class), start).setup().get();
                settle();
                return started;
            }
        throw new AssertionError("no launcher entry Benutzerkonto");
    }

    private static Fragment shownIn(UserAccountActivity account) {
        // Gives null while the container holds no fragment. instanceof checks on the result then
        // fail rather than throw.
        return account.getFragmentManager().findFragmentById(id(account, "UserAccountContainer"));
    }

    /** Looked up by name: the compile check may see an R from before these ids were added. */
    private static int id(UserAccountActivity activity, String name) {
        // getIdentifier gives 0 for an unknown name. findViewById then yields null, and the test
        // fails where the view is first used.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
}
