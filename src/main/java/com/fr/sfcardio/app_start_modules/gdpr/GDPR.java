package com.fr.sfcardio.app_start_modules.gdpr;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.fr.sfcardio.app_start_modules.gdpr.helper.GDPRPreperationData;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Keeps the user's consent and asks for it when needed. init must run first; the activity that
 * asks implements IGDPRCallback.
 */
public class GDPR {
    private static GDPR instance;
    private static final String PREFERENCES = "gdpr";
    private static final String KEY_CONSENT = "consent";
    private static final String KEY_LOCATION = "location";
    private static final String KEY_DATE = "date";
    private static final String KEY_VERSION = "version";
    /**
     * Countries of the European Economic Area and Switzerland.
     */
    private static final List<String> EEA_COUNTRIES = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ",
            "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT",
            "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "CH", "GB");
    private SharedPreferences preferences;
    private int appVersion = -1;

    /**
     * Implemented by the activity that asks for consent.
     */
    public interface IGDPRCallback {
        /**
         * No valid consent is stored: the activity shows the dialog (GDPR.showDialog).
         */
        void onConsentNeedsToBeRequested(GDPRPreperationData data);

        /**
         * @param consentState         the stored or the just chosen consent
         * @param consentChangedByUser true when the user has just chosen in the dialog
         */
        void onConsentInfoUpdate(GDPRConsentState consentState, boolean consentChangedByUser);
    }

    private GDPR() {
    }

    public static GDPR getInstance() {
        if (instance == null)
            instance = new GDPR();
        return instance;
    }

    public void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogCatManager.printLog(e);
        }
    }

    /**
     * @return the stored consent, UNKNOWN if none was chosen yet
     */
    public GDPRConsentState getConsentState() {
        GDPRConsent consent = GDPRConsent.valueOf(preferences.getString(KEY_CONSENT, GDPRConsent.UNKNOWN.name()));
        GDPRLocation location = GDPRLocation.valueOf(preferences.getString(KEY_LOCATION, GDPRLocation.UNDEFINED.name()));
        return new GDPRConsentState(consent, location, preferences.getLong(KEY_DATE, -1L), preferences.getInt(KEY_VERSION, -1));
    }

    public void setConsent(GDPRConsentState state) {
        preferences.edit()
                .putString(KEY_CONSENT, state.getConsent().name())
                .putString(KEY_LOCATION, state.getLocation().name())
                .putLong(KEY_DATE, state.getDate())
                .putInt(KEY_VERSION, state.getVersion())
                .apply();
    }

    /**
     * A stored choice that the setup accepts goes straight to onConsentInfoUpdate (not changed by
     * the user); otherwise onConsentNeedsToBeRequested asks the activity to show the dialog.
     */
    public <T extends Activity & IGDPRCallback> void checkIfNeedsToBeShown(T activity, GDPRSetup setup) {
        GDPRConsentState state = getConsentState();
        boolean accepted = state.getConsent() == GDPRConsent.PERSONAL_CONSENT
                || state.getConsent() == GDPRConsent.NON_PERSONAL_CONSENT_ONLY
                || (state.getConsent() == GDPRConsent.NO_CONSENT && setup.isAllowNoConsent());
        if (accepted)
            activity.onConsentInfoUpdate(state, false);
        else
            activity.onConsentNeedsToBeRequested(new GDPRPreperationData(getLocation()));
    }

    /**
     * The location from the device's country; a country that is not known counts as in the EEA.
     */
    private GDPRLocation getLocation() {
        String country = Locale.getDefault().getCountry().toUpperCase(Locale.ROOT);
        if (country.isEmpty() || EEA_COUNTRIES.contains(country))
            return GDPRLocation.IN_EAA_OR_UNKNOWN;
        return GDPRLocation.NOT_IN_EAA;
    }

    /**
     * Shows the consent dialog. The choice is stored and reported to onConsentInfoUpdate as
     * changed by the user. "No consent" is offered only when the setup allows it; with forced
     * selection the dialog cannot be cancelled.
     */
    public <T extends Activity & IGDPRCallback> AlertDialog showDialog(final T activity, GDPRSetup setup,
                                                                      final GDPRLocation location) {
        GDPRBehaviour behaviour = GDPRBehaviour.getInstance();
        String question = setup.isShortQuestion() ? behaviour.getShortQuestion() : behaviour.getQuestion();
        String message = question + "<br/><br/><a href=\"" + behaviour.getPolicyUrl() + "\">"
                + behaviour.getPolicyText() + "</a>";
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(behaviour.getTitle())
                .setMessage(Html.fromHtml(message, 0))
                .setCancelable(!setup.isForceSelection())
                .setPositiveButton(behaviour.getPersonalConsent(), new ChoiceListener(activity, GDPRConsent.PERSONAL_CONSENT, location))
                .setNeutralButton(behaviour.getNonPersonalConsent(), new ChoiceListener(activity, GDPRConsent.NON_PERSONAL_CONSENT_ONLY, location));
        if (setup.isAllowNoConsent())
            builder.setNegativeButton(behaviour.getNoConsent(), new ChoiceListener(activity, GDPRConsent.NO_CONSENT, location));
        AlertDialog dialog = builder.create();
        dialog.show();
        TextView messageView = dialog.findViewById(android.R.id.message);
        if (messageView != null)
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        return dialog;
    }

    private class ChoiceListener implements DialogInterface.OnClickListener {
        private final IGDPRCallback callback;
        private final GDPRConsent consent;
        private final GDPRLocation location;

        ChoiceListener(IGDPRCallback callback, GDPRConsent consent, GDPRLocation location) {
            this.callback = callback;
            this.consent = consent;
            this.location = location;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            GDPRConsentState state = new GDPRConsentState(consent, location, System.currentTimeMillis(), appVersion);
            setConsent(state);
            callback.onConsentInfoUpdate(state, true);
        }
    }
}
