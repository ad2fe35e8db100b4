package com.ixveno.njtapp.NetworkModule.trusteeapi;


import app.request.handler.ApiService;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ixveno.njtapp.AppUtils.XeroxLogger;

import app.request.handler.ApiClientProvider;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.FormBody;
import okhttp3.Headers;

import retrofit2.Response;

/**
 * Worker that posts card fields as a form. It reports Status 0 with the Location header value, or
 * Status -1. The card number and CVV are not in its input data, which WorkManager stores in its
 * database: callers keep them in memory with keepCard and put the key it returns under "card".
 */
public final class SaveCCRequestHandler extends Worker {

    public final String logTag = "SaveCCRequestHandler";

    // card number and CVV by the key of the work that sends them, until that work runs
    public static final Map<String, String[]> cards = new ConcurrentHashMap<>();

    public static String keepCard(String cc, String cvv) {
        String key = UUID.randomUUID().toString();
        cards.put(key, new String[]{cc, cvv});
        return key;
    }

    public SaveCCRequestHandler(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {

        final Data inputData = getInputData();
        // An absent amount becomes "", so the length check below can leave it out.
        final String amount = inputData.getString("amount") != null ? inputData.getString("amount") : "";
        // The card is taken out of memory once. A run after the process restarted finds none and
        // sends "null" for both, as for an absent key.
        String[] card = cards.remove(String.valueOf(inputData.getString("card")));
        if (card == null) card = new String[2];

        FormBody.Builder aBodyMode = new FormBody.Builder();
        // String.valueOf turns an absent key into the text "null", so every one of these fields is
        // always in the form.
        aBodyMode.add("returnurl", String.valueOf(inputData.getString("returnurl")));
        aBodyMode.add("action", String.valueOf(inputData.getString("action")));
        aBodyMode.add("demo", String.valueOf(inputData.getString("demo")));
        aBodyMode.add("cc", String.valueOf(card[0]));
        aBodyMode.add("exp", String.valueOf(inputData.getString("exp")));
        aBodyMode.add("token", String.valueOf(inputData.getString("token")));
        aBodyMode.add("name", String.valueOf(inputData.getString("name")));
        aBodyMode.add("cvv", String.valueOf(card[1]));
        aBodyMode.add("zip", String.valueOf(inputData.getString("zip")));
        // amount is the only optional field. When empty, it is left out rather than sent blank.
        if (amount.length() > 0) aBodyMode.add("amount", amount);
        FormBody formBody = aBodyMode.build();

        ListenableWorker.Result result;
        XeroxLogger.LogDbg(logTag, "Enter sendRequestToServer");

        try {
                final Response response =
                        ApiClientProvider
                                .getService("https://vault.trustcommerce.com")
                                .create(ApiService.class)
                                .postCardForm(formBody).execute();

                final okhttp3.Response rawResponse = response.raw();
                final Map<String, Object> result1 = new HashMap<>();
                // Only a 302 response that has a Location header is success. A 200 or any other
                // code gives Failure with Status -1.
                if (rawResponse.code() == 302) {
                    // Collect the response header names, ignoring case
                    final Headers headers = rawResponse.headers();
                    final Comparator<String> comparator = String.CASE_INSENSITIVE_ORDER;
                    // The set ignores case, so "location" or "LOCATION" also matches the check
                    // below.
                    final TreeSet<String> headerNames = new TreeSet<>(comparator);
                    final int size = headers.size();
                    for (int i = 0; i < size; i++) {
                        headerNames.add(headers.name(i));
                    }
                    final Set<String> setHeaders = Collections.unmodifiableSet(headerNames);
                    if (setHeaders.contains("Location")) {
                        result1.put("Status", 0);
                        result1.put("response", response.raw().headers().get("Location"));
                        final Data data = new Data(result1);
                        Data.toByteArrayInternal(data);
                        result = new ListenableWorker.Result.Success(data);
                    } else {
                        result1.put("Status", -1);
                        result1.put("response", response.raw().message());
                        final Data data = new Data(result1);
                        Data.toByteArrayInternal(data);
                        result = new ListenableWorker.Result.Failure(data);
                    }
                } else {
                    result1.put("Status", -1);
                    result1.put("response", response.raw().message());
                    final Data data = new Data(result1);
                    Data.toByteArrayInternal(data);
                    result = new ListenableWorker.Result.Failure(data);
                }
        } catch (Exception e) {
            XeroxLogger.LogErr(logTag, "Exception occurred with info: " + e.getMessage());
            // This Failure has no output data, so callers find neither Status nor response.
            result = new ListenableWorker.Result.Failure();
        }
        return result;
    }
}
