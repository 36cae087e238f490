/*
 * Builds and caches the styling descriptions for the login screen from the user-account behavioral
 * JSON: the credential text boxes, remember-me check box, login button, forgot-password link,
 * change-password box, and two dialogs, the second holding its own labels and text boxes. The
 * constructor reads the main widgets from the base class's secondryView and the dialogs from the
 * raw LOGIN_VIEW object, then, when the secondary view is off, overwrites four widget styles and
 * the background from the shared common UI. Any JSON lookup failure aborts construction;
 * getInstance turns it into an unchecked exception. Callers reach every part through the getters,
 * and reset drops the cache so the next getInstance parses again.
 */
package com.fr.sfcardio.supporting_modules.user_account;

import android.content.Context;

import com.fr.sfcardio.behavior.appbehavior.MessageDialog;
import com.fr.sfcardio.behavior.appbehavior.MessageDialogBehavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.behavior.viewBehavior.ButtonBehavior;
import com.fr.sfcardio.behavior.viewBehavior.CheckBoxBehavior;
import com.fr.sfcardio.behavior.viewBehavior.EditTextBehavior;
import com.fr.sfcardio.behavior.viewBehavior.TextViewBehavior;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginBehavior extends UserAccountBaseBehavior {


    /**
     * Key of the login object in the behavioral file; passed to the base constructor and read
     * again in this constructor for the dialog entries.
     */
    private static final String LOGIN_VIEW = "loginView";

    private static final String EMAIL_ADDRESS_TEXT_BOX = "emailAddressTextBox";
    private static final String PASSWORD_TEXT_BOX = "passwordTextBox";

    private static final String REMEMBER_ME_CHECK_BOX = "rememberMeCheckBox";

    private static final String LOGIN_BUTTON = "loginButton";

    /**
     * These three keys are looked up directly in the LOGIN_VIEW object, not in secondryView.
     */
    private static final String INVALID_CREDENTIAL_DIALOG = "invalidCredentialDialog";
    private static final String FORGOT_PASSWORD = "forgotPasswordLink";
    private static final String CHANGE_PASSWORD_DIALOG = "changePasswordDialog";
    /**
     * Unlike its neighbours, this key is read from secondryView, next to the main login widgets.
     */
    private static final String CHANGE_PASSWORK_TEXT_BOX = "changePasswordTextBox";
    /**
     * This key and the five below it are read from inside the change-password dialog object, not
     * from the login object itself.
     */
    private static final String OLD_PASSWORD_LABEL = "oldPasswordLabel";
    private static final String OLD_PASSWORD_TEXT_BOX = "oldPasswordTextBox";
    private static final String NEW_PASSWORD_LABEL = "newPasswordLabel";
    private static final String NEW_PASSWORD_TEXT_BOX = "newPasswordTextBox";
    private static final String REENTER_NEW_PASSWORD_LABEL = "reEnterNewPasswordLabel";
    private static final String REENTER_NEW_PASSWORD_TEXT_BOX = "reEnterNewPasswordTextBox";

    /**
     * Lazily built by getInstance and shared by every caller until reset clears it.
     */
    private static LoginBehavior instance = null;

    private EditTextBehavior emailAddressTextBox, passwordTextBox;

    private CheckBoxBehavior rememberMeCheckBox;

    /**
     * Built by MessageDialogBehavior.init from the LOGIN_VIEW object rather than constructed here.
     */
    private MessageDialog invalidCredentialDialog;

    private ButtonBehavior loginButton;


    private TextViewBehavior forgotPassworkLink;


    private EditTextBehavior changePassworkTextBox;
    /**
     * Its JSON object also holds the old, new and re-entered password labels and text boxes below.
     */
    private MessageDialog changePasswordDialog;
    private TextViewBehavior oldPasswordLabel;
    private EditTextBehavior oldPasswordTextBox;
    private TextViewBehavior newPasswordLabel;
    private EditTextBehavior newPasswordTextBox;
    private TextViewBehavior reNewPasswordLabel;
    private EditTextBehavior reNewPasswordTextBox;


    /**
     * Each getJSONObject call throws on a missing key, so one absent entry fails the whole build
     * and no field set so far survives.
     */
    private LoginBehavior(Context c) throws ResourceNotFoundOrCorruptException {
        super(c, UserAccountBehavioralFile.getInstance(c), LOGIN_VIEW);

        try {
            // The dialogs are not under secondryView, so the raw login object is fetched again to
            // reach them.
            JSONObject dialogJsonObject = UserAccountBehavioralFile.getInstance(c).getJSONObject(LOGIN_VIEW);


            // secondryView comes from the base class and must already be filled in by the super
            // call above.
            emailAddressTextBox = new EditTextBehavior(c, secondryView.getJSONObject(EMAIL_ADDRESS_TEXT_BOX));
            passwordTextBox = new EditTextBehavior(c, secondryView.getJSONObject(PASSWORD_TEXT_BOX));
            rememberMeCheckBox = new CheckBoxBehavior(c, secondryView.getJSONObject(REMEMBER_ME_CHECK_BOX));
            loginButton = new ButtonBehavior(c, secondryView.getJSONObject(LOGIN_BUTTON));
            forgotPassworkLink = new TextViewBehavior(c, secondryView.getJSONObject(FORGOT_PASSWORD));
            changePassworkTextBox = new EditTextBehavior(c, secondryView.getJSONObject(CHANGE_PASSWORK_TEXT_BOX));

            invalidCredentialDialog = MessageDialogBehavior.init(c, dialogJsonObject.getJSONObject(INVALID_CREDENTIAL_DIALOG));

            // Kept in a local because it serves twice: as the dialog's own config and as the
            // container of its six child widgets.
            JSONObject passwordObject = dialogJsonObject.getJSONObject(CHANGE_PASSWORD_DIALOG);
            changePasswordDialog = MessageDialogBehavior.init(c, passwordObject);

            oldPasswordLabel = new TextViewBehavior(c, passwordObject.getJSONObject(OLD_PASSWORD_LABEL));
            oldPasswordTextBox = new EditTextBehavior(c, passwordObject.getJSONObject(OLD_PASSWORD_TEXT_BOX));
            newPasswordLabel = new TextViewBehavior(c, passwordObject.getJSONObject(NEW_PASSWORD_LABEL));
            newPasswordTextBox = new EditTextBehavior(c, passwordObject.getJSONObject(NEW_PASSWORD_TEXT_BOX));
            reNewPasswordLabel = new TextViewBehavior(c, passwordObject.getJSONObject(REENTER_NEW_PASSWORD_LABEL));
            reNewPasswordTextBox = new EditTextBehavior(c, passwordObject.getJSONObject(REENTER_NEW_PASSWORD_TEXT_BOX));
            // With the secondary view disabled, only the background, both credential boxes, the
            // check box and the login button take the common styles; the forgot-password link,
            // change-password box and dialog widgets keep their JSON styles.
            if (!isSecondryViewEnable()) {
                UserAccountCommonUI commonUI = UserAccountCommonUI.getInstance(c);
                backgroundColor = commonUI.getBackgroundColor();
                emailAddressTextBox.copyStyle(commonUI.getEditText());
                passwordTextBox.copyStyle(commonUI.getEditText());
                rememberMeCheckBox.copyStyle(commonUI.getCheckBox());
                loginButton.copyStyle(commonUI.getButton());
            }
        } catch (JSONException e) {
            // Rewraps as the checked resource exception, keeping only the parse error's message
            // text.
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }

    }

    /**
     * The context is used only on the first call that builds the instance; later calls return the
     * cached object and ignore c.
     */
    public static LoginBehavior getInstance(Context c) {
        if (instance == null) {
            try {
                instance = new LoginBehavior(c);
            } catch (ResourceNotFoundOrCorruptException e) {
                // Converts the checked failure into an unchecked one, so callers such as the
                // fragment's setDrawConfig need no try block but still abort.
                throw new RuntimeException(e.toString());
            }
        }
        return instance;
    }

    public static void reset() {
        // The next getInstance call rebuilds from the JSON, dropping any parts replaced through
        // the setters.
        instance = null;
    }

    public EditTextBehavior getEmailAddressTextBox() {
        return emailAddressTextBox;
    }

    /**
     * Setters change the shared cached instance, so every later getInstance caller sees the
     * replacement until reset.
     */
    public void setEmailAddressTextBox(EditTextBehavior emailAddressTextBox) {
        this.emailAddressTextBox = emailAddressTextBox;
    }

    public EditTextBehavior getPasswordTextBox() {
        return passwordTextBox;
    }

    public void setPasswordTextBox(EditTextBehavior passwordTextBox) {
        this.passwordTextBox = passwordTextBox;
    }

    public CheckBoxBehavior getRememberMeCheckBox() {
        return rememberMeCheckBox;
    }

    public void setRememberMeCheckBox(CheckBoxBehavior rememberMeCheckBox) {
        this.rememberMeCheckBox = rememberMeCheckBox;
    }

    public ButtonBehavior getLoginButton() {
        return loginButton;
    }

    public void setLoginButton(ButtonBehavior loginButton) {
        this.loginButton = loginButton;
    }

    public MessageDialog getInvalidCredentialDialog() {
        return invalidCredentialDialog;
    }

    public void setInvalidCredentialDialog(MessageDialog invalidCredentialDialog) {
        this.invalidCredentialDialog = invalidCredentialDialog;
    }

    public TextViewBehavior getForgotPassworkLink() {
        return forgotPassworkLink;
    }

    public void setForgotPassworkLink(TextViewBehavior forgotPassworkLink) {
        this.forgotPassworkLink = forgotPassworkLink;
    }

    public EditTextBehavior getChangePassworkTextBox() {
        return changePassworkTextBox;
    }

    public void setChangePassworkTextBox(EditTextBehavior changePassworkTextBox) {
        this.changePassworkTextBox = changePassworkTextBox;
    }

    public MessageDialog getChangePasswordDialog() {
        return changePasswordDialog;
    }

    public void setChangePasswordDialog(MessageDialog changePasswordDialog) {
        this.changePasswordDialog = changePasswordDialog;
    }

    public TextViewBehavior getOldPasswordLabel() {
        return oldPasswordLabel;
    }

    public void setOldPasswordLabel(TextViewBehavior oldPasswordLabel) {
        this.oldPasswordLabel = oldPasswordLabel;
    }

    public EditTextBehavior getOldPasswordTextBox() {
        return oldPasswordTextBox;
    }

    public void setOldPasswordTextBox(EditTextBehavior oldPasswordTextBox) {
        this.oldPasswordTextBox = oldPasswordTextBox;
    }

    public TextViewBehavior getNewPasswordLabel() {
        return newPasswordLabel;
    }

    public void setNewPasswordLabel(TextViewBehavior newPasswordLabel) {
        this.newPasswordLabel = newPasswordLabel;
    }

    public EditTextBehavior getNewPasswordTextBox() {
        return newPasswordTextBox;
    }

    public void setNewPasswordTextBox(EditTextBehavior newPasswordTextBox) {
        this.newPasswordTextBox = newPasswordTextBox;
    }

    public TextViewBehavior getReNewPasswordLabel() {
        return reNewPasswordLabel;
    }

    public void setReNewPasswordLabel(TextViewBehavior reNewPasswordLabel) {
        this.reNewPasswordLabel = reNewPasswordLabel;
    }

    public EditTextBehavior getReNewPasswordTextBox() {
        return reNewPasswordTextBox;
    }

    public void setReNewPasswordTextBox(EditTextBehavior reNewPasswordTextBox) {
        this.reNewPasswordTextBox = reNewPasswordTextBox;
    }
}
