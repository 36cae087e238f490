package com.fr.sfcardio.guidelines;

/**
 * Constants of the Play licence check.
 */
public class LicensingConstants {

    /**
     * Salt of the obfuscator that hides the stored licence response on the device.
     */
    public static final byte[] SALT = new byte[]{-46, 65, 30, -128, -103, -57, 74, -64, 51, 88, -95,
            -45, 77, -117, -36, -113, -11, 32, -64, 89};
}
