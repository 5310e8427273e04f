/*
 * Opens a SQLite database under the given name at schema version 1. When the file is new, onCreate
 * runs each statement of the waf.sql asset to build and fill it. createDatabase forces that open
 * so a failure surfaces as an IOException, and updateFavorite writes one message's favorite flag.
 */
package app.data;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;

/**
 * Opens the "waf" message database; a new database is filled from the waf.sql asset.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public Context context;

    public DatabaseHelper(Context context, String name) {
        super(context, name, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (InputStream in = context.getAssets().open("waf.sql")) {
            // Statements are split at a semicolon followed by a newline. For example "A;\nB;\n"
            // gives A and B, because split drops trailing empty pieces.
            for (String statement : IOUtils.toString(in, StandardCharsets.UTF_8).split(";\n")) {
                // Skips pieces that hold only whitespace, such as blank lines between statements.
                if (!statement.trim().isEmpty()) {
                    db.execSQL(statement);
                }
            }
        } catch (IOException e) {
            // A missing or unreadable asset becomes an SQLException, so the open that triggered
            // onCreate fails.
            throw new SQLException("waf.sql", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Makes sure the database exists and holds the data.
     */
    public void createDatabase(Context context) throws IOException {
        try {
            // On first use this open runs onCreate. The helper keeps the database it returns open.
            getWritableDatabase();
        } catch (SQLException e) {
            throw new IOException(e);
        }
    }

    public void updateFavorite(int id, int favorite) {
        // The arguments are bound in order: favorite first, then id.
        getWritableDatabase().execSQL("UPDATE message SET favorite=? WHERE msg_id=?", new Object[]{favorite, id});
    }
}
