/*
 * Encrypts and decrypts strings with AES and carries the ciphertext as Base64 text. setKey must
 * run first, because both encrypt and decrypt use the key it stores. Every failure, a missing key
 * included, is rethrown as AESEncryptionException carrying the cause's text.
 */
package com.fr.sfcardio.supporting_modules.utils.security;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESEncryption {
    private SecretKeySpec secretKey;

    public void setKey(String key) throws AESEncryptionException {
        MessageDigest sha1;
        byte[] keyBuffer;
        try {
            keyBuffer = key.getBytes("UTF-8");
            sha1 = MessageDigest.getInstance("SHA-1");
        } catch (Exception e) {
            throw new AESEncryptionException(e.toString());
        }
        // The SHA-1 digest is always 20 bytes, so cutting it to 16 gives an AES-128 key whatever
        // the passphrase length.
        byte[] keyBytes = sha1.digest(keyBuffer);
        // use only first 128 bit
        keyBytes = Arrays.copyOf(keyBytes, 16);
        secretKey = new SecretKeySpec(keyBytes, "AES");
    }

    public String encrypt(String Data) throws AESEncryptionException {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, this.secretKey);
            // Android's DEFAULT Base64 flag adds line breaks, and decrypt decodes with the same
            // flag.
            return android.util.Base64.encodeToString(c.doFinal(Data.getBytes("UTF-8")), android.util.Base64.DEFAULT);
        }catch(Exception e){
            throw new AESEncryptionException(e.toString());}
    }

    public String decrypt(String EncryptedData) throws AESEncryptionException {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5PADDING");
            c.init(Cipher.DECRYPT_MODE, this.secretKey);
            // Undoes encrypt in reverse order: Base64-decode, decrypt, then read the bytes as
            // UTF-8.
            return new String(c.doFinal(android.util.Base64.decode(EncryptedData, android.util.Base64.DEFAULT)), "UTF-8");
        }catch(Exception e){
            throw new AESEncryptionException(e.toString());}
    }

}
