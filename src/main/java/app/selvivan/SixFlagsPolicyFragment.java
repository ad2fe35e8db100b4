/*
 * Shows a promotion policy screen whose text includes a purchase limit and contains clickable
 * links. A done button and a close icon both close the screen by popping the back stack. onCreate
 * reads the limit from the arguments before onCreateView formats it into the text.
 */
package app.selvivan;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixveno.njtapp.R;

import app.home.permissions.BaseFragment;

public class SixFlagsPolicyFragment extends BaseFragment {
	public TextView policyText;
	public AppCompatImageView closeIcon;
	public TextView doneButton;
	/**
	 * Used only when no arguments are given; if arguments exist without a purchaseLimit key,
	 * getInt returns 0 and replaces this 6.
	 */
	public int purchaseLimit = 6;
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.six_flags_policy_lyout, container, false);
		screenName = getString(R.string.title_special_promotion);
		doneButton = view.findViewById(R.id.button_done);
		closeIcon = view.findViewById(R.id.iv_close_Icon);
		policyText = view.findViewById(R.id.six_flags_addtnl_policy);
		// The limit is passed as a string, so the resource text needs a %s placeholder for the
		// format call to succeed.
		String policyMessage = String.format(getString(R.string.six_flags_addtnl_policy),
				String.valueOf(purchaseLimit));
		policyText.setText(policyMessage);
		// Without this movement method, links inside the policy text would not respond to taps.
		policyText.setMovementMethod(LinkMovementMethod.getInstance());
		doneButton.setOnClickListener(closeListener);
		closeIcon.setOnClickListener(closeListener);
		
		return view;
	}
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Get the information bundle
		if(getArguments() != null) {
			purchaseLimit = getArguments().getInt("purchaseLimit");
		}
	}
	
	/**
	 * One shared listener makes the done button and the close icon close the screen the same way.
	 */
	public View.OnClickListener closeListener = new View.OnClickListener() {
		@Override
		public void onClick(final View view) {
			getActivity().getSupportFragmentManager().popBackStack();
		}
	};
}
