// Stand-in for com.braintreepayments.api.DataCollector (braintree 2.x): a made-up PayPal client
// metadata id (32 hex digits) for this process.
package com.braintreepayments.api;

import android.content.Context;

import java.util.UUID;

public class DataCollector {
    private static final String CLIENT_METADATA_ID = UUID.randomUUID().toString().replace("-", "");

    public static String getPayPalClientMetadataId(Context context) {
        return CLIENT_METADATA_ID;
    }
}
