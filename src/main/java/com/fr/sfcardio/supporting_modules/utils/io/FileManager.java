package com.fr.sfcardio.supporting_modules.utils.io;

import android.content.Context;
import android.os.Environment;

import com.fr.sfcardio.behavior.appbehavior.Constants;

import java.io.File;
import java.io.IOException;

/**
 * The app's backup folder on the external storage (Constants.getBackupPath()) and the backup of
 * the notes and bookmarks database in it.
 */
public class FileManager {

    private static final String NOTES_BOOKMARKS_DB = "NotesBookmarks";
    private static final String BACKUP_EXTENSION = ".sqlite";

    private final Context context;

    public FileManager(Context context) {
        this.context = context;
    }

    /** True when the external storage is mounted and writable. */
    public boolean ishavingSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Creates the backup folder if it is absent; true when it exists afterwards. */
    public boolean createFolderOnSdCard() {
        File folder = new File(Constants.getBackupPath());
        return folder.isDirectory() || folder.mkdirs();
    }

    private File getNotesBookmarksBackup() {
        return new File(Constants.getBackupPath(), NOTES_BOOKMARKS_DB + BACKUP_EXTENSION);
    }

    public boolean isBackupFileexistsOnSd() {
        return getNotesBookmarksBackup().exists();
    }

    /**
     * Copies the notes and bookmarks database to the backup folder.
     *
     * @return 1 when the backup was written, 0 when there is no database yet or the copy failed
     */
    public int createNotesBookmarksDbBackup_file() {
        File database = context.getDatabasePath(NOTES_BOOKMARKS_DB);
        if (!database.exists() || !createFolderOnSdCard()) {
            return 0;
        }
        try {
            new SdCardManager(context).writeOnSdCard(database.getAbsolutePath(), getNotesBookmarksBackup().getAbsolutePath());
            return 1;
        } catch (IOException e) {
            LogCatManager.printLog(e);
            return 0;
        }
    }
}
