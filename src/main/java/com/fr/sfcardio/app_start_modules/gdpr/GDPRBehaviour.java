/*
 * Reads the consent-dialog settings from the behaviour object with the lenient opt accessors of
 * org.json, so a missing key never throws here. Every field is final and set once in the
 * constructor. reset() discards the instance so that the next getInstance reads the object again.
 */
package com.fr.sfcardio.app_start_modules.gdpr;

import com.fr.sfcardio.behavior.appbehavior.Constants;

import org.json.JSONObject;

/**
 * Singleton with the consent settings, read from the "GDPR" object of
 * Constants.BehaviouralAppModuleObject: whether consent is asked at all, and the dialog texts.
 * A missing object turns the consent dialog off.
 */
public class GDPRBehaviour {
    private static GDPRBehaviour instance;
    private static final String GDPR = "GDPR";
    private static final String ENABLE = "enable";
    private static final String TITLE = "title";
    private static final String QUESTION = "question";
    private static final String SHORT_QUESTION = "shortQuestion";
    private static final String POLICY_TEXT = "policyText";
    private static final String POLICY_URL = "policyUrl";
    private static final String PERSONAL_CONSENT = "personalConsent";
    private static final String NON_PERSONAL_CONSENT = "nonPersonalConsent";
    private static final String NO_CONSENT = "noConsent";
    private final boolean enable;
    private final String title;
    private final String question;
    private final String shortQuestion;
    private final String policyText;
    private final String policyUrl;
    private final String personalConsent;
    private final String nonPersonalConsent;
    private final String noConsent;

    private GDPRBehaviour() {
        // optJSONObject returns null when "GDPR" is absent or is not an object. Substituting an
        // empty object lets the lines below run unchanged and yield their defaults.
        JSONObject gdpr = Constants.BehaviouralAppModuleObject.optJSONObject(GDPR);
        if (gdpr == null)
            gdpr = new JSONObject();
        // With org.json defaults, a missing key gives false for enable and an empty string for
        // each text. For example, {"title":"Privacy"} yields enable false, title "Privacy" and ""
        // for every other text.
        enable = gdpr.optBoolean(ENABLE);
        title = gdpr.optString(TITLE);
        question = gdpr.optString(QUESTION);
        // A missing shortQuestion falls back to the long question, so choosing the short form
        // never shows an empty question when only "question" is configured.
        shortQuestion = gdpr.optString(SHORT_QUESTION, question);
        policyText = gdpr.optString(POLICY_TEXT);
        policyUrl = gdpr.optString(POLICY_URL);
        personalConsent = gdpr.optString(PERSONAL_CONSENT);
        nonPersonalConsent = gdpr.optString(NON_PERSONAL_CONSENT);
        noConsent = gdpr.optString(NO_CONSENT);
    }

    public static GDPRBehaviour getInstance() {
        // The first call fixes every value until reset() is called.
        if (instance == null)
            instance = new GDPRBehaviour();
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    /**
     * Whether consent is asked on the first open.
     */
    public boolean isEnable() {
        return enable;
    }

    public String getTitle() {
        return title;
    }

    public String getQuestion() {
        return question;
    }

    public String getShortQuestion() {
        return shortQuestion;
    }

    public String getPolicyText() {
        return policyText;
    }

    public String getPolicyUrl() {
        return policyUrl;
    }

    public String getPersonalConsent() {
        return personalConsent;
    }

    public String getNonPersonalConsent() {
        return nonPersonalConsent;
    }

    public String getNoConsent() {
        return noConsent;
    }
}
