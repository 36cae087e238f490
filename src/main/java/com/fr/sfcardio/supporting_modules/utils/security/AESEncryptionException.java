/*
 * Checked exception for AES failures whose text shows only through toString, prefixed
 * "Exception:"; getMessage returns null because super is never given it.
 */
package com.fr.sfcardio.supporting_modules.utils.security;

public class AESEncryptionException extends Exception {
    private final String message;
    public AESEncryptionException(){
        this.message = "AESEncryptionException";
    }
    public AESEncryptionException(String message){
        this.message = message;
    }

    @Override
    public String toString(){
        return "Exception:" + this.message;
    }
}
