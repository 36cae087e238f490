/*
 * Round-trip tests for the app's ciphers. AESEncryption, keyed with a string, turns text into
 * different text and back. A second instance with another key must either throw
 * AESEncryptionException or give something other than the plaintext. RSAEncryption encrypts bytes
 * with the public half of a generated pair and gets the same bytes back with the private half.
 */
package com.fr.sfcardio.supporting_modules.utils.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncryptionTest {

    @Test
    public void aesRoundTripAndWrongKeyFails() throws Exception {
        AESEncryption aes = new AESEncryption();
        aes.setKey("bb_pocket_app");
        String secret = aes.encrypt("isLicenseChecked=true");
        assertNotEquals("isLicenseChecked=true", secret);
        assertEquals("isLicenseChecked=true", aes.decrypt(secret));

        AESEncryption other = new AESEncryption();
        other.setKey("another key");
        // Both outcomes pass. A wrong-key decryption that doesn't throw only has to differ from
        // the original text.
        try {
            assertNotEquals("isLicenseChecked=true", other.decrypt(secret));
        } catch (AESEncryptionException expected) {
            // a wrong key most often breaks the padding
        }
    }

    @Test
    public void rsaRoundTrip() throws Exception {
        RSAEncryption rsa = new RSAEncryption();
        KeyPair keys = rsa.generateKeys();
        byte[] plain = "note".getBytes(StandardCharsets.UTF_8);
        byte[] secret = rsa.encrypt(plain, keys.getPublic());
        assertArrayEquals(plain, rsa.decrypt(secret, keys.getPrivate()));
    }
}
