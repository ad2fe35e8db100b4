/*
 * Observes a WorkManager job that produces a user token. Once the job succeeds, it stores the
 * token and retries the fragment's bus information request with the saved code and label. A null
 * value and every other state are ignored.
 */
package app.favorites;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import app.common.utils.AppPrefs;

import java.util.Objects;

public final class TokenCallback implements Observer<WorkInfo> {

    public final FavoritesFragment fragment;
    public final String label;
    public final String code;

    @Override
    public final void onChanged(WorkInfo value) {
        FavoritesFragment fragment = this.fragment;
        String label = this.label;
        String code = this.code;
        WorkInfo tokenResult = value;
        Objects.requireNonNull(fragment);
        if (tokenResult != null && tokenResult.getState() == WorkInfo.State.SUCCEEDED) {
            // getString yields null when UserToken is absent, and that null is then stored and
            // passed on.
            String token = tokenResult.getOutputData().getString("UserToken");
            AppPrefs.setBusDvToken(fragment.getContext(), token);
            fragment.retried = true;
            fragment.pendingRequestType = label;
            try {
                fragment.myBusViewModel.selectedCode = code;
                fragment.setProgressVisible(false);
                fragment.fetchMyBusInformation(code, token, label);
            } catch (Exception ex) {
                // Any failure of the retry is rethrown, unchecked, out of onChanged.
                throw new RuntimeException(ex);
            }
        }

    }


    public TokenCallback( FavoritesFragment fragment, String label, String code) {
        this.fragment = fragment;
        this.label = label;
        this.code = code;
    }
}
