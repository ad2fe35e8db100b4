/*
 * Work-state observer that does nothing, even on success; attaching it only watches the work.
 */
package app.background;



import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

public class ReversalObserver implements Observer<WorkInfo> {
  @Override
  public void onChanged(WorkInfo workStatus) {
    if (workStatus != null && workStatus.getState() == WorkInfo.State.SUCCEEDED) {
      // Nothing to do
    }
  }
}
