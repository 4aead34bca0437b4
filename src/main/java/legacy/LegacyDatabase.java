/*
 * Reads the old game's results table without changing it. The helper opens version 1 with empty
 * callbacks, so an existing file is used as it is. exists checks the file first, because opening
 * through the helper creates an empty, table-less database when the file is missing. The database
 * field must be set before getScores is called; with it null, getScores throws
 * NullPointerException.
 */
package legacy;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The statistics database of older versions of the game, read once to import its games: table
 * gameResults(type, level, scores), scores stored as "[a, b, c, d]". Its file name is not in the
 * tree: NAME stands in for it, and the import reads only a file of that name that exists.
 */
public final class LegacyDatabase {
    public static final String NAME = "statistics.db";
    public final SQLiteOpenHelper openHelper;
    public SQLiteDatabase database;

    public LegacyDatabase(Context context) {
        // No cursor factory, and version 1.
        openHelper = new SQLiteOpenHelper(context, NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }

            @Override
            public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static boolean exists(Context context) {
        // getDatabasePath only builds the path, so this check never creates the file.
        return context.getDatabasePath(NAME).exists();
    }

    /**
     * Returns the scores column of every gameResults row that matches type and level, in cursor
     * order. A null cursor or no matching rows gives an empty list, never null.
     */
    public final ArrayList getScores(String type, String level) {
        SQLiteDatabase sqLiteDatabase = database;
        // Type and level are bound as selection arguments, so their text is compared as values and
        // never parsed as SQL.
        Cursor cursor = sqLiteDatabase.rawQuery("select scores from gameResults where type = ? and level = ?", new String[]{type, level});
        ArrayList<String> ret = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                for (;;) {
                    // The text is returned as stored; nothing here parses the bracketed score
                    // list.
                    String show = cursor.getString(0);
                    ret.add(show);
                    if (!cursor.moveToNext()) break;
                }
            }
            // The cursor is closed after the last row, so no database resources stay open after
            // the call.
            cursor.close();
        }
        return ret;
    }
}
