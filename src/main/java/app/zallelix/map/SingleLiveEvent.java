package app.zallelix.map;

import com.ixveno.njtapp.AppUtils.XeroxLogger;

import j.u.n_2;
import j.u.u;
import j.u.v;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SingleLiveEvent<T> extends u<T> {
   public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void f(n_2 owner, final v<? super T> observer) {
        if(e()) {
            XeroxLogger.LogDbg("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }

        // Deliver the value only once, to the first observer that sees it
        super.f(owner, new v<T>() {
            @Override
            public void a(T t) {
                if(pending.compareAndSet(true, false)) {
                    observer.a(t);
                }

            }
        });
    }

   @Override
   public void l(T t) {
      this.pending.set(true);
      super.l(t);
   }
}
