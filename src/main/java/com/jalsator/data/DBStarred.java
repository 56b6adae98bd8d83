/*
 * Keeps a local SQLite table of starred items, where each row holds an id, trailer id, title,
 * rating text, date text and two image blobs. The nested helper creates the table on first use and
 * drops and recreates it when DB_VERSION rises. A caller opens the store, then counts, checks,
 * inserts, lists, removes or clears rows through the single writable handle in db, and closes it
 * afterward. Rows are built from, and turned back into, dbDataItem objects.
 */
package com.jalsator.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class DBStarred {
	
	private static final String TAG = "DBstarred";

	public static final String KEY_ID = "id";
	public static final String KEY_TRAILER_ID = "trailer_id";
	public static final String KEY_TITLE = "title";
	public static final String KEY_IMDB = "imdb_rate";
	public static final String KEY_POSTER = "poster";
	public static final String KEY_PREVIEW = "preview";
	public static final String KEY_DATE = "date";
	
	public static final String DATABASE_TABLE_NAME = "starred";
	public static final String DATABASE_NAME = "ciex";
	/**
	 * id is UNIQUE, so a second row with an id already present is rejected and each id appears at
	 * most once.
	 */
	public static final String DATABASE_CREATE = "CREATE TABLE " + DATABASE_TABLE_NAME
			+ " (" + KEY_ID + " NUMERIC UNIQUE, " + KEY_TRAILER_ID + " TEXT, " + KEY_TITLE + " TEXT, "
			+ KEY_IMDB + " TEXT, " + KEY_DATE + " TEXT, " + KEY_POSTER + " BLOB, "
			+ KEY_PREVIEW + " BLOB);";
	
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which discards every stored row.
     */
    private static final int DB_VERSION = 1;

    private final Context context; 
    
    private DatabaseHelper dbHelper;
    /**
     * Null until open() runs, and every query method below uses it, so open() must come first.
     */
    private SQLiteDatabase db;
    
    public DBStarred(Context ctx) 
    {
        this.context = ctx;
        dbHelper = new DatabaseHelper(context);
    }
            
    private static class DatabaseHelper extends SQLiteOpenHelper 
    {
        DatabaseHelper(Context context) 
        {
            super(context, DATABASE_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) 
        {
            db.execSQL(DATABASE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
        {
            Log.w(TAG, "Upgrading database from version " + oldVersion 
                    + " to "
                    + newVersion + ", which will destroy all old data");
            // The table is dropped and recreated rather than migrated, so all starred rows are
            // lost on any version change.
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_NAME);
            onCreate(db);
        }
    }    
    
    //---opens the database---
    public DBStarred open() throws SQLException 
    {
        // Opens or creates the database file, running onCreate the first time; returning this lets
        // the call chain onto the constructor.
        db = dbHelper.getWritableDatabase();
        return this;
    }
    
    //---exec query---
    public void exec(final String query)
    {
    	// Runs the given SQL text as it is, with no bound arguments and no rows returned.
    	db.execSQL(query);
    }
    
    //---getting count of rows
    public int getCount()
    {
    	// COUNT(id) counts rows whose id is not null; an aggregate yields one row even on an empty
    	// table, so moveToFirst succeeds and the result is 0.
    	Cursor cursor = db.rawQuery("SELECT COUNT(" + KEY_ID + ") FROM " + DATABASE_TABLE_NAME + ";", null);
    	cursor.moveToFirst();
    	int result = cursor.getInt(0);
    	cursor.close();
    	return result;
    }
    
    //Check to see if video already exist in db
    public boolean isExist(final String id) {
    	Cursor cursor = db.rawQuery("SELECT COUNT(" + KEY_ID + ") FROM " + DATABASE_TABLE_NAME + " WHERE " + KEY_ID +" = ?;", new String[]{id});
    	cursor.moveToFirst();
    	int result = cursor.getInt(0);
    	cursor.close();
    	// Because id is UNIQUE the count here is only 0 or 1, e.g. an id already starred gives 1
    	// and true.
    	if (result == 1) {
    		return true;
    	}
    	return false;
    }
    
    //---removing starred
    public void removeItem(String id) 
    {
        // Deleting an id that is not present leaves the table unchanged.
        db.delete(DATABASE_TABLE_NAME, KEY_ID + "=?", new String[]{id});
    }
    
    //---insert a data into the database---
    public long insertItem(dbDataItem data) 
    {
    	long result = -1;
    	ContentValues cv = data.getDataAsCV();
    	if (cv != null)
    	{
    		// SQLiteDatabase.insert returns the new row id, or -1 on failure such as a duplicate
    		// id hitting the UNIQUE constraint.
    		result = db.insert(DATABASE_TABLE_NAME, null, cv);
    	}
    	else
    	{
    		Log.e("DB ERROR:", "Cannot insert data");
    	}
        return result;
    }
    
    //---retrieves all the data---
    public ArrayList<dbDataItem> getAllData() 
    {
    	ArrayList<dbDataItem> select = new ArrayList<dbDataItem>();
        // Null columns select all columns; rows come back sorted descending on the date column
        // compared as text.
        Cursor cur = db.query(DATABASE_TABLE_NAME, null, null, null, null, null, KEY_DATE + " DESC");
        cur.moveToFirst();
        while (!cur.isAfterLast()) {
        	// Columns are looked up by name, so their order in the table does not matter; the
        	// dbDataItem constructor decodes the blobs into bitmaps.
        	dbDataItem item = new dbDataItem(cur.getInt(cur.getColumnIndex(KEY_ID)), cur.getString(cur.getColumnIndex(KEY_TRAILER_ID)), cur.getString(cur.getColumnIndex(KEY_TITLE)), cur.getString(cur.getColumnIndex(KEY_IMDB)), cur.getBlob(cur.getColumnIndex(KEY_POSTER)), cur.getBlob(cur.getColumnIndex(KEY_PREVIEW)), cur.getString(cur.getColumnIndex(KEY_DATE)));
            select.add(item);
            cur.moveToNext();
        }
        cur.close();   
        return select;
    }
    
    //---remove all data from the table
    public void truncate()
    {
    	//remove all from table
        db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_NAME);
        // Recreating with the same statement leaves an empty table with the schema onCreate makes.
        db.execSQL(DATABASE_CREATE);
    }
    
    //---closes the database---    
    public void close() 
    {
        // Closes the handle; open() must run again before any further query.
        dbHelper.close();
    }
    
}
