package com.fr.sfcardio.behavior.appbehavior;

import com.fr.sfcardio.supporting_modules.utils.generalisedClasses.AlertButton;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The "MembershipAlertPopup" section of the behavioural configuration: the popup that the subject
 * area home shows to invite the user to become a member. Its three buttons each carry the view
 * code they load (-1 for none); the third one asks not to be reminded again.
 */
public class MembershipAlertPopupBehaviour {

    private static final String MEMBERSHIP_ALERT_POPUP = "MembershipAlertPopup";
    private static final String ENABLE = "enable";
    private static final String MESSAGE = "message";
    private static final String DO_NOT_ASK_ME_AGAIN_MESSAGE = "doNotAskMeAgainMessage";
    private static final String BUTTONS = "buttons";
    private static final String TEXT = "text";
    private static final String ON_CLICK = "onClick";

    private boolean enableMembershipPopup;
    private String membershipAlertMessage;
    private String doNotAskMeAgainAlertMessage;
    private final ArrayList<AlertButton> membershipAlertButtons = new ArrayList<>();

    /**
     * A missing section, or a broken one, leaves the popup disabled.
     */
    public MembershipAlertPopupBehaviour() {
        try {
            JSONObject popup = Constants.BehaviouralAppModuleObject.optJSONObject(MEMBERSHIP_ALERT_POPUP);
            if (popup != null && popup.optBoolean(ENABLE)) {
                membershipAlertMessage = popup.getString(MESSAGE);
                doNotAskMeAgainAlertMessage = popup.getString(DO_NOT_ASK_ME_AGAIN_MESSAGE);
                JSONArray buttons = popup.getJSONArray(BUTTONS);
                for (int i = 0; i < buttons.length(); i++) {
                    JSONObject button = buttons.getJSONObject(i);
                    membershipAlertButtons.add(new AlertButton(button.getString(TEXT), button.optInt(ON_CLICK, -1)));
                }
                enableMembershipPopup = true;
            }
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            enableMembershipPopup = false;
        }
    }

    public boolean isEnableMembershipPopup() {
        return enableMembershipPopup;
    }

    public String getMembershipAlertMessage() {
        return membershipAlertMessage;
    }

    public String getDoNotAskMeAgainAlertMessage() {
        return doNotAskMeAgainAlertMessage;
    }

    public ArrayList<AlertButton> getMembershipAlertButtons() {
        return membershipAlertButtons;
    }
}
