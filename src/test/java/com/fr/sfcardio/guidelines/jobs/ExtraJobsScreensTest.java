package com.fr.sfcardio.guidelines.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fr.sfcardio.behavior.appbehavior.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

/**
 * The phone's info-type screens (imprint, glossary, videos, calendars, news, products, support,
 * sponsor, member, other info pages), the health check and the screen tracking, from the start
 * behind the licence check, through MainActivity and the codes their own screens send.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtraJobsScreensTest extends ExtraJobsBase {

    /** I1: the imprint as a single page, and the multi-page imprint with its TOC. */
    @Test
    public void imprint() {
        assertEquals("SinglePageImprint", open(11));
        assertTrue(screenText().contains("Impressum"));
        assertEquals("MultiPageImprint", open(24, "1.0.0.0"));
    }

    /** J1: the glossary. */
    @Test
    public void glossary() {
        assertEquals("GlossarFragment", open(20));
        assertTrue(screenText().contains("Glossar"));
    }

    /** J2: the video list, a video in the player, an audio file handed to a player app. */
    @Test
    public void videosAndAudio() {
        assertEquals("VideoListView", open(26));
        assertTrue(screenText().contains("Einführung"));
        assertEquals("VideoPlayerFragment", open(2001, "video.mp4"));
        open(2002, "audio.mp3");
        Intent audio = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, audio.getAction());
        assertEquals("audio/*", audio.getType());
    }

    /** J3: the video manager (info grid sends its extra "true") and a video's details. */
    @Test
    public void videoManager() throws Exception {
        assertEquals("VideoManager", open(30, "true"));
        assertTrue(screenText(), screenText().contains("Einführung in die App"));
        // details open for a video on the device
        File video = new File(Constants.getVideoManagerViewVideoPath(activity), "intro.mp4");
        video.getParentFile().mkdirs();
        video.createNewFile();
        assertEquals("VideoDetailsView", open(31, "0"));
    }

    /** J4: the event calendar and the ESC calendar. */
    @Test
    public void calendars() {
        assertEquals("CalendarFragment", open(17));
        assertTrue(screenText().contains("Kongresskalender"));
        assertEquals("ESCCalendarFragment", open(1036));
    }

    /** J5: the news list, and the "BB update" news view. */
    @Test
    public void news() {
        assertEquals("BBUpdateViews", open(2009));
        assertEquals("NewsToolFragment", open(13));
        assertTrue(screenText().contains("News"));
    }

    /** J6: a product page. */
    @Test
    public void productPage() {
        assertEquals("Production", open(25, "1"));
    }

    /** J7: the support page. */
    @Test
    public void support() {
        assertEquals("SupportFragment", open(18));
        assertTrue(screenText().contains("Support"));
    }

    /** J8: the sponsor page. */
    @Test
    public void sponsor() {
        assertEquals("SponsorFragment", open(21));
        assertTrue(screenText().contains("Sponsor"));
    }

    /** J9: the member page. */
    @Test
    public void member() {
        assertEquals("Member", open(19));
        assertTrue(screenText().contains("Mitglied werden"));
    }

    /** J10: Liefere, quick drug view, Valdoxan and its in-app web page, the extra HTML page. */
    @Test
    public void otherInfoPages() {
        assertEquals("LiefereFragment", open(5009));
        assertEquals("QuickDrugView", open(29));
        assertEquals("ValdoxanView", open(2010));
        assertEquals("ValdoxanExternalLinkView", open(1014, "http://example.org/", "http://example.org/"));
        assertEquals("ExtraHtmlView", open(27, "a.html"));
    }

    /** O1: the health check report (the info grid sends its code as text), and exit. */
    @Test
    public void healthCheckAndExit() {
        assertEquals("DebugFragment", open(1035, "1"));
        assertTrue(screenText().contains("Health check"));
        open(1034);
        assertTrue(activity.isFinishing());
    }

    /** N1: with tracking switched on, a screen opened is logged under its name. */
    @Test
    public void screenTracking() {
        new com.fr.sfcardio.bb_modules.google_analytics.FirebaseAnalyticsTracker(activity).On();
        ShadowLog.clear();
        open(11);
        assertEquals("screen_view {screen_name=imprint}", ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg);
    }
}
