// Stand-in for the device's MediaStore (authority "media"), which Robolectric lacks: the files that
// util.FileManager saves, finds, renames and reads, kept in a temp folder; not Android's provider.
package com.prirodex.ecdict;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore.MediaColumns;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * One table of rows (_id, _display_name, mime_type, relative_path, date_modified, _data) in files.db;
 * each row's file lies at relative_path/_display_name; both in the app's cache folder "media". Items
 * are content://media/external/file/<_id>; renaming an item renames its file.
 */
public class MediaStoreStub extends ContentProvider {
    private File root;

    @Override
    public boolean onCreate() {
        root = new File(getContext().getCacheDir(), "media");
        root.mkdirs();
        return true;
    }

    /** The table, opened for one call (a query's: until its cursor is closed). */
    private SQLiteDatabase db() {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(root, "files.db"), null);
        db.execSQL("CREATE TABLE IF NOT EXISTS files (_id INTEGER PRIMARY KEY, _display_name TEXT,"
                + " mime_type TEXT, relative_path TEXT, date_modified INTEGER, _data TEXT)");
        return db;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        File file = new File(new File(root, values.getAsString(MediaColumns.RELATIVE_PATH)),
                values.getAsString(MediaColumns.DISPLAY_NAME));
        file.getParentFile().mkdirs();
        ContentValues row = new ContentValues(values);
        row.put(MediaColumns.DATA, file.getPath());
        row.put(MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        try (SQLiteDatabase db = db()) {
            return ContentUris.withAppendedId(uri, db.insert("files", null, row));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        SQLiteDatabase db = db();
        return new CursorWrapper(db.query("files", projection, selection, args, null, null, sortOrder)) {
            @Override
            public void close() {
                super.close();
                db.close();
            }
        };
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        File file = file(uri);
        ContentValues row = new ContentValues(values);
        if (values.containsKey(MediaColumns.DISPLAY_NAME)) {
            File renamed = new File(file.getParentFile(), values.getAsString(MediaColumns.DISPLAY_NAME));
            if (!file.renameTo(renamed)) return 0;
            row.put(MediaColumns.DATA, renamed.getPath());
        }
        try (SQLiteDatabase db = db()) {
            return db.update("files", row, "_id=?", new String[]{uri.getLastPathSegment()});
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    private File file(Uri uri) {
        try (SQLiteDatabase db = db(); Cursor c = db.query("files", new String[]{MediaColumns.DATA}, "_id=?",
                new String[]{uri.getLastPathSegment()}, null, null, null)) {
            return c.moveToFirst() ? new File(c.getString(0)) : new File(root, "missing");
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }
}
