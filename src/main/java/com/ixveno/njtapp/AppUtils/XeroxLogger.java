/*
 * Provides one logging facade for Java code and for WebView pages: the static methods forward to
 * the shared instance held in mThis, whose instance methods write to Android logcat and to a
 * java.util.logging Logger backed by rotating files. getInstance creates that instance lazily.
 * createLogDirectory builds the file logger only when LOG_TO_FILE is true and external storage is
 * mounted writable. Because the static block fixes LOG_TO_FILE to false, every log method
 * currently writes nothing and mLogger stays null. Exceptions thrown while logging are caught and
 * sent to logcat rather than passed to the caller.
 */
package com.ixveno.njtapp.AppUtils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.webkit.JavascriptInterface;

import app.home.ServerUrls;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Date;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class XeroxLogger {
    /**
     * Master switch read by every log method and by createLogDirectory; when false, both logcat
     * and file output are skipped.
     */
    private static final boolean LOG_TO_FILE;
    /**
     * Each log file rotates at 1024*512 = 524,288 bytes, and FILE_COUNT files are kept, so the log
     * set tops out near 2.5 MB.
     */
    private static final int FILE_SIZE = 1024*512;
    private static final int FILE_COUNT = 5;

    static {
        // touch ServerUrls so its static state is initialised
        String[] urls = ServerUrls.serverUrls;
        LOG_TO_FILE = false;
    }

    /**
     * Shared instance, null until getInstance runs; the static methods test it to choose between
     * the instance methods and direct logcat calls.
     */
    public static XeroxLogger mThis = null;

    /**
     * Assigned only in createLogDirectory; instance methods use it only inside the same
     * LOG_TO_FILE check.
     */
    private Logger mLogger = null;
    private String mTag = "XeroxLogger";

    /**
     * Later calls return the existing instance and ignore the Context passed in.
     */
    public static XeroxLogger getInstance(Context c) {
        if (mThis == null) {
            mThis = new XeroxLogger(c);
            if (LOG_TO_FILE) {
                mThis.createLogDirectory();
            }
        }
        return mThis;
    }

    private XeroxLogger(Context c) {
        createLogDirectory();
    }

    /**
     * With an instance present, the message goes to LogDebug and is recorded at FINE level;
     * without one, it goes to logcat at info level, and only if LOG_TO_FILE is set.
     */
    @JavascriptInterface
    public static void LogInfo(String tag, String msg) {
        try {
            if (XeroxLogger.mThis != null) {
                XeroxLogger.mThis.LogDebug(tag, msg);
            } else {
                if (XeroxLogger.LOG_TO_FILE) {
                    Log.i(tag, msg);
                }
            }
        } catch (Exception e) {
            Log.e("XeroxLogger", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * With an instance present, this forwards to LogError, so the record is written at SEVERE
     * level; without one, it goes to logcat at warning level.
     */
    @JavascriptInterface
    public static void LogWarn(String tag, String msg) {
        try {
            if (XeroxLogger.mThis != null) {
                XeroxLogger.mThis.LogError(tag, msg);
            } else {
                if (XeroxLogger.LOG_TO_FILE) {
                    Log.w(tag, msg);
                }
            }
        } catch (Exception e) {
            Log.e("XeroxLogger", e.getMessage());
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public static void LogDbg(String tag, String msg) {
        try {
            if (XeroxLogger.mThis != null) {
                XeroxLogger.mThis.LogDebug(tag, msg);
            } else {
                if (XeroxLogger.LOG_TO_FILE) {
                    Log.d(tag, msg);
                }
            }
        } catch (Exception e) {
            Log.e("XeroxLogger", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The message and the exception text are joined with no separator, so msg "Load failed: " and
     * the message "timeout" give "Load failed: timeout".
     */
    public static void logErrorMessage(Exception e, String msg, String tag) {
        LogErr(tag, msg + e.getMessage());
    }

    @JavascriptInterface
    public static void LogErr(String tag, String msg) {
        try {
            if (XeroxLogger.mThis != null) {
                XeroxLogger.mThis.LogError(tag, msg);
            } else {
                if (XeroxLogger.LOG_TO_FILE) {
                    Log.e(tag, msg);
                }
            }
        } catch (Exception e) {
            Log.e("XeroxLogger", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Write Log Information to the logger.
     */
    @JavascriptInterface
    public void LogInformation(String tag, String msg) {
        try {
            if (LOG_TO_FILE) {
                Log.i(tag, msg);
                // The file record joins tag and message with "::", so tag "Net" and message "ok"
                // are stored as "Net::ok".
                mLogger.log(Level.INFO, tag + "::" + msg);
            }
        } catch (Exception e) {
            Log.e(mTag, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Write Log Warning to the logger.
     */
    @JavascriptInterface
    public void LogWarning(String tag, String msg) {
        try {
            if (LOG_TO_FILE) {
                Log.w(tag, msg);
                mLogger.log(Level.WARNING, tag + "::" + msg);
            }
        } catch (Exception e) {
            Log.e(mTag, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Write Log Error to the logger.
     */
    @JavascriptInterface
    public void LogError(String tag, String msg) {
        try {
            if (LOG_TO_FILE) {
                Log.e(tag, msg);
                mLogger.log(Level.SEVERE, tag + "::" + msg);
            }
        } catch (Exception e) {
            Log.e(mTag, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Write Log Verbose to the logger.
     */
    @JavascriptInterface
    public void LogVerbose(String tag, String msg) {
        try {
            if (LOG_TO_FILE) {
                Log.v(tag, msg);
                // Level.ALL is used as the record's level, so the formatter prints its name "ALL"
                // in the file.
                mLogger.log(Level.ALL, tag + "::" + msg);
            }
        } catch (Exception e) {
            Log.e(mTag, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Write Log Debug to the logger.
     */
    @JavascriptInterface
    public void LogDebug(String tag, String msg) {
        try {
            if (LOG_TO_FILE) {
                Log.d(tag, msg);
                mLogger.log(Level.FINE, tag + "::" + msg);
            }
        } catch (Exception e) {
            Log.e(mTag, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Behaves like LogInformation, but has no JavaScript bridge annotation, so it is callable from
     * Java only.
     */
    public void log(String tag, String msg) {
        try {
            if (LOG_TO_FILE) {
                Log.i(tag, msg);
                mLogger.log(Level.INFO, tag + "::" + msg);
            }
        } catch (Exception e) {
            Log.e(mTag, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The file pattern resolves to <external storage>/MyTix/log/njtmobile. With a count above one
     * and no %g in the pattern, FileHandler adds a generation suffix, and append=true keeps
     * earlier contents.
     */
    public void createLogDirectory() {
        if (LOG_TO_FILE && isExternalStorageWritable()) {
            String fileName;
            // getLogger returns the same named logger on each call, so every successful call here
            // adds one more handler to it.
            mLogger = Logger.getLogger(XeroxLogger.class.getName());

            try {
                final String KDIR = "/MyTix";
                File paramsDir = new File(Environment.getExternalStorageDirectory() + KDIR);
                final String LOGDIR = "/log";
                File logPathDir = new File(paramsDir + LOGDIR);
                String absolutePathLogDir = logPathDir.getAbsolutePath();
                fileName = absolutePathLogDir + "/njtmobile";

                FileHandler logHandler = new FileHandler(fileName, FILE_SIZE, FILE_COUNT, true);

                logHandler.setFormatter(new LogFormatter());

                mLogger.addHandler(logHandler);
                // Keeps records away from the root logger's handlers, so they reach only the file.
                mLogger.setUseParentHandlers(false);
                // Without ALL, the logger's inherited level would drop the FINE records that
                // LogDebug writes.
                mLogger.setLevel(Level.ALL);

            } catch (IOException exception) {
                // The exception comes from the FileHandler constructor, before parent handlers are
                // turned off, so this warning still reaches the root logger's handlers.
                mLogger.warning("Failed to initialize logger handler.");
            }
        }
    }

    /* Checks if external storage is available to at least read */
    public boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        return (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state));
    }

    /* Checks if external storage is available for read and write */
    public boolean isExternalStorageWritable() {
        // A read-only mount passes isExternalStorageReadable but fails here, because only
        // MEDIA_MOUNTED counts as writable.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }


    /**
     * Produces lines such as "<date> <time> FINE: Net::ok". The date and time use MessageFormat's
     * default-locale styles, and formatMessage applies any parameter substitution in the record.
     */
    public class LogFormatter extends Formatter {
        @Override
        public String format(LogRecord record) {
            StringBuilder builder = new StringBuilder();
            builder.append(MessageFormat.format(
                    "{0, date} {0, time} ", new Date(record.getMillis())));

            builder.append(record.getLevel().getName());
            builder.append(": ");
            builder.append(formatMessage(record));
            builder.append(System.lineSeparator());

            // None of this class's own calls attach a throwable, but another user of the same
            // named logger could, and that stack trace is appended after the line.
            if (record.getThrown() != null) {
                builder.append("Throwable occurred: ");
                Throwable t = record.getThrown();
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                t.printStackTrace(pw);
                builder.append(sw.toString());
            }
            return builder.toString();
        }
    }

    /**
     * The Enter and Exit helpers only build text for FunctionLog; the params variant still pays
     * for string concatenation.
     */
    public static void FunctionEnter() {
        FunctionLog("Enter");
    }

    public static void FunctionExit() {
        FunctionLog("Exit");
    }

    public static void FunctionEnter(String msg) {
        FunctionLog("Enter: params = " + msg);
    }

    // function tracing does nothing in this build
    public static void FunctionLog(String msg)
    {
    }


}
