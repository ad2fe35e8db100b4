package com.cymelia;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * IxveNo App
 *
 * XeroxLogger class - handles the web app logging
 */
public class XeroxLogger {

    /**
     * Each file rotates at 1024 * 512 = 524288 bytes, and at most 5 files are kept, about 2.5 MiB
     * in total.
     */
    private static final int FILE_SIZE = 1024 * 512;
    private static final int FILE_COUNT = 5;
    public static XeroxLogger mThis = null;
    private String mTag = "XeroxLogger";
    private Logger mLogger = null;

    private XeroxLogger(Context context) {

        // get a logger instance from the XeroxLogger class
        // if constructor of this logger is called more than
        // once, you will get
        // the same object instance every time
        mLogger = Logger.getLogger(XeroxLogger.class.getName());

        try {

            String rootPath = context.getFilesDir().getAbsolutePath().toString();
            // With a count above 1 and no %g in the pattern, FileHandler appends a generation
            // number, .0 to .4, to this name.
            String logFilePath = rootPath + "//njtmobile.log";
            // rotating file handler that appends to the log file
            FileHandler fh = new FileHandler(logFilePath, FILE_SIZE, FILE_COUNT, true);

            // SimpleFormatter writes plain text instead of FileHandler's default XML.
            fh.setFormatter(new SimpleFormatter());

            // Add handler to the logger object
            mLogger.addHandler(fh);

            // don't show information at console
            mLogger.setUseParentHandlers(false);

        } catch (IOException e) {
            // If the FileHandler constructor threw, setUseParentHandlers(false) was never reached,
            // so this warning still goes to the parent handlers.
            mLogger.warning("Failed to initialize logger handler.");
        }
    }

    /**
     * Discards its input. Callers pay only for building the arguments.
     */
    @JavascriptInterface
    public static void LogDbg(String tag, String text) {
    }

    // TODO - update this function to include a level for the logging
    // TODO - e.g. to print the log to the console or write to a file

    @JavascriptInterface
    public static void LogErr(String tag, String text) {

        try {
            Log.e(tag, text);
        } catch (Exception ex) {
            Log.e("XeroxLogger", ex.getMessage());
            ex.printStackTrace();
        }
    }

    public static void FunctionEnter(String text) {


        // FunctionLog is empty, so this call only builds the string.
        FunctionLog("Enter: params = " + text);
    }


    public static void FunctionEnter() {
    }

    public static void FunctionExit() {
    }

    public static void FunctionLog(String text) {
    }

    /**
     * Not synchronized. The first context passed is kept and later ones are ignored.
     */
    public static XeroxLogger getInstance(Context context) {
        if (mThis == null) {
            mThis = new XeroxLogger(context);
        }

        return mThis;
    }

    public void log(String tag, String text) {
    }

    /**
     * Discards its input, like LogDbg.
     */
    @JavascriptInterface
    public void LogDebug(String tag, String text) {
    }

    @JavascriptInterface
    public void LogError(String tag, String text) {

        // TODO - update this function to include a level for the logging
        // TODO - e.g. to print the log to the console or write to a file

        try {
            Log.e(tag, text);
        } catch (Exception ex) {
            Log.e(mTag, ex.getMessage());
            ex.printStackTrace();
        }
    }

    @JavascriptInterface
    public void LogInformation(String tag, String text) {

        // TODO - update this function to include a level for the logging
        // TODO - e.g. to print the log to the console or write to a file

        try {
            Log.i(tag, text);
        } catch (Exception ex) {
            Log.e(mTag, ex.getMessage());
            ex.printStackTrace();
        }
    }

    @JavascriptInterface
    public void LogVerbose(String tag, String text) {

        // TODO - update this function to include a level for the logging
        // TODO - e.g. to print the log to the console or write to a file

        try {
            Log.v(tag, text);
        } catch (Exception ex) {
            Log.e(mTag, ex.getMessage());
            ex.printStackTrace();
        }
    }

    @JavascriptInterface
    public void LogWarning(String tag, String text) {

        // TODO - update this function to include a level for the logging
        // TODO - e.g. to print the log to the console or write to a file

        try {
            Log.w(tag, text);
        } catch (Exception ex) {
            Log.e(mTag, ex.getMessage());
            ex.printStackTrace();
        }
    }

}
