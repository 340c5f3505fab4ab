/*
 * Keeps one shared SQLite connection to a dictionary database file that is copied from the app's
 * assets into the app's database directory on first use, or whenever the file there cannot be
 * opened. initInstance must run first to set the context and path. getInstance then creates the
 * singleton and opens the connection, and getWordDetail queries it, using DecryptDB to convert the
 * keys and values of English entries. Connection, path and context are static fields, so close
 * affects every caller.
 */
package com.prirodex.ecdict.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.prirodex.ecdict.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Database helper class to handle SQLite database operations
 */
public class DatabaseHelper
{
	/**
	 * Marked volatile so the double-checked locking in getInstance hands other threads a fully
	 * constructed object.
	 */
	private static volatile DatabaseHelper instance;

	private static Context mApplicationContext;
	/**
	 * checkDatabase and copyDatabaseFromAssets build File objects from this path, so initInstance
	 * must run before the first getInstance.
	 */
	private static String mDbPath;
	/**
	 * Null before the first open and after close; openDatabase reuses it while isOpen is true,
	 * otherwise it opens a new handle.
	 */
	private static SQLiteDatabase mDatabase;

	// Stores the application context and resolves the database path
	public static void initInstance(Context context)
	{
		mApplicationContext = context.getApplicationContext();
		// Later calls only refresh the context; the path resolved from the first context is kept.
		if (mDbPath == null)
			mDbPath = mApplicationContext.getDatabasePath("dict").getPath();
	}

	public static DatabaseHelper getInstance()
	{
		if (instance == null)
		{
			synchronized (DatabaseHelper.class)
			{
				if (instance == null)
				{
					instance = new DatabaseHelper();
				}
			}
		}

		// Ensure database is open
		instance.openDatabase();
		return instance;
	}

