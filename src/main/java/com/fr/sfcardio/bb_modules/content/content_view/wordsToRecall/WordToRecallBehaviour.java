/*
 * Reads the "WordToRecall" section of the extra behaviour JSON and caches it in a static instance
 * created on first use. It holds the dialog's background colour, the email, print and cancel
 * button styles, and an optional image name. reset() clears the cache so the next getInstance call
 * reads the section again. Missing or invalid required keys end in a RuntimeException from
 * getInstance, and nothing is cached.
 */
package com.fr.sfcardio.bb_modules.content.content_view.wordsToRecall;

import android.content.Context;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.HeaderBehavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.behavior.viewBehavior.ButtonBehavior;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

public class WordToRecallBehaviour extends HeaderBehavior {
    private static final String WORD_TO_RECALL = "WordToRecall";
    private static final String BACKGROUND_COLOR = "bgColor";
    private static final String EMAIL_BUTTON = "emailButton";
    private static final String PRINT_BUTTOn = "printButton";
    private static final String CANCEL_BUTTON = "cancelButton";
    private static WordToRecallBehaviour instance;
    private int wordsToRecallBgColor;
    private ButtonBehavior emailButtonBehaviour;
    private ButtonBehavior printButtonBehaviour;
    private ButtonBehavior cancelButtonBehaviour;
    private static final String IMAGE_NAME = "imageName";
    /**
     * The image name is optional in the JSON. getImageName adds the ".png" extension when it is
     * needed.
     */
    private String imageName;

    /**
     * A JSONException here is printed and reported as a corrupt resource, so no half-built
     * instance is cached.
     */
    private WordToRecallBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviouralAppModuleExtraObject, WORD_TO_RECALL);
        try {
            JSONObject wordToRecallObject = Constants.BehaviouralAppModuleExtraObject.getJSONObject(WORD_TO_RECALL);
            // getColors turns the JSON array into colour ints, and only the first entry is kept.
            // For a two-colour array, the second colour is ignored.
            wordsToRecallBgColor = this.getColors(wordToRecallObject.getJSONArray(BACKGROUND_COLOR))[0];

            // All three button objects are required. getJSONObject throws on a missing key, and
            // that ends construction.
            emailButtonBehaviour = new ButtonBehavior(context, wordToRecallObject.getJSONObject(EMAIL_BUTTON));
            printButtonBehaviour = new ButtonBehavior(context, wordToRecallObject.getJSONObject(PRINT_BUTTOn));
            cancelButtonBehaviour = new ButtonBehavior(context, wordToRecallObject.getJSONObject(CANCEL_BUTTON));
            imageName = wordToRecallObject.optString(IMAGE_NAME);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * On failure the cause is logged, and a RuntimeException with no message is thrown. instance
     * stays null, so the next call tries again.
     */
    public static WordToRecallBehaviour getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new WordToRecallBehaviour(context);
            } catch (ResourceNotFoundOrCorruptException ex) {
                LogCatManager.printLog(ex);
                throw new RuntimeException();
            }
        }
        return instance;
    }

    /**
     * The next getInstance call rebuilds from the configuration as it is then.
     */
    public static void reset() {
        instance = null;
    }

    public ButtonBehavior getCancelButtonBehaviour() {
        return cancelButtonBehaviour;
    }

    public ButtonBehavior getPrintButtonBehaviour() {
        return printButtonBehaviour;
    }

    public ButtonBehavior getEmailButtonBehaviour() {
        return emailButtonBehaviour;
    }

    /**
     * The check looks for ".png" anywhere in the name. "words" becomes "words.png", while
     * "words.png" and "a.png.bak" are returned unchanged.
     */
    public String getImageName() {
        if (imageName.contains(".png")) {
            return imageName;
        } else {
            return imageName + ".png";
        }
    }


    public int getWordsToRecallBgColor() {
        return wordsToRecallBgColor;
    }

}
