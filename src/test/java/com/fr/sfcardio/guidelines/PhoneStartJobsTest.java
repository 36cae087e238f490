package com.fr.sfcardio.guidelines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.fr.sfcardio.app_start_modules.gdpr.GDPR;
import com.fr.sfcardio.app_start_modules.gdpr.GDPRConsent;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.GridItem;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineGridViewFragment;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.fr.sfcardio.bb_modules.home.home_screen_association.tools_and_extra.HomeScreenDialogFolder;
import com.fr.sfcardio.bb_modules.infoview.settings.SettingFragment;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocFragment;
import com.fr.sfcardio.behavior.appbehavior.AppInfoManager;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.supporting_modules.utils.io.TemporaryDataManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/**
 * The start-up jobs of the phone app, through MainActivity: consent, licence, storage permission
 * and content install, splash, language, configuration and TOC, first view, home grid.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneStartJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() throws Exception {
        StartUpState.freshProcess();
    }

    private static void clickOk() {
        ((AlertDialog) PhoneStartTest.topDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        PhoneStartTest.settle();
    }

    /** Behind the licence check, storage granted, the disclaimer confirmed: start-up to its end. */
    private MainActivity startBehindLicenceCheck(Intent intent) {
        StartUpState.passedLicenceCheck(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        PhoneStartTest.settle();
        clickOk();
        return activity;
    }

    private static <T extends Fragment> T shown(MainActivity activity, Class<T> type) {
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) return type.cast(f);
            for (Fragment page : f.getChildFragmentManager().getFragments())
                if (type.isInstance(page) && page.isVisible()) return type.cast(page);
        }
        return null;
    }

    /** A consent that is not full consent closes the app before the licence check. */
    @Test
    public void consentRefusedClosesTheApp() {
        MainActivity activity = PhoneStartTest.start();
        AlertDialog consent = (AlertDialog) PhoneStartTest.topDialog();
        consent.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        PhoneStartTest.settle();
        assertTrue(activity.isFinishing());
        assertEquals(GDPRConsent.NO_CONSENT, GDPR.getInstance().getConsentState().getConsent());
        assertNull(PhoneStartTest.topDialog());
    }

    /** Consent given on a fresh install, the licence check is refused and nothing passes it. */
    @Test
    public void freshStartStopsAtTheRefusedLicence() {
        MainActivity activity = PhoneStartTest.start();
        clickOk();
        AlertDialog licence = (AlertDialog) PhoneStartTest.topDialog();
        assertEquals("Kaufen", licence.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertNull(new SecuredSharedPreferences(app, "bb_pocket_app", "YOUR_PREFS_SECRET", true).getString("isLicenseChecked"));
        assertNull(shown(activity, SplashScreenFragment.class));
        assertNull(shown(activity, GuidelineGridViewPagerFragment.class));
    }

    /** Storage permission after the disclaimer; denied closes the app, granted installs the content. */
    @Test
    public void storagePermissionDeniedClosesGrantedInstallsContent() throws Exception {
        StartUpState.passedLicenceCheck(app);
        MainActivity denied = PhoneStartTest.start();
        clickOk();
        assertEquals(111, shadowOf(denied).getLastRequestedPermission().requestCode);
        denied.onRequestPermissionsResult(111, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        PhoneStartTest.settle();
        clickOk();
        assertTrue(denied.isFinishing());

        // the disclaimer was shown once: the next start asks at once
        MainActivity granted = PhoneStartTest.start();
        assertNull(PhoneStartTest.topDialog());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        granted.onRequestPermissionsResult(111, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        PhoneStartTest.settle();
        assertTrue(new File(Constants.getBehavioralFilePath(granted)).exists());
        assertTrue(new File(Constants.getBaseResoursePath(granted), "HomeDBStructure.json").exists());
        assertNotNull(shown(granted, GuidelineGridViewPagerFragment.class));

        // a later start without the behavioural file (the splash off: the install runs only then)
        // installs it from the shipped resources.zip
        granted.finish();
        assertTrue(new File(Constants.getBehavioralFilePath(granted)).delete());
        Path baseFile = Paths.get(Constants.getBaseBehaviouralFilePath(app));
        JSONObject base = new JSONObject(new String(Files.readAllBytes(baseFile), StandardCharsets.UTF_8));
        Files.write(baseFile, base.put("loadSplashScreen", false).toString().getBytes(StandardCharsets.UTF_8));
        StartUpState.freshProcess();
        MainActivity unzipped = PhoneStartTest.start();
        assertTrue(new File(Constants.getBehavioralFilePath(unzipped)).exists());
        assertNotNull(shown(unzipped, GuidelineGridViewPagerFragment.class));
    }

    /** The start splash shows in its container, then gives way to the app. */
    @Test
    public void splashShowsThenGivesWay() {
        StartUpState.passedLicenceCheck(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) PhoneStartTest.topDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View container = (View) shown(activity, SplashScreenFragment.class).getView().getParent();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertNull(shown(activity, GuidelineGridViewPagerFragment.class));

        PhoneStartTest.settle();
        assertNull(shown(activity, SplashScreenFragment.class));
        assertEquals(View.GONE, container.getVisibility());
        assertFalse(Constants.splashVisible);
    }

    /** The shipped app has one language: no language question, the default language is used. */
    @Test
    public void singleLanguageAppAsksNoLanguage() {
        MainActivity activity = startBehindLicenceCheck(null);
        assertFalse(Constants.isMultilingual);
        assertNull(activity.getFragmentManager().findFragmentByTag("languageDialog1"));
        assertEquals("DE", AppInfoManager.getInstance(app).getCurrentLanguage());
        assertEquals("DE", Constants.LANGUAGE_NAME);
    }

    /**
     * A second language, EN, after a first start: the stored base file lists it (the app turns
     * multilingual), the settings offer it, and its package is a copy of the DE tree whose settings
     * screen reads in English.
     */
    public static void addEnglish(Context context) throws Exception {
        Path base = Paths.get(Constants.getBaseResoursePath(context));
        Path baseFile = base.resolve("BaseBehavioralFile/BaseBehavioralFile.json");
        JSONObject baseSettings = new JSONObject(new String(Files.readAllBytes(baseFile), StandardCharsets.UTF_8));
        JSONArray languages = baseSettings.put("isMultilingual", true).getJSONArray("languages");
        languages.put(new JSONObject(languages.getJSONObject(0).toString()).put("code", "EN"));
        Files.write(baseFile, baseSettings.toString().getBytes(StandardCharsets.UTF_8));

        Path de = base.resolve("DE");
        try (Stream<Path> files = Files.walk(de)) {
            for (Path from : (Iterable<Path>) files::iterator)
                if (!Files.isDirectory(from))
                    Files.copy(from, Files.createDirectories(base.resolve("EN").resolve(de.relativize(from)).getParent()).resolve(from.getFileName()));
        }
        for (String lang : new String[]{"DE", "EN"}) {
            Path file = base.resolve(lang + "/BehavioralFile/BehavioralFile.json");
            JSONObject settings = new JSONObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
            JSONObject screen = settings.getJSONObject("AppModules").getJSONObject("Settings");
            screen.getJSONArray("languages").put(new JSONObject().put("code", "EN").put("name", "English"));
            if (lang.equals("EN"))
                screen.getJSONObject("backupSwitch").put("text", "Back up notes automatically");
            Files.write(file, settings.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * A multilingual app asks on its first open (here the first open after an update, which the
     * app treats alike) whether to use the device's language (English under Robolectric); yes
     * switches to it and opens the settings. On a device whose language the app does not offer, no
     * goes on to home in the current language.
     */
    @Test
    public void multilingualFirstOpenAsksForTheDeviceLanguage() throws Exception {
        startBehindLicenceCheck(null).finish();
        addEnglish(app);
        // first the EN package is not installed and its link reaches no server: yes reports the failure, then home
        Path en = Paths.get(Constants.getBaseResoursePath(app), "EN");
        Path aside = Files.move(en, en.resolveSibling("EN-aside"));
        StartUpState.freshProcess();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode++;
        MainActivity activity = PhoneStartTest.start();
        ((AlertDialog) ((DialogFragment) activity.getFragmentManager().findFragmentByTag("languageDialog1")).getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        PhoneStartTest.settle();
        assertEquals("Keine Internetverbindung. Bitte versuchen Sie es später erneut.", ((TextView) ((DialogFragment) activity.getFragmentManager().findFragmentByTag("downloadDialog1")).getDialog().findViewById(android.R.id.message)).getText().toString());
        assertNotNull(shown(activity, GuidelineGridViewPagerFragment.class));
        activity.finish();
        Files.move(aside, en);
        StartUpState.freshProcess();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode++;
        activity = PhoneStartTest.start();

        DialogFragment question = (DialogFragment) activity.getFragmentManager().findFragmentByTag("languageDialog1");
        assertEquals("Möchten Sie die App in English verwenden?", ((TextView) question.getDialog().findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) question.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        PhoneStartTest.settle();
        assertEquals("EN", AppInfoManager.getInstance(app).getCurrentLanguage());
        List<String> texts = new ArrayList<>();
        PhoneStartTest.collectTexts(shown(activity, SettingFragment.class).getView(), texts);
        assertTrue(texts.toString(), texts.contains("Back up notes automatically"));

        // the next update's first open on a French device, a language the app does not offer
        activity.finish();
        StartUpState.freshProcess();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode++;
        java.util.Locale.setDefault(java.util.Locale.FRENCH);
        activity = PhoneStartTest.start();
        question = (DialogFragment) activity.getFragmentManager().findFragmentByTag("languageDialog1");
        ((AlertDialog) question.getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        PhoneStartTest.settle();
        assertEquals("EN", AppInfoManager.getInstance(app).getCurrentLanguage());
        assertNotNull(shown(activity, GuidelineGridViewPagerFragment.class));
    }

    /** Configuration and TOC loaded, first-open defaults applied once, the notes move done. */
    @Test
    public void configTocAndFirstOpenDefaultsLoaded() {
        MainActivity activity = startBehindLicenceCheck(null);
        List<?> toc = ReflectionHelpers.getField(activity, "allGLToc");
        assertFalse(toc.isEmpty());
        AppInfoManager info = AppInfoManager.getInstance(app);
        assertTrue(info.getFirstOpenStatus());
        assertTrue(info.isSettingsConfiguredFromBehavioural());
        assertEquals(1, info.getAppOpenCount());
        TemporaryDataManager temp = new TemporaryDataManager(app);
        temp.connectDB();
        assertTrue(temp.getBoolean("nb_shifted_done"));
        temp.closeDB();
    }

    /** The first view is home; a shared link (?v=2008) opening the app stops before it. */
    @Test
    public void firstViewIsHomeUnlessASharedLinkOpensTheApp() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.guidelines.example/content?v=2008"));
        MainActivity linked = startBehindLicenceCheck(link);
        assertNull(shown(linked, GuidelineGridViewPagerFragment.class));

        MainActivity plain = PhoneStartTest.start();
        assertNotNull(shown(plain, GuidelineGridViewPagerFragment.class));
    }

    /** The home grid holds the sample guideline; a tap opens its table of contents. */
    @Test
    public void homeGridShowsSampleGuidelineAndTapOpensItsToc() {
        MainActivity activity = startBehindLicenceCheck(null);
        GridView grid = shown(activity, GuidelineGridViewFragment.class).getGridView();
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("1", ((GridItem) grid.getAdapter().getItem(0)).getItemRealID());
        grid.performItemClick(grid.getChildAt(0), 0, grid.getAdapter().getItemId(0));
        PhoneStartTest.settle();

        // the sample guideline is a folder: its guideline and its tool
        HomeScreenDialogFolder folder = (HomeScreenDialogFolder) activity.getFragmentManager().findFragmentByTag("folder");
        View guideline = folder.homeIconsGrid.getChildAt(0);
        assertEquals("Guideline#1", guideline.getTag());
        float x = guideline.getLeft() + guideline.getWidth() / 2f, y = guideline.getTop() + guideline.getHeight() / 2f;
        folder.homeIconsGrid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        folder.homeIconsGrid.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        PhoneStartTest.settle();
        assertNull(PhoneStartTest.topDialog());
        assertNotNull(shown(activity, TocFragment.class));
    }
}
