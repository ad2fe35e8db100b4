/*
 * Runs SQL text against the shared database field and turns query cursors into JSON, with one
 * object per row keyed by column name and every value read as a string. The read methods open a
 * cursor, copy its rows into a JSON container the caller passed in, and close the cursor in a
 * finally block. Errors are logged and absorbed rather than thrown. The statement-running methods
 * go through executeSql or execSQLStatement, which hold the write lock around execSQL, so writes
 * issued through them never overlap each other. Subclasses must assign database in init before any
 * call.
 */
package app.db.action;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import com.ixveno.njtapp.AppUtils.XeroxLogger;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractDbActionHandler implements ActionHandler {
    /**
     * Only the write lock is used here, and only by executeSql and execSQLStatement; the read
     * methods take no lock.
     */
    public final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    public final Lock writeLock = rwLock.writeLock();
    /**
     * Tag passed with every error this class logs; subclasses may replace it.
     */
    public String tag = "ActionHandlerImpl";
    /**
     * Must be set, normally by init, before any read method runs; if it is null, rawQuery throws,
     * and the catch blocks log that error instead of returning rows.
     */
    public SQLiteDatabase database;
    public Context context = null;

    
    /**
     * Subclasses receive their setup values here, for example the context and key that the session
     * code passes in as an Object array.
     */
    public abstract void init(Object[] params);

    
    @Override
    public void executeSingleQueryReturnsArray(String sQuery,
                                               String sResultsType,
                                               int iResCount,
                                               JSONArray Result) {

    	Cursor cur = null;
    	
        try {
        	
        	// The query has no bind arguments, so all values must already be written into the SQL
        	// text.
        	cur = database.rawQuery(sQuery, null);
        	
        	JSONObject resultAsJsonObject = null;
        	
        	String columnNames[] = cur.getColumnNames();
        	
        	while (cur.moveToNext()) {
        		resultAsJsonObject = new JSONObject();
        		for (int i=0; i < columnNames.length ; i++) {
        			// getString returns null for an SQL NULL, and org.json's put with a null value
        			// leaves the key out, so NULL columns do not appear in the row object.
        			resultAsJsonObject.put(columnNames[i], cur.getString(i));
        		}	
        		
        		// Appends to the caller's array, so rows from earlier calls that used the same
        		// array stay in front of these.
        		Result.put(resultAsJsonObject);
	        }
        	
        	cur.close();

        } catch (SQLiteConstraintException e) {
            XeroxLogger.LogErr(tag, "executeSingleQueryReturnsArray - SQLiteConstraintException: '" + e.getMessage() + "'");
        } catch (SQLException e) {
            XeroxLogger.LogErr(tag, "executeSingleQueryReturnsArray - SQLException: '" + e.getMessage() + "'");
        } catch (Exception e) {
            XeroxLogger.LogErr(tag, "executeSingleQueryReturnsArray - Exception: '" + e.getMessage() + "'");
        } finally {
            if (cur != null) cur.close();
        }
    }
    
    
    @Override
    public void executeSingleQueryReturnsJsonObject (String sQuery, String sResultsType, int iResCount, JSONObject oResult) {

    	Cursor cur = null;
    	
        try {
        	
        	cur = database.rawQuery(sQuery, null);
        	
        	
        	String columnNames[] = cur.getColumnNames();
        	
        	// With no rows, oResult stays as the caller passed it, which isCountContainsRecords
        	// relies on to report an empty result.
        	while (cur.moveToNext()) {
        		for (int i=0; i < columnNames.length ; i++) {
        			oResult.put(columnNames[i], cur.getString(i));
        		}	
        	}
        	
        	cur.close();

        } catch (SQLiteConstraintException e) {
            XeroxLogger.LogErr(tag, "executeSingleQueryReturnsJsonObject - SQLiteConstraintException: '" + e.getMessage() + "'");
        } catch (SQLException e) {
            XeroxLogger.LogErr(tag, "executeSingleQueryReturnsJsonObject - SQLException: '" + e.getMessage() + "'");
        } catch (Exception e) {
            XeroxLogger.LogErr(tag, "executeSingleQueryReturnsJsonObject - Exception: '" + e.getMessage() + "'");
        } finally {
            if (cur != null) cur.close();
        }
    
    }

    
    
    @Override
    public void executeMultiSelectQuery(String sQuery, String sResultsType,
            int iResCount, JSONArray Result) {
   
    	Cursor cur = null;
    	
        try {
            // Unlike the methods above, this one closes the cursor only in the finally block.
            cur = database.rawQuery(sQuery, null);
        	
        	JSONObject resultAsJsonObject = null;
        	
        	String columnNames[] = cur.getColumnNames();
        	
        	while (cur.moveToNext()) {
        		resultAsJsonObject = new JSONObject();
        		for (int i=0; i < columnNames.length ; i++) {
                    try
					{
						resultAsJsonObject.put(columnNames[i], cur.getString(i));
					}
					catch (Exception e)
					{
						// columns that cannot be read as text are read as numbers
						e.printStackTrace();
						// The fallback puts the column as a long, so one row object can mix string
						// and number values.
						resultAsJsonObject.put(columnNames[i], cur.getLong(i));
					}
				}

        		Result.put(resultAsJsonObject);
	        }
        	
        } catch (SQLiteConstraintException e) {
            XeroxLogger.LogErr(tag, "executeMultiSelectQuery - SQLiteConstraintException: '" + e.getMessage() + "'");
        } catch (SQLException e) {
            XeroxLogger.LogErr(tag, "executeMultiSelectQuery - SQLException: '" + e.getMessage() + "'");
        } catch (Exception e) {
            XeroxLogger.LogErr(tag, "executeMultiSelectQuery - Exception: '" + e.getMessage() + "'");
        } finally {
			if (cur != null) cur.close();
		}
    }

    
    
    
    /**
     * Builds the same row array as executeSingleQueryReturnsArray but is not an interface
     * override, and its second catch is for the SQLCipher exception type.
     */
    public void executeSingleQueryMultiResult(String sQuery,
                                              String sResultsType,
                                              int iResCount,
                                              JSONArray Result) {
    
    	Cursor cur = null;

        try {
        	
        	cur = database.rawQuery(sQuery, null);
        	
        	JSONObject resultAsJsonObject = null;
        	
        	String columnNames[] = cur.getColumnNames();
        	
        	while (cur.moveToNext()) {
        		resultAsJsonObject = new JSONObject();
        		for (int i=0; i < columnNames.length ; i++) {
        			resultAsJsonObject.put(columnNames[i], cur.getString(i));
        		}	
        		
        		Result.put(resultAsJsonObject);
	        }
        	
        	cur.close();

        } catch (SQLiteConstraintException e) {
            XeroxLogger.LogErr(tag, "executeSingleQueryMultiResult - SQLiteConstraintException: '" + e.getMessage() + "'");
        } catch (net.sqlcipher.SQLException e) {
            XeroxLogger.LogErr(tag, "executeSingleQueryMultiResult - SQLException: '" + e.getMessage() + "'");
        } catch (Exception e) {
            XeroxLogger.LogErr(tag, "executeSingleQueryMultiResult - Exception: '" + e.getMessage() + "'");
        } finally {
            if (cur != null) cur.close();
        }
    }

    
    @Override
    public void executeSql(String sQuery) {
        // The lock is taken before the try, so the finally unlock always matches a successful
        // lock.
        writeLock.lock();
        try {
            // With no database the statement is skipped quietly and no error is logged.
            if (database != null) {
                database.execSQL(sQuery);
            }
        } catch (SQLiteConstraintException e) {
            XeroxLogger.LogErr(tag, "execSQL - SQLiteConstraintException: '" + e.getMessage() + "'");
        } catch (SQLException e) {
            XeroxLogger.LogErr(tag, "execSQL - SQLException: '" + e.getMessage() + "'");
        } catch (Exception e) {
            XeroxLogger.LogErr(tag, "execSQL - Exception: '" + e.getMessage() + "'");
        } finally {
            writeLock.unlock();
        }
    }
    
    
    /**
     * No lock and no error handling: exceptions reach the caller, who owns the returned cursor and
     * must close it.
     */
    public Cursor rawQuery(String sQuery, String[] args) {
        return database.rawQuery(sQuery, args);
    }

    @Override
    public void executeStatus (String sQuery, String sResultsType, int iResCount) throws JSONException {

    	try {
            // executeSql logs and absorbs its own SQL errors, so the catch blocks here only see
            // errors that escape it.
            executeSql(sQuery);
        } catch(SQLiteConstraintException e) {
             XeroxLogger.LogErr(tag,"executeSingleQueryReturnsStatus - SQLiteConstraintException: '" + e.getMessage()+"'");
        } catch(SQLException e) {
            e.getMessage();
            XeroxLogger.LogErr(tag,"executeSingleQueryReturnsStatus - SQLException: '" + e.getMessage()+"'");
        } catch(Exception e) {
            e.getMessage();
            XeroxLogger.LogErr(tag,"executeSingleQueryReturnsStatus - Exception: '" + e.getMessage()+"'");
        }        
    }
    

	@Override
	public void executeMultiSelectQueryArray(JSONArray oQueryArray, String sResultType, int iResCount, JSONArray Result) throws JSONException {
		
    	Cursor cur = null;
    	
        // Each query adds one inner array to Result, so Result[i] holds the rows of query i; for
        // two queries returning 3 and 0 rows, Result ends as [[r1,r2,r3],[]].
        int queryCount = oQueryArray.length();

		for (int i = 0; i < queryCount ; i++) {

			String sQuery = oQueryArray.getString(i);

			try {
            	// cur is reused across loop passes; the finally block closes each query's cursor
            	// before the next one opens.
            	cur = rawQuery(sQuery, null);

            	JSONObject resultAsJsonObject = null;
            	JSONArray cursorResultsArray = new JSONArray();

            	String columnNames[] = cur.getColumnNames();

            	while (cur.moveToNext()) {
            		resultAsJsonObject = new JSONObject();
            		for (int j=0; j < columnNames.length ; j++) {
            			resultAsJsonObject.put(columnNames[j], cur.getString(j));
            		}

            		cursorResultsArray.put(resultAsJsonObject);
    	        }

            	cur.close();
            	Result.put(cursorResultsArray);

            } catch (SQLiteConstraintException e) {
        		XeroxLogger.LogErr(tag, "executeMultiSelectQueryArray - SQLiteConstraintException: '" + e.getMessage()+"'");
        		// On the first failing query the method returns, leaving the arrays of the queries
        		// that already succeeded in Result.
        		return;
            } catch (SQLException e) {
                e.getMessage();
        		XeroxLogger.LogErr(tag, "executeMultiSelectQueryArray - SQLException: '" + e.getMessage()+"'");
        		return;
            } catch (Exception e) {
                e.getMessage();
        		XeroxLogger.LogErr(tag, "executeMultiSelectQueryArray - Exception: '" + e.getMessage()+"'");
        		return;
            } finally {
            	if (cur != null) cur.close();
            }
        }
	}




    @Override
    public void executeQueryArray(JSONArray queryArray, String sResultType, int iResCount) throws JSONException {
    	String qryStr = "";
    	int queryCount = queryArray.length();
    	// The statements run one by one in array order, each under its own lock and commit, so the
    	// ones that finished before a failure are not rolled back.
    	for (int i = 0 ; i < queryCount; i++) {
    		qryStr = queryArray.getString(i);
    		try {
	                // Because executeSql catches its own SQL errors, a failing statement is logged
	                // there and the loop carries on; the break branches run only for errors that
	                // get past it.
	                executeSql(qryStr);
	        } catch(SQLiteConstraintException e) {
	            e.getMessage();
	            XeroxLogger.LogErr(tag, "executeQueryArray - SQLiteConstraintException: '" + e.getMessage()+"'");
	            break;
	        } catch(SQLException e) {
	            e.getMessage();
	            XeroxLogger.LogErr(tag, "executeQueryArray - SQLiteConstraintException: '" + e.getMessage()+"'");
	            break;
	        } catch(Exception e) {
	            e.getMessage();
	            XeroxLogger.LogErr(tag, "executeQueryArray - SQLiteConstraintException: '" + e.getMessage()+"'");
	            break;
	        }
    	}
    }

    
    @Override
    public boolean executeQuery(String queryString) {
    	try {
	    	executeSql(queryString);
			return true;
		} catch(SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}


	@Override
	public boolean isQueryContainsRecords(String sQuery) {
		JSONObject oJSONObject = new JSONObject();
    	boolean blnResult = false ;
        try {
			// The empty type string and zero count are passed only to match the signature; that
			// method does not use them.
			executeSingleQueryReturnsJsonObject(sQuery, "", 0, oJSONObject);
			// True once at least one row put a non-null column into the object; a query that
			// returns no rows, or only rows of NULLs, gives false.
			if (oJSONObject.length() > 0){
				blnResult = true;
			}  
			else{
				blnResult = false;
			}
        } catch(Exception e) {
			e.printStackTrace();
			XeroxLogger.LogErr(tag, "isQueryContainsRecords - JSONException: '" + e.getMessage()+"'");
		}
		return blnResult;
	}
    
    
    @Override
    public void executeQueryArrayList(ArrayList<String> queryArray) {
    	String qryStr = "";
    	int queryCount = queryArray.size();
    	for (int i = 0 ; i < queryCount; i++) {
    		qryStr = queryArray.get(i);
    		try {
	                // Each list entry runs as its own locked execSQL call, in list order.
	                executeSql(qryStr);
	        } catch(SQLiteConstraintException e) {
	            e.getMessage();
                XeroxLogger.LogErr(tag, "executeQueryArrayList - SQLiteConstraintException: '" + e.getMessage()+"'");
                break;
	        } catch(SQLException e) {
	            e.getMessage();
	            XeroxLogger.LogErr(tag, "executeQueryArrayList - SQLException: '" + e.getMessage()+"'");
	            break;
	        } catch(Exception e) {
	            e.getMessage();
	            XeroxLogger.LogErr(tag, "executeQueryArrayList -: '" + e.getMessage()+"'");
	            break;
	        }
    	}
    }
    

    @Override
    public boolean execSQLStatement(String sQuery) {
    	boolean blnResult = false;
        writeLock.lock();
        try {
            if (database != null) {
                database.execSQL(sQuery);
            }
            // Also reached when database is null and nothing ran, so that case reports true as
            // well.
            blnResult = true;
        } catch (SQLiteConstraintException e) {
            XeroxLogger.LogErr(tag, "execSQLStatement - SQLiteConstraintException: '" + e.getMessage() + "'");
        } catch (SQLException e) {
            XeroxLogger.LogErr(tag, "execSQLStatement - SQLException: '" + e.getMessage() + "'");
        } catch (Exception e) {
            XeroxLogger.LogErr(tag, "execSQLStatement - Exception: '" + e.getMessage() + "'");
        } finally {
            writeLock.unlock();
        }
        return blnResult;
    }


    /**
     * Unlike executeMultiSelectQueryArray, the rows of all queries go flat into one Result array;
     * two queries with 2 and 3 rows give 5 objects with no marker between them.
     */
    public void executeRawQueryArray(JSONArray queryArray, JSONArray Result) throws JSONException {
    	String qryStr = "";
    	int queryCount = queryArray.length();
    	Cursor cur = null;
    	for (int i = 0 ; i < queryCount; i++) {
    		qryStr = queryArray.getString(i);
    		try {
            	cur = rawQuery(qryStr, null);
            	
            	JSONObject resultAsJsonObject = null;
            	
            	String columnNames[] = cur.getColumnNames();
            	
            	while (cur.moveToNext()) {
            		resultAsJsonObject = new JSONObject();
            		for (int j=0; j < columnNames.length ; j++) {
            			resultAsJsonObject.put(columnNames[j], cur.getString(j));
            		}	
            		Result.put(resultAsJsonObject);
    	        }
            	cur.close();
	        } catch(SQLiteConstraintException e) {
	            e.getMessage();
	            XeroxLogger.LogErr(tag, "executeRawQueryArray - SQLiteConstraintException: '" + e.getMessage()+"'");
	            // Stops at the first failing query; rows already appended from the earlier queries
	            // stay in Result.
	            break;
	        } catch(SQLException e) {
	            e.getMessage();
	            XeroxLogger.LogErr(tag, "executeRawQueryArray - SQLException: '" + e.getMessage()+"'");
	            break;
	        } catch(Exception e) {
	            e.getMessage();
	            XeroxLogger.LogErr(tag, "executeRawQueryArray - Exception: '" + e.getMessage()+"'");
	            break;
	        } finally {
	            if (cur != null) cur.close();
	        }
    	}
    }
}
