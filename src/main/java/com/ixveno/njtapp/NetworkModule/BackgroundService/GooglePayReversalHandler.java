/*
 * Runs as a background job that voids a Google Pay card payment at a payment gateway.
 * sendVoidRequest reads the amount, reversal id, token header fields and product id from nested
 * JSON in the worker input. It builds a JSON void body, signs it with buildAuthHeaders, and posts
 * it with Volley, blocking up to 60 seconds on a RequestFuture. buildAuthHeaders sets the certType
 * field that the request later reads, and productType chooses the token, so productType must be
 * set before the body is signed. Failure comes from a timeout, from an execution error with no
 * answer or a 5xx status, or from an error escaping sendVoidRequest; most other outcomes end in
 * success.
 */
package com.ixveno.njtapp.NetworkModule.BackgroundService;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;

import com.ixveno.njtapp.AppUtils.XeroxLogger;

import app.request.queue.RequestQueueManager;
import app.common.utils.TariffUtils.ProductType;
import payment.gateway.config.PayeezyConfig;
import payment.gateway.config.ProfileSource;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * certType stays null until buildAuthHeaders assigns it.
 */
public class GooglePayReversalHandler extends Worker {

    /**
     * Read inside the anonymous request when headers are built and when the endpoint is chosen.
     */
    String certType;
    /**
     * Defaults to rail, and keeps that value when productId matches none of the known numbers.
     */
    ProductType productType = ProductType.PRODUCT_TYPE_RAIL;

    public GooglePayReversalHandler(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }


    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        String tag = "GooglePayReversalHandler";

