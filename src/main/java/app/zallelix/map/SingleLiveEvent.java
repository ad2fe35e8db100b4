/*
 * LiveData that delivers each set value at most once. setValue raises the pending flag, and each
 * observer wrapper clears it atomically before forwarding, so only the first wrapper to run
 * receives the value. Later observers, and re-delivery when a lifecycle restarts, find the flag
 * already cleared and get nothing.
 */
package app.zallelix.map;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.ixveno.njtapp.AppUtils.XeroxLogger;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SingleLiveEvent<T> extends MutableLiveData<T> {
   public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        // This only logs; the second observer is still registered and competes for the same flag.
        if(hasActiveObservers()) {
            XeroxLogger.LogDbg("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }

        // Deliver the value only once, to the first observer that sees it
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(T t) {
                // A value set before any observer attaches keeps pending true, so the first
                // observer still receives it when it becomes active.
                if(pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }

            }
        });
    }

   @Override
   public void setValue(T t) {
      this.pending.set(true);
      super.setValue(t);
   }
}
