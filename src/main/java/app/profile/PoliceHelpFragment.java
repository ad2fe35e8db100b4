/*
 * Police help screen: it turns the listed numbers into tappable links, opens the SMS app to text
 * the police and places a phone call to them. The call path needs CALL_PHONE: if the permission is
 * missing, the button asks for it with request code 1. onRequestPermissionsResult then places the
 * call only when the first result is granted. callPolice checks the permission again and does
 * nothing if it is still denied, so a refused request never starts a call.
 */
package app.profile;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.ixveno.njtapp.R;

import app.common.utils.AppHelper;
import app.home.permissions.BaseFragment;

public class PoliceHelpFragment extends BaseFragment {

    public static final int DEFAULT_CODE = 0;

    private void callPolice() {
        Intent i = new Intent(Intent.ACTION_CALL);
        // ACTION_CALL dials straight away without showing the dialer, which is why CALL_PHONE has
        // to be granted first.
        i.setData(Uri.parse("tel:+1-555-010-0100"));

        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            AppHelper.launchActivity(getContext(), i);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        this.keepState = true;

        // The title is read from the context's resources before super.onCreate runs.
        screenName = getContext().getResources()
                .getString(R.string.txt_police);
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_help_police, container, false);

        AppCompatButton textToPoliceButton = view.findViewById(R.id.btn_text_to_police);
        AppCompatButton callPoliceButton = view.findViewById(R.id.btn_call_to_police);

        TextView callNumText = view.findViewById(R.id.text_police_call_num);
        TextView policepnumbers = view.findViewById(R.id.pol_phone_numbers);
        TextView smsTextNum = view.findViewById(R.id.sms_textNum);

        // Linkify.ALL makes phone numbers, web addresses and email addresses in these texts
        // tappable. LinkMovementMethod is needed so that taps on those links are actually handled.
        Linkify.addLinks(smsTextNum, Linkify.ALL);
        smsTextNum.setMovementMethod(LinkMovementMethod.getInstance());

        Linkify.addLinks(policepnumbers, Linkify.ALL);
        policepnumbers.setMovementMethod(LinkMovementMethod.getInstance());

        Linkify.addLinks(callNumText, Linkify.ALL);
        callNumText.setMovementMethod(LinkMovementMethod.getInstance());


        textToPoliceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent sendIntent = new Intent(Intent.ACTION_VIEW);

                sendIntent.setType("vnd.android-dir/mms-sms");
                // The "address" extra and the sms: URI carry the same short code to the messaging
                // app.
                sendIntent.putExtra("address", "55501");

                sendIntent.setData(Uri.parse("sms:55501"));

                AppHelper.launchActivity(getContext(), sendIntent);
            }
        });


        callPoliceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // The request code 1 used here is the only one that onRequestPermissionsResult
                    // acts on.
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
                            1);
                } else {
                    callPolice();
                }
            }
        });

        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == 1) {
            // An empty results array means the request was interrupted, so no call is placed.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPolice();
            }
        }
    }

}
