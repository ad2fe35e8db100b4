/*
 * Dialog button handler that replays a stored navigation request. The action string and int fixed
 * at construction are passed unchanged to the fragment's onNavigateAction on each click, and the
 * dialog is not cancelled here.
 */
package app.home.permissions;

import android.content.DialogInterface;

public class RetryRequestClickListener implements android.content.DialogInterface.OnClickListener {
    public final BaseFragment fragment;
    public final String onRetryAction;
    public final int trainServices;

    public RetryRequestClickListener(BaseFragment fragment, String onRetryAction, int trainServices) {
        this.fragment = fragment;
        this.onRetryAction = onRetryAction;
        this.trainServices = trainServices;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.onNavigateAction(onRetryAction, trainServices);
    }
}
