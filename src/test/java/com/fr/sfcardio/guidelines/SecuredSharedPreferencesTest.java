package com.fr.sfcardio.guidelines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The stored licence check result: read back by a later start with the same secret, hidden from
 * a reader of the plain preference file, unreadable with another secret.
 */
@RunWith(RobolectricTestRunner.class)
public class SecuredSharedPreferencesTest {

    @Test
    public void storedCheckResultLetsALaterStartThroughAndStaysHidden() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(new SecuredSharedPreferences(context, "bb_pocket_app", "secret", true).getString("isLicenseChecked"));
        new SecuredSharedPreferences(context, "bb_pocket_app", "secret", true).put("isLicenseChecked", "true");

        assertEquals("true", new SecuredSharedPreferences(context, "bb_pocket_app", "secret", true).getString("isLicenseChecked"));
        assertFalse(context.getSharedPreferences("bb_pocket_app", Context.MODE_PRIVATE).getAll().toString().contains("true"));
        assertNull(new SecuredSharedPreferences(context, "bb_pocket_app", "other", true).getString("isLicenseChecked"));
    }
}
