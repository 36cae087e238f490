/*
 * Builds and caches a single behavior object for the sponsor information screen from the
 * user-account behavioral file. The constructor reads each widget's settings from the inherited
 * secondary view JSON and reads the doc-check dialog from the primary view object under the same
 * key. When the secondary view is disabled, it then overwrites some widget styles with the shared
 * common UI styles. Callers get the cached object through getInstance and can drop it with reset
 * so the next call reads the file again.
 */
package com.fr.sfcardio.supporting_modules.user_account;

import android.content.Context;

import com.fr.sfcardio.behavior.appbehavior.MessageDialog;
import com.fr.sfcardio.behavior.appbehavior.MessageDialogBehavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.behavior.viewBehavior.ButtonBehavior;
import com.fr.sfcardio.behavior.viewBehavior.SwitchBehavior;
import com.fr.sfcardio.behavior.viewBehavior.TextViewBehavior;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAccountSponsorBehavior extends UserAccountBaseBehavior {

    private static final String SPONSOR_INFO_VIEW = "sponsorInfoView";
    private static final String USER_NAME_LABEL = "usernameLabel";
    private static final String SPONSOR_CONTENT_SUB_HEADING = "sponsorContentSubHeading";
    private static final String SPONSOR_TEXT_LABEL = "sponsorTextLabel";
    private static final String SPONSOR_CONTENT_SWITCH = "sponsorContentSwitch";
    private static final String NEXT_BUTTON = "nextButton";
    private static final String DOC_CHECK_LOGIN_SWITCH = "docCheckLoginSwitch";
    private static final String DOC_CHECK_LOGIN_DIALOG = "docCheckLoginDialog";

    private static UserAccountSponsorBehavior instance = null;

    private TextViewBehavior usernameLabel;
    private TextViewBehavior sponsorContentSubHeading;
    private TextViewBehavior sponsorTextLabel;
    private SwitchBehavior docCheckLoginSwitch;
    private SwitchBehavior sponsroContentSwitch;
    private ButtonBehavior nextButton;
    private MessageDialog docCheckDialog;

    private UserAccountSponsorBehavior(Context context) throws ResourceNotFoundOrCorruptException {
        // Java runs this super call before the body, so the inherited secondryView read below
        // holds whatever the base constructor set for the "sponsorInfoView" key.
        super(context, UserAccountBehavioralFile.getInstance(context), SPONSOR_INFO_VIEW);

        try {
            // The primary view is the top-level object under "sponsorInfoView"; only the doc-check
            // dialog is read from it, while every widget comes from secondryView.
            JSONObject primaryView = UserAccountBehavioralFile.getInstance(context).getJSONObject(SPONSOR_INFO_VIEW);
            this.usernameLabel = new TextViewBehavior(context, this.secondryView.getJSONObject(USER_NAME_LABEL));
            this.sponsorContentSubHeading = new TextViewBehavior(context, this.secondryView.getJSONObject(SPONSOR_CONTENT_SUB_HEADING));
            this.sponsorTextLabel = new TextViewBehavior(context, this.secondryView.getJSONObject(SPONSOR_TEXT_LABEL));
            this.docCheckLoginSwitch = new SwitchBehavior(context, this.secondryView.getJSONObject(DOC_CHECK_LOGIN_SWITCH));
            this.sponsroContentSwitch = new SwitchBehavior(context, this.secondryView.getJSONObject(SPONSOR_CONTENT_SWITCH));
            this.nextButton = new ButtonBehavior(context, this.secondryView.getJSONObject(NEXT_BUTTON));

            // The dialog is built through MessageDialogBehavior.init rather than a constructor,
            // from the primary view's "docCheckLoginDialog" entry.
            this.docCheckDialog = MessageDialogBehavior.init(context, primaryView.getJSONObject(DOC_CHECK_LOGIN_DIALOG));
        } catch (JSONException error) {
            throw new ResourceNotFoundOrCorruptException(error.getMessage());
        }

        // With the secondary view disabled, the three labels and the sponsor-content switch take
        // the common text and switch styles, while the doc-check switch and next button keep the
        // styles loaded from JSON.
        if (!this.isSecondryViewEnable()) {

            UserAccountCommonUI commonUI = UserAccountCommonUI.getInstance(context);
            this.usernameLabel.copyStyle(commonUI.getTextView());
            this.sponsorContentSubHeading.copyStyle(commonUI.getTextView());
            this.sponsorTextLabel.copyStyle(commonUI.getTextView());
            this.sponsroContentSwitch.copyStyle(commonUI.getSwitchView());
        }

    }

    /**
     * Creates the instance on the first call only; while an instance is cached, the context passed
     * on later calls is ignored.
     */
    public static UserAccountSponsorBehavior getInstance(Context context) {

        if (instance == null) {
            try {
                instance = new UserAccountSponsorBehavior(context);
            } catch (ResourceNotFoundOrCorruptException exception) {
                // A construction failure becomes unchecked and keeps only the exception's string
                // form as its message; instance stays null, so the next call tries again.
                throw new RuntimeException(exception.toString());
            }
        }

        return instance;
    }

    /**
     * Drops the cached instance so the next getInstance call rebuilds every widget behavior from
     * the behavioral file.
     */
    public static void reset() {
        instance = null;
    }

    public TextViewBehavior getUsernameLabel() {
        return usernameLabel;
    }

    public void setUsernameLabel(TextViewBehavior usernameLabel) {
        this.usernameLabel = usernameLabel;
    }

    public TextViewBehavior getSponsorContentSubHeading() {
        return sponsorContentSubHeading;
    }

    public void setSponsorContentSubHeading(TextViewBehavior sponsorContentSubHeading) {
        this.sponsorContentSubHeading = sponsorContentSubHeading;
    }

    public TextViewBehavior getSponsorTextLabel() {
        return sponsorTextLabel;
    }

    public void setSponsorTextLabel(TextViewBehavior sponsorTextLabel) {
        this.sponsorTextLabel = sponsorTextLabel;
    }

    public SwitchBehavior getSponsroContentSwitch() {
        return sponsroContentSwitch;
    }

    public void setSponsroContentSwitch(SwitchBehavior sponsroContentSwitch) {
        this.sponsroContentSwitch = sponsroContentSwitch;
    }

    public SwitchBehavior getDocCheckLoginSwitch() {
        return docCheckLoginSwitch;
    }

    public void setDocCheckLoginSwitch(SwitchBehavior docCheckLoginSwitch) {
        this.docCheckLoginSwitch = docCheckLoginSwitch;
    }

    public ButtonBehavior getNextButton() {
        return nextButton;
    }

    public void setNextButton(ButtonBehavior nextButton) {
        this.nextButton = nextButton;
    }

    public MessageDialog getDocCheckDialog() {
        return docCheckDialog;
    }

    public void setDocCheckDialog(MessageDialog docCheckDialog) {
        this.docCheckDialog = docCheckDialog;
    }
}
