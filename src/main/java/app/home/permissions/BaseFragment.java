/*
 * Abstract base for screens hosted by HomeActivity. It gives each subclass shared alert dialogs,
 * fragment swaps into the frame_layout container, permission request flows through activity result
 * launchers, and WorkManager jobs for the wallet balance, a bus token and a rewards portal. The
 * launchers are created as field initializers because the activity result API requires
 * registration before the fragment is created. Each AlertDialog built here is stored in
 * activeDialog, which onPause dismisses and showWebViewAlert checks so dialogs do not stack. Many
 * methods cast getActivity() to HomeActivity, so subclasses must be hosted by that activity.
 * Subclasses react to dialog buttons and permission results by overriding the empty hook methods.
 */
package app.home.permissions;

import android.provider.Settings;
import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.NetworkModule.Model.WalletBalanceResponseData;
import com.ixveno.njtapp.NetworkModule.RequestHandler.MyBusDVTokenHandler;
import com.ixveno.njtapp.NetworkModule.RequestHandler.MyWalletBalanceWorkHandler;
import com.ixveno.njtapp.NetworkModule.RequestHandler.RewardsHandler;
import com.ixveno.njtapp.R;

import app.common.client.ApiClient;
import app.home.HomeBaseViewModel;
import app.ui.widgets.AlphanumericInputFilter;
import app.rail.payment.RailPaymentView;
import app.startup.AppConfig;
import app.ui.account.GenericFragment;
import app.home2.HomeFragment;
import app.zallelix.map.MyTicketsFragment;
import app.zallelix.map.WalletViewModel;
import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public abstract class BaseFragment extends Fragment implements RailPaymentView {

    /**
     * Title passed to HomeActivity's toolbar in onStart and reported to analytics in onResume.
     */
    public String screenName = "";
    /**
     * Prepended to screenName for analytics only when it is longer than one character; an empty or
     * one-character prefix is ignored.
     */
    public String screenPrefix = "";
    /**
     * Static, so it is shared by every instance; onCreate overwrites it with the subclass's simple
     * name, so the most recently created screen's name is what all instances log under.
     */
    public static String logTag = "BaseFragmentX";
    /**
     * onCreate observes this only if a subclass assigns it before calling super.onCreate; if it is
     * still null then, no observer is attached.
     */
    public HomeBaseViewModel sessionViewModel;
    /**
     * Configured in onCreate as a non-cancelable indeterminate spinner with the text "Please
     * Wait....".
     */
    public ProgressDialog loadingDialog;
    /**
     * Passed with screenName to HomeActivity.setToolbarTitle from onStart.
     */
    public boolean keepState = true;
    public boolean cancelable = true;
    public boolean enabled = true;
    /**
     * Copied from HomeActivity in onResume, so it is null until the first onResume.
     */
    public FirebaseAnalytics analytics;

    /**
     * Reset to "n" in every onCreate.
     */
    public String pendingOrientation = "n";
    public boolean permissionRequested = false;
    /**
     * Set to true just before the settings screen is opened from showLocationServicesAlert or
     * showPermissionSettingsAlert.
     */
    public boolean openedAppSettings = false;
    /**
     * String resource id for the location flow; onCreate sets a default and
     * requestLocationPermission overwrites it before each request.
     */
    public int pendingMessageRes;
    public boolean notificationRationaleShown = false;

    /**
     * Each launcher is paired with a callback object that receives this fragment. The dialogs and
     * request methods below call launch on these fields, and each result is delivered to the
     * matching callback.
     */
    public ActivityResultLauncher<String[]> locationPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), new LocationPermissionCallback(this));
    public ActivityResultLauncher<String[]> cameraPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), new CameraPermissionCallback(this));
    public ActivityResultLauncher<String[]> notificationPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), new NotificationPermissionCallback(this));
    public ActivityResultLauncher<String[]> storagePermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), new GalleryPermissionCallback(this));

    public BaseFragment() {
        registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), new LocationPermissionFallbackCallback(this));
    }

    /**
     * Replaces the content of frame_layout with MyTicketsFragment. The transaction tag and back
     * stack entry use the calling subclass's simple name, not the new fragment's, so going back
     * returns to this screen.
     */
    public void openWalletFragment() {
        Fragment fragment = new MyTicketsFragment();
        String fragmentName = getClass().getSimpleName();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, fragment, fragmentName);
        fragmentTransaction.addToBackStack(fragmentName);
        fragmentTransaction.commit();
    }

    /**
     * Returns without showing anything while another tracked dialog is visible. The title is set
     * only when it is non-empty, and it must not be null because length() is called on it.
     */
    public void showWebViewAlert(String title, final String alertBody) {
        XeroxLogger.LogDbg(logTag, "showWebViewAlertText");
        if(activeDialog != null && activeDialog.isShowing()){
            return;
        }
        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(getContext());
        if(title.length()>0)alertDialog.setTitle(title);

        String alertMessageWeb = alertBody;

        WebView webView = new WebView(getContext());

        // Recolor the "black" text of the HTML body to the theme's primary text color
        alertMessageWeb = alertMessageWeb.replace("black","#" + String.format("%06X", 0xFFFFFF & ApiClient.resolveColorAttr(getContext(), R.attr.primaryTextColor)));

        // The markup is Base64 encoded and loaded with the "base64" flag, so characters such as #
        // and % are not read as URL syntax by loadData. The colour inserted in the step above is,
        // for example, 0xFF212121 masked to 0x212121, which is written as #212121.
        byte[] data = alertMessageWeb.getBytes();
        String base64 = Base64.encodeToString(data, Base64.DEFAULT);

        webView.setBackgroundColor(ApiClient.resolveColorAttr(getContext(), R.attr.alertDialogBG));
        webView.loadData(base64, "text/html; charset=UTF-8", "base64");
        alertDialog.setView(webView);

        // Besides the automatic dismiss, OK forces the font scale back to 1.0.
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                resetFontScale();
            }
        });

        activeDialog = alertDialog.show();
    }

    /**
     * Hides the progress spinner first so it does not sit over the message. The dialog is not
     * cancelable, so only OK closes it.
     */
    @Override
    public void showDialog(String title, String message) {
        setProgressVisible(false);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.setIcon(R.mipmap.ic_launcher);
        activeDialog = alertDialog.create();
        activeDialog.show();
    }

    /**
     * Not cancelable. OK pops one back stack entry and then notifies the subclass through
     * onNavigateAction with key "alert_advisory" and action 0.
     */
    public void showAdvisoryAlert(String title, String message) {
        setProgressVisible(false);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                final FragmentManager fm = getActivity().getSupportFragmentManager();
                fm.popBackStack();
                onNavigateAction("alert_advisory", 0);
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.setIcon(R.mipmap.ic_launcher);
        AlertDialog saveDialog = alertDialog.create();
        activeDialog = saveDialog;
        activeDialog.show();
    }

    /**
     * Stores navItem on HomeActivity but always checks the last bottom menu item, whatever navItem
     * is; with five menu items that is index 4.
     */
    public void selectNavItem(int navItem) {
        HomeActivity homeActivity = (HomeActivity) getActivity();
        homeActivity.selectedNavItem = navItem;
        int homeIndex = homeActivity.binding.bottomNavigation.getMenu().size() - 1;
        homeActivity.binding.bottomNavigation.getMenu().getItem(homeIndex).setChecked(true);
    }

    /**
     * Shows or hides the three toolbar icons together, so they are always in the same state.
     */
    public void setHeaderIconsVisible(boolean isHomeToolbar) {
        HomeActivity homeActivity = (HomeActivity) getActivity();
        if(isHomeToolbar){
            homeActivity.homeIcon.setVisibility(View.VISIBLE);
            homeActivity.homeGenericIcon.setVisibility(View.VISIBLE);
            homeActivity.notificationGenericIcon.setVisibility(View.VISIBLE);
        }else{
            homeActivity.homeIcon.setVisibility(View.GONE);
            homeActivity.homeGenericIcon.setVisibility(View.GONE);
            homeActivity.notificationGenericIcon.setVisibility(View.GONE);
        }
    }

    /**
     * attrId is resolved with ContextCompat.getColor, so it must be a colour resource id; a theme
     * attribute id would not resolve here.
     */
    public void tintImageViewFromAttr(View root, int viewId, int attrId) {
        ImageView imageView = root.findViewById(viewId);
        androidx.core.widget.ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(getContext(), attrId)));
    }

    /**
     * color is a packed ARGB value applied as-is, with no resource lookup.
     */
    public void tintImageView(View root, int viewId, int color) {
        ImageView imageView = root.findViewById(viewId);
        androidx.core.widget.ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(color));
    }

    /**
     * Uses replace, so the current fragment in frame_layout is removed, not layered. The back
     * stack entry is named fragmentName so a pop by that name can return to it. commit() runs the
     * transaction later on the main thread and throws if the activity state is already saved.
     */
    public void addFragment(Fragment fragment, String fragmentName) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, fragment, fragmentName);
        fragmentTransaction.addToBackStack(fragmentName);
        fragmentTransaction.commit();
    }

    /**
     * Uses the new fragment's simple name as both tag and back stack name; for example, new
     * MyTicketsFragment() is tagged "MyTicketsFragment".
     */
    public void replaceFragment(Fragment fragment) {
        String fragmentName = fragment.getClass().getSimpleName();
        addFragment(fragment, fragmentName);
    }

    /**
     * Needs an attached activity, because getActivity() is dereferenced directly.
     */
    public String getResString(int res) {
        return getActivity().getResources().getString(res);
    }

    /**
     * Not cancelable and has no negative button, so the only way out is to continue to the system
     * prompt. The result goes to CameraPermissionCallback.
     */
    public void showCameraPermissionDialog(int message) {
        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(getContext());
        alertDialog.setCancelable(false);
        alertDialog.setTitle(getString(R.string.dialog_title_njt));
        alertDialog.setIcon(R.mipmap.ic_launcher);
        alertDialog.setMessage(getString(message));
        alertDialog.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // From API 33 (TIRAMISU) image access is requested as READ_MEDIA_IMAGES. Below
                // that, the storage permission WRITE_EXTERNAL_STORAGE is asked for with CAMERA
                // instead.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    cameraPermissionLauncher.launch(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES}, null);
                else
                    cameraPermissionLauncher.launch(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, null);
            }
        });
        activeDialog = alertDialog.create();
        activeDialog.show();
    }

    /**
     * Same flow as the camera dialog, but it asks for only the image or storage permission, and
     * GalleryPermissionCallback receives the result.
     */
    public void showStoragePermissionDialog(int message) {
        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(getContext());
        alertDialog.setCancelable(false);
        alertDialog.setTitle(getString(R.string.dialog_title_njt));
        alertDialog.setIcon(R.mipmap.ic_launcher);
        alertDialog.setMessage(getString(message));
        alertDialog.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    storagePermissionLauncher.launch(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, null);
                else
                    storagePermissionLauncher.launch(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, null);
            }
        });
        activeDialog = alertDialog.create();
        activeDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the per-instance permission state on each creation, so a recreated fragment
        // starts with the default location message.
        pendingOrientation = "n";
        pendingMessageRes = R.string.settings_location_services;
        // Runs before anything logs, so later log lines in this instance use the subclass name.
        logTag = getClass().getSimpleName();

        // getContext() is non-null here because onCreate runs after onAttach.
        loadingDialog = new ProgressDialog(getContext());
        loadingDialog.setMessage("Please Wait....");
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCancelable(false);
        loadingDialog.setProgress(0);
        loadingDialog.setMax(100);

        if (sessionViewModel != null) {
            // Bound to this fragment's lifecycle; each value of dialogShown is forwarded to
            // setProgressVisible, which drives HomeActivity's spinner.
            sessionViewModel.dialogShown.observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean isVisible) {
                    XeroxLogger.LogDbg("Base", " alex - " + isVisible);
                    setProgressVisible(isVisible);
                }
            });
        }
        // Applied on every creation, so text size ignores the system font scale.
        resetFontScale();
    }

    /**
     * Forces the font scale to 1.0 and rebuilds the display metrics to match. scaledDensity
     * becomes 1.0 × density; for example, density 2.75 gives scaledDensity 2.75. Any exception,
     * such as having no attached activity, is logged and swallowed.
     */
    public void resetFontScale() {
        try {
            Configuration configuration = getResources().getConfiguration();
            configuration.fontScale = (float) 1.0;
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            // densityDpi is taken from xdpi, the measured horizontal pixels per inch, truncated to
            // an int.
            configuration.densityDpi = (int)getResources().getDisplayMetrics().xdpi;
            getActivity().getBaseContext().getResources().updateConfiguration(configuration, metrics);
        } catch (Exception ex) {
            XeroxLogger.LogDbg(logTag, "Exception : updateConfiguration : " + ex.toString());
        }
    }

    /**
     * Does nothing when the fragment is detached or no view has focus. Otherwise it asks the input
     * method manager to hide the keyboard for the focused view's window.
     */
    public void hideKeyboard() {
        InputMethodManager imm = null;
        if (getActivity() != null ) {
            imm = (InputMethodManager)getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (getActivity().getCurrentFocus() != null) {
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                    imm.hideSoftInputFromInputMethod(getActivity().getCurrentFocus()
                            .getWindowToken(), 0);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume from HomeActivity; this throws if the host is not a
        // HomeActivity.
        analytics = ((HomeActivity)getActivity()).analytics;
        // For example, prefix "Rail" and name "Tickets" are reported as "Rail Tickets". With an
        // empty prefix, screenName alone is used. The class name is sent as the screen class.
        if(screenPrefix.length() > 1 ){
            String screenTitle = String.format("%s %s", screenPrefix, screenName);
            analytics.setCurrentScreen(getActivity(), screenTitle, getClass().getSimpleName());
        }else{
            analytics.setCurrentScreen(getActivity(), screenName, getClass().getSimpleName());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // HomeFragment gets the home toolbar. Every other screen sets the toolbar title from
        // screenName and keepState each time it starts.
        if(this instanceof HomeFragment){
            ((HomeActivity)getActivity()).showHomeToolbar();
        }else
            navigateToScreen(screenName, keepState);
    }

    /**
     * Posts to the UI thread, so it can be called from worker callbacks. All exceptions are
     * swallowed, which makes a call while detached (getActivity() null) a silent no-op.
     */
    @Override
    public void setProgressVisible(final boolean isVisible) {
        try{
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ((HomeActivity) getActivity()).setProgressVisible(isVisible);
                    } catch (Exception ex) {
                    }
                }
            });
        }catch(Exception e){

        }
    }

    /**
     * Empty hook for subclasses to override.
     */
    public void onDataLoaded() {

    }

    /**
     * The observer is bound to this fragment's lifecycle, so updates wait while it is off screen
     * and stop once it is destroyed. Only SUCCEEDED and FAILED are handled; the spinner stays up
     * through every other state.
     */
    public void fetchWalletBalance(WalletViewModel walletVM, boolean doOpen, boolean showDialog) {
        // The spinner is shown only when showDialog is true. It is hidden again only on SUCCEEDED
        // or FAILED.
        setProgressVisible(showDialog);
        WorkManager mWorkManager = WorkManager.getInstance(getContext());
        // Built with no input data; MyWalletBalanceWorkHandler does the network work and reports
        // through output data.
        OneTimeWorkRequest mRequest = new OneTimeWorkRequest.Builder(MyWalletBalanceWorkHandler.class).build();
        mWorkManager.enqueue(mRequest);

        mWorkManager.getWorkInfoByIdLiveData(mRequest.getId())
                .observe(this, new Observer<WorkInfo>() {
                    @Override
                    public void onChanged(WorkInfo workInfo) {
                        if (workInfo != null && workInfo.getState() == WorkInfo.State.SUCCEEDED) {
                            setProgressVisible(false);

                            // On success the worker's "balance" output holds JSON, which Gson maps
                            // onto WalletBalanceResponseData.
                            Data output = workInfo.getOutputData();
                            String result = output.getString("balance");
                            WalletBalanceResponseData balanceData = new Gson().fromJson(result, WalletBalanceResponseData.class);

                            // The status code arrives as a string and is parsed to an int: "0"
                            // updates the view model, and any other number, for example "12",
                            // shows the response's status message instead. A non-numeric code
                            // throws NumberFormatException.
                            if (Integer.parseInt(balanceData.getData().getStatusCode()) == 0) {

                                walletVM.balanceData.setValue(balanceData);

                                String amountBalance = balanceData.getData().getAmtBal();
                                // The same balance string is stored in selectedId and pushed to
                                // messageData, so observers of either see it.
                                walletVM.selectedId = amountBalance;
                                walletVM.messageData.setValue(amountBalance);
                                // Only while the view model's loading flag is set, the wallet
                                // account is recorded as created in prefs and the balance is also
                                // emitted on events.
                                if (walletVM.loading) {
                                    AppPrefs.setWalletAccountCreated(getActivity(), true);
                                    walletVM.events.setValue(amountBalance);
                                }

                                // The wallet screen is opened only after a successful status,
                                // never on an error status.
                                if (doOpen) {
                                    openWalletFragment();
                                }
                            } else {
                                showDialog(getString(R.string.dialog_title_njt), balanceData.getData().getStatusMsg());
                            }
                        } else if (workInfo != null && workInfo.getState() == WorkInfo.State.FAILED) {
                            setProgressVisible(false);

                            // The failure output is expected to carry both "message" and "code";
                            // errCode is dereferenced without a null check.
                            Data output = workInfo.getOutputData();
                            String errMessage = output.getString("message");
                            String errCode = output.getString("code");
                            // When showDialog is false, a failure only hides the spinner. Codes
                            // are compared as strings, ignoring case: "31" shows the reset alert,
                            // "85" shows the update alert, and anything else shows a plain OK
                            // alert with the message.
                            if (showDialog) {
                                if (errCode.equalsIgnoreCase("31")) {
                                    showResetAlert(getString(R.string.wallet_payment), errMessage, getResString(R.string.ok));
                                } else if (errCode.equalsIgnoreCase("85")) {
                                    // App new version release alert
                                    showUpdateAlert();
                                } else {
                                    showOkAlert(getString(R.string.dialog_title_njt), errMessage);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * The most recently shown dialog. Each show method overwrites it, and onPause dismisses it.
     */
    public AlertDialog activeDialog;

    /**
     * Returns true only when AppConfig.isSignedIn is true. Otherwise it opens
     * GenericFragment with NextFragment "10" and returns false.
     */
    public boolean ensureLoggedIn() {
        // Starts false and flips only on the signed-in branch, so the redirect branch returns
        // false.
        boolean loggedIn = false;
        if(AppConfig.isSignedIn){
            loggedIn = true;
        }else{
            Fragment fragment = new GenericFragment();
            Bundle bundle = new Bundle();
            bundle.putString("NextFragment", "10");
            fragment.setArguments(bundle);
            replaceFragment(fragment);
        }
        return loggedIn;
    }

    /**
     * Empty hook for subclasses to override.
     */
    public void onBackPressedHook() {

    }

    /**
     * Called by the negative buttons of showConfirmCancelAlert and showInputAlert after the dialog
     * is cancelled.
     */
    public void onCancelAction() {}

    /**
     * Receives the button label from showConfirmAlert and showConfirmCancelAlert, and the typed
     * text from showInputAlert.
     */
    public void onPositiveAction(String input) {}

    public void onCallbackAction(String key, int action) {}

    /**
     * Called from showAdvisoryAlert with key "alert_advisory" and action 0.
     */
    public void onNavigateAction(String key, int action) {}

    /**
     * Wraps the URL in an ACTION_VIEW intent and lets AppHelper.launchActivity start it.
     */
    public void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        AppHelper.launchActivity(getContext(), intent);
    }

    /**
     * value is passed straight to HomeActivity; resetSession, for example, passes
     * R.id.navigation_home.
     */
    public void navigateTo(int value) {
        HomeActivity homeActivity = (HomeActivity) getActivity();
        homeActivity.navigateTo(value);
    }

    /**
     * The parameters shadow the fields of the same name; onStart passes the fields in.
     */
    public void navigateToScreen(String screenName, boolean keepState) {
        HomeActivity homeActivity = (HomeActivity) getActivity();
        homeActivity.setToolbarTitle(screenName, keepState);
    }

    /**
     * title is a string resource id resolved with getString. Unlike showDialog, this dialog is
     * cancelable, and it is returned so callers can keep a handle.
     */
    public AlertDialog showDialogWithResMessage(int title, String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        String dialogTitle = getString(title);
        alertDialogBuilder.setTitle(dialogTitle);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setIcon(R.mipmap.ic_launcher);

        activeDialog = alertDialogBuilder.create();
        activeDialog.show();
        return activeDialog;
    }

    /**
     * Same as showDialogWithResMessage but takes the title as text.
     */
    public AlertDialog showDialogWithMessage(String title, String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setIcon(R.mipmap.ic_launcher);
        activeDialog = alertDialogBuilder.create();
        activeDialog.show();
        return activeDialog;
    }

    /**
     * Empty implementation of the RailPaymentView navigation callback.
     */
    @Override
    public void navigate(int type, String destination, JSONObject arguments) {
    }

    /**
     * Shows a dialog only when data has a "status_msg" key. A null object or a missing key does
     * nothing, and JSON errors are printed, not thrown.
     */
    public void showStatusMessage(JSONObject data, String title) {
        try {
            if (data != null && data.has("status_msg")) {
                showDialog(title, data.getString("status_msg"));
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The button label is infoUrl itself, and that same string is passed to onPositiveAction.
     * There is no negative button, and the builder's default leaves the dialog cancelable.
     */
    public void showConfirmAlert(String title, String message, final String infoUrl) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon(R.mipmap.ic_launcher);
        alertDialog.setPositiveButton(infoUrl, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onPositiveAction(infoUrl);
            }
        });
        activeDialog = alertDialog.show();
    }

    /**
     * Passing the positive label to onPositiveAction lets a subclass tell several confirm dialogs
     * apart. The negative button cancels and then calls onCancelAction.
     */
    public void showConfirmCancelAlert(String title, String message, final String positiveOp, String negativeOp) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon(R.mipmap.ic_launcher);
        alertDialog.setPositiveButton(positiveOp, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onPositiveAction(positiveOp);
            }
        });
        alertDialog.setNegativeButton(negativeOp, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                onCancelAction();
            }
        });
        activeDialog = alertDialog.show();
    }

    /**
     * Not cancelable. The positive button only closes the dialog, while the negative button closes
     * it and opens negativeUrl through AppHelper.launchActivity.
     */
    public void showLinkAlert(String title, SpannableStringBuilder message, final String positiveOp, String negativeOp, final String negativeUrl) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);
        alertDialog.setIcon(R.mipmap.ic_launcher);
        alertDialog.setPositiveButton(positiveOp, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.setNegativeButton(negativeOp, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(negativeUrl));
                AppHelper.launchActivity(getContext(), intent);
            }
        });
        activeDialog = alertDialog.show();
    }

    /**
     * The layout is inflated with this fragment's view as parent for layout parameters but is not
     * attached to it; setView places it in the dialog.
     */
    public void showInputAlert(String title, String message, final String positiveOp, String negativeOp, String defaultValue) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(true);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View v = inflater.inflate(R.layout.alert_input_popup, (ViewGroup) this.getView(), false);
        final EditText inputField = (EditText) v.findViewById(R.id.ed_tv_saveas);
        // Input goes through AlphanumericInputFilter and starts with defaultValue; setFilters
        // replaces any filters set in the layout.
        inputField.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        AlphanumericInputFilter inputFilter = new AlphanumericInputFilter();
        inputField.setFilters(new InputFilter[]{inputFilter});
        inputField.setText(defaultValue);

        alertDialog.setView(v);
        alertDialog.setIcon(R.mipmap.ic_launcher);
        alertDialog.setPositiveButton(positiveOp, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An empty entry is ignored: the dialog still closes, but onPositiveAction is not
                // called.
                String input = inputField.getText().toString();
                if (input.length() > 0) {
                    onPositiveAction(input);
                }
            }
        });
        alertDialog.setNegativeButton(negativeOp, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                onCancelAction();
            }
        });
        activeDialog = alertDialog.show();
    }

    @Override
    public void onAttach(Context context) {
        // Hands the host activity to AppHelper on each attach, so AppHelper follows the latest
        // attached screen.
        super.onAttach(context);
        AppHelper.setActivity(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Defers to Fragment's default view creation; subclasses provide their own layout.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The single button resets the sign-in session and navigates home, and the dialog can also be
     * dismissed without doing either.
     */
    public void showAlertThenHome(String title, String message, String buttonLabel) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon(R.mipmap.ic_launcher);
        alertDialog.setCancelable(true);

        alertDialog.setPositiveButton(buttonLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                resetSession();
            }
        });
        activeDialog = alertDialog.show();
    }

    /**
     * Clears the static sign-in state and then navigates home. showResetAlert clears the same
     * fields but sets lastSyncKey to an empty string, not null, and calls ensureLoggedIn instead
     * of navigating home.
     */
    public void resetSession() {
        AppConfig.lastSyncKey = null;
        AppConfig.isSignedIn = false;
        AppConfig.lastStartTime = 0;
        navigateTo(R.id.navigation_home);
    }

    /**
     * Not cancelable. The update button is handled by SettingsDialogClickListener, which receives
     * this fragment. Failures such as a missing context are printed and swallowed.
     */
    public void showUpdateAlert() {
        try{
            AlertDialog.Builder alert;
            alert = new AlertDialog.Builder(getContext());
            String title = getContext().getString(R.string.app_update_title);
            alert.setTitle(title);
            String visualResponse = getString(R.string.old_version_error);
            alert.setMessage(visualResponse);
            alert.setPositiveButton(R.string.update_txt, new SettingsDialogClickListener(this));
            alert.setCancelable(false);
            alert.setIcon(R.mipmap.ic_launcher);
            activeDialog = alert.show();
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Asks only for POST_NOTIFICATIONS; the result goes to NotificationPermissionCallback.
     * Exceptions from launch are logged, not thrown.
     */
    public void requestNotificationPermission() {
        try {
            if (notificationPermissionLauncher != null) {
                String permissions[] = new String[] {Manifest.permission.POST_NOTIFICATIONS};
                notificationPermissionLauncher.launch(permissions, null);
            }
        } catch (Exception ex) {
            XeroxLogger.LogDbg(logTag, "Exception :: activityNotifResultLauncher :: "+ex.toString());
        }
    }

    /**
     * Stores the message resource before launching, so pendingMessageRes matches this request when
     * the result arrives. Fine and coarse location are requested together.
     */
    public void requestLocationPermission(int message) {
        pendingMessageRes = message;
        locationPermissionLauncher.launch(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, null);
    }

    /**
     * Unlike requestLocationPermission, this leaves pendingMessageRes unchanged. It shows an
     * explanation first and launches the same location request only on Yes.
     */
    public void showLocationPermissionDialog(int message) {
        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(getContext());
        alertDialog.setCancelable(false);
        alertDialog.setTitle(getString(R.string.dialog_title_njt));
        alertDialog.setIcon(R.mipmap.ic_launcher);
        alertDialog.setMessage(getString(message));
        alertDialog.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                locationPermissionLauncher.launch(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION}, null);
            }
        });
        activeDialog = alertDialog.create();
        activeDialog.show();
    }

    /**
     * Called once the location permission is granted; screens waiting for it override this.
     */
    public void onLocationPermissionGranted() {
    }

    /**
     * Yes sets openedAppSettings and opens the screen named by serviceAction. For
     * ACTION_APPLICATION_DETAILS_SETTINGS a package URI for this app is attached so that page
     * opens. Other actions, such as a location source settings action, are started without data.
     */
    public void showLocationServicesAlert(int message, String serviceAction) {
        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(getContext());
        alertDialog.setCancelable(false);
        String title = getString(R.string.location_services);
        alertDialog.setTitle(title);
        alertDialog.setIcon(R.mipmap.ic_launcher);
        alertDialog.setMessage(getString(message));
        alertDialog.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openedAppSettings = true;
                Intent settingsIntent = new Intent(serviceAction);
                if(serviceAction.equalsIgnoreCase(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)){
                    settingsIntent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                }
                startActivity(settingsIntent);
            }
        });
        alertDialog.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        activeDialog = alertDialog.create();
        activeDialog.show();
    }

    /**
     * Same flow as showLocationServicesAlert, except the caller supplies the title.
     */
    public void showPermissionSettingsAlert(int message, String serviceAction, String titleS) {
        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(getContext());
        alertDialog.setCancelable(false);
        String title = titleS;
        alertDialog.setTitle(title);
        alertDialog.setIcon(R.mipmap.ic_launcher);
        alertDialog.setMessage(getString(message));
        alertDialog.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openedAppSettings = true;
                Intent settingsIntent = new Intent(serviceAction);
                if(serviceAction.equalsIgnoreCase(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)){
                    settingsIntent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                }
                startActivity(settingsIntent);
            }
        });
        alertDialog.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        activeDialog = alertDialog.create();
        activeDialog.show();
    }

    /**
     * Runs HomeActivity.updateTicketBadge on the UI thread, so it can be called from background
     * callbacks, but it needs an attached activity.
     */
    public void refreshHomeUi() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((HomeActivity)getActivity()).updateTicketBadge();
            }
        });
    }

    /**
     * The first parameter is used as the title and the second as the body. The OK button is
     * handled by DialogCancelClickListener.
     */
    public void showOkAlert(String message, String body) {
        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(getContext());
        alertDialog.setTitle(message);
        alertDialog.setMessage(body);
        alertDialog.setCancelable(true);

        alertDialog.setPositiveButton("Ok", new DialogCancelClickListener(this));

        AlertDialog alert = alertDialog.create();

        activeDialog = alert;
        alert.show();
    }

    /**
     * The button clears the static sign-in state and then calls ensureLoggedIn. Because isSignedIn
     * was just cleared, that call always takes its redirect branch.
     */
    public void showResetAlert(String message, String body, String buttonLabel) {
        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(getContext());
        alertDialog.setTitle(message);
        alertDialog.setMessage(body);
        alertDialog.setIcon(R.mipmap.ic_launcher);
        alertDialog.setCancelable(true);

        alertDialog.setPositiveButton(buttonLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppConfig.lastSyncKey = "";
                AppConfig.isSignedIn = false;
                AppConfig.lastStartTime = 0;
                ensureLoggedIn();
            }
        });
        activeDialog = alertDialog.show();
    }

    /**
     * Add Money opens MyTicketsFragment under the fixed tag and back stack name
     * "WalletMainFragment", unlike openWalletFragment, which uses the caller's class name.
     */
    public void showAddMoneyAlert(String message, String body) {
        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(getContext());
        alertDialog.setTitle(message);
        alertDialog.setMessage(body);
        alertDialog.setCancelable(true);

        alertDialog.setPositiveButton("Add Money", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                Fragment newFragment = new MyTicketsFragment();
                final FragmentManager fm = getActivity().getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(R.id.frame_layout, newFragment, "WalletMainFragment");
                fragmentTransaction.addToBackStack("WalletMainFragment");
                fragmentTransaction.commit();
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        activeDialog = alertDialog.create();
        activeDialog.show();
    }

    /**
     * Only shows the spinner; the caller's observer must hide it. The observer is bound to
     * ProcessLifecycleOwner, not to this fragment, so it keeps receiving updates after the
     * fragment is destroyed and is not removed here.
     */
    public void requestMyBusToken(Observer<WorkInfo> responseObserver) {

        setProgressVisible(true);
        WorkManager mWorkManager = WorkManager.getInstance(getContext());
        Map<String, Object> parameterList = new HashMap<>();
        parameterList.put("username", "YOUR_USERNAME");
        parameterList.put("password", "YOUR_PASSWORD");
        // The credentials map is copied into WorkManager Data, which the worker reads as its
        // input.
        Data data = new Data.Builder().putAll(parameterList).build();
        OneTimeWorkRequest mRequest = new OneTimeWorkRequest.Builder(MyBusDVTokenHandler.class).setInputData(data).build();

        mWorkManager.enqueue(mRequest);
        mWorkManager.getWorkInfoByIdLiveData(mRequest.getId())
                .observe(ProcessLifecycleOwner.get(), responseObserver);
    }

    /**
     * On success it marks the app online and opens the portal in a browser with the user id as a
     * query parameter. On failure it shows the default error message. Other states leave the
     * spinner up.
     */
    public void openRewardsPortal() {

        setProgressVisible(true);
        WorkManager mWorkManager = WorkManager.getInstance(getContext());
        OneTimeWorkRequest mRequest = new OneTimeWorkRequest.Builder(RewardsHandler.class).build();
        mWorkManager.enqueue(mRequest);

        mWorkManager.getWorkInfoByIdLiveData(mRequest.getId())
                .observe(this, new Observer<WorkInfo>() {
                    @Override
                    public void onChanged(WorkInfo workInfo) {
                        if (workInfo != null && workInfo.getState() == WorkInfo.State.SUCCEEDED) {
                            setProgressVisible(false);

                            AppConfig.isOnline = true;

                            Context context = getContext();
                            String deviceId = AppPrefs.deviceSiteId;
                            // Falls back to an empty string when the key is absent, which then
                            // produces an empty userId parameter.
                            String userId = PreferenceManager.getDefaultSharedPreferences(context).getString("rewards_platform_encrypted_id", "");

                            ((HomeActivity)AppHelper.activity).analytics.setCurrentScreen(getActivity(), "Acme_Rewards_DashBoard_Screen", "AcmeRewardsPlatform");

                            openUrl("https://customerportal.example/?userId=" + userId);

                        } else if (workInfo != null && workInfo.getState() == WorkInfo.State.FAILED) {
                            setProgressVisible(false);
                            showOkAlert(getString(R.string.dialog_title_njt), getString(R.string.default_error_msg));
                        }
                    }
                });
    }

    /**
     * Dismisses the tracked dialog whenever the screen pauses, so a dialog never stays up after
     * navigation or backgrounding. Only the latest dialog is tracked, so an earlier one replaced
     * in activeDialog is not dismissed here.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(activeDialog != null && activeDialog.isShowing() ){
            activeDialog.dismiss();
        }
    }

    /**
     * Builds six HTML rows, each with a tick or cross image and a policy message; rows are joined
     * with <br/>, and the last has none. For "abc" with confirm "abc": length fails, digit fails,
     * lower case passes, upper case fails, special fails, and the match row passes.
     */
    public String buildPasswordPolicyHtml(String newPassword, String confirmPassword) {
        StringBuilder message = new StringBuilder();

        // Each pattern is a lookahead followed by .*, and matches() needs the whole string, so it
        // passes when at least one character anywhere fits the class; "abc1" passes the digit
        // check.
        Pattern digitCasePatten = Pattern.compile("^(?=.*[0-9]).*");
        Pattern lowerCasePatten = Pattern.compile("^(?=.*[a-z]).*");
        Pattern upperCasePatten = Pattern.compile("^(?=.*[A-Z]).*");
        Pattern specialCaseCasePatten = Pattern.compile("^(?=.*[-~\"!@#$%^&*\\(\\)_+={}\\|:<,>.?\\/]).*");

        // Accepts 8 to 20 characters inclusive; 7 or 21 characters fail.
        Pattern pattern = Pattern.compile("^.{8,20}$");

        Matcher length = pattern.matcher(newPassword);
        if (length.matches()) {
            message.append("<img src=\"circle_tick_green\">");
        } else {
            message.append("<img src=\"ic_cancel_pwd_red\">");
        }
        message.append(" ").append(getString(R.string.new_pwd_policy_msg1)).append("<br/>");
        if (digitCasePatten.matcher(newPassword).matches()) {
            message.append("<img src=\"circle_tick_green\">");
        } else {
            message.append("<img src=\"ic_cancel_pwd_red\">");
        }
        message.append(" ").append(getString(R.string.new_pwd_policy_msg2)).append("<br/>");
        if (lowerCasePatten.matcher(newPassword).matches()) {
            message.append("<img src=\"circle_tick_green\">");
        } else {
            message.append("<img src=\"ic_cancel_pwd_red\">");
        }
        message.append(" ").append(getString(R.string.new_pwd_policy_msg3)).append("<br/>");
        if (upperCasePatten.matcher(newPassword).matches()) {
            message.append("<img src=\"circle_tick_green\">");
        } else {
            message.append("<img src=\"ic_cancel_pwd_red\">");
        }
        message.append(" ").append(getString(R.string.new_pwd_policy_msg4)).append("<br/>");
        if (specialCaseCasePatten.matcher(newPassword).matches()) {
            message.append("<img src=\"circle_tick_green\">");
        } else {
            message.append("<img src=\"ic_cancel_pwd_red\">");
        }
        message.append(" ").append(getString(R.string.new_pwd_policy_msg5)).append("<br/>");

        // The match row needs a non-empty new password that equals the confirmation;
        // confirmPassword is dereferenced, so it must not be null.
        if (newPassword != null && !newPassword.isEmpty() && confirmPassword.equals(newPassword)) {
            message.append("<img src=\"circle_tick_green\">");
        } else {
            message.append("<img src=\"ic_cancel_pwd_red\">");
        }

        message.append(" ").append(getString(R.string.new_pwd_policy_msg6));
        return message.toString();
    }

}
