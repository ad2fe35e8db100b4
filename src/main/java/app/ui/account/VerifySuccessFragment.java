/*
 * Confirmation screen after email verification. It reuses the reset_password_complete layout with
 * its own message text and a green-tinted icon, and hides the header icons while resumed.
 * returnHome clears every back-stack entry and then navigates to the home destination.
 */
package app.ui.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.home.permissions.BaseFragment;
import com.ixveno.njtapp.R;

/**
 * Shown after email verification. Leaving it, by the done button or by removal, runs returnHome.
 */
public class VerifySuccessFragment extends BaseFragment {

    /**
     * Start value of returnHome's loop counter, so the loop queues one pop per back-stack entry.
     */
    public final static int DEFAULT_INDEX = 0;

    public Button doneButton;

    public TextView messageText;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        screenName = getString(R.string.verify_succ_title);
        screenPrefix = getString(R.string.verify_succ_title);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.reset_password_complete, viewGroup, false);
        doneButton = view.findViewById(R.id.bt_my_tickets);
        messageText = view.findViewById(R.id.tv_email_confirm);
        messageText.setVisibility(View.VISIBLE);
        doneButton.setText(getString(R.string.tx_done));
        messageText.setText(getString(R.string.mail_verify_succ_message));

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
        // The listener is attached in onStart, after onCreateView has set doneButton.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                returnHome();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only when the screen is left; a stop for the background keeps it and its back stack.
        if (isRemoving()) {
            returnHome();
        }
    }

    public final void returnHome() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();
        // The count is read before the loop because popBackStack is asynchronous. With 3 entries
        // the counter runs 0, 1, 2 and queues three pops.
        for (int i = DEFAULT_INDEX; i < count; i++) {
            fm.popBackStack();
        }
        // Navigation to home is requested after all the pops have been queued.
        navigateTo(R.id.navigation_home);
    }

}
