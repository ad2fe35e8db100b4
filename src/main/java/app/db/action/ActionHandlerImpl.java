/*
 * Implements the handler contract over a net.sqlcipher SQLiteDatabase that subclasses assign, and
 * leaves building query text to those subclasses. Select methods open a cursor, turn each row into
 * a JSONObject that maps column names to string values, and write those objects into a container
 * the caller supplies. Statement methods run execSQL under a shared write lock and report success
 * as a boolean or not at all. The execute methods log database errors with logTag rather than
 * throwing them, so callers learn of failure only through a false result or a partly filled
 * container. Transactions run as beginTransaction, then setTransactionSuccessful, then
 * endTransaction.
 */
package app.db.action;

import android.database.Cursor;

import com.ixveno.njtapp.AppUtils.XeroxLogger;

import app.helpers.CommonUtils;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import net.sqlcipher.database.SQLiteConstraintException;
import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ActionHandlerImpl implements ActionHandler {
    /**
     * Only the write lock is used, by executeSql and execSQLStatement; reads through rawQuery take
     * no lock, so the lock orders writes made through this handler and nothing else.
     */
    public final ReentrantReadWriteLock rwl = new ReentrantReadWriteLock();
    public final Lock w = this.rwl.writeLock();
    /**
     * Assigned by subclasses. The write and transaction methods skip their work when it is null,
     * but the select methods dereference it, so a null database appears there as a logged
     * exception, or as a NullPointerException thrown from rawQuery.
     */
    public SQLiteDatabase database;
    /**
     * Tag passed with each error message this class logs; subclasses can replace it to tell their
     * log lines apart.
     */
    public String logTag = "ActionHandlerImpl";

    @Override
    public abstract String buildQuery(JSONObject storesMap);

    /**
     * Called by ActionHandlerFactory.getHandler right after reflective construction, with the
     * parameters given to that first call.
     */
    public abstract void initialize(Object[] params);

    /**
     * Runs a select without taking the lock; the values in selectionArgs bind to the ?
     * placeholders in order. The caller owns the returned cursor and must close it.
     */
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return this.database.rawQuery(sql, selectionArgs);
    }

    @Override
    public void executeSingleQueryReturnsArray(String singleQuery, String tag, int requestId, JSONArray resultArray) {
        StringBuilder stringBuilder;
        String message;
        String errorTag;
        Cursor cursor = null;
        try {
            // No selection arguments are bound, so any values must already be part of the query
            // text.
            cursor = this.database.rawQuery(singleQuery, null);
            String[] columnnames = cursor.getColumnNames();
            while (cursor.moveToNext()) {
                JSONObject jsonObj = new JSONObject();
                for (int col = 0; col < columnnames.length; col++) {
                    String colname = columnnames[col];
                    String finalval = cursor.getString(col);
                    jsonObj.put(colname, finalval);
                }
                resultArray.put(jsonObj);
            }
            cursor.close();
        } catch (SQLiteConstraintException ex) {
            errorTag = this.logTag;
            stringBuilder = CommonUtils.newBuilder("executeSingleQueryReturnsArray - SQLiteConstraintException: '");
            message = ex.getMessage();
            XeroxLogger.LogErr(errorTag, stringBuilder.append(message).append("'").toString());
        } catch (android.database.SQLException ex) {
            ex.getMessage();
            errorTag = this.logTag;
            stringBuilder = CommonUtils.newBuilder("executeSingleQueryReturnsArray - SQLException: '");
            message = ex.getMessage();
            XeroxLogger.LogErr(errorTag, stringBuilder.append(message).append("'").toString());
        } catch (Exception ex) {
            ex.getMessage();
            errorTag = this.logTag;
            stringBuilder = CommonUtils.newBuilder("executeSingleQueryReturnsArray - Exception: '");
            message = ex.getMessage();
            XeroxLogger.LogErr(errorTag, stringBuilder.append(message).append("'").toString());
        } finally {
            // Covers the error paths; the isClosed check avoids a second close after the normal
            // path.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    @Override
    public void executeSingleQueryReturnsJsonObject(String singleQuery, String tag, int requestId, JSONObject resultObject) {
        StringBuilder stringBuilder;
        String message;
        String errorTag;
        Cursor cursor = null;
        try {
            cursor = this.database.rawQuery(singleQuery, null);
            String[] columnnames = cursor.getColumnNames();
            while (cursor.moveToNext()) {
                for (int col = 0; col < columnnames.length; col++) {
                    String colname = columnnames[col];
                    String finalval = cursor.getString(col);
                    resultObject.put(colname, finalval);
                }
            }
            cursor.close();
        } catch (SQLiteConstraintException ex) {
            errorTag = this.logTag;
            stringBuilder = CommonUtils.newBuilder("executeSingleQueryReturnsJsonObject - SQLiteConstraintException: '");
            message = ex.getMessage();
            XeroxLogger.LogErr(errorTag, stringBuilder.append(message).append("'").toString());
        } catch (android.database.SQLException ex) {
            ex.getMessage();
            errorTag = this.logTag;
            stringBuilder = CommonUtils.newBuilder("executeSingleQueryReturnsJsonObject - SQLException: '");
            message = ex.getMessage();
            XeroxLogger.LogErr(errorTag, stringBuilder.append(message).append("'").toString());
        } catch (Exception ex) {
            ex.getMessage();
            errorTag = this.logTag;
            stringBuilder = CommonUtils.newBuilder("executeSingleQueryReturnsJsonObject - Exception: '");
            message = ex.getMessage();
            XeroxLogger.LogErr(errorTag, stringBuilder.append(message).append("'").toString());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    @Override
    public void executeMultiSelectQuery(String singleQuery, String tag, int requestId, JSONArray resultArray) {
        Cursor cursor = null;
        try {
            cursor = this.database.rawQuery(singleQuery, null);
            String[] columnnames = cursor.getColumnNames();
            while (cursor.moveToNext()) {
                String colname;
                JSONObject jsonObj = new JSONObject();
                int col = 0;
                while (col < columnnames.length) {
                    boolean foundCol = false;
                    try {
                        colname = columnnames[col];
                        String finalval = cursor.getString(col);
                        jsonObj.put(colname, finalval);
                        foundCol = true;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // foundCol stays false only when getString threw. If getLong then throws too,
                    // the error leaves this loop and the outer handler logs it, and the rows
                    // already appended are kept.
                    if (!foundCol) {
                        // Fall back to the numeric value when the column cannot be read as text
                        long l = cursor.getLong(col);
                        colname = columnnames[col];
                        jsonObj.put(colname, l);
                    }
                    col++;
                }
                resultArray.put(jsonObj);
            }
        } catch (SQLiteConstraintException ex) {
            XeroxLogger.LogErr(this.logTag, "executeMultiSelectQuery - SQLiteConstraintException: '" + ex.getMessage() + "'");
        } catch (android.database.SQLException ex) {
            ex.getMessage();
            XeroxLogger.LogErr(this.logTag, "executeMultiSelectQuery - SQLException: '" + ex.getMessage() + "'");
        } catch (Exception ex) {
            ex.getMessage();
            XeroxLogger.LogErr(this.logTag, "executeMultiSelectQuery - Exception: '" + ex.getMessage() + "'");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Uses the same row-to-object conversion as executeSingleQueryReturnsArray, but its middle
     * handler catches net.sqlcipher.SQLException instead of the android one. It is not part of
     * ActionHandler, and tag and requestId are unused.
     */
    public void executeSingleQueryMultiResult(String singleQuery, String tag, int requestId, JSONArray resultArray) {
        StringBuilder stringBuilder;
        String prefix;
        Cursor cursor = null;
        try {
            cursor = this.database.rawQuery(singleQuery, null);
            String[] columnnames = cursor.getColumnNames();
            while (cursor.moveToNext()) {
                JSONObject jsonObj = new JSONObject();
                for (int col = 0; col < columnnames.length; col++) {
                    String colname = columnnames[col];
                    String finalval = cursor.getString(col);
                    jsonObj.put(colname, finalval);
                }
                resultArray.put(jsonObj);
            }
            cursor.close();
        } catch (SQLiteConstraintException ex) {
            stringBuilder = new StringBuilder();
            prefix = "executeSingleQueryMultiResult - SQLiteConstraintException: '";
            XeroxLogger.LogErr(this.logTag, stringBuilder.append(prefix).append(ex.getMessage()).append("'").toString());
        } catch (net.sqlcipher.SQLException ex) {
            ex.getMessage();
            stringBuilder = new StringBuilder();
            prefix = "executeSingleQueryMultiResult - SQLException: '";
            XeroxLogger.LogErr(this.logTag, stringBuilder.append(prefix).append(ex.getMessage()).append("'").toString());
        } catch (Exception ex) {
            ex.getMessage();
            XeroxLogger.LogErr(this.logTag, CommonUtils.newBuilder("executeSingleQueryMultiResult - Exception: '").append(ex.getMessage()).append("'").toString());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    @Override
    public void executeSql(String insertQuery) {
        this.w.lock();
        try {
            if (this.database != null) {
                this.database.execSQL(insertQuery);
            }
        } catch (SQLiteConstraintException ex) {
            XeroxLogger.LogErr(this.logTag, "execSQL - SQLiteConstraintException: '" + ex.getMessage() + "'");
        } catch (android.database.SQLException ex) {
            XeroxLogger.LogErr(this.logTag, "execSQL - SQLException: '" + ex.getMessage() + "'");
        } catch (Exception ex) {
            XeroxLogger.LogErr(this.logTag, "execSQL - Exception: '" + ex.getMessage() + "'");
        } finally {
            // Released in finally so that a failing statement cannot leave the write lock held.
            this.w.unlock();
        }
    }

    @Override
    public void executeStatus(String singleQuery, String tag, int requestId) throws JSONException {
        StringBuilder stringBuilder;
        String message;
        String errorTag;
        try {
            executeSql(singleQuery);
        } catch (SQLiteConstraintException ex) {
            errorTag = this.logTag;
            stringBuilder = CommonUtils.newBuilder("executeSingleQueryReturnsStatus - SQLiteConstraintException: '");
            message = ex.getMessage();
            XeroxLogger.LogErr(errorTag, stringBuilder.append(message).append("'").toString());
        } catch (android.database.SQLException ex) {
            ex.getMessage();
            errorTag = this.logTag;
            stringBuilder = CommonUtils.newBuilder("executeSingleQueryReturnsStatus - SQLException: '");
            message = ex.getMessage();
            XeroxLogger.LogErr(errorTag, stringBuilder.append(message).append("'").toString());
        } catch (Exception ex) {
            ex.getMessage();
            errorTag = this.logTag;
            stringBuilder = CommonUtils.newBuilder("executeSingleQueryReturnsStatus - Exception: '");
            message = ex.getMessage();
            XeroxLogger.LogErr(errorTag, stringBuilder.append(message).append("'").toString());
        }
    }

    @Override
    public void executeMultiSelectQueryArray(JSONArray queries, String tag, int requestId, JSONArray resultArray) throws JSONException {
        StringBuilder stringBuilder;
        String message;
        String errorTag;
        int index = 0;
        while (index < queries.length()) {
            String singleQuery = queries.getString(index);
            Cursor cursor = null;
            try {
                // Goes through rawQuery, so a subclass that overrides it changes how these queries
                // run.
                cursor = rawQuery(singleQuery, null);
                String[] columnnames = cursor.getColumnNames();
                JSONArray jsonArr = new JSONArray();
                while (cursor.moveToNext()) {
                    String colname;
                    JSONObject jsonObj = new JSONObject();
                    int count = 0;
                    while (true) {
                        if (count >= columnnames.length) {
                            break;
                        }
                        colname = columnnames[count];
                        String finalval = cursor.getString(count);
                        jsonObj.put(colname, finalval);
                        count = count + 1;
                    }
                    jsonArr.put(jsonObj);
                }
                cursor.close();
                // Appended only after every row has been read, so a query that fails part way adds
                // no partial array.
                resultArray.put(jsonArr);
            } catch (SQLiteConstraintException ex) {
                errorTag = this.logTag;
                stringBuilder = CommonUtils.newBuilder("executeMultiSelectQueryArray - SQLiteConstraintException: '");
                message = ex.getMessage();
                XeroxLogger.LogErr(errorTag, stringBuilder.append(message).append("'").toString());
                return;
            } catch (android.database.SQLException ex) {
                ex.getMessage();
                errorTag = this.logTag;
                stringBuilder = CommonUtils.newBuilder("executeMultiSelectQueryArray - SQLException: '");
                message = ex.getMessage();
                XeroxLogger.LogErr(errorTag, stringBuilder.append(message).append("'").toString());
                return;
            } catch (Exception ex) {
                ex.getMessage();
                errorTag = this.logTag;
                stringBuilder = CommonUtils.newBuilder("executeMultiSelectQueryArray - Exception: '");
                message = ex.getMessage();
                XeroxLogger.LogErr(errorTag, stringBuilder.append(message).append("'").toString());
                return;
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            index++;
        }
    }

    @Override
    public void executeQueryArray(JSONArray dbQueries, String tag, int requestId) throws JSONException {
        StringBuilder stringBuilder;
        String message;
        String errorTag;
        int index = 0;
        while (index < dbQueries.length()) {
            String singleQuery = dbQueries.getString(index);
            try {
                // execSQLStatement logs its own failures and reports them as false, which ends the
                // batch here.
                if (!execSQLStatement(singleQuery)) {
                    return;
                }
                index++;
            } catch (SQLiteConstraintException ex) {
                ex.getMessage();
                errorTag = this.logTag;
                stringBuilder = CommonUtils.newBuilder("executeQueryArray - SQLiteConstraintException: '");
                message = ex.getMessage();
                XeroxLogger.LogErr(errorTag, stringBuilder.append(message).append("'").toString());
                return;
            } catch (android.database.SQLException ex) {
                ex.getMessage();
                errorTag = this.logTag;
                stringBuilder = CommonUtils.newBuilder("executeQueryArray - SQLiteConstraintException: '");
                message = ex.getMessage();
                XeroxLogger.LogErr(errorTag, stringBuilder.append(message).append("'").toString());
                return;
            } catch (Exception ex) {
                ex.getMessage();
                errorTag = this.logTag;
                stringBuilder = CommonUtils.newBuilder("executeQueryArray - SQLiteConstraintException: '");
                message = ex.getMessage();
                XeroxLogger.LogErr(errorTag, stringBuilder.append(message).append("'").toString());
                return;
            }
        }
    }

    /**
     * Runs each query and appends the rows of all of them to one flat results array, with nothing
     * marking which query a row came from. Example: queries returning 2 and 1 rows add 3 objects.
     * It is not part of ActionHandler, and the first failure is logged and stops the loop.
     */
    public void executeRawQueryArray(JSONArray dbQueries, JSONArray results) throws JSONException {
        StringBuilder stringBuilder;
        String message;
        String errorTag;
        int index = 0;
        while (index < dbQueries.length()) {
            String singleQuery = dbQueries.getString(index);
            Cursor cursor = null;
            try {
                cursor = rawQuery(singleQuery, null);
                String[] columnnames = cursor.getColumnNames();
                while (cursor.moveToNext()) {
                    JSONObject jsonObj = new JSONObject();
                    int count = 0;
                    while (true) {
                        if (count >= columnnames.length) {
                            break;
                        }
                        String colname = columnnames[count];
                        String finalval = cursor.getString(count);
                        jsonObj.put(colname, finalval);
                        count = count + 1;
                    }
                    results.put(jsonObj);
                }
                cursor.close();
                // index advances only after a query completes; every failure path returns instead.
                index++;
            } catch (SQLiteConstraintException ex) {
                errorTag = this.logTag;
                stringBuilder = CommonUtils.newBuilder("executeRawQueryArray - SQLiteConstraintException: '");
                message = ex.getMessage();
                XeroxLogger.LogErr(errorTag, stringBuilder.append(message).append("'").toString());
                return;
            } catch (android.database.SQLException ex) {
                ex.getMessage();
                errorTag = this.logTag;
                stringBuilder = CommonUtils.newBuilder("executeRawQueryArray - SQLException: '");
                message = ex.getMessage();
                XeroxLogger.LogErr(errorTag, stringBuilder.append(message).append("'").toString());
                return;
            } catch (Exception ex) {
                ex.getMessage();
                errorTag = this.logTag;
                stringBuilder = CommonUtils.newBuilder("executeRawQueryArray - Exception: '");
                message = ex.getMessage();
                XeroxLogger.LogErr(errorTag, stringBuilder.append(message).append("'").toString());
                return;
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
    }

    @Override
    public void endTransaction() {
        if (this.database != null) {
            this.database.endTransaction();
        }
    }

    @Override
    public void setTransactionSuccessful() {
        if (this.database != null) {
            this.database.setTransactionSuccessful();
        }
    }

    @Override
    public boolean executeQuery(String sql) {
        try {
            return execSQLStatement(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isQueryContainsRecords(String pQuery) {
        JSONObject jsonObject = new JSONObject();
        boolean isQueryDataAvailable = false;
        try {
            // Keeps the JSONException handler valid for the compiler
            if (false) {
                throw (JSONException) null;
            }
            // The callee does not use tag or requestId, so placeholder values are passed.
            executeSingleQueryReturnsJsonObject(pQuery, "", 0, jsonObject);
            if (jsonObject.length() > 0) {
                isQueryDataAvailable = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            XeroxLogger.LogErr(this.logTag, CommonUtils.newBuilder("isQueryContainsRecords - JSONException: '").append(e.getMessage()).append("'").toString());
        }
        return isQueryDataAvailable;
    }

    @Override
    public void executeQueryArrayList(ArrayList<String> dbQueries) {
        StringBuilder stringBuilder;
        String message;
        String errorTag;
        int index = 0;
        while (index < dbQueries.size()) {
            String query = dbQueries.get(index);
            try {
                if (!execSQLStatement(query)) {
                    return;
                }
                index++;
            } catch (SQLiteConstraintException ex) {
                ex.getMessage();
                errorTag = this.logTag;
                stringBuilder = CommonUtils.newBuilder("executeQueryArrayList - SQLiteConstraintException: '");
                message = ex.getMessage();
                XeroxLogger.LogErr(errorTag, stringBuilder.append(message).append("'").toString());
                return;
            } catch (android.database.SQLException ex) {
                ex.getMessage();
                errorTag = this.logTag;
                stringBuilder = CommonUtils.newBuilder("executeQueryArrayList - SQLException: '");
                message = ex.getMessage();
                XeroxLogger.LogErr(errorTag, stringBuilder.append(message).append("'").toString());
                return;
            } catch (Exception ex) {
                ex.getMessage();
                errorTag = this.logTag;
                stringBuilder = CommonUtils.newBuilder("executeQueryArrayList -: '");
                message = ex.getMessage();
                XeroxLogger.LogErr(errorTag, stringBuilder.append(message).append("'").toString());
                return;
            }
        }
    }

    /**
     * Not part of ActionHandler. Starts a transaction that must be closed with endTransaction;
     * call setTransactionSuccessful before that to commit it.
     */
    public void beginTransaction() {
        if (this.database != null) {
            this.database.beginTransaction();
        }
    }

    @Override
    public boolean execSQLStatement(String dbQuery) {
        boolean isRecordInsertedSuccessfully = false;
        this.w.lock();
        try {
            if (this.database != null) {
                this.database.execSQL(dbQuery);
                isRecordInsertedSuccessfully = true;
            }
        } catch (SQLiteConstraintException ex) {
            XeroxLogger.LogErr(this.logTag, "execSQLStatement - SQLiteConstraintException: '" + ex.getMessage() + "'");
        } catch (android.database.SQLException ex) {
            XeroxLogger.LogErr(this.logTag, "execSQLStatement - SQLException: '" + ex.getMessage() + "'");
        } catch (Exception ex) {
            XeroxLogger.LogErr(this.logTag, "execSQLStatement - Exception: '" + ex.getMessage() + "'");
        } finally {
            this.w.unlock();
        }
        return isRecordInsertedSuccessfully;
    }
}
