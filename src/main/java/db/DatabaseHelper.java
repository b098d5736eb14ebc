/*
 * Keeps saved jobs in one local SQLite table keyed by job id. addFavourite deletes any row with
 * the same id and then inserts, so repeated saves leave a single row. removeFavourite deletes by
 * id, and isFavourite checks whether such a row exists.
 */
package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import model.JobItem;

/**
 * Local favourites: table favourite, one row per saved job (FavouriteFragment lists it).
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	public static final String DATABASE_NAME = "favourite_jobs.db", TABLE_FAVOURITE = "favourite";

	public DatabaseHelper(Context context) {
		// Schema version 1. Raising it runs onUpgrade, which drops the table and with it every
		// saved favourite.
		super(context, DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The table has no primary key or unique constraint; only the delete in addFavourite stops
		// duplicate ids from piling up.
		db.execSQL("CREATE TABLE " + TABLE_FAVOURITE + " (id TEXT, job_company_id TEXT, user_source TEXT, title TEXT,"
				+ " job_company_name TEXT, date TEXT, designation TEXT, location TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVOURITE);
		onCreate(db);
	}

	/**
	 * Saves the job (replacing an earlier copy of it).
	 */
	public void addFavourite(JobItem job) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("id", job.id);
		values.put("job_company_id", job.companyId);
		values.put("user_source", job.userSource);
		values.put("title", job.title);
		values.put("job_company_name", job.companyName);
		values.put("date", job.createdAt);
		values.put("designation", job.designation);
		values.put("location", job.cityName);
		// Deleting first makes saving the same job twice replace the row instead of adding a
		// second one.
		db.delete(TABLE_FAVOURITE, "id = ?", new String[]{job.id});
		db.insert(TABLE_FAVOURITE, null, values);
	}

	public void removeFavourite(String jobId) {
		getWritableDatabase().delete(TABLE_FAVOURITE, "id = ?", new String[]{jobId});
	}

	public boolean isFavourite(String jobId) {
		try (Cursor cursor = getReadableDatabase().rawQuery("SELECT id FROM " + TABLE_FAVOURITE + " WHERE id = ?", new String[]{jobId})) {
			// moveToFirst returns true when at least one row matches; the try-with-resources
			// closes the cursor afterwards.
			return cursor.moveToFirst();
		}
	}
}
