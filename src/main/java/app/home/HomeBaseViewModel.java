package app.home;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.account.create.ValueHolder;

import com.ixveno.njtapp.NetworkModule.Model.DialogDataModel;

/**
 * Base class holding the dialog holders that HomeViewModel posts its dialog models to.
 */
public class HomeBaseViewModel extends AndroidViewModel {
    public Application application;
    public MutableLiveData<DialogDataModel> dialogData;
    public MutableLiveData<ValueHolder<DialogDataModel>> dialogEvent;
    public MutableLiveData<Boolean> dialogShown;

    public HomeBaseViewModel(Application application) {
        super(application);
        this.application = application;

        this.dialogData = new MutableLiveData<>();
        this.dialogEvent = new MutableLiveData<>();
        this.dialogShown = new MutableLiveData<>();
    }

    /**
     * Empty here, so calling it has no effect.
     */
    public void setProgressVisible(boolean x) {}
}
