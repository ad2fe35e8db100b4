package app.db.action;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;

/**
 * The SQLCipher hook the database helpers pass when they open an encrypted database. The databases
 * need nothing run before or after their key is applied.
 */
public class DbErrorHandler implements SQLiteDatabaseHook {
    public final Context context;

    public DbErrorHandler(Context context) {
        this.context = context;
    }

    @Override
    public void preKey(SQLiteDatabase database) {
    }

    @Override
    public void postKey(SQLiteDatabase database) {
    }
}