        try {
            XeroxLogger.LogDbg(tag, "purchase reversal back ground process");

            return sendVoidRequest();

        } catch (Exception e) {
            e.printStackTrace();
            XeroxLogger.LogDbg(tag, "Exception: " + e.getMessage());
            return ListenableWorker.Result.failure();
        }

    }

    public ListenableWorker.Result sendVoidRequest() {
        final String methodName = " sendVoidRequestToGPay";
        XeroxLogger.LogDbg("GooglePayReversalHandler", " Enter :" + methodName);

        try {
            String amount, headerInfo, requestBody, reversal_id;
            String signedMessage, protocolVersion, signature;
            // getPayloadData returns null on any parse error, so the getString call then throws
            // NullPointerException, and the general handler below returns success.
            JSONObject payload = getPayloadData();
            amount = payload.getString("amount");
            reversal_id = payload.getString("reversal_id");
            JSONObject jsonObject;
            // The header info is itself a JSON string, parsed a second time to get signedMessage,
            // protocolVersion and signature.
            headerInfo = payload.getString("g-pay-header-info");
            jsonObject = new JSONObject(headerInfo);
            signedMessage = jsonObject.getString("signedMessage");
            protocolVersion = jsonObject.getString("protocolVersion");
            signature = jsonObject.getString("signature");
            // 1 maps to rail, 2 to bus, and 3, 8 and 9 to the light rail types. Non-numeric text
            // throws NumberFormatException, which is handled by the general catch.
            int tagInt = Integer.parseInt(payload.getString("productId"));
            if (tagInt == 1) productType = ProductType.PRODUCT_TYPE_RAIL;
            else if (tagInt == 2) productType = ProductType.PRODUCT_TYPE_BUS;
            else if (tagInt == 3) productType = ProductType.PRODUCT_TYPE_LIGHTRAIL_NWLR;
            else if (tagInt == 8) productType = ProductType.PRODUCT_TYPE_LIGHTRAIL_HBLR;
            else if (tagInt == 9) productType = ProductType.PRODUCT_TYPE_LIGHTRAIL_RL;

            // The body is serialised once, and that same string is both signed and sent, so the
            // signature covers the exact bytes posted.
            requestBody = buildRequestBody(signedMessage, protocolVersion, signature, amount, reversal_id).toString();

            // Must run before the request is constructed, because it assigns the certType used to
            // pick the endpoint profile.
            final Map<String, String> authHeaders = buildAuthHeaders(requestBody);

            RequestFuture<JSONObject> future1 = RequestFuture.newFuture();
            // The future acts as both listener and error listener, so get returns the JSON answer
            // or throws ExecutionException wrapping the Volley error. The body is supplied by the
            // getBody override.
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, PayeezyConfig.getProfile(certType).getEndpointUrl(), null, future1, future1) {
                @Override
                public String getBodyContentType() {
                    return "application/json";
                }

                @Override
                public Map<String, String> getHeaders() {
                    // Copies the signature headers and adds apikey and token from the same
                    // profile, so they match the values that went into the signature.
                    Map<String, String> finalHeaders = new HashMap<>(authHeaders);
                    finalHeaders.put("apikey", PayeezyConfig.getProfile(certType).getApiKey());
                    finalHeaders.put("token", PayeezyConfig.getProfile(certType).getLightRailKey(productType));
                    return finalHeaders;
                }

                @Override
                public byte[] getBody() {
                    try {
                        // Sends the UTF-8 bytes of the same string that was signed.
                        return requestBody.getBytes("UTF-8");
                    } catch (UnsupportedEncodingException uee) {
                        return null;
                    }
                }
            };

            // A retry count of -1 means Volley makes a single attempt and never re-posts the void.
            // A zero socket timeout leaves the 60-second future wait below as the bound.
            request.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1f));


            // Volley runs the request on its own threads while this worker thread waits on the
            // future.
            RequestQueueManager.getInstance(getApplicationContext())
                    .addToRequestQueue(request);

            // get throws TimeoutException if no answer arrives within 60 seconds.
            XeroxLogger.LogDbg("GooglePayReversalHandler", "  sendVoidRequestToGPay response " + future1.get(60, TimeUnit.SECONDS).toString());
        } catch (InterruptedException e) {
            e.printStackTrace();
            // An interrupted wait ends the work as success.
            return ListenableWorker.Result.success();
        } catch (ExecutionException e) {
            e.printStackTrace();
            // No answer or a server error: the void may not have happened, so the reversal stays
            // pending for the next run, as after a timeout. Any other gateway answer is final.
            NetworkResponse answer = ((VolleyError) e.getCause()).networkResponse;
            // For example, a 400 answer gives success, while a 503 answer or no answer at all
            // gives failure.
            return answer != null && answer.statusCode < 500 ? ListenableWorker.Result.success() : ListenableWorker.Result.failure();
        } catch (TimeoutException e) {
            e.printStackTrace();
            return ListenableWorker.Result.failure();
        } catch (JSONException e) {
            e.printStackTrace();
            XeroxLogger.LogDbg("GooglePayReversalHandler", "  sendVoidRequestToGPay Error parsing JSON payload");
            // A JSON error in the payload or header info ends the work as success.
            return ListenableWorker.Result.success();
        } catch (Exception e) {
            e.printStackTrace();
            XeroxLogger.LogDbg("GooglePayReversalHandler", " sendVoidRequestToGPay Exception");
            return ListenableWorker.Result.success();
        }
        return ListenableWorker.Result.success();
    }

    /**
     * The nested token has type "G" and carries protocolVersion, signedMessage and signature. The
     * amount is passed on as the same string it was read as.
     */
    private JSONObject buildRequestBody(String signedMessage, String protocolVersion, String signature, String amount, String reversal_id) {
        Map<String, Object> requestBody;
        Map<String, String> token;

        requestBody = new HashMap<>();
        requestBody.put("reversal_id", reversal_id);
        requestBody.put("transaction_type", "void");
        requestBody.put("method", "credit_card");
        requestBody.put("amount", amount);
        requestBody.put("currency_code", "USD");
        requestBody.put("merchant_ref", "Google Pay");
        token = new HashMap<>();
        token.put("type", "G");
        token.put("version", protocolVersion);
        token.put("data", signedMessage);
        token.put("signature", signature);
        requestBody.put("token", token);
        return new JSONObject(requestBody);
    }

    /**
     * Computes HMAC-SHA256 with the profile secret over apiKey + nonce + timestamp + token +
     * payload, writes it as lowercase hex, then Base64-encodes that hex text. It returns nonce,
     * timestamp and Authorization headers. If apiKey is null or any step throws, the map comes
     * back empty and the request is sent without these headers.
     */
    private Map<String, String> buildAuthHeaders(String jsonPayload) {
        String noncestr;
        Map<String, String> headers = new HashMap<String, String>();
        certType = "CERT";

        PayeezyConfig payeezyConfig = new PayeezyConfig();
        ProfileSource sourceProfile = payeezyConfig.getProfile(certType);
        final String apiKey = sourceProfile.getApiKey();
        final String apiSecret = sourceProfile.getApiSecret();
        final String token = sourceProfile.getLightRailKey(productType);
        if (apiKey != null) {
            try {
                SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
                // The nonce is the decimal text of the absolute value of a random long.
                noncestr = Long.toString(Math.abs(sr.nextLong()));

                // The timestamp is epoch milliseconds as decimal text.
                String timestamp = Long.toString(System.currentTimeMillis());
                String stringToSign = apiKey + noncestr + timestamp + token + jsonPayload;

                Mac mac = Mac.getInstance("HmacSHA256");

                mac.init(new SecretKeySpec(apiSecret.getBytes(), "HmacSHA256"));

                byte[] hmacFinal = mac.doFinal(stringToSign.getBytes("UTF-8"));
                StringBuilder hexString = new StringBuilder(hmacFinal.length * 2);
                // Each byte is masked to 0 to 255 and printed as two hex digits, so byte -1
                // becomes "ff" and a 32-byte HMAC gives 64 characters.
                for (byte b : hmacFinal) {
                    hexString.append(String.format("%02x", b & 0xFF));
                }
                String hash = hexString.toString();

                // Encodes the hex text, not the raw MAC bytes, with no line breaks; 64 hex
                // characters become 88 Base64 characters.
                String signature = Base64.encodeToString(hash.getBytes(), Base64.NO_WRAP);

                headers.put("nonce", noncestr);
                headers.put("timestamp", timestamp);
                headers.put("Authorization", signature);
            } catch (Exception e) {
            }
        }

        return headers;
    }

    /**
     * Input "JSONData" holds an object whose "DATA" field is a JSON string; that string is parsed
     * and its "data" object returned. Any failure logs and returns null.
     */
    private JSONObject getPayloadData() {
        try {
            String dataStr = getInputData().getString("JSONData");
            JSONObject json = new JSONObject(dataStr);
            String DATA = json.getString("DATA");
            json = new JSONObject(DATA);
            return json.getJSONObject("data");

        } catch (Exception e) {
            e.printStackTrace();
            XeroxLogger.LogDbg("GooglePayReversalHandler", "Exception: " + e.getMessage());
        }

        return null;
    }
}
