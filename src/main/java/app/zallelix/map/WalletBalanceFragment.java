/*
 * Shows the wallet account's balance and its account number as a CODE_128 barcode. onCreateView
 * binds the views, attaches click listeners and sets placeholders: a fixed balance string and a
 * blank white bitmap as wide as the screen and 200 pixels tall. Data reaches the views through
 * balanceData in the activity-scoped WalletViewModel: requestWalletBalance runs a one-time
 * WorkManager job, parses its JSON output with Gson and posts it, and the observer set in onResume
 * formats the amount and draws the barcode. onPositiveAction also starts a last-known-location
 * read that first asks for location permission when needed, and onDestroy posts the last balance
 * string to messageData and stops location updates.
 */
package app.zallelix.map;

import com.google.gson.Gson;
import androidx.work.WorkManager;
import androidx.work.WorkInfo;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Data;
import androidx.lifecycle.Observer;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.zxing.BarcodeFormat;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.WalletBalanceResponseData;
import com.ixveno.njtapp.NetworkModule.RequestHandler.MyWalletBalanceWorkHandler;
import com.ixveno.njtapp.R;

import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.common.utils.UiActionCallback;
import app.home.permissions.BaseFragment;
import app.request.handler.ApiRequestType;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class WalletBalanceFragment extends BaseFragment implements UiActionCallback {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Account number from the latest balance data, or an empty string when any link in the chain
     * is null; empty selects the no-wallet text.
     */
    public String barcodeData;
    /**
     * Overwritten by each non-null location the field callback receives.
     */
    public Location lastLocation;
    /**
     * Built in onCreate; stopLocationUpdates throws if it runs before that.
     */
    public FusedLocationProviderClient fusedLocationClient;
    public WalletViewModel viewModel;

    /**
     * Sent with the permission request and matched in onRequestPermissionsResult.
     */
    public final int locationPermissionRequestCode = 2222;
    public final com.google.android.gms.location.LocationCallback locationCallback = new com.google.android.gms.location.LocationCallback() {
        @Override
        public final void onLocationResult(LocationResult locationResult) {
            Intrinsics.checkNotNullParameter(locationResult, "locationResult");
            // Every non-null entry overwrites lastLocation, so the last one in the list wins, and
            // each calls stopLocationUpdates, which removes this callback from the client.
            for (Location location : locationResult.getLocations()) {
                if (location != null) {
                    WalletBalanceFragment.this.lastLocation = location;
                    WalletBalanceFragment.this.stopLocationUpdates();
                }
            }
        }
    };
    /**
     * Balance string as received, in hundredths of the currency unit, or "0" when missing; it is
     * divided by 100 for display.
     */
    public String walletBalance;
    public AppCompatTextView balanceTextView;
    public AppCompatTextView barcodeValueTextView;
    public AppCompatImageView barcodeImageView;
    public AppCompatTextView availabilityTextView;
    public AppCompatButton storeLocatorButton;
    public AppCompatTextView cashInstructionLink;
    public AppCompatImageView zoneInfoImage;

    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public AppCompatImageView refreshIcon;

    public final void stopLocationUpdates() {
        FusedLocationProviderClient client = this.fusedLocationClient;
        // A null client means onCreate has not run; that case throws
        // UninitializedPropertyAccessException rather than returning.
        if (client == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fusedLocationClient");
            throw null;
        }

        if (this.locationCallback != null) {
            if (client != null) {
                client.removeLocationUpdates(this.locationCallback);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("fusedLocationClient");
                throw null;
            }
        }
    }

    // Asks for location permission when neither is granted, otherwise reads the last known location
    public final void requestLocation() {
        Context context = this.requireContext();
        Intrinsics.checkNotNull(context);
        // Either permission alone is enough to reach the location read below.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Context context1 = this.requireContext();
            Intrinsics.checkNotNull(context1);
            if ((ContextCompat.checkSelfPermission(context1, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                // Coarse is listed before fine; onRequestPermissionsResult checks them at indexes
                // 0 and 1 in this order.
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                        locationPermissionRequestCode);
                // Returns without reading; a granted result calls requestLocation again from
                // onRequestPermissionsResult.
                return;
            }
        }
        FragmentActivity activity = this.requireActivity();
        Intrinsics.checkNotNull(activity);
        // A new client is built for this one read rather than reusing fusedLocationClient. The
        // result is handed to LocationCallback, which holds this fragment.
        Task<Location> task = LocationServices.getFusedLocationProviderClient(activity).getLastLocation();
        Intrinsics.checkNotNullExpressionValue(task, "fusedLocationProviderClient.lastLocation");
        LocationCallback locationListener = new LocationCallback(this);
        // getLastLocation can succeed with a null location when none is cached; the listener runs
        // on the main thread and only on success.
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, locationListener);
    }

    public final void requestWalletBalance() {
        // The progress indicator is hidden again only when the job reaches SUCCEEDED or FAILED;
        // other states leave it showing.
        setProgressVisible(true);
        WorkManager workManager = WorkManager.getInstance(requireContext());
        Intrinsics.checkNotNullExpressionValue(workManager, "getInstance(requireContext())");

        // No input data or constraints are set on the request.
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(MyWalletBalanceWorkHandler.class).build();
        Intrinsics.checkNotNullExpressionValue(workRequest, "Builder(\n            MyW\u2026ss.java\n        ).build()");
        OneTimeWorkRequest oneTimeRequest = workRequest;

        workManager.enqueue(oneTimeRequest);
        // Observe the work results
        workManager.getWorkInfoByIdLiveData(oneTimeRequest.getId()).observe(this, new Observer<WorkInfo>() {
            @Override
            public final void onChanged(WorkInfo workInfo) {

                if (workInfo != null && workInfo.getState() == WorkInfo.State.SUCCEEDED) {
                    setProgressVisible(false);
                    Data outputData = workInfo.getOutputData();
                    Intrinsics.checkNotNullExpressionValue(outputData, "workInfo.outputData");
                    // Reads the JSON under "balance"; if the key is missing, Gson returns null for
                    // the null string, and that null reaches the onResume observer, which then
                    // shows the no-wallet text.
                    String jsonOutput = outputData.getString("balance");
                    WalletBalanceResponseData responseData = new Gson().fromJson(jsonOutput, WalletBalanceResponseData.class);

                    WalletViewModel walletViewModel = viewModel;
                    Intrinsics.checkNotNull(walletViewModel);
                    // postValue hands the value to the main thread; every observer of this
                    // activity-scoped LiveData receives it, including the one set in onResume.
                    walletViewModel.balanceData.postValue(responseData);
                } else if (workInfo != null && workInfo.getState() == WorkInfo.State.FAILED) {
                    // Handle failure
                    setProgressVisible(false);
                    Data outputData = workInfo.getOutputData();
                    Intrinsics.checkNotNullExpressionValue(outputData, "workInfo.outputData");
                    // getString returns null when the job set no "message" output.
                    String errorMessage = outputData.getString("message");
                    showOkAlert(getString(R.string.dialog_title_njt), errorMessage);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity as owner gives the same WalletViewModel instance the parent tickets screen
        // gets from its activity.
        viewModel = new ViewModelProvider(requireActivity()).get(WalletViewModel.class);
        FragmentActivity activity = requireActivity();
        // Kept in a field for stopLocationUpdates.
        FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(activity);
        Intrinsics.checkNotNullExpressionValue(client, "getFusedLocationProviderClient(requireActivity())");
        fusedLocationClient = client;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        View rootView = inflater.inflate(R.layout.fragment_wallet_balance, container, false);
        Intrinsics.checkNotNullExpressionValue(rootView, "inflater.inflate(R.layou…alance, container, false)");
        // Set here rather than in onCreate, so it is assigned again each time the view is rebuilt.
        screenName = getString(R.string.wallet_payment);
        View refreshIconView = rootView.findViewById(R.id.iv_refreshIcon);
        Intrinsics.checkNotNullExpressionValue(refreshIconView, "rootView.findViewById(R.id.iv_refreshIcon)");
        refreshIcon = ((AppCompatImageView) refreshIconView);

        View barcodeView = rootView.findViewById(R.id.img_barcode);
        Intrinsics.checkNotNullExpressionValue(barcodeView, "rootView.findViewById(R.id.img_barcode)");
        barcodeImageView = ((AppCompatImageView) barcodeView);

        View balanceView = rootView.findViewById(R.id.tv_balVal);
        Intrinsics.checkNotNullExpressionValue(balanceView, "rootView.findViewById(R.id.tv_balVal)");
        balanceTextView = ((AppCompatTextView) balanceView);

        View availabilityView = rootView.findViewById(R.id.tv_walletBal);
        Intrinsics.checkNotNullExpressionValue(availabilityView, "rootView.findViewById(R.id.tv_walletBal)");
        availabilityTextView = ((AppCompatTextView) availabilityView);

        View barcodeValueView = rootView.findViewById(R.id.tv_barcodeValue);
        Intrinsics.checkNotNullExpressionValue(barcodeValueView, "rootView.findViewById(R.id.tv_barcodeValue)");
        barcodeValueTextView = ((AppCompatTextView) barcodeValueView);

        View storeLocatorView = rootView.findViewById(R.id.store_locatorBtn);
        Intrinsics.checkNotNullExpressionValue(storeLocatorView, "rootView.findViewById(R.id.store_locatorBtn)");
        storeLocatorButton = ((AppCompatButton) storeLocatorView);

        View cashInstructionView = rootView.findViewById(R.id.tv_cash_instr_link);
        Intrinsics.checkNotNullExpressionValue(cashInstructionView, "rootView.findViewById(R.id.tv_cash_instr_link)");
        cashInstructionLink = ((AppCompatTextView) cashInstructionView);

        View zoneInfoView = rootView.findViewById(R.id.img_zone_info);
        Intrinsics.checkNotNullExpressionValue(zoneInfoView, "rootView.findViewById(R.id.img_zone_info)");
        zoneInfoImage = ((AppCompatImageView) zoneInfoView);

        TextView textView = cashInstructionLink;
        if (textView != null) {
            textView.setOnClickListener(new ExpandSheetClickListener(this));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tv_cashInstr_link");
            throw null;
        }

        ImageView imageView = zoneInfoImage;
        if (imageView != null) {
            imageView.setOnClickListener(new CollapseSheetClickListener(this));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("iv_ImageInfo");
            throw null;
        }

        Button button = storeLocatorButton;
        if (button != null) {
            button.setOnClickListener(new StoreLocatorClickListener(this));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("storeLocatorBtn");
            throw null;
        }

        ImageView refresh = refreshIcon;
        if (refresh != null) {
            refresh.setOnClickListener(new RefreshClickListener(this));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("ivRefreshIcon");
            throw null;
        }

        TextView balance = balanceTextView;
        if (balance != null) {
            // Placeholder until the balance observer sets the real amount or the no-wallet text.
            balance.setText(getString(R.string._00_00));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("balanceTV");
            throw null;
        }

        ImageView barcodeImage = barcodeImageView;
        if (barcodeImage != null) {
            barcodeImage.setVisibility(View.VISIBLE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("barcodeImgView");
            throw null;
        }

        AppCompatImageView barcodeTarget = barcodeImageView;
        if (barcodeTarget == null) {
            Intrinsics.throwUninitializedPropertyAccessException("barcodeImgView");
            throw null;
        }
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Blank white RGB_565 bitmap with the same width and 200-pixel height used for the
            // real barcode; at 2 bytes per pixel a 1080-pixel-wide screen needs 1080 × 200 × 2 =
            // 432,000 bytes.
            Bitmap bitmap = Bitmap.createBitmap(displayMetrics.widthPixels, 200, Bitmap.Config.RGB_565);
            Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(width, 200, Bitmap.Config.RGB_565)");
            bitmap.eraseColor(Color.WHITE);
            barcodeTarget.setImageBitmap(bitmap);
        } catch (Exception e) {
            XeroxLogger.LogErr(BaseFragment.logTag, Intrinsics.stringPlus("displayBarcode -  Exception: ", e.getMessage()));
        }

        TextView barcodeValue = barcodeValueTextView;
        if (barcodeValue != null) {
            barcodeValue.setVisibility(View.VISIBLE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("barcodeValTV");
            throw null;
        }

        TextView availability = availabilityTextView;
        if (availability != null) {
            availability.setVisibility(View.VISIBLE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tv_Availabilty");
            throw null;
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        WalletViewModel walletViewModel = viewModel;
        Intrinsics.checkNotNull(walletViewModel);
        // selectedId holds the balance string the observer last stored, so messageData receives it
        // here and reaches observers of the activity-scoped model after this fragment is gone.
        String message = walletViewModel.selectedId;
        walletViewModel.messageData.postValue(message);
        // Removes locationCallback from the client built in onCreate.
        this.stopLocationUpdates();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views that belonged to the destroyed view hierarchy.
        this.viewCache.clear();
    }

    @Override
    public void onResume() {
        super.onResume();

        WalletViewModel walletViewModel = viewModel;
        Intrinsics.checkNotNull(walletViewModel);
        // A new observer object replaces the last resume's on each resume, with this fragment as
        // the lifecycle owner.
        walletViewModel.balanceData.removeObservers(this);
        walletViewModel.balanceData.observe(this, new Observer<WalletBalanceResponseData>() {
            @Override
            public final void onChanged(WalletBalanceResponseData responseData) {
                // Each step of the chain may be null; any null yields "" for the account and "0"
                // for the balance.
                barcodeData = responseData != null && responseData.getData() != null && responseData.getData().getAccNo() != null ? responseData.getData().getAccNo() : "";
                walletBalance = responseData != null && responseData.getData() != null && responseData.getData().getAmtBal() != null ? responseData.getData().getAmtBal() : "0";

                WalletViewModel walletViewModel = viewModel;
                Intrinsics.checkNotNull(walletViewModel);
                // Stored for onDestroy, which posts it to messageData.
                walletViewModel.selectedId = walletBalance;

                // An empty account number shows the no-wallet text and leaves the barcode image
                // and value text as they were.
                if (barcodeData.length() == 0) {
                    TextView textView = balanceTextView;
                    if (textView != null) {
                        textView.setText(getString(R.string.no_wallet_ac));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("balanceTV");
                        throw null;
                    }
                } else {
                    // For example "1250" gives 12.5, formatted below as the currency symbol, a
                    // space and 12.50; Locale.US keeps the decimal separator a dot. A non-numeric
                    // string throws NumberFormatException out of onChanged.
                    double value = Double.parseDouble(walletBalance) / 100;
                    String text = String.format(Locale.US, "%s %.2f", Arrays.copyOf(new Object[]{AppHelper.getStringResource(R.string.currency_symbol), value}, 2));
                    Intrinsics.checkNotNullExpressionValue(text, "format(locale, format, *args)");
                    balanceTextView.setText(text);

                    barcodeValueTextView.setText(barcodeData);

                    try {
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        int dispWidth = displayMetrics.widthPixels;
                        // CODE_128 barcode the width of the screen and 200 pixels tall, replacing
                        // the white placeholder.
                        Bitmap bitmap = AppHelper.createBarcodeBitmap(barcodeData, BarcodeFormat.CODE_128, dispWidth, 200);
                        Intrinsics.checkNotNullExpressionValue(bitmap, "getCode128BarCode(\n     … width, 200\n            )");
                        barcodeImageView.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        XeroxLogger.LogErr(BaseFragment.logTag, Intrinsics.stringPlus("displayBarcode -  Exception: ", e.getMessage()));
                    }

                    ImageView barcodeImage = barcodeImageView;
                    if (barcodeImage != null) {
                        barcodeImage.setVisibility(View.VISIBLE);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("barcodeImgView");
                        throw null;
                    }

                    TextView barcodeValue = barcodeValueTextView;
                    if (barcodeValue != null) {
                        barcodeValue.setVisibility(View.VISIBLE);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("barcodeValTV");
                        throw null;
                    }
                }
            }
        });
    }

    // Define onPositiveAction to handle positive user action
    @Override
    public void onPositiveAction(String action) {
        // Store wallet account creation status in preferences
        AppPrefs.setWalletAccountCreated(getActivity(), true);
        // Fetch wallet balance
        requestWalletBalance();
        // Request the last known location
        requestLocation();
    }

    // Define onCancelAction to handle cancel user action
    @Override
    public void onCancelAction() {
        // Dispatches a back press through the activity, the same route the tickets screen takes on
        // cancel.
        ComponentActivity requireActivity = this.requireActivity();
        Intrinsics.checkNotNull(requireActivity);
        requireActivity.getOnBackPressedDispatcher().onBackPressed();
    }

    // Override onRequestPermissionsResult to handle permission request result
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");

        // If permissions were granted, request location
        if (requestCode == locationPermissionRequestCode && Intrinsics.areEqual(permissions[0], Manifest.permission.ACCESS_COARSE_LOCATION)
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && Intrinsics.areEqual(permissions[1], Manifest.permission.ACCESS_FINE_LOCATION)
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Reached only for request code 2222 with coarse at index 0 and fine at index 1, the
            // order requestLocation asks in, and coarse granted; requestLocation then passes its
            // permission check and reads the location.
            requestLocation();
        }
    }

    @Override
    public void onUiAction(int requestType, ApiRequestType apiRequestType, JSONObject result) {
        // Hides the progress indicator first, then hands the result to a ResponseRunnable;
        // runOnUiThread runs it at once when already on the UI thread and posts it otherwise.
        setProgressVisible(false);
        Activity activity = requireActivity();
        Intrinsics.checkNotNull(activity);
        activity.runOnUiThread(new ResponseRunnable(requestType, result, this));
    }
}
