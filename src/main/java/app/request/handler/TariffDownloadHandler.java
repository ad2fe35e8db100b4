/*
 * Downloads a zipped tariff file, unpacks it and records each unpacked entry in the database.
 * doInBackground takes params [URL, id, effective date]. It saves the download as tariff.zip in
 * the app files dir and extracts it under unzipped/. It returns {id, effective date, "P", entry
 * names joined by "|"}, or null on any failure. onPostExecute then inserts one TARIFF_UPDATE row
 * per name and sets the app_tariff version in DBVERSION to the id. For example, entries a.csv and
 * b.csv give "a.csv|b.csv" and two rows.
 */
package app.request.handler;

import android.content.Context;
import android.os.AsyncTask;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ixveno.njtapp.AppUtils.XeroxLogger;

import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.db.action.ActionHandlerFactory;
import app.db.action.ActionHandlerImpl;
import app.helpers.CommonUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class TariffDownloadHandler extends AsyncTask<String, Void, String[]> {

    public URL url = null;

    public Context context = null;

    @Override
    public void onPostExecute(String[] result) {
        try {

            XeroxLogger.LogDbg("TariffDownloadFileHandler", "Enter onPostExecute");

            // Null means download or extraction failed, so nothing is written to the database.
            if (result == null) {
                return;
            }

            ActionHandlerImpl dbAdapter = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"), null);

            StringTokenizer fileContent = new StringTokenizer(result[3], "|");

            String insertSql = "";
            String file = null;
            while (fileContent.hasMoreTokens()) {
                file = fileContent.nextToken();  // next token
                // Column order maps result[0] to ID, result[2] to UPDATE_STATUS and result[1] to
                // EFFECTIVE_DATE; directory entries also get a row.
                insertSql = "insert into TARIFF_UPDATE(ID, UPDATE_STATUS, EFFECTIVE_DATE, FILENAME) values('" + escapeSql(result[0]) + "',"
                        + "'" + escapeSql(result[2]) + "'," + "'" + escapeSql(result[1]) + "','" + escapeSql(file) +"')";
                dbAdapter.executeSql(insertSql);
            }

            // Runs only after every insert; if an insert throws, the catch skips the version
            // update.
            String updateDBESql = "update DBVERSION SET TABLE_VERSION = '" + escapeSql(result[0]) + "' WHERE TABLE_NAME = 'app_tariff'";
            dbAdapter.executeSql(updateDBESql);
            XeroxLogger.LogDbg("TariffDownloadFileHandler", "Update DB Version: " + updateDBESql);
        } catch (Exception e) {
            CommonUtils.logErrorToString(e, CommonUtils.newBuilder("Exception is: "), "TariffDownloadFileHandler");
        }
    }

    private static String escapeSql(String value) {
        // Doubles single quotes, e.g. O'Neil becomes O''Neil; a null stays null and is written by
        // the concatenation as the text 'null'.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Does nothing for an existing path; a failed mkdirs throws, which aborts extraction.
     */
    public final void ensureDirectory(File dir) {
        if (dir.exists())
            return;
        final boolean result = dir.mkdirs();
        if (!result)
            throw new RuntimeException("Can not create dir " + dir);
    }

    public final void extractEntry(final ZipFile zipfile, final ZipEntry entry, final String outputDir) throws IOException {
        final File outputFile = new File(outputDir, entry.getName());
        // Canonical paths resolve "..", so an entry like "../x" that lands outside outputDir
        // throws, and doInBackground then returns null.
        if (!outputFile.getCanonicalPath().startsWith(new File(outputDir).getCanonicalPath() + File.separator)) {
            throw new IOException("Entry is outside of the target dir: " + entry.getName());
        }

        if (entry.isDirectory()) {
            ensureDirectory(outputFile);
            return;
        }

        // A file's parent directories are created here, as the zip may not list them as separate
        // entries.
        if (!outputFile.getParentFile().exists()) {
            ensureDirectory(outputFile.getParentFile());
        }

        final InputStream in = new BufferedInputStream(zipfile.getInputStream(entry));
        final OutputStream out = new BufferedOutputStream(new FileOutputStream(outputFile));
        try {
            int c;
            // Copies one byte at a time through buffered streams; finally closes both even when a
            // read or write throws.
            while ((c = in.read()) != -1) {
                out.write(c);
            }
        } finally {
            out.close();
            in.close();
        }
    }

    @Override
    public String[] doInBackground(String... params) {
        XeroxLogger.LogDbg("TariffDownloadFileHandler", "Downloading tariff file ******* ");

        // Requires AppHelper.activity to be non-null; the application context only supplies the
        // files dir.
        context = AppHelper.activity.getApplicationContext();
        String[] result = new String[4];
        String tariffUrl = params[0];
        result[0] = params[1];
        result[1] = params[2];
        // Every row inserted later gets UPDATE_STATUS "P".
        result[2] = "P";
        StringBuilder unzippedFileNames = new StringBuilder();
        XeroxLogger.LogDbg("TariffDownloadFileHandler", "Enter initDownloadConnection");
        URLConnection connection = null;
        try {
            this.url = new URL(tariffUrl);
            connection = (URLConnection)FirebasePerfUrlConnection.instrument(this.url.openConnection());
        } catch (Exception e) {
            CommonUtils.logErrorToString(e, CommonUtils.newBuilder("Exception is: "), "TariffDownloadFileHandler");
        }
        XeroxLogger.LogDbg("TariffDownloadFileHandler", "Enter downLoadFile");
        InputStream in = null;

        String outputFile = null;
        try{
            connection.connect();
            outputFile = context.getFilesDir() + "/" + "tariff.zip";
            final String outputDir = context.getFilesDir() + "/" + "unzipped/";
            in = connection.getInputStream();

            // Download the file
            InputStream bis = new BufferedInputStream(in);
            try {
                OutputStream output = new FileOutputStream(outputFile);
                try {
                    byte data[] = new byte[1024];
                    int count;

                    // Copies in 1024-byte chunks until read returns -1 at end of stream.
                    while ((count = bis.read(data)) != -1) {
                        output.write(data, 0, count);
                    }

                    output.flush();
                } finally {
                    // Close streams
                    output.close();
                }
            } finally {
                bis.close();
            }

            File zipfile = new File(outputFile);
            try {
                ZipFile zip = new ZipFile(zipfile);
                try {
                    int c = 0;
                    Enumeration<?> zipFileEntries = zip.entries();
                    while (zipFileEntries.hasMoreElements()) {
                        ZipEntry unzipfiles = (ZipEntry) zipFileEntries.nextElement();
                        // The first name has no leading delimiter, e.g. "a.csv" then "|b.csv".
                        if(c == 0){
                            unzippedFileNames.append(unzipfiles.getName());
                        } else {
                            String unzippedFilesDelim = "|";
                            unzippedFileNames.append(unzippedFilesDelim).append(unzipfiles.getName());
                        }

                        extractEntry(zip, unzipfiles, outputDir);
                        c++;
                    }
                } finally {
                    zip.close();
                }
            } catch (Exception e) {
                XeroxLogger.LogErr("TariffDownloadFileHandler", "Exception is: " + e.toString());
                return null;
            }

        } catch (Exception e) {
            CommonUtils.logErrorToString(e, CommonUtils.newBuilder("Exception is: "), "TariffDownloadFileHandler");
            return null;
        }

        result[3] = unzippedFileNames.toString();
        return result;
    }

}
