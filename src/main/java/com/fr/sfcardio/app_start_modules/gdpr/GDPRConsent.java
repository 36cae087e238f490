package com.fr.sfcardio.app_start_modules.gdpr;

/**
 * The user's consent choice.
 */
public enum GDPRConsent {
    /** Not asked yet. */
    UNKNOWN,
    NO_CONSENT,
    NON_PERSONAL_CONSENT_ONLY,
    PERSONAL_CONSENT
}
