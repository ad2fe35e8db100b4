package app.background;

import j.i0.u;
import j.u.v;

public class ReversalObserver implements v<u> {
  @Override
  public void a(u workStatus) {
    if (workStatus != null && workStatus.b == u.a.SUCCEEDED) {
      // Nothing to do
    }
  }
}
