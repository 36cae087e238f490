package com.fr.sfcardio.guidelines;

/**
 * Implemented by the host activity: restores the notes and bookmarks backup from external
 * storage.
 */
public interface onBackupRestoreCall {
    void onBackupRestore();
}
