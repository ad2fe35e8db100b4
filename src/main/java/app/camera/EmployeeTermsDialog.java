/*
 * Full-height bottom sheet that shows the employee terms page from the app's assets in a WebView,
 * with an accept button wired to AcceptTermsClickListener. Its listener is the add-profile
 * fragment, which it casts back to EmployeeProfileAddFragment when closing. The no-argument
 * constructor, which the system uses when it recreates the sheet, leaves listener null.
 */
package app.camera;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;

import app.common.utils.AppHelper;
import app.helpers.CommonUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ixveno.njtapp.R;

public class EmployeeTermsDialog extends BottomSheetDialogFragment {
    public String dialogTag = "EmployeeTermsDialog";
    public TermsListener listener;
    public WebView webView;
    public AppCompatButton acceptButton;
    public EmployeeTermsDialog() {
    }

    /**
     * The context is not kept; only the listener is stored.
     */
    public EmployeeTermsDialog(Context context, TermsListener listener) {
        this.listener = listener;
    }

    @Override
    public int getTheme() {
        return R.style.AppBottomSheetDialogTheme;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_employee_terms, container, false);
        webView = view.findViewById(R.id.wv_employee_terms);
        acceptButton = view.findViewById(R.id.btn_accept_employee_terms);
        try {
                AppHelper apHelper = new AppHelper();
                // The HTML is Base64-encoded and loaded with the "base64" encoding so that
                // characters such as # and % in the page are not read as URL syntax by loadData.
                String base64 = Base64.encodeToString(apHelper.readAssetFile("tou_employee_profile.html").getBytes(), Base64.DEFAULT);
                webView.loadData(base64, "text/html; charset=UTF-8", "base64");

                acceptButton.setOnClickListener(new AcceptTermsClickListener(this));

        } catch (Exception e) {
            // A missing asset or a read failure is only logged; the sheet still opens, but with a
            // blank page and no accept handler.
            CommonUtils.logDebugMessage(e, CommonUtils.newBuilder("bindDataToView - Exception :: "), dialogTag);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Not once the state is saved (a rotation), when dismissing throws.
        if (listener != null && ((EmployeeProfileAddFragment)listener).termsDialog != null && !isStateSaved()) {
            ((EmployeeProfileAddFragment)listener)
                    .termsDialog.dismiss();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-created by the system (a rotation), the sheet has lost its form, which the new
        // activity replaces with home, so there is nothing left to accept: it closes.
        if (listener == null) {
            dismiss();
            return;
        }
        // The sheet's container is stretched to MATCH_PARENT, and the peek height is set to the
        // screen height, so the sheet opens fully expanded instead of half-way.
        FrameLayout bottomSheet = (FrameLayout)getDialog().findViewById(R.id.design_bottom_sheet);
        bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        BottomSheetBehavior behaviour = BottomSheetBehavior.from(bottomSheet);
        behaviour.setPeekHeight(getResources().getDisplayMetrics().heightPixels);
        behaviour.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public interface TermsListener {}

}
