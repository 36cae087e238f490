/*
 * Encrypts and decrypts byte arrays with RSA and OAEP padding through the Bouncy Castle provider
 * ("BC"), and makes 2048-bit key pairs. A single Cipher is built in the constructor and
 * re-initialised on every encrypt or decrypt call. generateKeys also stores the SecureRandom that
 * encrypt later hands to that cipher.
 */
package com.fr.sfcardio.supporting_modules.utils.security;

import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;

import javax.crypto.Cipher;

/**
 * This class encrypt and decrypt data.
 */

class RSAEncryption {
    private SecureRandom secureRandom;
    private Cipher cipher;

    public RSAEncryption() throws RSAEncryptionException {
        try{cipher  = Cipher.getInstance("RSA/NONE/OAEPWithSHA1AndMGF1Padding", "BC");}catch(Exception e){throw new RSAEncryptionException(e.toString());}
    }

    public KeyPair generateKeys(){
        // Any failure here returns null instead of throwing, so callers must check the result.
        try{secureRandom = new SecureRandom();}catch (Exception e){return null;}
        KeyPair keyPair = null;
        try{
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA","BC");
            keyPairGenerator.initialize(2048, secureRandom);
            keyPair = keyPairGenerator.generateKeyPair();
        }catch (Exception e){return null;}
        return keyPair;
    }

    public byte[] encrypt(byte[] buffer, Key key) throws RSAEncryptionException {
        byte[] encryptedData = null;
        // secureRandom is still null here unless generateKeys ran earlier on this instance.
        try{cipher.init(Cipher.ENCRYPT_MODE,key ,secureRandom);}catch (Exception e){throw new RSAEncryptionException(e.toString());}
        // With a 2048-bit key and OAEP over SHA-1, input can be at most 256 − 2·20 − 2 = 214
        // bytes; longer input fails and is rethrown.
        try {encryptedData = cipher.doFinal(buffer);}catch (Exception e){throw new RSAEncryptionException(e.toString());}
        return encryptedData;
    }

    public byte[] decrypt(byte[] buffer, Key key) throws RSAEncryptionException {
        byte[] decryptedData = null;
        try{cipher.init(Cipher.DECRYPT_MODE,key);}catch (Exception e){throw new RSAEncryptionException(e.toString());}
        try{decryptedData = cipher.doFinal(buffer);}catch (Exception e){throw new RSAEncryptionException(e.toString());}
        return decryptedData;
    }

}
