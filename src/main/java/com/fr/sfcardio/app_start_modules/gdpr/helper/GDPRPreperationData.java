package com.fr.sfcardio.app_start_modules.gdpr.helper;

import com.fr.sfcardio.app_start_modules.gdpr.GDPRLocation;

/**
 * What GDPR worked out before asking for consent: the user's location.
 */
public class GDPRPreperationData {
    private final GDPRLocation location;

    public GDPRPreperationData(GDPRLocation location) {
        this.location = location;
    }

    public GDPRLocation getLocation() {
        return location;
    }
}
