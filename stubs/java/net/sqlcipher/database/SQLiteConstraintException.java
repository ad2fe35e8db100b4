// Stand-in for net.sqlcipher.database.SQLiteConstraintException of SQLCipher for Android 3.x.
package net.sqlcipher.database;

public class SQLiteConstraintException extends SQLiteException {
    public SQLiteConstraintException(String message) {
        super(message);
    }
}
