package com.fr.sfcardio.guidelines;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;

import com.fr.sfcardio.behavior.appbehavior.Constants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Hands the app's own PDF and audio files to other apps (a PDF viewer, a player), read-only. A
 * URI names the file by its full path: content://&lt;package&gt;.FileContentProvider/&lt;path&gt;.
 * Only files inside the app's files folder and its backup folder (where the mails' attachments
 * are put) are served.
 */
public class FileContentProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = new File(uri.getPath());
        try {
            String filesDir = getContext().getFilesDir().getCanonicalPath() + File.separator;
            String backupDir = new File(Constants.getBackupPath()).getCanonicalPath() + File.separator;
            if (!file.getCanonicalPath().startsWith(filesDir) && !file.getCanonicalPath().startsWith(backupDir)) {
                throw new FileNotFoundException(uri.getPath());
            }
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    /**
     * The MIME type that the file's extension stands for, e.g. "application/pdf".
     */
    @Override
    public String getType(Uri uri) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("The files are read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The files are read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The files are read-only");
    }
}
