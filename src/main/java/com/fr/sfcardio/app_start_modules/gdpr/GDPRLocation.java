package com.fr.sfcardio.app_start_modules.gdpr;

/**
 * Where the consent was asked for: inside the EEA (or not known, which counts the same) or
 * outside; UNDEFINED when not worked out.
 */
public enum GDPRLocation {
    UNDEFINED,
    IN_EAA_OR_UNKNOWN,
    NOT_IN_EAA
}
