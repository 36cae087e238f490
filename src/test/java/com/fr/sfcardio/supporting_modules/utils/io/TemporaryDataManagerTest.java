/*
 * Tests TemporaryDataManager and AssetsManager under Robolectric. Typed values written by one
 * manager between connectDB and closeDB are read back by a new manager on the same context. Unset
 * keys give false or an empty string, and a store opened under another name doesn't see them. The
 * second test copies the "resource" asset tree and checks that nested folders are created and that
 * a file already at the destination keeps its content.
 */
package com.fr.sfcardio.supporting_modules.utils.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

/**
 * The key/value store of the flags, and the copy of the asset files.
 */
@RunWith(RobolectricTestRunner.class)
public class TemporaryDataManagerTest {

    @Test
    public void valuesWrittenInASessionAreReadByAnotherManager() {
        Context context = RuntimeEnvironment.getApplication();
        TemporaryDataManager writer = new TemporaryDataManager(context);
        // The writes happen between connectDB and closeDB. The reader below never calls connectDB.
        writer.connectDB();
        writer.setBoolean("isGCMConfirmationAsked", true);
        writer.setInt("localVersion", 3);
        writer.setLong("date", 42L);
        writer.setString("news_counter", "5");
        writer.closeDB();

        // A second manager, on the same context, still sees every value, so the values outlive the
        // writer's session.
        TemporaryDataManager reader = new TemporaryDataManager(context);
        assertTrue(reader.getBoolean("isGCMConfirmationAsked"));
        assertEquals(3, reader.getInt("localVersion"));
        assertEquals(42L, reader.getLong("date"));
        assertEquals("5", reader.getString("news_counter"));
        // Unset keys, and a store of another name
        assertFalse(reader.getBoolean("loginNotRequired"));
        // An unset string key reads as an empty string, not null.
        assertEquals("", reader.getString("lastUpdateDate"));
        // The two-argument constructor names the store. A flag set in the store that the
        // one-argument constructor uses isn't visible in "SettingPreference".
        assertFalse(new TemporaryDataManager(context, "SettingPreference").getBoolean("isGCMConfirmationAsked"));
    }

    @Test
    public void theAssetCopyTakesFoldersAndKeepsExistingFiles() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Under the app's files directory, so each Robolectric run starts without it.
        File destination = new File(context.getFilesDir(), "copy");
        // A placeholder with known content, written into a folder that the copy also fills.
        File kept = new File(destination, "BaseBehavioralFile/LicenseBehavioralFile.json");
        kept.getParentFile().mkdirs();
        FileWriter writer = new FileWriter(kept);
        writer.write("{}");
        writer.close();

        // Copies every entry listed under the "resource" asset folder into destination, with false
        // as the last argument.
        new AssetsManager(context).copyfilesFromAssets("resource", context.getAssets().list("resource"),
                destination.getAbsolutePath(), false);

        // A file two folders deep shows that the copy goes down into subfolders, not just the top
        // level.
        assertTrue(new File(destination, "DE/BehavioralFile/BehavioralFile.json").exists());
        assertTrue(new File(destination, "BaseBehavioralFile/BaseBehavioralFile.json").exists());
        // The placeholder still reads as {} after the copy.
        assertEquals("{}", JSONReader.readJsonFileToObject(kept).toString());
    }
}
