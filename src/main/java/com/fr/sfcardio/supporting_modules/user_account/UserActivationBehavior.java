/*
 * Builds and caches a single behavior object for the account activation screen from the
 * user-account behavioral file. Its widgets are a message label, an activation code box and two
 * buttons. They are configured from the inherited secondary view and restyled from the common UI
 * when that view is disabled. The invalid-code message text is read from the primary view object.
 * getInstance creates the object once, and reset clears it so the next call rebuilds it.
 */
package com.fr.sfcardio.supporting_modules.user_account;

import android.content.Context;

import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.behavior.viewBehavior.ButtonBehavior;
import com.fr.sfcardio.behavior.viewBehavior.EditTextBehavior;
import com.fr.sfcardio.behavior.viewBehavior.TextViewBehavior;

import org.json.JSONException;
import org.json.JSONObject;

public class UserActivationBehavior extends UserAccountBaseBehavior {

    private static final String USER_ACCOUNT_ACTIVATION = "accountActivationView";
    private static final String MESSAGE_LABEL = "messageLabel";
    private static final String ACTIVATION_CODE_TEXT_BOX = "activationCodeTextBox";
    private static final String NEXT_BUTTON = "nextButton";
    private   static  final  String RESEND_EMAIL_BUTTON = "resendEmailButton";
    private static final String INVALID_ACTIVATION_CODE_MSG = "invalidActivationCodeMsg";

    private  static UserActivationBehavior instance = null;

    private TextViewBehavior messageLabel;
    private EditTextBehavior activationCodeTextBox;
    private ButtonBehavior nextButton;
    private ButtonBehavior resendButton;
    private String invalidActivationCodeMessage;

    private UserActivationBehavior(Context context) throws ResourceNotFoundOrCorruptException {
        // This runs before the body, so the inherited secondryView read below holds whatever the
        // base constructor set for the "accountActivationView" key.
        super(context, UserAccountBehavioralFile.getInstance(context), USER_ACCOUNT_ACTIVATION);

        try {
            JSONObject primaryView = UserAccountBehavioralFile.getInstance(context).getJSONObject(USER_ACCOUNT_ACTIVATION);

            // Each widget entry must exist in secondryView; getJSONObject throws on a missing key,
            // which aborts construction through the catch below.
            this.messageLabel = new TextViewBehavior(context, this.secondryView.getJSONObject(MESSAGE_LABEL));
            this.activationCodeTextBox = new EditTextBehavior(context, this.secondryView.getJSONObject(ACTIVATION_CODE_TEXT_BOX));
            this.nextButton = new ButtonBehavior(context, this.secondryView.getJSONObject(NEXT_BUTTON));
            this.resendButton = new ButtonBehavior(context, this.secondryView.getJSONObject(RESEND_EMAIL_BUTTON));

            // Unlike the sponsor screen, all four widgets here take the common styles, buttons
            // included, and this restyling happens inside the try block.
            if(!this.isSecondryViewEnable()){

                UserAccountCommonUI commonUI = UserAccountCommonUI.getInstance(context);

                this.messageLabel.copyStyle(commonUI.getTextView());
                this.activationCodeTextBox.copyStyle(commonUI.getEditText());
                this.nextButton.copyStyle(commonUI.getButton());
                this.resendButton.copyStyle(commonUI.getButton());
            }

            // This is read last, so a missing "invalidActivationCodeMsg" entry fails construction
            // only after the widgets are built; getString throws JSONException for a missing key.
            invalidActivationCodeMessage = primaryView.getString(INVALID_ACTIVATION_CODE_MSG);
        } catch (JSONException error) {
            throw new ResourceNotFoundOrCorruptException(error.getMessage());
        }
    }

    /**
     * Singleton instance of this class
     * @param context Context of activity in which this class is called
     * @return UserActivationBehavior object
     */
    public static UserActivationBehavior getInstance(Context context){

        // Only the first call builds the instance; later calls return it whatever context they
        // pass.
        if(instance == null){
            try {
                instance = new UserActivationBehavior(context);
            }catch (ResourceNotFoundOrCorruptException error){
                // The resource error is wrapped as the cause, so its stack trace survives;
                // instance stays null, and the next call retries.
                throw new RuntimeException(error);
            }
        }

        return instance;
    }

    /**
     * Clears the cache so the next getInstance call reloads the behavioral file and recreates
     * every widget.
     */
    public static void reset(){
        instance = null;
    }

    public TextViewBehavior getMessageLabel() {
        return messageLabel;
    }

    public void setMessageLabel(TextViewBehavior messageLabel) {
        this.messageLabel = messageLabel;
    }

    public EditTextBehavior getActivationCodeTextBox() {
        return activationCodeTextBox;
    }

    public void setActivationCodeTextBox(EditTextBehavior activationCodeTextBox) {
        this.activationCodeTextBox = activationCodeTextBox;
    }

    public ButtonBehavior getNextButton() {
        return nextButton;
    }

    public void setNextButton(ButtonBehavior nextButton) {
        this.nextButton = nextButton;
    }

    public ButtonBehavior getResendButton() {
        return resendButton;
    }

    public void setResendButton(ButtonBehavior resendButton) {
        this.resendButton = resendButton;
    }

    public String getInvalidActivationCodeMessage() {
        return invalidActivationCodeMessage;
    }

    public void setInvalidActivationCodeMessage(String invalidActivationMessage) {
        this.invalidActivationCodeMessage = invalidActivationMessage;
    }
}
