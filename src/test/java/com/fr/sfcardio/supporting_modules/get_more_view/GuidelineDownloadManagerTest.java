/*
 * Runs GuidelineDownloadManager.install over real HTTP. A ContentServerStandIn serving a temporary
 * folder covers success and a missing package; a JDK HttpServer that cuts the body short covers a
 * lost connection. setUp reads the bundled home database structure JSON, replaces the guidelines
 * table's rows with one row (id "7", not downloaded) and writes it under
 * Constants.getBaseResoursePath as STRUCTURE_FILE. It does so after resetting the singleton and
 * before getInstance builds the handler. Each test checks install's return code,
 * item.isDownloaded(), the unpacked files under destination and the database flag.
 */
package com.fr.sfcardio.supporting_modules.get_more_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.supporting_modules.ContentServerStandIn;
import com.fr.sfcardio.supporting_modules.DataBase.DataBaseTestSupport;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A guideline package fetched from the content stand-in is unpacked and marked downloaded in the
 * home database; a transfer that breaks off installs nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class GuidelineDownloadManagerTest {
    /**
     * Folders made here are deleted after each test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private Context context;
    private HomeScreenDatabaseHandler db;
    /**
     * Holds both the structure copy and the unpacked guideline files.
     */
    private String destination;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        DataBaseTestSupport.resetSingleton(HomeScreenDatabaseHandler.class);
        JSONObject structure = new JSONObject(readAsset("resource/DataBaseSchema/HomeDBStructure.json"));
        JSONArray tables = structure.getJSONArray("tables");
        for (int i = 0; i < tables.length(); i++) {
            // Only the guidelines table's rows are replaced, by put("rows", ...); other tables
            // keep their definitions.
            if (tables.getJSONObject(i).getString("name").equals(HomeScreenDatabaseHandler.TABLE_GUIDELINES))
                tables.getJSONObject(i).put("rows", new JSONArray().put(new JSONObject().put("guidelineID", "7")
                        .put("guidelineName", "Sample").put("positionOnTOC", 0).put("isDownloaded", false)));
        }
        destination = Constants.getBaseResoursePath(context);
        // Parent directories are created first, since Files.write does not create them.
        File copy = new File(destination, HomeScreenDatabaseHandler.STRUCTURE_FILE);
        copy.getParentFile().mkdirs();
        Files.write(copy.toPath(), structure.toString().getBytes(StandardCharsets.UTF_8));
        db = HomeScreenDatabaseHandler.getInstance(context);
    }

    @After
    public void tearDown() throws Exception {
        DataBaseTestSupport.resetSingleton(HomeScreenDatabaseHandler.class);
    }

    /**
     * The guideline id matches the row seeded in setUp, so install can mark it downloaded.
     */
    private static DownloadItem item(String url) {
        DownloadItem item = new DownloadItem();
        item.guidelineID = "7";
        item.guidelineName = "Sample";
        item.onlineDataDownloadPath = url;
        return item;
    }

    @Test
    public void packageFromTheContentStandInIsInstalled() throws Exception {
        File root = temp.newFolder("root");
        // The test expects the server to answer content/DE/7.0.zip with the 7.0 folder, whose
        // DE/Html/GL7/1.html tree lands directly under destination.
        File page = new File(root, "content/DE/7.0/DE/Html/GL7/1.html");
        page.getParentFile().mkdirs();
        Files.write(page.toPath(), "<p>Sample page</p>".getBytes(StandardCharsets.UTF_8));
        try (ContentServerStandIn server = new ContentServerStandIn(root, temp.newFolder("state"))) {
            DownloadItem item = item(server.url("content/DE/7.0.zip"));
            // 0 means success; the item is marked downloaded as well.
            assertEquals(0, GuidelineDownloadManager.install(context, item, destination, null));
            assertTrue(item.isDownloaded());

            // a package the server does not have
            assertEquals(GuidelineDownloadManager.FAILED_NO_CONNECTION,
                    GuidelineDownloadManager.install(context, item(server.url("content/DE/8.0.zip")), destination, null));
        }
        // Checked after the server is closed, since the unpacked file stays on disk.
        assertEquals("<p>Sample page</p>", new String(Files.readAllBytes(
                new File(destination, "DE/Html/GL7/1.html").toPath()), StandardCharsets.UTF_8));
        // The home database records guideline "7" as downloaded.
        assertTrue(db.isGuidelineDownloaded("7"));
    }

    @Test
    public void lostConnectionWhileDownloadingInstallsNothing() throws Exception {
        // Port 0 lets the system choose a free port, read back below through
        // getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/content/DE/7.0.zip", exchange -> {
            // announces 100 kB, sends 1 kB, then the connection goes
            exchange.sendResponseHeaders(200, 100_000);
            OutputStream out = exchange.getResponseBody();
            out.write(new byte[1000]);
            out.flush();
            // Closes after 1,000 of the 100,000 announced bytes, so the client sees a short body.
            exchange.close();
        });
        server.start();
        try {
            DownloadItem item = item("http://127.0.0.1:" + server.getAddress().getPort() + "/content/DE/7.0.zip");
            // A body cut short yields FAILED_CONNECTION_LOST, distinct from the
            // FAILED_NO_CONNECTION of a missing package.
            assertEquals(GuidelineDownloadManager.FAILED_CONNECTION_LOST,
                    GuidelineDownloadManager.install(context, item, destination, null));
            assertFalse(item.isDownloaded());
        } finally {
            // Stops at once in finally, so the port is freed even when an assert fails.
            server.stop(0);
        }
        assertFalse(db.isGuidelineDownloaded("7"));
        // No partial unpacking is left behind.
        assertFalse(new File(destination, "DE/Html/GL7").exists());
    }

    /**
     * Reads a whole asset in 4 KB chunks and decodes it as UTF-8.
     */
    private String readAsset(String path) throws Exception {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1)
                out.write(buffer, 0, read);
            return out.toString("UTF-8");
        }
    }
}
