/*
 * Two tests of the settings screen and the backup, each run in a set-up ContentHostActivity with
 * the sample resources installed. The first adds SettingFragment, flips its cellular-download and
 * auto-backup switches, and reads back what AppInfoManager and TemporaryDataManager then report.
 * The second writes a notes database and calls SettingBackup twice. It checks that the backup file
 * on external storage appears only after the auto-backup flag has been stored as true.
 */
package com.fr.sfcardio.bb_modules.infoview.settings;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.widget.Switch;

import com.fr.sfcardio.bb_modules.content.ContentHostActivity;
import com.fr.sfcardio.bb_modules.toc.SampleResources;
import com.fr.sfcardio.behavior.appbehavior.AppInfoManager;
import com.fr.sfcardio.supporting_modules.utils.io.TemporaryDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The settings switches store what the user sets; the automatic backup follows its switch.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void switchesStoreTheirSetting() throws Exception {
        ContentHostActivity activity = Robolectric.buildActivity(ContentHostActivity.class).setup().get();
        SampleResources.install(activity);
        // Cleared so that the values below come from the sample configuration just installed.
        SettingBehaviour.reset();
        SettingBehaviour behaviour = SettingBehaviour.getInstance(activity);
        assertEquals("SFCardio", behaviour.getBackUpFolder());
        assertTrue(behaviour.getBackupSwitchBehavior().isByDefaultOn());

        SettingFragment fragment = new SettingFragment();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Switch cellular = fragment.getView().findViewById(id(activity, "switchCellularDownload"));
        Switch backup = fragment.getView().findViewById(id(activity, "switchAutoBackup"));
        // The starting value is read rather than assumed, and the switch is set to its opposite,
        // so the test passes whatever state was stored before.
        boolean cellularBefore = AppInfoManager.getInstance(activity).canDownloadOverCellular();
        assertEquals(cellularBefore, cellular.isChecked());
        cellular.setChecked(!cellularBefore);
        // Setting a switch in code is expected to store the value at once, with no separate save
        // step.
        backup.setChecked(true);
        assertEquals(!cellularBefore, AppInfoManager.getInstance(activity).canDownloadOverCellular());
        // A new TemporaryDataManager is made for each read, so the check reads what was stored
        // rather than an object the test keeps.
        assertTrue(new TemporaryDataManager(activity).getBoolean(SettingFragment.AUTO_BACKUP));
        backup.setChecked(false);
        assertFalse(new TemporaryDataManager(activity).getBoolean(SettingFragment.AUTO_BACKUP));
    }

    @Test
    public void backupIsTakenOnlyWhenSwitchedOn() throws Exception {
        ContentHostActivity activity = Robolectric.buildActivity(ContentHostActivity.class).setup().get();
        SampleResources.install(activity);
        SettingBehaviour.reset();
        File backupFile = new File(Environment.getExternalStorageDirectory(), ".SFCardio/NotesBookmarks.sqlite");
        writeNote(activity, "erste Fassung");

        // The backup is expected as a side effect of getDbDateTimeStamp. While the flag is unset,
        // no file may appear.
        new SettingBackup(activity).getDbDateTimeStamp();
        assertFalse("backed up although automatic backup is off", backupFile.exists());

        TemporaryDataManager temporaryDataManager = new TemporaryDataManager(activity);
        // Sets the flag directly in storage under is_auto_backup, without using the switch, and
        // closes the manager before the backup runs.
        temporaryDataManager.setBoolean("is_auto_backup", true);
        temporaryDataManager.closeDB();
        new SettingBackup(activity).getDbDateTimeStamp();
        assertTrue(backupFile.exists());
    }

    /**
     * Looks up a view id by its resource name at run time. getIdentifier returns 0 when no such id
     * exists in the package.
     */
    private static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    private static void writeNote(Context context, String text) {
        // Creates the table only if it is absent, then deletes earlier rows, so the private
        // NotesBookmarks database holds exactly one note with the given text.
        SQLiteDatabase db = context.openOrCreateDatabase("NotesBookmarks", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS Notes (noteText TEXT)");
        db.execSQL("DELETE FROM Notes");
        db.execSQL("INSERT INTO Notes (noteText) VALUES (?)", new Object[]{text});
        db.close();
    }
}
