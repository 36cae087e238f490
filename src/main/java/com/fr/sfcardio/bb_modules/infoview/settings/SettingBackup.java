package com.fr.sfcardio.bb_modules.infoview.settings;

import android.content.Context;
import android.os.Environment;

import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.fr.sfcardio.supporting_modules.utils.io.TemporaryDataManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Backup of the user's databases on the external storage: the notes and bookmarks database and
 * the main database are copied to &lt;external&gt;/.&lt;backUpFolder&gt;/NotesBookmarks.sqlite and
 * ModularDatabase.sqlite, the files the start-up restore reads. The automatic backup runs when
 * the app stops, if the user has it switched on ("is_auto_backup").
 */
public class SettingBackup {

    static final String[] DATABASES = {"NotesBookmarks", "ModularDatabase"};
    private static final String BACKUP_EXTENSION = ".sqlite";
    private static final String AUTO_BACKUP = "is_auto_backup";
    /** Prefix of the keys that hold the modification time of each database's last backup. */
    private static final String BACKUP_TIME = "backup_time_";

    private final Context context;
    private final File backupFolder;
    private final TemporaryDataManager temporaryDataManager;

    /**
     * @throws ResourceNotFoundOrCorruptException when the settings naming the backup folder
     *                                            cannot be read
     */
    public SettingBackup(Context context) throws ResourceNotFoundOrCorruptException {
        this.context = context;
        String folder;
        try {
            folder = SettingBehaviour.getInstance(context).getBackUpFolder();
        } catch (RuntimeException e) {
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
        backupFolder = new File(Environment.getExternalStorageDirectory(), "." + folder);
        temporaryDataManager = new TemporaryDataManager(context);
    }

    /**
     * The automatic backup: when it is switched on, each database changed since its last backup
     * (by the file's modification time) is copied to the backup folder.
     */
    public void getDbDateTimeStamp() {
        if (!temporaryDataManager.getBoolean(AUTO_BACKUP)) {
            return;
        }
        for (String database : DATABASES) {
            File current = context.getDatabasePath(database);
            long modified = current.lastModified();
            File backup = new File(backupFolder, database + BACKUP_EXTENSION);
            if (current.exists() && (modified != temporaryDataManager.getLong(BACKUP_TIME + database) || !backup.exists())) {
                if (copy(current, backup)) {
                    temporaryDataManager.setLong(BACKUP_TIME + database, modified);
                }
            }
        }
        temporaryDataManager.closeDB();
    }

    /**
     * Copies both databases to the backup folder now.
     *
     * @return true when every existing database was copied
     */
    public boolean backup() {
        boolean done = true;
        for (String database : DATABASES) {
            File current = context.getDatabasePath(database);
            if (current.exists()) {
                done &= copy(current, new File(backupFolder, database + BACKUP_EXTENSION));
            }
        }
        return done;
    }

    /**
     * Copies the backed up databases over the app's databases. Open database connections must be
     * closed first.
     *
     * @return true when at least one database was restored
     */
    public boolean restore() {
        boolean restored = false;
        for (String database : DATABASES) {
            File backup = new File(backupFolder, database + BACKUP_EXTENSION);
            if (backup.exists()) {
                restored |= copy(backup, context.getDatabasePath(database));
            }
        }
        return restored;
    }

    private static boolean copy(File source, File target) {
        if (!target.getParentFile().exists() && !target.getParentFile().mkdirs()) {
            return false;
        }
        try (FileChannel src = new FileInputStream(source).getChannel();
             FileChannel dst = new FileOutputStream(target).getChannel()) {
            dst.transferFrom(src, 0, src.size());
            return true;
        } catch (IOException e) {
            LogCatManager.printLog(e);
            return false;
        }
    }
}
