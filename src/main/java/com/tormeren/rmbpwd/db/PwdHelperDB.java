/*
 * Creates the pwdRemember.db SQLite database and shares one open SQLiteDatabase among callers. It
 * counts open links so the database is closed only when the last caller releases it. Callers
 * obtain the singleton through getInstance, then pair each openReadLink or openWriteLink with
 * exactly one closeLink.
 */
package com.tormeren.rmbpwd.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PwdHelperDB extends SQLiteOpenHelper {
    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "pwdRemember.db";
    public static final String TABLE_NAME_ACTION = "pwd_action";

    private static PwdHelperDB mHelper = null;
    private SQLiteDatabase mDB = null;
    // Callers that opened the shared link and have not closed it yet; the last one closes it.
    private int mLinks = 0;

    public PwdHelperDB(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    private static final Object mLock = new Object();

    /**
     * The first call builds the helper from the given context; later calls ignore their context
     * and return that same instance.
     */
    public static PwdHelperDB getInstance(Context context) {
        if (mHelper == null) {
            synchronized (mLock) {
                if (mHelper == null) {
                    mHelper = new PwdHelperDB(context);
                }
            }
        }
        return mHelper;
    }
    public synchronized SQLiteDatabase openReadLink() {
        mLinks++;
        // Read and write links share mDB, so whichever kind was opened first is handed to later
        // callers of either kind while it stays open.
        if (mDB == null || !mDB.isOpen()) {
            mDB = mHelper.getReadableDatabase();
        }
        return mDB;
    }

    public synchronized SQLiteDatabase openWriteLink() {
        mLinks++;
        if (mDB == null || !mDB.isOpen()) {
            mDB = mHelper.getWritableDatabase();
        }
        return mDB;
    }

    public synchronized void closeLink() {
        // Example: two callers open, so the count is 2; the first close drops it to 1 and returns;
        // the second drops it to 0 and closes the database.
        if (--mLinks > 0) return;
        if (mDB != null && mDB.isOpen()) {
            mDB.close();
            mDB = null;
        }
    }
    public String getDbName() {
        if (mHelper != null) {
            return mHelper.getDatabaseName();
        }
        return DB_NAME;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS pwd_action;");
        // Every bean field is stored as TEXT, so numeric-looking values such as imgSize go in and
        // come out as strings.
        db.execSQL("CREATE TABLE IF NOT EXISTS pwd_action (_id INTEGER PRIMARY KEY AUTOINCREMENT ,"+
                "time TEXT,account TEXT,pwd TEXT,website TEXT,remember TEXT,type TEXT,imgPath TEXT," +
                "imgCover TEXT,imgName TEXT,imgSize TEXT);"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
