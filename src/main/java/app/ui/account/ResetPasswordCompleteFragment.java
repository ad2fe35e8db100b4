/*
 * Confirmation screen shown after a password reset. It reuses the reset_password_complete layout
 * with a green-tinted icon and a done button, and hides the header icons while resumed. Pressing
 * done pops every back-stack entry, clears AppConfig.lastSyncKey, cancels the background timer and
 * makes the header icons visible again.
 */
package app.ui.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.background.BackGroundServiceManager;
import app.home.permissions.BaseFragment;
import app.startup.AppConfig;
import com.ixveno.njtapp.R;

public class ResetPasswordCompleteFragment extends BaseFragment {

    public TextView confirmEmailText;
    public Button doneButton;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Both strings are assigned after super.onCreate, so BaseFragment's own onCreate runs
        // before they hold these values.
        screenName = getString(R.string.pwd_update_success_header);
        screenPrefix = getString(R.string.pwd_update_success_txt);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.reset_password_complete, viewGroup, false);
        doneButton = view.findViewById(R.id.bt_my_tickets);
        confirmEmailText = view.findViewById(R.id.tv_email_confirm);
        confirmEmailText.setVisibility(View.VISIBLE);
        doneButton.setText(getString(R.string.tx_done));
        confirmEmailText.setText(getString(R.string.pwd_update_success_txt));

        tintImageViewFromAttr(view, R.id.img_confirm_password, R.color.colorGreen);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setHeaderIconsVisible(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener is attached in onStart, by which time onCreateView has already set
        // doneButton.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                // The count is read once, before the loop. popBackStack is asynchronous and each
                // call queues one pop, so three entries at the time of the click give three queued
                // pops.
                int count = fm.getBackStackEntryCount();
                for (int i = 0; i < count; i++) {
                    fm.popBackStack();
                }
                AppConfig.lastSyncKey = null;
                BackGroundServiceManager.getInstance().cancelTimer();
                setHeaderIconsVisible(true);
            }
        });
    }

}
