/*
 * Reads every word from the keyword table in _id order and joins them into one comma-separated
 * string.
 */
package com.callarex.hhz.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Reads the keyword table: page titles holding one of these words get no download.
 */
public class KeywordDao {
    private final SQLiteOpenHelper helper;

    public KeywordDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /** All words joined by ",", or null when there are none. */
    public String getKeywords() {
        // The database is opened readable on each call; the finally block closes the cursor even
        // if reading fails.
        Cursor c = helper.getReadableDatabase().rawQuery("SELECT word FROM keyword ORDER BY _id", null);
        try {
            StringBuilder sb = new StringBuilder();
            while (c.moveToNext()) {
                // The separator goes only between words: rows "a" and "b" give "a,b".
                if (sb.length() > 0) sb.append(',');
                sb.append(c.getString(0));
            }
            // An empty table gives null, not an empty string.
            return sb.length() == 0 ? null : sb.toString();
        } finally {
            c.close();
        }
    }
}
