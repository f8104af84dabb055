/*
 * Opens the app's SQLite database through one shared helper tied to the application context, and
 * hands out the keyword DAO built on that helper. SQLiteOpenHelper calls onCreate only when the
 * database file is first created, and that is where the keyword table is made.
 */
package com.callarex.hhz.db.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.callarex.hhz.common.UltraApplication;
import com.callarex.hhz.db.dao.KeywordDao;

/**
 * The app's SQLite database (hhz.db) and its DAOs. Table keyword(_id, word): one word per row.
 */
public class DbManager extends SQLiteOpenHelper {
    private static DbManager instance;
    private final Context context;
    private final KeywordDao keywordDao;

    private DbManager(Context context) {
        super(context, "hhz.db", null, 1);
        this.context = context;
        // The DAO is built once per helper, so getKeywordDao returns the same object for as long
        // as this instance is kept.
        keywordDao = new KeywordDao(this);
    }

    /** One per application context (a new one when the application is new). */
    public static synchronized DbManager getInstance() {
        Context app = UltraApplication.getContext();
        // The context check is by identity. If UltraApplication.getContext() returns a different
        // object, the old helper and its DAO are replaced by new ones, and synchronized stops two
        // threads from each building one.
        if (instance == null || instance.context != app) {
            instance = new DbManager(app);
        }
        return instance;
    }

    public KeywordDao getKeywordDao() {
        return keywordDao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE keyword (_id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
