package app.zallelix.map;

import com.google.gson.Gson;
import androidx.work.WorkManager;
import androidx.work.WorkInfo;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Data;
import androidx.lifecycle.Observer;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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

import com.google.android.gms.location.LocationResult;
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

import g.d.a.b.r.i0;

import j.u.x;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Wallet balance tab. It shows the balance text, the account number and a CODE_128 barcode of that
 * number. The balance comes from a one-time background work request through the WalletViewModel's
 * balanceData.
 */
public final class WalletBalanceFragment extends BaseFragment implements UiActionCallback {
    public static final int DEFAULT_VALUE = 0;
    public String barcodeData;
    public Location lastLocation;
    public g.d.a.b.m.a fusedLocationClient;
    public WalletViewModel viewModel;

    /**
     * The same code is passed to requestPermissions and matched in onRequestPermissionsResult, so
     * both uses must stay equal.
     */
    public final int locationPermissionRequestCode = 2222;
    /**
     * Every non-null location in a batch overwrites lastLocation, so the last one wins. Updates
     * are stopped as soon as any location arrives.
     */
    public final g.d.a.b.m.b locationCallback = new g.d.a.b.m.b() {
        @Override
        public final void a(LocationResult locationResult) {
            n.m.b.g_2.e(locationResult, "locationResult");
            for (Location location : locationResult.m) {
                if (location != null) {
                    WalletBalanceFragment.this.lastLocation = location;
                    WalletBalanceFragment.this.stopLocationUpdates();
                }
            }
        }
    };
    public String walletBalance;
    public AppCompatTextView balanceTextView;
    public AppCompatTextView barcodeValueTextView;
    public AppCompatImageView barcodeImageView;
    public AppCompatTextView availabilityTextView;
    public AppCompatButton storeLocatorButton;
    public AppCompatTextView cashInstructionLink;
    public AppCompatImageView zoneInfoImage;

    /**
     * This map is cleared in onDestroyView, so nothing cached here outlives the view hierarchy it
     * came from.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public AppCompatImageView refreshIcon;

    /**
     * fusedLocationClient is assigned in onCreate. Calling this earlier hits the throw below
     * instead of stopping anything.
     */
    public final void stopLocationUpdates() {
        g.d.a.b.m.a fusedLocationClient1 = this.fusedLocationClient;
        if (fusedLocationClient1 == null) {
            n.m.b.g_2.i("fusedLocationClient");
            throw null;
        }

        if (this.locationCallback != null) {
            if (fusedLocationClient1 != null) {
                fusedLocationClient1.d(this.locationCallback);
            } else {
                n.m.b.g_2.i("fusedLocationClient");
                throw null;
            }
        }
    }

