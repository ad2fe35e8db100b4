// Stand-in for com.braintreepayments.api.data.BraintreeData (old braintree 1.x data collector, whose
// fraud service is not reachable): device data as JSON with a made-up device session id.
package com.braintreepayments.api.data;

import android.content.Context;

import java.util.UUID;

public class BraintreeData {
    public BraintreeData(Context context, BraintreeEnvironment environment) {
    }

    public String collectDeviceData() {
        return "{\"device_session_id\":\"" + UUID.randomUUID().toString().replace("-", "") + "\"}";
    }
}
