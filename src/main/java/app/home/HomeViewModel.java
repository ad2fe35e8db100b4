package app.home;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.Fragment;

import app.rail.payment.RailPaymentView;
import app.startup.AppLaunchController;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.DialogDataModel;
import com.ixveno.njtapp.R;

import j.u.u;

import org.json.JSONObject;

/**
 * Drives home startup and its dialogs. Every dialog is published as a DialogDataModel through
 * dialogData.
 */
public class HomeViewModel extends ResourceDownloadTask implements RailPaymentView {
    /**
     * Static, so every instance shares one holder.
     */
    public static u<Fragment> currentFragment;
    public String errorMessage;
    public u<Boolean> isLoading;
    public u<Boolean> launchCompleted;
    public u<Boolean> networkState;
    /**
     * Counts retries. Only codes 1 and 3 increment it, and codes 2 and 3 switch to the unable
     * dialog once it exceeds 1.
     */
    public int retryCount;
    public String tag;
    public Context context;

    public boolean permissionRequested;
    public BottomNavigationView.b bottomNavListener = new BottomNavigationView.b() {};
    
    public HomeViewModel(final Application application) {
        super(application);
        this.tag = "HomeViewModel";
        this.isLoading = new u<Boolean>();
        this.networkState = new u<Boolean>();
        this.launchCompleted = new u<Boolean>();
        this.retryCount = 0;
        this.permissionRequested = false;
        this.context = application;
    }
    
    @Override
    public void displayMessage(final String s, final String s2) {
        XeroxLogger.LogInfo(this.tag, " Enter displayMessage");
        // Only clears dialogShown; both message arguments are ignored.
        this.dialogShown.j(Boolean.FALSE);
    }
    
    @Override
    public void navigate(final int n, final String anObject, final JSONObject jsonObject) {
        // Only the "AppLaunchCompleted" action is handled, ignoring case. The other arguments are
        // unused, and a null action throws.
        if (anObject.equalsIgnoreCase("AppLaunchCompleted")) {
            this.launchCompleted.j(Boolean.TRUE);
        }
    }
    
    /**
     * Code 3 shows the settings prompt and 2 the permission prompt. Codes 1, 5 and 6 post a model
     * with only a sysCode, while 0 and unknown codes post nothing.
     */
    public void showDialog(final int code) {
        switch (code) {
            case 3: {
                // For example, after codes 1 and 3 have each run once, retryCount is 2, so the
                // next 3 or 2 shows the unable dialog.
                if (this.retryCount > 1) {
                    this.showUnableDialog();
                    return;
                }
                ++this.retryCount;
                final DialogDataModel model = new DialogDataModel();
                model.setmMessage(this.o.getString(R.string.dialog_message_settings));
                model.setResCode(5);
                model.setYesMessage(this.o.getString(R.string.dialog_settings));
                // Cancel maps to code 1, which increments retryCount again.
                model.setErrResCode(1);
                model.setNoMessage(this.o.getString(R.string.dialog_cancel));
                this.dialogData.j(model);
                return;
            }
            case 2: {
                // Code 2 checks the limit but never increments retryCount itself.
                if (this.retryCount > 1) {
                    this.showUnableDialog();
                    return;
                }
                final DialogDataModel model = new DialogDataModel();
                model.setResCode(1);
                model.setmMessage(this.o.getString(R.string.dialog_message_permission));
                model.setYesMessage(this.o.getString(R.string.dialog_ok));
                this.dialogData.j(model);
                return;
            }
            case 1: {
                ++this.retryCount;
                final DialogDataModel model = new DialogDataModel();
                model.setSysCode(6);
                this.dialogData.j(model);
                return;
            }
            case 5: {
                final DialogDataModel model = new DialogDataModel();
                model.setSysCode(9);
                this.dialogData.j(model);
                return;
            }
            case 6: {
                final DialogDataModel model = new DialogDataModel();
                model.setSysCode(8);
                this.dialogData.j(model);
                return;
            }
            case 0: {}
        }
    }
    
    public final void showUnableDialog() {
        final DialogDataModel model = new DialogDataModel();
        model.setResCode(6);
        model.setmMessage(this.o.getString(R.string.dialog_message_Unable));
        model.setYesMessage(this.o.getString(R.string.dialog_ok));
        this.dialogData.j(model);
    }
    
    public void startSetup() {
        AppLaunchController launchController = new AppLaunchController();
        // Set before launch() so navigate and displayMessage callbacks reach this instance. The
        // field is static, so the last caller wins.
        AppLaunchController.listener = this;
        launchController.context = this.o;
        launchController.launch();
    }
    
    static {
        HomeViewModel.currentFragment = new u<Fragment>();
    }
}
