/*
 * Keeps one string in the app-private internal file appkey.txt. readAppKeyFile reads it back and
 * returns null when anything fails. writeAppKeyFile replaces the whole file with a new value. Both
 * methods open the file through the application context, so they reach the same file whichever
 * Context is passed in.
 */
package app.common.utils;

import android.content.Context;

import com.ixveno.njtapp.AppUtils.XeroxLogger;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AppKeyStore
{
    /**
     * Returns null in two cases: when the file was never written, because the
     * FileNotFoundException is caught and logged like any other exception, and when any read
     * fails.
     */
    public static String readAppKeyFile(Context context)
    {
        String val = null;
        InputStream inputStream = null;
        try
        {
            String contents_filename = "appkey.txt";
            inputStream = context.getApplicationContext().openFileInput(contents_filename);
            if (inputStream != null)
            {
                // The reader uses the platform default charset, which on Android is UTF-8. This
                // matches the getBytes() call in writeAppKeyFile.
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();
                // readLine strips line terminators and the lines are appended with no separator.
                // So a file holding "ab\ncd" comes back as "abcd".
                while ( (receiveString = bufferedReader.readLine()) != null ) {
                    stringBuilder.append(receiveString);
                }
                inputStream.close();
                val = stringBuilder.toString();
            }
        }
        catch (Exception e)
        {
            XeroxLogger.LogDbg("SampleAppUtils",e.getMessage()+e.getLocalizedMessage()+e.getCause());
        }
        finally
        {
            if (inputStream != null)
            {
                try { inputStream.close(); } catch (IOException ignored) { }
            }
        }
        return val;
    }

    /**
     * MODE_PRIVATE truncates any existing content. A FileNotFoundException from opening the file
     * reaches the caller. An IOException while writing is only logged, so the caller is not told
     * about it. A null val throws NullPointerException at getBytes().
     */
    public static void writeAppKeyFile(String val,Context context) throws FileNotFoundException
    {
        FileOutputStream outputStream = context.getApplicationContext().openFileOutput("appkey.txt",
                Context.MODE_PRIVATE);
        try
        {
            outputStream.write(val.getBytes());
            outputStream.close();
        }
        catch (IOException e)
        {
            XeroxLogger.LogDbg("SampleAppUtils",e.getMessage()+e.getLocalizedMessage()+e.getCause());
            try
            {
                outputStream.close();
            }
            catch (IOException ce)
            {
            }
        }
    }
}
