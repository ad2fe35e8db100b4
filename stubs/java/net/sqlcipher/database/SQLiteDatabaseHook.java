// Stand-in for net.sqlcipher.database.SQLiteDatabaseHook of SQLCipher for Android 3.x: called
// before and after the key is applied when a database is opened.
package net.sqlcipher.database;

public interface SQLiteDatabaseHook {
    void preKey(SQLiteDatabase database);

    void postKey(SQLiteDatabase database);
}
