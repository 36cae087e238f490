/*
 * Checked exception for RSA failures that keeps its text as the standard exception message.
 */
package com.fr.sfcardio.supporting_modules.utils.security;

class RSAEncryptionException extends Exception {
    public RSAEncryptionException(String s) {
        super(s);
    }
}
