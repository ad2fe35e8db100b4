/*
 * Home screen view model that runs the launch sequence and builds the dialogs around it.
 * startSetup registers this instance with AppLaunchController, which then reports completion
 * through navigate and failed steps through showDialog(title, message). Dialog click listeners
 * call showDialog(int) with result codes, and each code builds the next DialogDataModel and posts
 * it to dialogData. retryCount limits how often the settings and permission prompts come back
 * before a final "unable" message. Tab selection posts a new root fragment to the static
 * currentFragment.
 */
package app.home;

import android.app.Application;
import android.content.Context;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import app.rail.payment.RailPaymentView;
import app.startup.AppLaunchController;

import app.home2.HomeFragment;
import app.tickets.list.MyTicketsMainFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.Fragments.Options.OptionsFragment;
import com.ixveno.njtapp.Fragments.TelvaRen.TelvaRenFragment;
import com.ixveno.njtapp.NetworkModule.Model.DialogDataModel;
import com.ixveno.njtapp.R;

import org.json.JSONObject;

public class HomeViewModel extends HomeBaseViewModel implements RailPaymentView {
    /**
     * Created once in the static initializer, so it is shared by every HomeViewModel instance and
     * outlives any one of them.
     */
    public static MutableLiveData<Fragment> currentFragment;
    public String errorMessage;
    public MutableLiveData<Boolean> isLoading;
    /**
     * Set to true only by navigate for the AppLaunchCompleted destination; this class never resets
     * it.
     */
    public MutableLiveData<Boolean> launchCompleted;
    public MutableLiveData<Boolean> networkState;
    /**
     * Raised by code 3 and code 1. Starting from 0, code 3 shows settings and sets it to 1, and
     * code 1 then sets it to 2; any later code 2 or 3 ends in showUnableDialog.
     */
    public int retryCount;
    public String tag;
    public Context context;

    public boolean permissionRequested;
    public MutableLiveData<Boolean> sessionReady;
    public String registrationToken;
    /**
     * Each tab posts its root screen to currentFragment, which HomeActivity shows.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener bottomNavListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Ids other than the four tabs return false, so the bar does not mark that item as
            // selected.
            if (item.getItemId() == R.id.navigation_home) {
                // A new fragment is built on each selection; setValue must run on the main thread.
                currentFragment.setValue(new HomeFragment());
            } else if (item.getItemId() == R.id.navigation_mytickets) {
                currentFragment.setValue(new MyTicketsMainFragment());
            } else if (item.getItemId() == R.id.navigation_alerts) {
                currentFragment.setValue(new TelvaRenFragment());
            } else if (item.getItemId() == R.id.navigation_dashboard) {
                currentFragment.setValue(new OptionsFragment());
            } else {
                return false;
            }
            return true;
        }
    };
    
    public HomeViewModel(final Application application) {
        super(application);
        this.tag = "HomeViewModel";
        this.isLoading = new MutableLiveData<Boolean>();
        this.networkState = new MutableLiveData<Boolean>();
        this.launchCompleted = new MutableLiveData<Boolean>();
        this.sessionReady = new MutableLiveData<Boolean>();
        this.retryCount = 0;
        this.permissionRequested = false;
        this.context = application;
    }
    
    /**
     * Both strings are ignored: the method only logs and sets dialogShown to false.
     */
    public void displayMessage(final String s, final String s2) {
        XeroxLogger.LogInfo(this.tag, " Enter displayMessage");
        this.dialogShown.setValue(Boolean.FALSE);
    }
    
    @Override
    public void navigate(final int type, final String destination, final JSONObject arguments) {
        // The match ignores case; any other destination is ignored, and so are type and arguments.
        if (destination.equalsIgnoreCase("AppLaunchCompleted")) {
            this.launchCompleted.setValue(Boolean.TRUE);
        }
    }
    
    /**
     * A failed launch step: the message goes to the dialog and sessionReady false hides the
     * loader, so the next resume starts the setup again.
     */
    @Override
    public void showDialog(final String title, final String message) {
        final DialogDataModel model = new DialogDataModel();
        // Only the message is stored; the title argument is not put into the model.
        model.setmMessage(message);
        // Without button texts the dialog shows a plain OK.
        model.setYesMessage(null);
        model.setNoMessage(null);
        this.dialogData.setValue(model);
        this.sessionReady.setValue(Boolean.FALSE);
    }

    /**
     * Maps a clicked dialog's result code to the next dialog. Code 3 offers settings, 2 asks again
     * for the permission, 1 posts system code 6, and 5 and 6 post system codes 9 and 8. Code 0 and
     * any unknown code post nothing.
     */
    public void showDialog(final int code) {
        switch (code) {
            case 3: {
                // The check runs before the increment: at 0 or 1 the prompt shows and the count
                // rises, and at 2 the unable dialog appears instead.
                if (this.retryCount > 1) {
                    this.showUnableDialog();
                    return;
                }
                ++this.retryCount;
                final DialogDataModel model = new DialogDataModel();
                model.setmMessage(getApplication().getString(R.string.dialog_message_settings));
                // Result code 5 and error code 1 come back into this method through
                // PositiveDialogClickListener and ErrorDialogClickListener.
                model.setResCode(5);
                model.setYesMessage(getApplication().getString(R.string.dialog_settings));
                model.setErrResCode(1);
                model.setNoMessage(getApplication().getString(R.string.dialog_cancel));
                this.dialogData.setValue(model);
                return;
            }
            case 2: {
                // This branch does not raise retryCount itself; its OK button carries result code
                // 1, and case 1 does the increment.
                if (this.retryCount > 1) {
                    this.showUnableDialog();
                    return;
                }
                final DialogDataModel model = new DialogDataModel();
                model.setResCode(1);
                model.setmMessage(getApplication().getString(R.string.dialog_message_permission));
                model.setYesMessage(getApplication().getString(R.string.dialog_ok));
                this.dialogData.setValue(model);
                return;
            }
            case 1: {
                ++this.retryCount;
                final DialogDataModel model = new DialogDataModel();
                // Only sysCode is set, with no message or button texts.
                model.setSysCode(6);
                this.dialogData.setValue(model);
                return;
            }
            case 5: {
                final DialogDataModel model = new DialogDataModel();
                model.setSysCode(9);
                this.dialogData.setValue(model);
                return;
            }
            case 6: {
                final DialogDataModel model = new DialogDataModel();
                model.setSysCode(8);
                this.dialogData.setValue(model);
                return;
            }
            case 0: {}
        }
    }
    
    /**
     * Final message of the retry flow; its result code 6 maps to system code 8 if
     * PositiveDialogClickListener handles the click.
     */
    public final void showUnableDialog() {
        final DialogDataModel model = new DialogDataModel();
        model.setResCode(6);
        model.setmMessage(getApplication().getString(R.string.dialog_message_Unable));
        model.setYesMessage(getApplication().getString(R.string.dialog_ok));
        this.dialogData.setValue(model);
    }
    
    public void startSetup() {
        AppLaunchController launchController = new AppLaunchController();
        // Set before launchApp() so navigate and showDialog callbacks reach this instance. The
        // field is static, so the last caller wins.
        AppLaunchController.homeViewModel = this;
        launchController.context = getApplication();
        launchController.launchApp();
    }
    
    static {
        HomeViewModel.currentFragment = new MutableLiveData<Fragment>();
    }
}
