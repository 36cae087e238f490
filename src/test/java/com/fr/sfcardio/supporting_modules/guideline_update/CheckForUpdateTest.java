/*
 * Runs CheckForUpdate against a ContentServerStandIn whose content/DE/content_update_status.json
 * the test rewrites before each check, then reads the resulting dialog's message. setUp loads the
 * DE behavioural JSON into Constants' static fields, resets CommonStringBehavior and
 * DownloadViewBehaviour so they rebuild from it, and copies the home database structure to where
 * HomeScreenDatabaseHandler reads it. It also reports a connected Wi-Fi network through the
 * ConnectivityManager shadow. check() constructs CheckForUpdate and waits with real sleeps while
 * idling the main looper, because the answer arrives after a progress dialog. The test then
 * compares the message and the updates recorded as undownloaded in the home database.
 */
package com.fr.sfcardio.supporting_modules.guideline_update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.supporting_modules.ContentServerStandIn;
import com.fr.sfcardio.supporting_modules.DataBase.DataBaseTestSupport;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.get_more_view.DownloadViewBehaviour;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.utils.io.TemporaryDataManager;
import com.fr.sfcardio.supporting_modules.utils.network.NetworkManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * The content-update check against the content stand-in's update list: a newer update is
 * recorded for download and offered, an empty list tells that the content is up to date.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckForUpdateTest {
    /**
     * Holds the served root and the server's state folder; deleted after each test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Passed to CheckForUpdate both as the activity and as the OnLoadFragment listener; fragment
     * loads are ignored.
     */
    public static class HostActivity extends AppCompatActivity implements OnLoadFragment {
        @Override
        public void onLoadFragment(int whatToLoad, Object... optData) {
        }
    }

    private HostActivity activity;
    /**
     * Rewritten by check() before each run.
     */
    private File updateList;
    private ContentServerStandIn server;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        JSONObject behavioural = new JSONObject(readAsset("resource/DE/BehavioralFile/BehavioralFile.json"));
        // These statics are shared by all code reading Constants and must be set before the resets
        // below.
        Constants.BehavioralFileObject = behavioural;
        Constants.BehaviouralAppModuleObject = behavioural.getJSONObject("AppModules");
        Constants.NewRequirementsBehaviouralAppModules = behavioural.getJSONObject("NewRequirementsAppModules");
        // Matches the content/DE folder the update list is served from.
        Constants.LANGUAGE_NAME = "DE";
        CommonStringBehavior.reset();
        DownloadViewBehaviour.reset();

        // Reset before the structure file is written, so the next getInstance builds from it.
        DataBaseTestSupport.resetSingleton(HomeScreenDatabaseHandler.class);
        File structure = new File(Constants.getBaseResoursePath(activity), HomeScreenDatabaseHandler.STRUCTURE_FILE);
        structure.getParentFile().mkdirs();
        Files.write(structure.toPath(), readAsset("resource/DataBaseSchema/HomeDBStructure.json").getBytes(StandardCharsets.UTF_8));

        // Makes the network reported to the app a connected Wi-Fi one.
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        File root = temp.newFolder("root");
        // The update list lives under root/content/DE, which server.url("content/") reaches.
        updateList = new File(root, "content/DE/content_update_status.json");
        updateList.getParentFile().mkdirs();
        server = new ContentServerStandIn(root, temp.newFolder("state"));
    }

    @After
    public void tearDown() throws Exception {
        // Closes the server first, then drops the handler for the next test.
        server.close();
        DataBaseTestSupport.resetSingleton(HomeScreenDatabaseHandler.class);
    }

    private String check(JSONArray updates) throws Exception {
        Files.write(updateList.toPath(), updates.toString().getBytes(StandardCharsets.UTF_8));
        // Remembered so the loop can tell a newly shown dialog from an old one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // Only construction is needed; the object is not kept.
        new CheckForUpdate(activity, activity, new TemporaryDataManager(activity), new NetworkManager(activity),
                server.url("content/"), true);
        // the progress dialog comes first, the answer after it
        for (int i = 0; i < 250 && (ShadowAlertDialog.getLatestAlertDialog() == before
                || ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog); i++) {
            // Each round sleeps 20 ms of real time, then runs what was posted to the main looper.
            // After at most 250 rounds, about 5 s, the latest dialog is taken anyway. The
            // instanceof test is needed because ProgressDialog is itself an AlertDialog.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Fails when no dialog was ever shown.
        assertNotNull(dialog);
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void newerUpdateIsRecordedAndOfferedNoNewerSaysUpToDate() throws Exception {
        CommonStringBehavior strings = CommonStringBehavior.getInstance();
        // An empty list yields the no-update message and records nothing.
        assertEquals(strings.getNoUpdateAvailabale(), check(new JSONArray()));
        assertEquals(0, HomeScreenDatabaseHandler.getInstance(activity).getUndownloadedUpdates().size());

        JSONObject update = new JSONObject().put("updateID", "getMore_2").put("updateType", "new_guideline")
                .put("updateText", "Neue Leitlinie").put("updateDescription", "Eine neue Leitlinie")
                .put("updateDate", "2026-12-01").put("updateTime", "")
                .put("allowedModulesBuildVersions", new JSONObject().put("android", new JSONArray().put("6.34")));
        // Copied through toString so the changes below leave update untouched; only the id and
        // allowed builds differ.
        JSONObject otherBuild = new JSONObject(update.toString()).put("updateID", "getMore_3")
                .put("allowedModulesBuildVersions", new JSONObject().put("android", new JSONArray().put("5.0")));
        String message = check(new JSONArray().put(update).put(otherBuild));
        // Only one update counts, so the message starts with "1 ". This shows the entry allowing
        // "5.0" is left out.
        assertTrue(message, message.startsWith("1 " + strings.getNewUpdateAvailableMessage()));
        ArrayList<UpdateItem> recorded = HomeScreenDatabaseHandler.getInstance(activity).getUndownloadedUpdates();
        assertEquals(1, recorded.size());
        // The zip path is the base URL, the language folder and the update id: "content/" + "DE/"
        // + "getMore_2" + ".zip".
        assertEquals(server.url("content/DE/getMore_2.zip"), recorded.get(0).zipPath);
    }

    /**
     * Reads a whole asset in 4 KB chunks and decodes it as UTF-8.
     */
    private String readAsset(String path) throws Exception {
        try (InputStream in = activity.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1)
                out.write(buffer, 0, read);
            return out.toString("UTF-8");
        }
    }
}
