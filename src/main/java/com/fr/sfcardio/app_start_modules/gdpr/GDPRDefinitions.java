package com.fr.sfcardio.app_start_modules.gdpr;

/**
 * The parties whose data use the consent dialog asks about.
 */
public class GDPRDefinitions {

    /**
     * The app maker's own data use, described by the privacy policy that GDPRBehaviour links to.
     */
    public static final GDPRDefinitions BBI_GDPR_POLICY = new GDPRDefinitions("App");

    private final String name;

    private GDPRDefinitions(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
