/*
 * Opens a prebuilt SQLite database shipped in the app assets, copying it into the app's databases
 * directory the first time. The constructor records the directory, copies the file if it is
 * missing, then opens it. When the stored schema version is older than 2, onUpgrade only flags the
 * upgrade, and resetDatabase later deletes the file and copies the asset again. getCoachList is a
 * parameterized lookup on the restroom_coaches table.
 */
package app.db.action;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.helpers.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class GtfsDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Static and overwritten by each constructor; the path ends in a slash so that the file name
     * can be appended directly.
     */
    public static String dbDirectory = "";
    public final Context context;
    public boolean upgradePending = false;

    public GtfsDatabaseHelper(Context context) {
        super(context, "njtGTFSdata.db", null, 2);
        dbDirectory = CommonUtils.appendPair(new StringBuilder(), context.getApplicationInfo().dataDir, "/databases/");
        this.context = context;
        // Runs before getReadableDatabase so that the open finds the copied file instead of
        // creating an empty one.
        ensureDatabase();
        getReadableDatabase();
    }

    public final void ensureDatabase() {
        StringBuilder stringBuilder = new StringBuilder();
        if (!new File(CommonUtils.appendPair(stringBuilder, dbDirectory, "njtGTFSdata.db")).exists()) {
            // Opening once creates the database file, and close releases it before the asset copy
            // overwrites it.
            getReadableDatabase();
            close();
            try {
                copyDatabaseFromAssets();
            } catch (IOException e) {
                // A failed copy aborts with an Error instead of a checked exception.
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }

    public final void copyDatabaseFromAssets() throws IOException {
        InputStream myInput = this.context.getAssets().open("njtGTFSdata.db");
        try {
            OutputStream myOutput = new FileOutputStream(CommonUtils.appendPair(new StringBuilder(), dbDirectory, "njtGTFSdata.db"));
            try {
                // Copies in 1024-byte chunks until read returns a value below 1; the finally
                // blocks close both streams on any exception.
                byte[] buffer = new byte[1024];
                while (true) {
                    int length = myInput.read(buffer);
                    if (length > 0) {
                        myOutput.write(buffer, 0, length);
                    } else {
                        myOutput.flush();
                        myOutput.close();
                        myInput.close();
                        return;
                    }
                }
            } finally {
                myOutput.close();
            }
        } finally {
            myInput.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            // Only sets the flag; the file is replaced when resetDatabase is called afterwards.
            this.upgradePending = true;
        }
    }

    public void resetDatabase() {
        if (this.upgradePending) {
            File dbFile = new File(CommonUtils.appendPair(new StringBuilder(), dbDirectory, "njtGTFSdata.db"));
            if (dbFile.exists()) {
                close();
                dbFile.delete();
            }
            ensureDatabase();
            this.upgradePending = false;
        }
    }

    /**
     * Returns coachNo in a one-element list when that coach has a restroom, else an empty list.
     */
    public ArrayList<String> getCoachList(String coachNo) {
        ArrayList<String> coaches = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT coach_no FROM restroom_coaches WHERE coach_no = ?", new String[]{coachNo});
        while (cursor.moveToNext()) {
            coaches.add(cursor.getString(0));
        }
        cursor.close();
        return coaches;
    }

    @Override
    public synchronized void close() {
        super.close();
    }
}
