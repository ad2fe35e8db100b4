package app.home;

import android.app.Application;

import app.account.create.ValueHolder;

import com.ixveno.njtapp.NetworkModule.Model.DialogDataModel;

import j.u.b;
import j.u.u;

/**
 * Base class holding the dialog holders that HomeViewModel posts its dialog models to.
 */
public class ResourceDownloadTask extends b {
    public u<DialogDataModel> dialogData;
    public u<ValueHolder<DialogDataModel>> dialogEvent;
    public u<Boolean> dialogShown;

    public ResourceDownloadTask(Application application) {
        super(application);

        this.dialogData = new u<>();
        this.dialogEvent = new u<>();
        this.dialogShown = new u<>();
    }

    /**
     * Empty here, so calling it has no effect.
     */
    public void setProgressVisible(boolean x) {}
}
