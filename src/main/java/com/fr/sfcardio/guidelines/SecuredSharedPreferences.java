/*
 * Hashes the secret followed by the package name once with SHA-256 and splits the 32 bytes: the
 * first 16 are the AES-128 key, the last 16 key the HMAC that names stored entries. put encrypts
 * each value with a fresh random IV and stores IV plus ciphertext as one Base64 string; getString
 * splits that string again at byte 16. Both go through storedKey, so reading needs the same
 * secret, package name and encryptKeys setting as writing.
 */
package com.fr.sfcardio.guidelines;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Shared preferences whose values (and, if asked, keys) are stored AES-encrypted with a key made
 * from the secret and the package name. A value that cannot be decrypted reads as absent.
 */
public class SecuredSharedPreferences {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;
    private final SharedPreferences preferences;
    private final boolean encryptKeys;
    private final SecretKeySpec key;
    private final byte[] keyHashSecret;

    /**
     * @param preferenceName name of the preference file
     * @param secret         secret the encryption key is made from
     * @param encryptKeys    whether the keys are hashed too
     */
    public SecuredSharedPreferences(Context context, String preferenceName, String secret, boolean encryptKeys) {
        this.preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        this.encryptKeys = encryptKeys;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(secret.getBytes(StandardCharsets.UTF_8));
            byte[] hash = digest.digest(context.getPackageName().getBytes(StandardCharsets.UTF_8));
            this.key = new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
            // The second half of the hash keys the HMAC, so key hashing does not reuse the AES
            // key.
            this.keyHashSecret = Arrays.copyOfRange(hash, 16, 32);
        } catch (GeneralSecurityException e) {
            // Rethrown because the final key fields cannot be left unset.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Stores the value encrypted; null removes the key.
     */
    public void put(String key, String value) {
        if (value == null) {
            preferences.edit().remove(storedKey(key)).apply();
            return;
        }
        try {
            // A new IV for each write makes the same value stored twice give different text.
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, this.key, new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            // Layout is 16 IV bytes, then the ciphertext; a 5-byte value pads to one 16-byte
            // block, so 32 bytes are stored, 44 characters in Base64.
            byte[] stored = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, stored, 0, iv.length);
            System.arraycopy(encrypted, 0, stored, iv.length, encrypted.length);
            preferences.edit().putString(storedKey(key), Base64.encodeToString(stored, Base64.NO_WRAP)).apply();
        } catch (GeneralSecurityException e) {
            // On failure nothing is written and any earlier value stays.
            LogCatManager.printLog(e);
        }
    }

    /**
     * @return the decrypted value, or null when it is absent or cannot be decrypted
     */
    public String getString(String key) {
        String stored = preferences.getString(storedKey(key), null);
        if (stored == null)
            return null;
        try {
            byte[] bytes = Base64.decode(stored, Base64.NO_WRAP);
            // Text no longer than the IV holds no ciphertext, so it reads as absent.
            if (bytes.length <= IV_LENGTH)
                return null;
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, this.key, new IvParameterSpec(bytes, 0, IV_LENGTH));
            return new String(cipher.doFinal(bytes, IV_LENGTH, bytes.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            LogCatManager.printLog(e);
            return null;
        }
    }

    /**
     * With encryptKeys the entry name is the Base64 HMAC-SHA256 of the key, 44 characters for any
     * key; the same key maps to the same entry each time, but names cannot be turned back into
     * keys.
     */
    private String storedKey(String key) {
        if (!encryptKeys)
            return key;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(keyHashSecret, "HmacSHA256"));
            return Base64.encodeToString(mac.doFinal(key.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
