package com.fr.sfcardio.supporting_modules.email_handler;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mail of a tool result: recipients, subject, HTML body and the PDF handed out through the
 * app's file provider.
 */
@RunWith(RobolectricTestRunner.class)
public class MailManagerTest {

    @Test
    public void preparesTheMailWithTheAttachmentThroughTheProvider() {
        Application application = RuntimeEnvironment.getApplication();
        new MailManager(application).sendMail(new String[]{"a@example.org"}, new String[]{"b@example.org"},
                "Ergebnis", "<b>BMI</b><br>24.7", "file:///sdcard/.SFCardio/pdfs/bmi.pdf");
        // getNextStartedActivity returns the started intents in order, so the second read gets the
        // second mail.
        Intent mail = shadowOf(application).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"a@example.org"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertArrayEquals(new String[]{"b@example.org"}, mail.getStringArrayExtra(Intent.EXTRA_CC));
        assertEquals("Ergebnis", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // Tags are dropped and <br> becomes a newline: "<b>BMI</b><br>24.7" gives "BMI\n24.7".
        assertEquals("BMI\n24.7", mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
        assertEquals(Uri.parse("content://" + application.getPackageName() + ".FileContentProvider/sdcard/.SFCardio/pdfs/bmi.pdf"),
                mail.getParcelableExtra(Intent.EXTRA_STREAM));

        // Null recipients, CC and attachment are accepted.
        new MailManager(application).sendMail(null, null, "Text", "nur Text", null);
        mail = shadowOf(application).getNextStartedActivity();
        assertNull(mail.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("message/rfc822", mail.getType());
    }
}
