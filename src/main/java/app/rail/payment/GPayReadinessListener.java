package app.rail.payment;

import android.util.Log;

import g.d.a.b.f.k.b;
import g.d.a.b.r.d;
import g.d.a.b.r.i_2;

/**
 * Reads the readiness result into a local. Failures are only logged as a warning.
 */
public class GPayReadinessListener implements d<Boolean> {

    public GPayReadinessListener(RailSelectionViewModel paramRailSelectionViewModel) {}

    @Override
    public void onComplete(i_2<Boolean> paramTask) {
        try {
            boolean bool = ((Boolean) paramTask.k(b.class)).booleanValue();
        }
        catch (b ex) {
            Log.w("isReadyToPay failed", ex);
        }
    }

}
