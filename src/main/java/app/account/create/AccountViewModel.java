/*
 * Minimal view model on the home base that holds one observable message string, starting empty,
 * and releases nothing when cleared.
 */
package app.account.create;

import android.app.Application;

import app.home.HomeBaseViewModel;

import androidx.databinding.ObservableField;

public class AccountViewModel extends HomeBaseViewModel {

    public ObservableField<String> message = new ObservableField<>("");

    public AccountViewModel(Application application) {
        super(application);
    }

    @Override
    public void onCleared() {
    }
}
