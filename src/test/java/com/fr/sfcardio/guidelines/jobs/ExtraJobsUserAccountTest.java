package com.fr.sfcardio.guidelines.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.supporting_modules.ContentServerStandIn;
import com.fr.sfcardio.supporting_modules.user_account.LoginFragment;
import com.fr.sfcardio.supporting_modules.user_account.ProfileViewerFragment;
import com.fr.sfcardio.supporting_modules.user_account.UserAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** K2: after the app's start, the user-account activity opens on its welcome screen and logs in. */
@RunWith(RobolectricTestRunner.class)
public class ExtraJobsUserAccountTest extends ExtraJobsBase {

    @Test
    public void welcomeScreenThenLoginAgainstService() throws Exception {
        File root = temp.newFolder("root");
        Files.write(new File(root, "accounts.json").toPath(),
                "{\"doc@clinic.example\": {\"password\": \"s3cret\", \"activated\": true, \"activationKey\": \"1\", \"profile\": {}}}"
                        .getBytes(StandardCharsets.UTF_8));
        try (ContentServerStandIn server = new ContentServerStandIn(root, temp.newFolder("state"))) {
            Constants.BaseBehavioralFileObject.put("userAccountServiceUrl",
                    server.url("ap2015/ws/userAccount/UserAccountRequestHandler.php"));
            UserAccountActivity account = Robolectric.buildActivity(UserAccountActivity.class).setup().get();
            settle();

            TextView welcome = account.findViewById(id(account, "textWelcomeText"));
            assertTrue(welcome.getText().toString().startsWith("Melden Sie sich an"));
            Button login = account.findViewById(id(account, "btnLogin"));
            assertEquals("Anmelden", login.getText().toString());
            login.performClick();
            settle();
            assertTrue(shownIn(account) instanceof LoginFragment);

            ((EditText) account.findViewById(id(account, "editUsername"))).setText("doc@clinic.example");
            ((EditText) account.findViewById(id(account, "editPassword"))).setText("s3cret");
            account.findViewById(id(account, "btnLogin")).performClick();
            settle();
            assertTrue(String.valueOf(shownIn(account)), shownIn(account) instanceof ProfileViewerFragment);
        }
    }

    private static Fragment shownIn(UserAccountActivity account) {
        return account.getFragmentManager().findFragmentById(id(account, "UserAccountContainer"));
    }

    /** Looked up by name: the compile check may see an R from before these ids were added. */
    private static int id(UserAccountActivity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
}
