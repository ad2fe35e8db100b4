// Stand-in for net.sqlcipher.database.SQLiteDatabase of SQLCipher for Android 3.x, whose native
// library does not load on a JVM. It hands every call on to android.database.sqlite and throws
// SQLCipher's own exception classes. The file is not encrypted: the key it was opened or re-keyed
// with (PRAGMA rekey) is kept in a one-row table, and opening with another key fails as SQLCipher
// does ("file is not a database"). A file without that table (a plain asset) takes the first key.
package net.sqlcipher.database;

import android.content.Context;
import android.database.Cursor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SQLiteDatabase {
    public static final int OPEN_READWRITE = android.database.sqlite.SQLiteDatabase.OPEN_READWRITE;
    public static final int OPEN_READONLY = android.database.sqlite.SQLiteDatabase.OPEN_READONLY;
    public static final int NO_LOCALIZED_COLLATORS = android.database.sqlite.SQLiteDatabase.NO_LOCALIZED_COLLATORS;
    public static final int CREATE_IF_NECESSARY = android.database.sqlite.SQLiteDatabase.CREATE_IF_NECESSARY;

    private static final String KEY_TABLE = "sqlcipher_stand_in_key";
    private static final Pattern REKEY = Pattern.compile("(?is)\\s*PRAGMA\\s+rekey\\s*=\\s*'(.*)'\\s*;?\\s*");

    /** Only null is ever passed. */
    public interface CursorFactory {
    }

    private final android.database.sqlite.SQLiteDatabase db;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    public static void loadLibs(Context context) {
    }

    public static SQLiteDatabase openDatabase(String path, String password, CursorFactory factory, int flags,
                                              SQLiteDatabaseHook hook) {
        SQLiteDatabase database;
        try {
            database = new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openDatabase(path, null, flags));
        } catch (RuntimeException e) {
            throw translate(e);
        }
        if (hook != null) {
            hook.preKey(database);
        }
        database.applyKey(password == null ? "" : password, (flags & OPEN_READONLY) != 0);
        if (hook != null) {
            hook.postKey(database);
        }
        return database;
    }

    private void applyKey(String key, boolean readOnly) {
        String stored = null;
        boolean hasTable = false;
        try (Cursor c = db.rawQuery("SELECT k FROM " + KEY_TABLE, null)) {
            hasTable = true;
            if (c.moveToFirst()) {
                stored = c.getString(0);
            }
        } catch (android.database.sqlite.SQLiteException noTable) {
            // a new or plain file: it takes this key
        }
        if (stored != null && !stored.equals(key)) {
            db.close();
            throw new SQLiteException("file is not a database");
        }
        if (stored == null && !readOnly) {
            if (!hasTable) {
                db.execSQL("CREATE TABLE " + KEY_TABLE + " (k TEXT)");
            }
            db.execSQL("INSERT INTO " + KEY_TABLE + " (k) VALUES (?)", new Object[]{key});
        }
    }

    public void execSQL(String sql) {
        try {
            Matcher rekey = REKEY.matcher(sql);
            if (rekey.matches()) {
                db.execSQL("UPDATE " + KEY_TABLE + " SET k = ?", new Object[]{rekey.group(1).replace("''", "'")});
            } else {
                db.execSQL(sql);
            }
        } catch (RuntimeException e) {
            throw translate(e);
        }
    }

    public void execSQL(String sql, Object[] bindArgs) {
        try {
            db.execSQL(sql, bindArgs);
        } catch (RuntimeException e) {
            throw translate(e);
        }
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        try {
            return db.rawQuery(sql, selectionArgs);
        } catch (RuntimeException e) {
            throw translate(e);
        }
    }

    public int getVersion() {
        return db.getVersion();
    }

    public void setVersion(int version) {
        db.setVersion(version);
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    public void close() {
        db.close();
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    private static RuntimeException translate(RuntimeException e) {
        if (e instanceof android.database.sqlite.SQLiteConstraintException) {
            return new SQLiteConstraintException(e.getMessage());
        }
        if (e instanceof android.database.sqlite.SQLiteException) {
            return new SQLiteException(e.getMessage());
        }
        return e;
    }
}