    // Asks for location permission when neither is granted, otherwise reads the last known location
    public final void requestLocation() {
        Context context = this.requireContext();
        n.m.b.g_2.b(context);
        if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0) {
            Context context1 = this.requireContext();
            n.m.b.g_2.b(context1);
            if ((ContextCompat.checkSelfPermission(context1, "android.permission.ACCESS_COARSE_LOCATION") != 0)) {
                // Coarse is requested first and fine second. onRequestPermissionsResult reads the
                // answers by index in exactly this order.
                requestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"},
                        locationPermissionRequestCode);
                return;
            }
        }
        j.r.d.l_2 activity = this.requireActivity();
        n.m.b.g_2.b(activity);
        g.d.a.b.f.k.a.g_2<g.d.a.b.l.i.n_2> locationApi = g.d.a.b.m.c.a;
        // A new client is built for this one read rather than reusing fusedLocationClient. The
        // result is handed to LastLocationListener, which holds this fragment.
        g.d.a.b.r.i_2<Location> task = new g.d.a.b.m.a(activity).c();
        n.m.b.g_2.d(task, "fusedLocationProviderClient.lastLocation");
        LastLocationListener locationListener = new LastLocationListener(this);
        ((i0) task).e(g.d.a.b.r.k_2.a, locationListener);
    }

    /**
     * Each call enqueues a new MyWalletBalanceWorkHandler request and adds a new observer for it.
     * The progress indicator is shown until that request reaches SUCCEEDED or FAILED.
     */
    public final void requestWalletBalance() {
        setProgressVisible(true);
        WorkManager workManager = WorkManager.getInstance(requireContext());
        n.m.b.g_2.d(workManager, "getInstance(requireContext())");

        w workRequest = new OneTimeWorkRequest.Builder(MyWalletBalanceWorkHandler.class).a();
        n.m.b.g_2.d(workRequest, "Builder(\n            MyW\u2026ss.java\n        ).build()");
        w oneTimeRequest = workRequest;

        workManager.b(oneTimeRequest);
        // Observe the work results
        workManager.e(oneTimeRequest.a).f(x.l, new v() {
            @Override // Observer
            public final void a(Object changedValue) {
                u workInfo = (u) changedValue;

                // Only SUCCEEDED and FAILED hide the progress. Any other state, including
                // cancellation, leaves it showing.
                if (workInfo != null && workInfo.b == u.a.SUCCEEDED) {
                    setProgressVisible(false);
                    Data outputData = workInfo.c;
                    n.m.b.g_2.d(outputData, "workInfo.outputData");
                    // The "balance" output is a JSON string parsed into WalletBalanceResponseData.
                    // Posting it to balanceData drives the observer registered in onResume.
                    String jsonOutput = outputData.b("balance");
                    WalletBalanceResponseData responseData = new Gson().fromJson(jsonOutput, WalletBalanceResponseData.class);

                    WalletViewModel walletViewModel = viewModel;
                    n.m.b.g_2.b(walletViewModel);
                    walletViewModel.balanceData.postValue(responseData);
                } else if (workInfo != null && workInfo.b == u.a.FAILED) {
                    // Handle failure
                    setProgressVisible(false);
                    Data outputData = workInfo.c;
                    n.m.b.g_2.d(outputData, "workInfo.outputData");
                    // The "message" output of a failed request becomes the alert text as is.
                    String errorMessage = outputData.b("message");
                    showOkAlert(getString(R.string.dialog_title_njt), errorMessage);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is obtained from the host activity, the same way MyTicketsFragment
        // obtains its instance.
        viewModel = new ViewModelProvider(requireActivity()).get(WalletViewModel.class);
        j.r.d.l_2 activity = requireActivity();
        g.d.a.b.f.k.a.g_2<g.d.a.b.l.i.n_2> locationApi = g.d.a.b.m.c.a;
        g.d.a.b.m.a client = new g.d.a.b.m.a(activity);
        n.m.b.g_2.d(client, "getFusedLocationProviderClient(requireActivity())");
        fusedLocationClient = client;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        n.m.b.g_2.e(inflater, "inflater");

        View rootView = inflater.inflate(R.layout.fragment_wallet_balance, container, false);
        n.m.b.g_2.d(rootView, "inflater.inflate(R.layou…alance, container, false)");
        screenName = getString(R.string.wallet_payment);
        View findViewByIdCached_h1 = rootView.findViewById(R.id.iv_refreshIcon);
        n.m.b.g_2.d(findViewByIdCached_h1, "rootView.findViewById(R.id.iv_refreshIcon)");
        refreshIcon = ((AppCompatImageView) findViewByIdCached_h1);

        View findViewByIdCached_h2 = rootView.findViewById(R.id.img_barcode);
        n.m.b.g_2.d(findViewByIdCached_h2, "rootView.findViewById(R.id.img_barcode)");
        barcodeImageView = ((AppCompatImageView) findViewByIdCached_h2);

        View findViewByIdCached_h3 = rootView.findViewById(R.id.tv_balVal);
        n.m.b.g_2.d(findViewByIdCached_h3, "rootView.findViewById(R.id.tv_balVal)");
        balanceTextView = ((AppCompatTextView) findViewByIdCached_h3);

        View findViewByIdCached_h4 = rootView.findViewById(R.id.tv_walletBal);
        n.m.b.g_2.d(findViewByIdCached_h4, "rootView.findViewById(R.id.tv_walletBal)");
        availabilityTextView = ((AppCompatTextView) findViewByIdCached_h4);

        View findViewByIdCached_h5 = rootView.findViewById(R.id.tv_barcodeValue);
        n.m.b.g_2.d(findViewByIdCached_h5, "rootView.findViewById(R.id.tv_barcodeValue)");
        barcodeValueTextView = ((AppCompatTextView) findViewByIdCached_h5);

        View findViewByIdCached_h6 = rootView.findViewById(R.id.store_locatorBtn);
        n.m.b.g_2.d(findViewByIdCached_h6, "rootView.findViewById(R.id.store_locatorBtn)");
        storeLocatorButton = ((AppCompatButton) findViewByIdCached_h6);

        View findViewByIdCached_h7 = rootView.findViewById(R.id.tv_cash_instr_link);
        n.m.b.g_2.d(findViewByIdCached_h7, "rootView.findViewById(R.id.tv_cash_instr_link)");
        cashInstructionLink = ((AppCompatTextView) findViewByIdCached_h7);

        View findViewByIdCached_h8 = rootView.findViewById(R.id.img_zone_info);
        n.m.b.g_2.d(findViewByIdCached_h8, "rootView.findViewById(R.id.img_zone_info)");
        zoneInfoImage = ((AppCompatImageView) findViewByIdCached_h8);

        TextView textView = cashInstructionLink;
        if (textView != null) {
            textView.setOnClickListener(new CashInstructionClickListener(this));
        } else {
            n.m.b.g_2.i("tv_cashInstr_link");
            throw null;
        }

        ImageView imageView = zoneInfoImage;
        if (imageView != null) {
            imageView.setOnClickListener(new ZoneInfoClickListener(this));
        } else {
            n.m.b.g_2.i("iv_ImageInfo");
            throw null;
        }

        Button button = storeLocatorButton;
        if (button != null) {
            button.setOnClickListener(new StoreLocatorClickListener(this));
        } else {
            n.m.b.g_2.i("storeLocatorBtn");
            throw null;
        }

        ImageView imageView1 = refreshIcon;
        if (imageView1 != null) {
            imageView1.setOnClickListener(new RefreshClickListener(this));
        } else {
            n.m.b.g_2.i("ivRefreshIcon");
            throw null;
        }

        TextView textView1 = balanceTextView;
        if (textView1 != null) {
            // This placeholder stays until balanceData delivers a value.
            textView1.setText(getString(R.string._00_00));
        } else {
            n.m.b.g_2.i("balanceTV");
            throw null;
        }

        ImageView imageView2 = barcodeImageView;
        if (imageView2 != null) {
            imageView2.setVisibility(View.VISIBLE);
        } else {
            n.m.b.g_2.i("barcodeImgView");
            throw null;
        }

        AppCompatImageView imageView3 = barcodeImageView;
        if (imageView3 == null) {
            n.m.b.g_2.i("barcodeImgView");
            throw null;
        }
        // The placeholder bitmap is screen-wide and 200 px tall, the same size as the real barcode
        // later, so the layout does not jump. Any failure is only logged and leaves the image
        // empty.
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            Bitmap bitmap = Bitmap.createBitmap(displayMetrics.widthPixels, 200, Bitmap.Config.RGB_565);
            n.m.b.g_2.d(bitmap, "createBitmap(width, 200, Bitmap.Config.RGB_565)");
            // -1 is the ARGB int with every bit set, which is opaque white.
            bitmap.eraseColor(-1);
            imageView3.setImageBitmap(bitmap);
        } catch (Exception e) {
            XeroxLogger.LogErr(BaseFragment.logTag, n.m.b.g_2.h("displayBarcode -  Exception: ", e.getMessage()));
        }

        TextView textView2 = barcodeValueTextView;
        if (textView2 != null) {
            textView2.setVisibility(View.VISIBLE);
        } else {
            n.m.b.g_2.i("barcodeValTV");
            throw null;
        }

        TextView textView3 = availabilityTextView;
        if (textView3 != null) {
            textView3.setVisibility(View.VISIBLE);
        } else {
            n.m.b.g_2.i("tv_Availabilty");
            throw null;
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        // selectedId holds the balance string last stored by the balance observer. It is passed on
        // to messageData before teardown.
        WalletViewModel walletViewModel = viewModel;
        n.m.b.g_2.b(walletViewModel);
        String message = walletViewModel.selectedId;
        WalletViewModel walletViewModel1 = viewModel;
        n.m.b.g_2.b(walletViewModel1);
        walletViewModel1.messageData.postValue(message);
        // Stopping location updates here requires fusedLocationClient to have been set in
        // onCreate.
        this.stopLocationUpdates();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public void onResume() {
        super.onResume();

        WalletViewModel walletViewModel = viewModel;
        n.m.b.g_2.b(walletViewModel);
        // A new observer object is created on each resume, with this fragment as the lifecycle
        // owner.
        walletViewModel.balanceData.observe(this, new v() {
            @Override
            public final void a(Object changedValue) {
                WalletBalanceResponseData responseData = (WalletBalanceResponseData) changedValue;
                // Missing response parts fall back to an empty account number and a balance of
                // "0". An empty account number selects the no-wallet text further down.
                barcodeData = responseData != null && responseData.getData() != null && responseData.getData().getAccNo() != null ? responseData.getData().getAccNo() : "";
                walletBalance = responseData != null && responseData.getData() != null && responseData.getData().getAmtBal() != null ? responseData.getData().getAmtBal() : "0";

                WalletViewModel walletViewModel = viewModel;
                n.m.b.g_2.b(walletViewModel);
                // This is the value onDestroy forwards to messageData.
                walletViewModel.selectedId = walletBalance;

                if (barcodeData.length() == 0) {
                    TextView textView = balanceTextView;
                    if (textView != null) {
                        textView.setText(getString(R.string.no_wallet_ac));
                    } else {
                        n.m.b.g_2.i("balanceTV");
                        throw null;
                    }
                } else {
                    // The balance is in hundredths. For example, "1250" becomes 12.5 and is shown
                    // as "<symbol> 12.50". Locale.US keeps the '.' separator whatever the device
                    // locale. Non-numeric text throws NumberFormatException here, outside the try
                    // block.
                    double value = Float.parseFloat(walletBalance) / 100;
                    TextView balanceTextView1 = balanceTextView;
                    String text = String.format(Locale.US, "%s %.2f", Arrays.copyOf(new Object[]{AppHelper.getStringResource(R.string.currency_symbol), value}, 2));
                    n.m.b.g_2.d(text, "format(locale, format, *args)");
                    balanceTextView1.setText(text);

                    TextView barcodeValueTextView1 = barcodeValueTextView;
                    barcodeValueTextView1.setText(barcodeData);

                    AppCompatImageView barcodeImageView1 = barcodeImageView;

                    try {
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        DisplayMetrics displayMetrics1 = displayMetrics;
                        int dispWidth = displayMetrics1.widthPixels;
                        // The barcode is screen width by 200 px, matching the placeholder from
                        // onCreateView. If encoding fails, the error is logged and the previous
                        // image stays.
                        Bitmap bitmap = AppHelper.createBarcodeBitmap(barcodeData, BarcodeFormat.CODE_128, dispWidth, 200);
                        n.m.b.g_2.d(bitmap, "getCode128BarCode(\n     … width, 200\n            )");
                        barcodeImageView1.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        XeroxLogger.LogErr(BaseFragment.logTag, n.m.b.g_2.h("displayBarcode -  Exception: ", e.getMessage()));
                    }

                    ImageView imageView2 = barcodeImageView;
                    if (imageView2 != null) {
                        imageView2.setVisibility(View.VISIBLE);
                    } else {
                        n.m.b.g_2.i("barcodeImgView");
                        throw null;
                    }

                    TextView barcodeValueCheck3 = barcodeValueTextView;
                    if (barcodeValueCheck3 != null) {
                        barcodeValueCheck3.setVisibility(View.VISIBLE);
                    } else {
                        n.m.b.g_2.i("barcodeValTV");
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
        ComponentActivity requireActivity = this.requireActivity();
        n.m.b.g_2.b(requireActivity);
        requireActivity.getOnBackPressedDispatcher().a();
    }

    // Override onRequestPermissionsResult to handle permission request result
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        n.m.b.g_2.e(permissions, "permissions");
        n.m.b.g_2.e(grantResults, "grantResults");

        // If permissions were granted, request location
        if (requestCode == locationPermissionRequestCode && n.m.b.g_2.a(permissions[0], "android.permission.ACCESS_COARSE_LOCATION")
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && n.m.b.g_2.a(permissions[1], "android.permission.ACCESS_FINE_LOCATION")
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The location is requested again only for this fragment's request code and the
            // permission order used in requestLocation.
            requestLocation();
        }
    }

    @Override
    public void onUiAction(int requestType, ApiRequestType apiRequestType, JSONObject result) {
        // runOnUiThread runs the runnable at once if already on the UI thread and posts it
        // otherwise. ResponseRunnable therefore always runs on the main thread.
        setProgressVisible(false);
        Activity activity = requireActivity();
        n.m.b.g_2.b(activity);
        activity.runOnUiThread(new ResponseRunnable(requestType, result, this));
    }
}
