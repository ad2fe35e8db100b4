// Stand-in for net.sqlcipher.database.SQLiteException of SQLCipher for Android 3.x.
package net.sqlcipher.database;

import net.sqlcipher.SQLException;

public class SQLiteException extends SQLException {
    public SQLiteException(String message) {
        super(message);
    }
}
