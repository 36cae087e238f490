package com.fr.sfcardio.guidelines.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fr.sfcardio.bb_modules.content.content_view.wordsToRecall.WordToRecallDialogFragment;
import com.fr.sfcardio.bb_modules.imprint.multipage.MultiPageImprint;
import com.fr.sfcardio.bb_modules.newstool.NewsDataBaseHandler;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.ContentServerStandIn;
import com.fr.sfcardio.supporting_modules.dialog.ProgressDialog;
import com.fr.sfcardio.supporting_modules.utils.network.FileDownloaderService;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The phone's info-type screens (imprint, glossary, videos, calendars, news, products, support,
 * sponsor, member, other info pages), the health check and the screen tracking, from the start
 * behind the licence check, through MainActivity and the codes their own screens send.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtraJobsScreensTest extends ExtraJobsBase {

    /**
     * The imprint as a single page; set to multi-page, its TOC, whose rows keep their own colours
     * when the list recycles a row, and whose entry opens that page; on each, the call link hands
     * its number to the dialer.
     */
    @Test
    public void imprint() throws Exception {
        assertEquals("SinglePageImprint", open(11));
        assertEquals("impressum.html", shownPage());
        tapLink("tel:");
        assertEquals("tel:+49123456789", shadowOf(activity).getNextStartedActivity().getDataString());
        JSONObject settings = settings();
        JSONObject multiPages = settings.getJSONObject("AppModules").getJSONObject("Imprint").getJSONObject("multiPages");
        multiPages.put("enable", true);
        multiPages.getJSONArray("multiPageTOCTree").getJSONObject(1).put("cellTextColor", new JSONArray().put("#B71C1C"));
        restartWith(settings);
        assertEquals("ImprintToc", open(11));
        ListView toc = (ListView) view("listToc");
        // as the list does on scrolling: the first row's view is handed back to show the second row
        View recycled = toc.getAdapter().getView(1, toc.getAdapter().getView(0, null, toc), toc);
        assertEquals(0xFFB71C1C, ((TextView) recycled.findViewById(R.id.txtChapter)).getCurrentTextColor());
        assertEquals("MultiPageImprint", tap("Herausgeber"));
        assertEquals("herausgeber.html", shownPage());
        tapLink("tel:");
        assertEquals("tel:+49123456789", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /** The multi-page imprint, with the shipped design (no PF-Lich text), goes to the next page and back. */
    @Test
    public void multiPageImprintNextAndBack() throws Exception {
        JSONObject settings = settings();
        settings.getJSONObject("AppModules").getJSONObject("Imprint").getJSONObject("multiPages").put("enable", true);
        restartWith(settings);
        open(11);
        assertEquals("MultiPageImprint", tap("Herausgeber"));
        MultiPageImprint imprint = (MultiPageImprint) shown();
        imprint.onNextClickListener(null, null);
        assertEquals("haftung.html", imprintPageAfterLoad());
        imprint.onBackClickListener(null, null);
        assertEquals("herausgeber.html", imprintPageAfterLoad());
        assertEquals("MultiPageImprint", shownName());
    }

    /** Reports the load of the page the multi-page imprint started, as the WebView would, and returns the page it then shows. */
    private String imprintPageAfterLoad() {
        WebView loading = ReflectionHelpers.callInstanceMethod(shown(), "getInActiveWebview");
        // Robolectric loads no page: the test reports the load, and the imprint swaps the page in
        shadowOf(loading).getWebViewClient().onPageFinished(loading, shadowOf(loading).getLastLoadedUrl());
        settle();
        WebView active = ReflectionHelpers.callInstanceMethod(shown(), "getActiveWebview");
        String url = shadowOf(active).getLastLoadedUrl();
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /** The glossary page; a letter of its A–Z index (switched on) sends the page to that letter. */
    @Test
    public void glossary() throws Exception {
        Constants.BehaviouralAppModuleExtraObject.getJSONObject("Glossary").put("showGLossarList", true);
        assertEquals("GlossarFragment", open(20));
        assertEquals("glossar.html", shownPage());
        tap("H");
        assertEquals("javascript:scrollTop('H')", lastLoadedUrl(shown().getView()));
    }

    /**
     * The video list (the first screen with a back button after start, which shows and goes
     * home), a video in the player, an audio file handed to a player app.
     */
    @Test
    public void videosAndAudio() {
        assertEquals("VideoListView", open(26));
        assertTrue(screenText().contains("Einführung"));
        android.view.View back = ((ViewGroup) view("layoutNavLeft")).getChildAt(0);
        assertTrue(back.getWidth() > 0);
        back.performClick();
        settle();
        assertEquals("GuidelineGridViewFragment", shownName());
        assertEquals("VideoPlayerFragment", open(2001, "video.mp4"));
        open(2002, "audio.mp3");
        Intent audio = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, audio.getAction());
        assertEquals("audio/*", audio.getType());
    }

    /**
     * The video manager (info grid sends its extra "true"), pulled down, fetches the video list
     * from its address (the stand-in); a video's download button fetches the video the list names
     * into the app's video folder; a tap on the video opens its details.
     */
    @Test
    public void videoManager() throws Exception {
        File root = temp.newFolder("root");
        byte[] clip = "placeholder clip".getBytes(StandardCharsets.UTF_8);
        try (ContentServerStandIn server = new ContentServerStandIn(root, temp.newFolder("state"))) {
            new File(root, "videos").mkdirs();
            Files.write(new File(root, "videos/intro.mp4").toPath(), clip);
            Files.write(new File(root, "videos/videoList.json").toPath(), new JSONObject().put("videos", new org.json.JSONArray().put(new JSONObject()
                    .put("title", "Einführung in die App").put("videoLink", server.url("videos/intro.mp4")).put("videoFileName", "intro.mp4")
                    .put("guidelines", new org.json.JSONArray()))).toString().getBytes(StandardCharsets.UTF_8));
            Constants.BehaviouralAppModuleExtraObject.getJSONObject("VideoManagerController").put("videoListUrl", server.url("videos/videoList.json"));
            assertEquals("VideoManager", open(30, "true"));
            // pulled down, the list tells its listener once its spinner has come to rest (an animation that Robolectric does not run)
            ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(view("swipe_refresh_list"), "mListener")).onRefresh();
            runDownloads();
            tap("Herunterladen");
            runDownloads();
        }
        File video = new File(Constants.getVideoManagerViewVideoPath(activity), "intro.mp4");
        assertArrayEquals(clip, Files.readAllBytes(video.toPath()));
        assertEquals("VideoDetailsView", tap("Einführung in die App"));
    }

    /**
     * A fetched video list that cannot be read (not JSON) closes the wait dialog and shows the
     * "coming soon" message.
     */
    @Test
    public void videoManagerUnreadableList() throws Exception {
        File root = temp.newFolder("root");
        try (ContentServerStandIn server = new ContentServerStandIn(root, temp.newFolder("state"))) {
            new File(root, "videos").mkdirs();
            Files.write(new File(root, "videos/videoList.json").toPath(), "{not json".getBytes(StandardCharsets.UTF_8));
            Constants.BehaviouralAppModuleExtraObject.getJSONObject("VideoManagerController").put("videoListUrl", server.url("videos/videoList.json"));
            assertEquals("VideoManager", open(30, "true"));
            ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(view("swipe_refresh_list"), "mListener")).onRefresh();
            runDownloads();
        }
        assertFalse(dialogText(), topDialog() instanceof ProgressDialog);
        assertTrue(dialogText(), dialogText().contains("Das Video folgt in Kürze."));
    }

    /**
     * With no kept copy the event calendar is fetched from its address (the stand-in) and kept,
     * its coming event listed; the ESC calendar loads its page.
     */
    @Test
    public void calendars() throws Exception {
        File root = temp.newFolder("root");
        File json = new File(root, "calendar/calendar.json");
        json.getParentFile().mkdirs();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        Files.write(json.toPath(), ("{\"events\": [{\"title\": \"Herztage\", \"startDate\": \"" + today
                + "\", \"location\": \"Berlin\"}]}").getBytes(StandardCharsets.UTF_8));
        try (ContentServerStandIn server = new ContentServerStandIn(root, temp.newFolder("state"))) {
            Constants.BehaviouralAppModuleExtraObject.getJSONObject("Calendar")
                    .put("calendarUrl", server.url("calendar/calendar.json")).put("escCalendarUrl", server.url("calendar/esc.html"));
            assertEquals("CalendarFragment", open(17));
            runDownloads();
            assertTrue(screenText(), screenText().contains("Herztage"));
            assertTrue(new File(Constants.getBackupPath(), "calendar.json").isFile());
            assertEquals("ESCCalendarFragment", open(1036));
            assertEquals(server.url("calendar/esc.html"), shadowOf((WebView) view("extraWebView")).getLastLoadedUrl());
        }
    }

    /**
     * The news fetched from the news address (the stand-in) are listed; a tap opens the item's
     * text and stores it as read; the "BB update" view lists the news too.
     */
    @Test
    public void news() throws Exception {
        File root = temp.newFolder("root");
        File json = new File(root, "news/DE/news.json");
        json.getParentFile().mkdirs();
        Files.write(json.toPath(), ("{\"news\": [{\"id\": \"7\", \"title\": \"Neue Leitlinie\", \"date\": \"2026-12-01\", "
                + "\"content\": \"<p>Jetzt in der App.</p>\"}]}").getBytes(StandardCharsets.UTF_8));
        try (ContentServerStandIn server = new ContentServerStandIn(root, temp.newFolder("state"))) {
            Constants.BehaviouralAppModuleNewsToolObject.getJSONObject("masterView").getJSONObject("tabsConfig")
                    .getJSONArray("tabs").getJSONObject(0).getJSONObject("webservices").getJSONObject("newsURL")
                    .put("url", server.url("news/DE/news.json"));
            assertEquals("NewsToolFragment", open(13));
            runDownloads();
            assertEquals(1, new NewsDataBaseHandler(app).getAllNewsUnReadCount());
            assertEquals("NewsToolContentView", tap("Neue Leitlinie"));
            WebView page = (WebView) ((ViewGroup) view("viewPagerNews")).getChildAt(0);
            assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Jetzt in der App."));
            assertEquals(0, new NewsDataBaseHandler(app).getAllNewsUnReadCount());
            assertEquals("BBUpdateViews", open(2009));
            runDownloads();
            assertTrue(screenText(), screenText().contains("Neue Leitlinie"));
        }
    }

    /**
     * A news item read before the app was left stays in the history; after a new start, with no
     * news loaded, Back goes into it and the news screen opens with no news.
     */
    @Test
    public void newsFromHistoryAfterNewStart() throws Exception {
        File root = temp.newFolder("root");
        File json = new File(root, "news/DE/news.json");
        json.getParentFile().mkdirs();
        Files.write(json.toPath(), "{\"news\": [{\"id\": \"7\", \"title\": \"Neue Leitlinie\", \"date\": \"2026-12-01\"}]}"
                .getBytes(StandardCharsets.UTF_8));
        try (ContentServerStandIn server = new ContentServerStandIn(root, temp.newFolder("state"))) {
            Constants.BehaviouralAppModuleNewsToolObject.getJSONObject("masterView").getJSONObject("tabsConfig")
                    .getJSONArray("tabs").getJSONObject(0).getJSONObject("webservices").getJSONObject("newsURL")
                    .put("url", server.url("news/DE/news.json"));
            open(13);
            runDownloads();
            assertEquals("NewsToolContentView", tap("Neue Leitlinie"));
        }
        // the user leaves the app, which stores its history; the new process has no news loaded
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        restartWith(settings());
        Constants.setAllBBNewsnodes(new ArrayList<>());
        activity.onBackPressed();
        settle();
        assertEquals("NewsToolContentView", shownName());
        assertEquals(0, ((ViewPager) view("viewPagerNews")).getAdapter().getCount());
    }

    /** A product page. */
    @Test
    public void productPage() {
        assertEquals("Production", open(25, "1"));
        assertEquals("product_1.html", shownPage());
    }

    /** The support page; its mail link hands the address to the email app. */
    @Test
    public void support() throws Exception {
        assertEquals("SupportFragment", open(18));
        assertEquals("support.html", shownPage());
        tapLink("mailto:");
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("[support@example.org]", java.util.Arrays.toString(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
    }

    /** The sponsor page. */
    @Test
    public void sponsor() {
        assertEquals("SponsorFragment", open(21));
        assertEquals("sponsor.html", shownPage());
    }

    /** The member page; its web link, after the warning, opens in the browser. */
    @Test
    public void member() throws Exception {
        assertEquals("Member", open(19));
        assertEquals("member.html", shownPage());
        tapLink("https:");
        press(android.app.AlertDialog.BUTTON_POSITIVE);
        assertEquals("https://www.example.org", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /** Liefere, quick drug view, Valdoxan and its in-app web page, the extra HTML page. */
    @Test
    public void otherInfoPages() {
        assertEquals("LiefereFragment", open(5009));
        assertEquals("liefere.html", shownPage());
        assertEquals("QuickDrugView", open(29));
        assertEquals("drug_view.html", shownPage());
        assertEquals("ValdoxanView", open(2010));
        assertEquals("valdoxan.html", shownPage());
        assertEquals("ValdoxanExternalLinkView", open(1014, "http://example.org/", "http://example.org/"));
        assertEquals("ExtraHtmlView", open(27, "pflichtangaben.html", "Pflichtangaben", "true"));
        assertEquals("pflichtangaben.html", shownPage());
    }

    /** The Liefere page's "word to recall" link shows the word to recall dialog. */
    @Test
    public void liefereWordToRecall() {
        assertEquals("LiefereFragment", open(5009));
        WebView web = (WebView) view("supportview");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "file:///x/WordToRecall");
        settle();
        android.app.Fragment dialog = activity.getFragmentManager().findFragmentByTag("Word to recall");
        assertTrue(dialog instanceof WordToRecallDialogFragment);
        assertTrue(((WordToRecallDialogFragment) dialog).getDialog().isShowing());
    }

    /**
     * O1: the health check report (the info grid sends its code as text); its debug mode starts the
     * screenshot run on the next content page opened; and exit.
     */
    @Test
    public void healthCheckAndExit() {
        assertEquals("DebugFragment", open(1035, "1"));
        assertTrue(screenText().contains("Systemprüfung"));
        view("btnDebugMode").performClick();
        open(9, "Guideline", "1", "1_1_1");
        WebView web = ReflectionHelpers.callInstanceMethod(shown(), "getActiveWebview");
        // Robolectric loads no page: the test reports the load, as the WebView would
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        File shots = new File(Constants.getBackupPath(), "ScreenShots");
        // the run lets the page lay out for two seconds before it takes the shot
        for (int i = 0; i < 100 && (shots.list() == null || shots.list().length == 0); i++) {
            sleep(50);
            settle();
        }
        File shot = shots.listFiles()[0];
        assertTrue(shot.getName(), shot.getName().startsWith("1_1_1_ScreenShots_") && shot.getName().endsWith(".jpg") && shot.length() > 0);
        open(1034);
        assertTrue(activity.isFinishing());
    }

    /** With tracking switched on, a screen opened is logged under its name. */
    @Test
    public void screenTracking() {
        new com.fr.sfcardio.bb_modules.google_analytics.FirebaseAnalyticsTracker(activity).On();
        ShadowLog.clear();
        open(11);
        assertEquals("screen_view {screen_name=imprint}", ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg);
    }

    /** Runs the downloads the shown screen started, as the system runs the download service, until each has answered. */
    private void runDownloads() {
        for (Intent download; (download = shadowOf(app).getNextStartedService()) != null; ) {
            if (!download.getComponent().getClassName().equals(FileDownloaderService.class.getName()))
                continue;
            FileDownloaderService service = Robolectric.buildIntentService(FileDownloaderService.class, download)
                    .create().startCommand(0, 1).get();
            // the service stops itself once it has answered
            for (int i = 0; i < 1500 && !shadowOf(service).isStoppedBySelf(); i++)
                sleep(20);
            settle();
        }
    }
}
