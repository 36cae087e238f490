package com.fr.sfcardio.guidelines;

/**
 * Push registration settings, filled from GCMBehaviour before the user is asked, and read by
 * ServerUtilities.
 */
public final class GCMConstants {
    /** Action of the broadcast that shows a received message. */
    public static String DISPLAY_MESSAGE_ACTION_SERVICE_IDENTIFIER = "";
    public static String NOTIFICATION_GCM_SENDER_ID = "";
    /** Address of the app server's registration service. */
    public static String NOTIFICATION_REGISTRATION_WEBSERVICE = "";
    /** True: REST (form POST); false: SOAP with METHOD_NAME, NAME_SPACE and SOAP_ACTION. */
    public static boolean isRestWebService;
    public static String METHOD_NAME = "";
    public static String NAME_SPACE = "";
    public static String SOAP_ACTION = "";
    public static String NOTIFICATION_USER_EMAIL = "";
    public static String NOTIFICATION_REGISTER_ERROR_MESSAGE = "";

    private GCMConstants() {
    }
}
