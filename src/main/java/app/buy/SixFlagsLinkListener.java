/*
 * Opens the promotion web page with a view intent, launched through AppHelper with the fragment's
 * context. AppConfig.isOnline is set to true before the launch.
 */
package app.buy;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.common.utils.AppHelper;
import app.startup.AppConfig;

public final class SixFlagsLinkListener implements View.OnClickListener {
    public final PurchaseCompleteFragment fragment;

    public SixFlagsLinkListener(PurchaseCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PurchaseCompleteFragment fragment = this.fragment;
        AppConfig.isOnline = true;
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://transit.example/sixflags"));
        AppHelper.launchActivity(fragment.getContext(), browserIntent);
    }
}
