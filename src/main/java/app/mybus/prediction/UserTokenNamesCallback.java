package app.mybus.prediction;

import app.common.utils.AppPrefs;

import java.util.Objects;

public final class UserTokenNamesCallback implements j.u.v {
    public final MyBusPredictionFragment owner;
    public final String name;
    public final String code;

    public UserTokenNamesCallback(MyBusPredictionFragment myBusPredictionFragment, String str, String str2) {
        this.owner = myBusPredictionFragment;
        this.name = str;
        this.code = str2;
    }

    @Override
    public final void a(Object obj) {
        MyBusPredictionFragment owner = this.owner;
        String name = this.name;
        String code = this.code;
        j.i0.u workInfo = (j.i0.u) obj;
        Objects.requireNonNull(owner);
        // Null results and any state other than SUCCEEDED leave tokenReceived unchanged.
        if (workInfo != null && workInfo.b == j.i0.u.a.SUCCEEDED) {
            String token = workInfo.c.b("UserToken");
            AppPrefs.saveUserToken(owner.getContext(), token);
            // This is set before loading, so it is true even if the load below throws.
            owner.tokenReceived = true;
            try {
                Objects.requireNonNull(owner.viewModel);
                owner.setProgressVisible(false);
                owner.loadPredictions(token, name, code);
            } catch (Exception e) {
                // A null viewModel or a load failure is rethrown unchecked.
                throw new RuntimeException(e);
            }
        }
    }
}
