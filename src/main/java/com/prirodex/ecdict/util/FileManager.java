/*
 * Saves a word list as a UTF-8 text file named word_backup.txt in Documents/WordBackup on shared
 * storage, reads it back, and lists the backups in that folder. Each operation picks its path by
 * API level: from Android 10 (Q) it works through MediaStore rows and content URIs, below that
 * through File paths and file URIs. createNewBackup first renames any existing word_backup.txt to
 * a timestamped name and then writes the new file, so the fixed name holds the latest save and
 * older copies stay listable. Errors are logged under TAG and returned as false, null or empty
 * results.
 */
package com.prirodex.ecdict.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class FileManager
{

    /**
     * The name readLatestWordList looks for; older saves are moved off this name before each
     * write.
     */
    public static final String FIXED_BACKUP_NAME = "word_backup.txt";
    /**
     * Used as the subfolder under Documents and, on Q and later, as a LIKE pattern on
     * RELATIVE_PATH.
     */
    public static final String BACKUP_FOLDER = "WordBackup";
    private static final String TAG = "FileManager";

    /**
     * Creates a new backup file.
     *
     * @return true if backup is successful, otherwise false
     */
    public static boolean createNewBackup(Context context, Set<String> wordSet)
    {
        // 将 Set 转换为换行符分隔的字符串
        String data = String.join("\n", wordSet);

        // Step 1: Rename the existing backup if it exists
        renameOldBackupIfExists(context);

        // Step 2: Save new data
        byte[] dataBytes = data.getBytes(StandardCharsets.UTF_8);
        // Words are joined by \n in the set's iteration order with no trailing newline. For
        // example, apple and pear give the 10 bytes apple\npear, and an empty set gives an empty
        // file. The rename above must happen first so the fixed name is free.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            return savePublicFileViaMediaStore(context, dataBytes,
                    FIXED_BACKUP_NAME, "text/plain",
                    BACKUP_FOLDER);
        }
        else
        {
            return savePublicFileLegacy(context, dataBytes,
                    FIXED_BACKUP_NAME, "text/plain",
                    BACKUP_FOLDER);
        }
    }
    /**
     * Reads the content of the most recent backup file and returns it as a List<String>.
     *
     * @return List of words if a backup exists, otherwise an empty list
     */
    public static List<String> readLatestWordList(Context context)
    {
        // Returns an empty list, not null, when no file has the fixed name.
        Uri latestFileUri = findBackupFileUri(context, FIXED_BACKUP_NAME);

        if (latestFileUri == null)
        {
            Log.w(TAG, "No word backup found");
            return new ArrayList<>();
        }
        return readWordsFromUri(context,latestFileUri);
    }

    /**
     * Reads the content of the specified backup file and returns it as a List<String>.
     *
     * @param fileUri The uri of the backup file to read
     * @return List of words read before any error; empty if none
     */
    private static List<String> readWordsFromUri(Context context, Uri fileUri)
    {
        List<String> wordList = new ArrayList<>();

        try (InputStream inputStream = context.getContentResolver().openInputStream(fileUri);
             BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8)))
        {

            String line;
            // Example: "  apple \n\npear" yields [apple, pear].
            while ((line = reader.readLine()) != null)
            {
                // 移除空行、Trim 空格
                line = line.trim();
                if (!line.isEmpty())
                {
                    wordList.add(line);
                }
            }
        }
        catch (IOException e)
        {
            Log.e(TAG, "Error reading word backup", e);
        }

        return wordList;
    }

    /**
     * Renames the old backup file (if it exists) to include a timestamp
     */
    private static void renameOldBackupIfExists(Context context)
    {
        // Nothing to rename until a backup with the fixed name exists.
        Uri oldBackupUri = findBackupFileUri(context, FIXED_BACKUP_NAME);
        if (oldBackupUri == null)
        {
            return;
        }

        // The stamp is year, month, day, an underscore, then hour, minute and second, so the
        // renamed files sort by name in save order.
        String timestamp = DateFormat.format("yyyyMMdd_HHmmss", new Date()).toString();
        String newName = "word_backup_" + timestamp + ".txt";

        // A failed rename is only logged in both branches, so createNewBackup still goes on to
        // write the new file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            renameViaMediaStore(context, oldBackupUri, newName);
        }
        else
        {
            renameLegacy(oldBackupUri, newName);
        }
    }

    private static void renameViaMediaStore(Context context, Uri oldUri, String newName)
    {
        ContentValues values = new ContentValues();
        // Changing DISPLAY_NAME through the resolver renames the file behind the content URI.
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, newName);
        try
        {
            context.getContentResolver().update(oldUri, values, null, null);
        }
        catch (Exception e)
        {
            Log.e(TAG, "Failed to rename backup via MediaStore", e);
        }
    }

    private static void renameLegacy(Uri oldUri, String newName)
    {
        // Legacy URIs come from Uri.fromFile, so getPath is the absolute file path; the new name
        // stays in the same folder.
        File oldFile = new File(oldUri.getPath());
        File newFile = new File(oldFile.getParent(), newName);
        if (!oldFile.renameTo(newFile))
        {
            Log.e(TAG, "Failed to rename legacy backup file");
        }
    }

    /**
     * Lists all backup filenames; via MediaStore sorted by modification time (newest first)
     */
    public static String[] listAllBackups(Context context)
    {
        // Returns display names only, and an empty array, never null, when nothing is found or a
        // query fails.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            return listBackupsViaMediaStore(context);
        }
        else
        {
            return listBackupsLegacy();
        }
    }

    // --- Public File Save Logic ---

    private static boolean savePublicFileViaMediaStore(Context context, byte[] data,
                                                       String displayName, String mimeType,
                                                       String subDirectory)
    {

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        // The RELATIVE_PATH Documents/WordBackup matches the LIKE pattern used by the find and
        // list queries.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH,
                Environment.DIRECTORY_DOCUMENTS + "/" + subDirectory);

        Uri collection = MediaStore.Files.getContentUri("external");
        ContentResolver resolver = context.getContentResolver();

        try
        {
            // insert creates the MediaStore row first. The method returns true only after a
            // non-null stream has written every byte; a null URI or stream gives false.
            Uri fileUri = resolver.insert(collection, values);
            if (fileUri != null)
            {
                try (OutputStream os = resolver.openOutputStream(fileUri))
                {
                    if (os != null)
                    {
                        os.write(data);
                        return true;
                    }
                }
            }
        }
        catch (IOException e)
        {
            Log.e(TAG, "Error saving backup", e);
        }
        return false;
    }

    @SuppressWarnings("deprecation")
    private static boolean savePublicFileLegacy(Context context, byte[] data,
                                                String fileName, String mimeType,
                                                String subDirectory)
    {
        File publicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        File targetDir = new File(publicDir, subDirectory);
        // Creates Documents/WordBackup when it is missing; if that fails, the save stops and
        // returns false.
        if (!targetDir.exists() && !targetDir.mkdirs())
        {
            Log.e(TAG, "Cannot create backup directory");
            return false;
        }

        File file = new File(targetDir, fileName);
        // FileOutputStream truncates an existing file of the same name, so a backup left there by
        // a failed rename is overwritten.
        try (FileOutputStream fos = new FileOutputStream(file))
        {
            fos.write(data);
            // Asks the media scanner to index the file without waiting for the result; mimeType is
            // used only here.
            MediaScannerConnection.scanFile(context,
                    new String[]{file.getAbsolutePath()}, new String[]{mimeType}, null);
            return true;
        }
        catch (IOException e)
        {
            Log.e(TAG, "Error saving backup file", e);
            return false;
        }
    }

    // --- File Find & List Logic ---

    private static Uri findBackupFileUri(Context context, String fileName)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            return findFileUriViaMediaStore(context, fileName);
        }
        else
        {
            return findFileUriLegacy(fileName);
        }
    }

    private static Uri findFileUriViaMediaStore(Context context, String fileName)
    {
        ContentResolver resolver = context.getContentResolver();
        Uri collection = MediaStore.Files.getContentUri("external");
        String[] projection = {MediaStore.MediaColumns._ID};
        // Matches the exact display name under any relative path containing WordBackup. With no
        // sort order, this query does not fix which of several matches comes first.
        String selection = MediaStore.MediaColumns.DISPLAY_NAME + "=? AND " +
                MediaStore.MediaColumns.RELATIVE_PATH + " LIKE ?";
        String[] selectionArgs = {fileName, "%" + BACKUP_FOLDER + "%"};

        try (Cursor cursor = resolver.query(collection, projection, selection, selectionArgs, null))
        {
            if (cursor != null && cursor.moveToFirst())
            {
                long id = cursor.getLong(0);
                // Appending the row's _ID to the collection URI gives a content URI that can be
                // opened or updated.
                return Uri.withAppendedPath(collection, String.valueOf(id));
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "Error finding backup", e);
        }
        return null;
    }

    @SuppressWarnings("deprecation")
    private static Uri findFileUriLegacy(String fileName)
    {
        File publicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        File backupFile = new File(publicDir, BACKUP_FOLDER + "/" + fileName);
        if (backupFile.exists())
        {
            // A file URI, which renameLegacy turns back into a File through getPath.
            return Uri.fromFile(backupFile);
        }
        return null;
    }

    private static String[] listBackupsViaMediaStore(Context context)
    {
        ContentResolver resolver = context.getContentResolver();
        Uri collection = MediaStore.Files.getContentUri("external");
        String[] projection = {MediaStore.MediaColumns.DISPLAY_NAME};
        // Keeps text/plain rows under any path containing WordBackup, so both the current file and
        // the timestamped copies are listed, newest first.
        String selection = MediaStore.MediaColumns.RELATIVE_PATH + " LIKE ?" +
                " AND " + MediaStore.MediaColumns.MIME_TYPE + "=?";
        String[] selectionArgs = {"%" + BACKUP_FOLDER + "%", "text/plain"};
        String sortOrder = MediaStore.MediaColumns.DATE_MODIFIED + " DESC";

        try (Cursor cursor = resolver.query(collection, projection, selection, selectionArgs, sortOrder))
        {
            if (cursor != null && cursor.getCount() > 0)
            {
                // The array is sized from getCount and filled in cursor order.
                String[] names = new String[cursor.getCount()];
                int i = 0;
                while (cursor.moveToNext())
                {
                    names[i++] = cursor.getString(0);
                }
                return names;
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "Error listing backups", e);
        }
        return new String[0];
    }

    @SuppressWarnings("deprecation")
    private static String[] listBackupsLegacy()
    {
        File publicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        File backupDir = new File(publicDir, BACKUP_FOLDER);

        if (!backupDir.exists() || !backupDir.isDirectory())
        {
            return new String[0];
        }

        // Keeps only names ending in .txt, in no defined order; listFiles returns null on an I/O
        // error, which falls through to an empty array.
        File[] files = backupDir.listFiles((dir, name) -> name.endsWith(".txt"));
        if (files != null)
        {
            String[] names = new String[files.length];
            for (int i = 0; i < files.length; i++)
            {
                names[i] = files[i].getName();
            }
            return names;
        }
        return new String[0];
    }
}
