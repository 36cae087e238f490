package com.fr.sfcardio.app_start_modules.gdpr;

/**
 * A stored consent: the choice, the location it was given for, when (ms since the epoch, -1 if
 * never) and the app version it was given in (-1 if none).
 */
public class GDPRConsentState {
    private final GDPRConsent consent;
    private final GDPRLocation location;
    private final long date;
    private final int version;

    public GDPRConsentState(GDPRConsent consent, GDPRLocation location, long date, int version) {
        this.consent = consent;
        this.location = location;
        this.date = date;
        this.version = version;
    }

    public GDPRConsent getConsent() {
        return consent;
    }

    public GDPRLocation getLocation() {
        return location;
    }

    public long getDate() {
        return date;
    }

    public int getVersion() {
        return version;
    }
}
