/*
 * Shows ticket information when the info control is tapped. It clears the fragment's
 * hasValidTicket flag, picks a section key from the view model's product type, reads that
 * section's text from a ticket-info JSON document and shows it in the fragment's web view alert.
 * Product type 5 with promotion 9008 instead gets its own policy dialog and stops there. The JSON
 * comes from tic_info_resource.json in the app's files directory, or else from the bundled asset
 * of the same name.
 */
package app.buy;

import android.app.Activity;
import android.app.Dialog;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.common.utils.AppHelper;
import app.helpers.CommonUtils;
import app.rail.payment.RailSelectionViewModel;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.GetSpecialPromotionsResponseData;
import com.ixveno.njtapp.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public final class TicketInfoClickListener implements View.OnClickListener {
    public final SelectTicketFragment fragment;

    public TicketInfoClickListener(SelectTicketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        RailSelectionViewModel model;
        SelectTicketFragment fragment;
        String value;
        fragment = this.fragment;
        // Cleared on every tap, including the promotion dialog path.
        fragment.hasValidTicket = false;
        model = fragment.purchaseModel;

        int productType = model.productType;
        switch (productType){
            case 1:
            case 6: value = "railTicData";
                break;
            case 2: value="busTicData";
                break;
            // Type 5 without promotion 9008 has no break, so it falls through to default and uses
            // lrTicData like every unlisted type.
            case 5:
                // promotionId is null-checked first, since calling equalsIgnoreCase on null would
                // throw.
                if (model.promotionId!=null && model.promotionId.equalsIgnoreCase("9008")) {
                    final Dialog dialog = new Dialog(fragment.getContext());
                    dialog.setContentView(R.layout.six_flags_policy_lyout);
                    TextView done = (TextView)dialog.findViewById(R.id.button_done);
                    TextView textview = (TextView)dialog.findViewById(R.id.six_flags_addtnl_policy);
                    // Defaults to "6" when the view model holds no special promotion; otherwise
                    // the promotion's purchase limit fills the policy text.
                    String limit="6";
                    GetSpecialPromotionsResponseData.SpecialPromotions special_promotions = fragment.purchaseModel.specialPromotion;
                    if(special_promotions!=null){
                        limit = special_promotions.getPurchaseLimit();
                    }
                    textview.setText(String.format(fragment.getString(R.string.six_flags_addtnl_policy), limit));
                    // Makes links in the policy text respond to taps.
                    textview.setMovementMethod(LinkMovementMethod.getInstance());
                    AppCompatImageView close= dialog.findViewById(R.id.iv_close_Icon);
                    // The close icon is hidden, leaving the done button as the visible control;
                    // the close listener takes effect only if the icon is shown again.
                    close.setVisibility(View.GONE);
                    close.setOnClickListener(new CloseIconListener(dialog));
                    done.setOnClickListener(new DoneButtonListener(dialog));
                    dialog.show();
                    return;
                }
            default:
                value = "lrTicData";

                break;
        }
        String result = getTicketInfoFromFile(value);
        fragment.showWebViewAlert(fragment.getString(R.string.dialog_title_njt), result);
    }

    /**
     * Walks infoData, then the product key, then oldTraiffData, then lightModeData. Any failure on
     * that path, such as a missing key or unreadable JSON, is logged and yields "", so the alert
     * opens with an empty body.
     */
    private static String getTicketInfoFromFile(String key) {
        try {
            JSONObject info = readTicketInfoJson();
            return info.getJSONObject("infoData").getJSONObject(key).getJSONObject("oldTraiffData")
                    .getString("lightModeData");
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("getTicketInfoFromFile failed with error "), AppHelper.TAG);
            return "";
        }
    }

    // Falls back to the bundled asset when the stored file is missing or cannot be read.
    private static JSONObject readTicketInfoJson() throws Exception {
        // AppHelper.activity must be set here. When the stored file exists, it takes precedence
        // over the asset.
        String path = AppHelper.activity.getFilesDir() + "/tic_info_resource.json";
        if (!new File(path).exists()) {
            return new JSONObject(readTicketInfoAsset());
        }
        try {
            return new JSONObject(AppHelper.readFileText(path));
        } catch (Exception e) {
            XeroxLogger.LogErr(AppHelper.TAG, "getTicketInfoFromFile failed with error " + e.getMessage());
            return new JSONObject(readTicketInfoAsset());
        }
    }

    /**
     * Returns null when AppHelper.activity is null or the asset cannot be opened or read.
     */
    private static String readTicketInfoAsset() {
        String json = null;
        try {
            Activity activity = AppHelper.activity;
            if (activity != null) {
                InputStream stream = activity.getAssets().open("tic_info_resource.json");
                // The buffer is sized from available() and filled by a single read() before being
                // decoded as UTF-8.
                byte[] buffer = new byte[stream.available()];
                stream.read(buffer);
                stream.close();
                json = new String(buffer, "UTF-8");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json;
    }

}
