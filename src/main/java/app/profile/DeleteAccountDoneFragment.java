/*
 * Shows the screen that confirms an account was deleted. Its done button and the host
 * HomeActivity's back icon are both wired to one DoneClickListener, so either one finishes the
 * flow. onDestroy gives the back icon back to the activity.
 */
package app.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import app.home.permissions.BaseFragment;

import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;

public class DeleteAccountDoneFragment extends BaseFragment {
    public AppCompatButton doneButton;
    public String doneTag = "DeleteAccDoneFragment";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_delete_acc_done, container, false);
        doneButton = view.findViewById(R.id.btn_done);
        // This tints the confirmation image with the red tick color through the base-class helper.
        tintImageViewFromAttr(view, R.id.img_confirm_payment, R.color.colorTickRed);
        doneButton.setOnClickListener(doneClickListener);
        ((HomeActivity)getActivity()).backIcon.setOnClickListener(doneClickListener);
        return view;
    }
    /**
     * This is a field initializer, so it runs at construction, before onCreateView attaches it,
     * even though it appears after that method.
     */
    public View.OnClickListener doneClickListener = new DoneClickListener(this);
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        this.keepState = true;
        this.screenName = getContext().getResources().getString(R.string.txt_delete_account);
        super.onCreate(savedInstanceState);
    }

    /**
     * Restores HomeActivity as the back icon's listener. Without this, the icon would keep running
     * DoneClickListener for a fragment that is gone.
     */
    @Override
    public void onDestroy() {
        ((HomeActivity) getActivity()).backIcon.setOnClickListener((HomeActivity) getActivity());
        super.onDestroy();
    }
}
