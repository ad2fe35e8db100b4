/*
 * Fills a read-only about screen. onCreateView inflates the layout, looks up seven text views and
 * sets each from its own source: the installed package's version name, a fixed build string, the
 * device's Build fields, the Android release, a stored preference, and two DBVERSION rows read
 * through the db adapter. The two database rows are read only while AppConfig.isSignedIn is true,
 * and otherwise both show "N/A". onCreate sets the base-class screen state before it hands off to
 * the base class.
 */
package app.profile;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.common.utils.AdapterRegistry;
import app.startup.AppConfig;
import app.common.utils.AppPrefs;
import app.db.action.ActionHandlerFactory;
import app.db.action.ActionHandlerImpl;
import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.R;

import org.json.JSONObject;

public class AboutAppFragment extends BaseFragment {
    /**
     * These seven views are assigned only in onCreateView and stay null until it has run.
     */
    public AppCompatTextView commVersionText;
    public AppCompatTextView appVersionText;
    public AppCompatTextView buildNumberText;
    public AppCompatTextView deviceModelText;
    public AppCompatTextView androidVersionText;
    public AppCompatTextView trxVersionText;
    public AppCompatTextView tariffVersionText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_app, container, false);
        commVersionText = view.findViewById(R.id.tv_comm_version_name);
        appVersionText = view.findViewById(R.id.tv_app_version_name);
        buildNumberText = view.findViewById(R.id.tv_build_number);
        deviceModelText = view.findViewById(R.id.tv_device_model);
        androidVersionText = view.findViewById(R.id.tv_android_version_name);
        trxVersionText = view.findViewById(R.id.tv_app_trx_name);
        tariffVersionText = view.findViewById(R.id.tv_app_tariff_version);
        // If the package lookup throws, the error is printed and the version view keeps whatever
        // text the layout gives it.
        try {
            PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(),0);
            appVersionText.setText(packageInfo.versionName);
        }catch (Exception e){
            e.printStackTrace();
        }

        buildNumberText.setText("2024010100");

        // This avoids showing the brand twice. When the model name already begins with the
        // manufacturer (case ignored), only the model is shown. For example, manufacturer "Google"
        // with model "google Pixel" shows "Google Pixel", while "samsung" with "SM-G991B" shows
        // "Samsung SM-G991B".
        String manufacturer = Build.MANUFACTURER;
        String modelName = Build.MODEL;
        if (modelName.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            deviceModelText.setText(capitalizeFirst(modelName));
        } else {
            deviceModelText.setText(capitalizeFirst(manufacturer) + " " + modelName);
        }
        androidVersionText.setText(CommonUtils.newBuilder("").append(Build.VERSION.RELEASE).toString());
        String commVersion = AppPrefs.getStringPref(getContext(), "AppCommuVerInServer");
        commVersionText.setText(commVersion);
        // Starts as "N/A" and changes only when isSignedIn is true. "Logged in" then stays
        // only if the DBVERSION lookup throws.
        trxVersionText.setText("N/A");
        if (AppConfig.isSignedIn) {
            trxVersionText.setText("Logged in");
            JSONObject res = new JSONObject();
            try {
                // The query fills res with the matching row's columns. If no TABLE_VERSION value
                // comes back, getString throws JSONException and the catch logs the message.
                ActionHandlerImpl db = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"), null);
                db.executeSingleQueryReturnsJsonObject("select TABLE_NAME, TABLE_VERSION from DBVERSION WHERE TABLE_NAME = 'tickets'", "Success", 0, res);
                String ver = res.getString("TABLE_VERSION");
                trxVersionText.setText(ver);
            } catch (Exception e) {
                XeroxLogger.LogErr("Error reading trx table", e.getMessage());
            }
        }
        // This is the same DBVERSION lookup for the 'app_tariff' row, but with no intermediate
        // text. Being signed out, or any failure in the lookup, leaves "N/A" in place.
        tariffVersionText.setText("N/A");
        if (AppConfig.isSignedIn) {
            JSONObject res = new JSONObject();
            try {
                ActionHandlerImpl db = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"), null);
                db.executeSingleQueryReturnsJsonObject("select TABLE_NAME, TABLE_VERSION from DBVERSION WHERE TABLE_NAME = 'app_tariff'", "Success", 0, res);
                String ver = res.getString("TABLE_VERSION");
                tariffVersionText.setText(ver);
            } catch (Exception e) {
                XeroxLogger.LogErr("Error reading trx table", e.getMessage());
            }
        }
        return view;
    }
    /**
     * Only the first character is uppercased and the rest is left untouched. "pixel 7" becomes
     * "Pixel 7", while an empty string or one that already starts uppercase comes back as is. A
     * first character with no uppercase form yields an equal string, and a null argument throws
     * NullPointerException at length().
     */
    public final String capitalizeFirst(String str) {
        if (str.length() == 0) return "";
        char first = str.charAt(0);
        return Character.isUpperCase(first) ? str : Character.toUpperCase(first) + str.substring(1);
    }
    /**
     * keepState and screenName are set before super.onCreate, so both are in place when the base
     * class's onCreate runs. getContext() is dereferenced here, so the fragment must already be
     * attached.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        this.keepState = true;
        this.screenName = getContext().getResources().getString(R.string.txt_about_app);
        super.onCreate(savedInstanceState);
    }
}
