/*
 * Gives the app one shared SQLite helper, created on first request from the application context,
 * and builds the collect table when the database file is first made.
 */
package dramero.github.io.trendingreader.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's one local database; it holds the collect table that CollectBiz reads and writes.
 */
public class DataBaseOpenHelper extends SQLiteOpenHelper {

    private static DataBaseOpenHelper sInstance;

    public static synchronized DataBaseOpenHelper getInstance(Context context) {
        if (sInstance == null) {
            // Keeps the application context, so the shared helper holds no activity.
            sInstance = new DataBaseOpenHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    private DataBaseOpenHelper(Context context) {
        super(context, "trending_reader.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps _id values from being reused after rows are deleted; date is stored
        // as an integer.
        db.execSQL("create table collect (_id integer primary key autoincrement, "
                + "_from text, title text, url text, date integer)");
    }

    /**
     * Empty: raising the version passed to super runs this and leaves the existing collect table
     * as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
