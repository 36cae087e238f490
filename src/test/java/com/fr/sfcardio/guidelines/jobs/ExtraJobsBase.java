package com.fr.sfcardio.guidelines.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.fr.sfcardio.guidelines.BackgroundWork;
import com.fr.sfcardio.guidelines.MainActivity;
import com.fr.sfcardio.guidelines.StartUpState;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared steps of the phone's job tests: the app started behind the licence check (storage granted,
 * Wi-Fi up, the one-time storage note confirmed), then driven through MainActivity.
 */
abstract class ExtraJobsBase {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    protected final Application app = RuntimeEnvironment.getApplication();
    protected MainActivity activity;

    @Before
    public void startBehindLicenceCheck() throws Exception {
        StartUpState.freshProcess();
        StartUpState.passedLicenceCheck(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = start();
    }

    /** The device on Wi-Fi (Robolectric's default network is a mobile one). */
    protected void wifi() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Builds the launcher activity, runs start-up and confirms the one-time notes on the way. */
    protected MainActivity start() {
        MainActivity started = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        while (topDialog() instanceof AlertDialog && texts(topDialog().getWindow().getDecorView()).toString().contains("Speicher")) {
            ((AlertDialog) topDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            settle();
        }
        return started;
    }

    /** The behavioural file the app copied to its storage. */
    protected File settingsFile() {
        return new File(com.fr.sfcardio.behavior.appbehavior.Constants.getBaseResoursePath(activity), "DE/BehavioralFile/BehavioralFile.json");
    }

    /** The stored settings, to change before a later start. */
    protected JSONObject settings() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(settingsFile().toPath()), StandardCharsets.UTF_8));
    }

    /** Stores the changed settings and opens the app again, as a later start after the first one. */
    protected void restartWith(JSONObject settings) throws Exception {
        Files.write(settingsFile().toPath(), settings.toString().getBytes(StandardCharsets.UTF_8));
        activity.finish();
        StartUpState.freshProcess();
        activity = start();
        for (int i = 0; i < 100 && shown() == null; i++) {
            sleep(50);
            settle();
        }
    }

    /** Taps the row or view that shows this text, as a finger would: a list row through its list. */
    protected String tap(String text) {
        View v = shown() != null && shown().getView() != null ? find(shown().getView(), text) : null;
        if (v == null)
            v = find(activity.getWindow().getDecorView(), text);
        if (v == null)
            throw new AssertionError("no view shows " + text + " in " + screenText());
        View child = v;
        for (android.view.ViewParent p = v.getParent(); p instanceof View; child = (View) p, p = p.getParent()) {
            if (child.hasOnClickListeners())
                break;
            if (p instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) p;
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                settle();
                return shownName();
            }
        }
        child.performClick();
        settle();
        return shownName();
    }

    private static View find(View v, String text) {
        if (v.isShown() && v instanceof TextView && text.equals(((TextView) v).getText().toString()))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Sends a view code the way the app's own screens do and returns the screen it shows. */
    protected String open(int code, Object... args) {
        activity.onLoadFragment(code, args);
        settle();
        return shownName();
    }

    protected String shownName() {
        Fragment f = shown();
        return f == null ? null : f.getClass().getSimpleName();
    }

    /** The visible screen in the main container (the tab bar aside). */
    protected Fragment shown() {
        Fragment last = null;
        for (Fragment f : activity.getFragmentManager().getFragments())
            if (f.isVisible() && !f.getClass().getSimpleName().equals("BottomTabBarView")) last = f;
        // A pager screen keeps its pages in its own fragment manager; the page stands for it.
        Fragment screen = last;
        if (last != null)
            for (Fragment page : last.getChildFragmentManager().getFragments())
                if (page.isVisible()) screen = page;
        return screen;
    }

    /** Runs the main looper and the background work until nothing is due soon. */
    static void settle() {
        BackgroundWork.settle();
    }

    /** Waits for the background work without running the main looper. */
    static void waitForBackgroundWork() {
        BackgroundWork.waitForTasks();
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ignored) {
        }
    }

    static Dialog topDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Texts of the shown screen. */
    protected String screenText() {
        return texts(shown().getView()).toString();
    }

    /** The file name of the page the shown screen's web views loaded last, if the app has that file; else null. */
    protected String shownPage() {
        return page(shown().getView());
    }

    /** The file name of the page the web views in this view loaded last, if the app has that file; else null. */
    protected static String page(View v) {
        String url = lastLoadedUrl(v);
        return url != null && url.startsWith("file://") && new File(url.substring(7)).isFile()
                ? url.substring(url.lastIndexOf('/') + 1) : null;
    }

    /** The URL that the web views in this view loaded last (the last one that loaded any). */
    protected static String lastLoadedUrl(View v) {
        WebView web = loadedWebView(v);
        return web == null ? null : shadowOf(web).getLastLoadedUrl();
    }

    /** The web view in this view that loaded last (the last one that loaded any). */
    private static WebView loadedWebView(View v) {
        WebView web = v instanceof WebView && shadowOf((WebView) v).getLastLoadedUrl() != null ? (WebView) v : null;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView inner = loadedWebView(((ViewGroup) v).getChildAt(i));
                if (inner != null)
                    web = inner;
            }
        return web;
    }

    /** Taps the shown page's first link whose address starts so, as a finger would: its web view hands the link to its client. */
    protected void tapLink(String start) throws Exception {
        WebView web = loadedWebView(shown().getView());
        String page = new String(Files.readAllBytes(new File(shadowOf(web).getLastLoadedUrl().substring(7)).toPath()), StandardCharsets.UTF_8);
        int from = page.indexOf("href=\"" + start) + 6;
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page.substring(from, page.indexOf('"', from)));
        settle();
    }

    /** Texts of the top dialog. */
    protected String dialogText() {
        return texts(topDialog().getWindow().getDecorView()).toString();
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    protected void press(int which) {
        ((AlertDialog) topDialog()).getButton(which).performClick();
        settle();
    }

    /** Puts off the subject-area popup of the first start, as its "Später" button does. */
    protected void putOffSubjectAreaPopup() {
        ((AlertDialog) ((DialogFragment) activity.getFragmentManager().findFragmentByTag("popup")).getDialog())
                .getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
    }

    protected View view(String idName) {
        return activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }
}