	/**
	 * Looks up a word; English words in the dict_ tables, others in cedict.
	 * If nothing is found, retries once with tran set to true.
	 */
	static public WordDetail getWordDetail(Activity ctx, String word, boolean tran)
	{
		Cursor cursor;
		boolean isEn;
		// The word must be non-empty, because charAt(0) throws on an empty string. Only the first
		// character picks the table: "Apple" lowercases to 'a', so the lookup goes to table
		// dict_a.
		char c = word.charAt(0);
		c = Character.toLowerCase(c);
		if (c >= 'a' && c <= 'z')
		{
			//English
			isEn = true;
			SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
			final String[] columns = {"word", "voice", "des", "example"};
			String selection = "word = ?";
			// Stored keys are encoded, so the search uses the encoded form of the word exactly as
			// passed, including its case.
			String[] selectionArgs = {DecryptDB.getInstance(ctx).encrypt_word(word)};
			String orderBy = null;
			String groupBy = null;
			String having = null;
			String limit = "1";
			String dict = "dict_" + c;
			cursor = db.query(dict, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
		}
		else
		{
			isEn = false;
			String field = "simWord";
			// With sys_is_Tra set, tran=false searches traWord and tran=true searches simWord;
			// otherwise it is the reverse, so the retry below tries the other script.
			if (Config.sys_is_Tra)
			{
				if (!tran)
					field = "traWord";
			}
			else if (tran)
				field = "traWord";

			SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
			final String[] columns = {field, "py", "des"};
			String selection = field + " = ?";
			String[] selectionArgs = {word};
			String dict = "cedict";
			cursor = db.query(dict, columns, selection, selectionArgs, null, null, null, "1");
		}

		// Column indexes follow the order of the columns array. English word and voice are decoded
		// with decrypt_word and the blobs with decrypt; for Chinese entries only des is decoded.
		if (cursor != null && cursor.moveToFirst())
		{
			WordDetail wordDetail = new WordDetail();
			if (isEn)
			{
				wordDetail.setEN(true);
				wordDetail.setWord(DecryptDB.getInstance(ctx).decrypt_word(cursor.getString(0)));
				wordDetail.setVoice(DecryptDB.getInstance(ctx).decrypt_word(cursor.getString(1)));
				wordDetail.setSimple(DecryptDB.getInstance(ctx).decrypt(cursor.getBlob(2)));
				wordDetail.setExample(DecryptDB.getInstance(ctx).decrypt(cursor.getBlob(3)));
			}
			else
			{
				wordDetail.setEN(false);
				wordDetail.setWord(cursor.getString(0));
				wordDetail.setVoice(cursor.getString(1));
				wordDetail.setZhdes(DecryptDB.getInstance(ctx).decrypt_word(cursor.getString(2)));
			}
			cursor.close();
			return wordDetail;
		}
		if (cursor != null)
			cursor.close();
		// A miss with tran=false retries once with tran=true, and a second miss returns null. For
		// English words tran does not change the query, so the retry runs the same lookup.
		if (!tran)
			return getWordDetail(ctx, word, true);

		return null;
	}
	public void forceUpgradeCheck()
	{
		// Reads the user_version value stored in the open file; mDatabase must already be open,
		// which getInstance ensures.
		int existingVersion = (int) DatabaseUtils.longForQuery(mDatabase,"PRAGMA user_version;",null);
		int curVersion = 1002;

		Config.log("数据库需要升级吗？  oldVersion:"+existingVersion+" newVersion:"+curVersion);
		// Example: a file reporting 1001 is below 1002 and gets replaced; a file at 1002 or above
		// is kept.
		if (existingVersion < curVersion)
		{
			File dbFile = mApplicationContext.getDatabasePath("dict");
			if(dbFile.exists())
			{

				Config.log("删除旧文件，重新复制");
				// 强制删除旧文件
				mDatabase.close();
				File backupFile = new File(dbFile.getParent(), "dict.backup");
				// Moving the file aside leaves openDatabase with a closed handle and no file, so
				// it copies a fresh one from assets. A failed copy throws before the backup is
				// deleted.
				dbFile.renameTo(backupFile);

				// 重新复制
				openDatabase();
				backupFile.delete();
			}
		}
	}
	/**
	 * Open database connection
	 *
	 * @return SQLiteDatabase instance
	 * @throws SQLException if database cannot be opened or copied
	 */
	public synchronized SQLiteDatabase openDatabase() throws SQLException
	{
		// Return existing database if already open
		if (mDatabase != null && mDatabase.isOpen())
		{
			return mDatabase;
		}

		// Check if database exists
		boolean dbExists = checkDatabase();
		// A missing or unreadable file leads to a copy that overwrites whatever is at mDbPath.
		if (!dbExists)
		{
			try
			{
				Config.log("数据库不存在，从assets复制");
				copyDatabaseFromAssets();
			}
			catch (IOException e)
			{
				// Both failure paths wrap the cause in RuntimeException rather than the declared
				// SQLException.
				throw new RuntimeException("Error copying database", e);
			}
		}

		// Open database read-write without localized collators
		try
		{
			Config.log("打开数据库");
			mDatabase = SQLiteDatabase.openDatabase(mDbPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READWRITE);
			return mDatabase;
		}
		catch (SQLiteException e)
		{
			throw new RuntimeException("Error opening database", e);
		}
	}

	/**
	 * Check if database file exists and is valid
	 *
	 * @return true if database exists and is valid
	 */
	private boolean checkDatabase()
	{
		File dbFile = new File(mDbPath);
		if (!dbFile.exists())
		{
			return false;
		}

		// Verify the file can be opened
		try
		{
			// A trial read-only open that is closed at once; a corrupt file raises SQLiteException
			// and counts as absent.
			SQLiteDatabase checkDb = SQLiteDatabase.openDatabase(mDbPath, null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			if (checkDb != null)
			{
				checkDb.close();
			}
			return checkDb != null;
		}
		catch (SQLiteException e)
		{
			return false;
		}
	}

	/**
	 * Copy database from assets
	 *
	 * @throws IOException if copy fails
	 */
	private void copyDatabaseFromAssets() throws IOException
	{
		InputStream inputStream = null;
		OutputStream outputStream = null;

		File dbFile = new File(mDbPath);
		// 防止路径不存在
		File parent = dbFile.getParentFile();
		if (parent != null && !parent.exists() && !parent.mkdirs())
		{
			throw new IOException("Failed to create database directory");
		}

		Config.log("开始复制数据库");
		try
		{
			inputStream = mApplicationContext.getAssets().open("dict");
			outputStream = new FileOutputStream(dbFile);

			// 4KB buffer
			byte[] buffer = new byte[4096];
			int bytesRead;

			// read returns -1 at end of stream, which ends the loop; each write uses only the
			// bytesRead bytes that were filled.
			while ((bytesRead = inputStream.read(buffer)) > 0)
			{
				outputStream.write(buffer, 0, bytesRead);
			}

			outputStream.flush();
		}
		catch (IOException e)
		{
			// Clean up corrupted file
			if (dbFile.exists())
			{
				if (!dbFile.delete())
				{
					throw new IOException("Failed to delete corrupted database file");
				}
			}
			throw e;
		}
		finally
		{
			if (outputStream != null)
			{
				try
				{
					outputStream.close();
				}
				catch (IOException e)
				{
					// Ignore
				}
			}
			if (inputStream != null)
			{
				try
				{
					inputStream.close();
				}
				catch (IOException e)
				{
					// Ignore
				}
			}
		}
	}

	/**
	 * Close database connection
	 */
	public synchronized void close()
	{
		if (mDatabase != null)
		{
			mDatabase.close();
			// Clearing the reference makes the next openDatabase reopen the file.
			mDatabase = null;
		}
	}


}
