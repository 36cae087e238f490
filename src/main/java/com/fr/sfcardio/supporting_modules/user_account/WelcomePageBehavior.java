/*
 * Builds and caches one shared welcome-page configuration. The constructor reads the message label
 * and the two buttons from the base class's secondryView JSON under "welcomePageView". When that
 * view is not enabled, it replaces the background and those three styles with the common
 * user-account UI style. getInstance creates the object on its first call and returns the same one
 * until reset clears it.
 */
package com.fr.sfcardio.supporting_modules.user_account;

import android.content.Context;

import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.behavior.viewBehavior.ButtonBehavior;
import com.fr.sfcardio.behavior.viewBehavior.TextViewBehavior;

import org.json.JSONException;

public class WelcomePageBehavior extends UserAccountBaseBehavior {

    private static final String WELCOME_PAGE_BEHAVIOR = "welcomePageView";
    private static final String MESSAGE_LABEL = "messageLabel";
    private static final String LOGIN_BUTTON = "loginButton";
    private static final String REGISTRATION_BUTTON = "registrationButton";

    private TextViewBehavior messageTextView;
    private ButtonBehavior loginButton;
    private ButtonBehavior registrationButton;


    /**
     * Created lazily by getInstance; a different context passed on later calls is ignored until
     * reset runs.
     */
    private static WelcomePageBehavior instance = null;

    public static WelcomePageBehavior getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new WelcomePageBehavior(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                // Wraps the checked exception so callers of getInstance need no handler; a failed
                // build leaves instance null, so the next call tries again.
                throw new RuntimeException(e);
            }
        }

        return instance;
    }

    public static void reset() {
        // The next getInstance call after this rereads the configuration from the behavioral file.
        instance = null;
    }


    private WelcomePageBehavior(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, UserAccountBehavioralFile.getInstance(context), WELCOME_PAGE_BEHAVIOR);
        try {
            messageTextView = new TextViewBehavior(context, secondryView.getJSONObject(MESSAGE_LABEL));
            loginButton = new ButtonBehavior(context, secondryView.getJSONObject(LOGIN_BUTTON));
            registrationButton = new ButtonBehavior(context, secondryView.getJSONObject(REGISTRATION_BUTTON));

            // When the page's own view is disabled, the common style overwrites the style just
            // read from the JSON entries, so the shared look wins.
            if (!isSecondryViewEnable()) {
                //UserAccountCommonUI instance
                UserAccountCommonUI commonUI = UserAccountCommonUI.getInstance(context);

                // Copy common attributes
                this.backgroundColor = commonUI.getBackgroundColor();

                messageTextView.copyStyle(commonUI.getTextView());
                loginButton.copyStyle(commonUI.getButton());
                registrationButton.copyStyle(commonUI.getButton());
            }

        } catch (JSONException e) {
            // A missing or mistyped JSON key is reported as a corrupt resource.
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    public TextViewBehavior getMessageTextView() {
        return messageTextView;

    }

    public ButtonBehavior getLoginButton() {
        return loginButton;
    }

    public ButtonBehavior getRegistrationButton() {
        return registrationButton;
    }
}
