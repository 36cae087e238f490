/*
 * Holds the look of an email alert dialog, parsed from the "EmailAlert" entry of the shared
 * extra-module JSON into text, button and background colour settings. getInstance builds the
 * object on its first call and caches it in a static field. Later calls ignore their Context and
 * return that same object until reset clears it. A parse failure comes out of the constructor as
 * ResourceNotFoundOrCorruptException, and getInstance turns it into an unchecked RuntimeException.
 * The cache stays empty in that case, so the next call tries again. The constructor fills the
 * header, content, continue, cancel and background fields; the print, email-text and popup keys
 * are public constants for use elsewhere.
 */
package com.fr.sfcardio.extra_modules.email_alert;

import android.content.Context;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.HeaderBehavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.behavior.viewBehavior.ButtonBehavior;
import com.fr.sfcardio.behavior.viewBehavior.EditTextBehavior;
import com.fr.sfcardio.behavior.viewBehavior.TextViewBehavior;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton class for AlertEmailBehaviour
 *
 */
public class AlertEmailBehaviour extends HeaderBehavior {

    private static final String	    EMAIL_ALERT 		= "EmailAlert";
    private static final String	    HEADER 				= "header";
    private static final String 	CONTENT 			= "content";
    private static final String 	CONTINUE_BUTTON 	= "continueButton";
    private static final String 	CANCEL_BUTTON 		= "cancelButton";
    public  static final String     PRINT_BUTTON        = "printButton";
    public  static final String     SEND_EMAIL_TEXT_BUTTON = "sendEmailTextButton";
    public  static final String     POPUP_EDITTEXT      = "popupEditText";
    private static final String 	BACKGROUND_COLOR 	= "bgColor";

    /**
     * Null before the first successful getInstance and after reset.
     */
    private static AlertEmailBehaviour		instance;
    private ButtonBehavior		    printButtonBehaviour;
    private ButtonBehavior          emailTextButtonBehaviour;
    private ButtonBehavior			continueButtonBehaviour;
    private ButtonBehavior			cancelButtonBehaviour;
    private TextViewBehavior 		contentTextBehaviour;
    private TextViewBehavior 		headerTextBehaviour;
    private EditTextBehavior        popupEditTextBehaviour;
    /**
     * Colour components returned by getColors, which comes from the superclass chain, for the
     * bgColor JSON array.
     */
    private int[] 					bgColor;

    /**
     * Constructor
     */
    private AlertEmailBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
        // The "EmailAlert" object needs header, content, continueButton, cancelButton and bgColor.
        // A JSONException is printed and reported as a corrupt resource, so no half-built instance
        // is cached.
        super(context, Constants.BehaviouralAppModuleExtraObject, EMAIL_ALERT);

        try {
            // Each getJSONObject or getJSONArray below throws JSONException when its key is
            // absent, which ends construction in the catch.
            JSONObject behaviourJSONObject = Constants.BehaviouralAppModuleExtraObject
                    .getJSONObject(EMAIL_ALERT);

            headerTextBehaviour = new TextViewBehavior(context,
                    behaviourJSONObject.getJSONObject(HEADER));
            contentTextBehaviour = new TextViewBehavior(context,
                    behaviourJSONObject.getJSONObject(CONTENT));
            continueButtonBehaviour = new ButtonBehavior(context,
                    behaviourJSONObject.getJSONObject(CONTINUE_BUTTON));
            cancelButtonBehaviour = new ButtonBehavior(context,
                    behaviourJSONObject.getJSONObject(CANCEL_BUTTON));

            bgColor   = getColors (behaviourJSONObject
                    .getJSONArray(BACKGROUND_COLOR));

        } catch (JSONException e) {
            e.printStackTrace();
            // The JSON error's message is carried into the resource exception.
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }

    }

    /**
     * getInstance:gets the instance of the AlertEmailBehaviour
     */
    public static AlertEmailBehaviour getInstance(Context context) {
        // Builds only when the cache is empty; a failed build leaves it empty.
        if (instance == null) {
            try {
                instance = new AlertEmailBehaviour(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                LogCatManager.printLog(e);
                // Callers do not have to declare the checked exception, but the RuntimeException
                // they receive carries no message; the details are only in the log.
                throw new RuntimeException();
            }
        }

        return instance;
    }

    /**
     * reset:resets the instance of the AlertEmailBehaviour
     */
    public static void reset() {
        // The next getInstance rereads Constants.BehaviouralAppModuleExtraObject and builds a new
        // object.
        instance = null;
    }

    @Override
    public int[] getBgColor()
    {
        // Parsed from the bgColor key of the EmailAlert object.
        return bgColor;
    }

    /**
     * getCancelButtonBehaviour:gets the cancel object
     */
    public ButtonBehavior getCancelButtonBehaviour() {
        return cancelButtonBehaviour;
    }

    /**
     * getContinueButtonBehaviour:gets the ok object
     */
    public ButtonBehavior getContinueButtonBehaviour() {
        return continueButtonBehaviour;
    }

	/**
	 * getContentTextBehaviour:gets Content Text object
	 */
    public TextViewBehavior getContentTextBehaviour()
    {
        return contentTextBehaviour;
    }

    /**
     * getHeaderTextBehaviour:gets Title Text object
     */
    public TextViewBehavior getHeaderTextBehaviour()
    {
        return headerTextBehaviour;
    }

    /**
     * getEmailTextButtonBehaviour:gets Email Text Button
     */
    public ButtonBehavior getEmailTextButtonBehaviour() {
        return emailTextButtonBehaviour;
    }

    /**
     * getPrintButtonBehaviour:gets Print Button
     */
    public ButtonBehavior getPrintButtonBehaviour() {
        return printButtonBehaviour;
    }

    /**
     * getPopupEditTextBehaviour:gets PopupEditText
     */
    public EditTextBehavior getPopupEditTextBehaviour() {
        return popupEditTextBehaviour;
    }
}
