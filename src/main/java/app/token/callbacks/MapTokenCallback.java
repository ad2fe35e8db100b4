/*
 * Observes a token-request WorkInfo for LightRailOrgFragment. On SUCCEEDED it saves the
 * "UserToken" output as the bus token and resends the stored parameters through
 * fetchPredictionsWithParams. On FAILED or CANCELLED it hides progress; other states are ignored.
 */
package app.token.callbacks;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import app.common.utils.AppPrefs;

import java.util.HashMap;

public final class MapTokenCallback implements Observer {
    public final LightRailOrgFragment fragment;
    public final HashMap params;

    public MapTokenCallback(LightRailOrgFragment fragment, HashMap map) {
        this.fragment = fragment;
        params = map;
    }

    @Override
    public final void onChanged(Object any) {
        LightRailOrgFragment fragment = this.fragment;

        HashMap map = this.params;
        WorkInfo workInfo = (WorkInfo) any;

        if (workInfo != null && workInfo.getState() == WorkInfo.State.SUCCEEDED) {
            String token = workInfo.getOutputData().getString("UserToken");
            AppPrefs.setBusDvToken(fragment.getContext(), token);
            try {
                // Set before resending, so a further 500 shows the error instead of starting
                // another token refresh.
                fragment.authorized = true;

                fragment.fetchPredictionsWithParams(map, token);
            } catch (Exception e) {
                // An exception from the resend is rethrown unchecked rather than swallowed.
                throw new RuntimeException(e);
            }
        } else if (workInfo != null && (workInfo.getState() == WorkInfo.State.FAILED
                || workInfo.getState() == WorkInfo.State.CANCELLED)) {
            fragment.setProgressVisible(false);
        }
    }
}
