/*
 * Creates the wallet screen's LiveData holders once in the constructor: the balance response, an
 * Integer, a String and a SingleLiveEvent. Observers can therefore attach before any value is set.
 * loading starts false and selectedId starts at "-1".
 */
package app.zallelix.map;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.ixveno.njtapp.NetworkModule.Model.WalletBalanceResponseData;

import app.home.HomeBaseViewModel;

public class WalletViewModel extends HomeBaseViewModel {
    public boolean loading = false;
    public MutableLiveData<WalletBalanceResponseData> balanceData;
    public MutableLiveData<Integer> statusData;
    public MutableLiveData<String> messageData;
    public SingleLiveEvent<String> events;
    public String selectedId;

    public WalletViewModel(Application application) {
        super(application);
        this.balanceData = new MutableLiveData<>();
        this.statusData = new MutableLiveData<>();
        this.messageData = new MutableLiveData<>();
        this.events = new SingleLiveEvent<>();
        this.selectedId = "-1";
    }
}
