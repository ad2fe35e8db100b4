package com.ixveno.njtapp.NetworkModule.trusteeapi;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ixveno.njtapp.AppUtils.XeroxLogger;

import app.request.handler.ApiClientProvider;
import app.core.base.network.api.ApiService;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import r.j0;
import r.v;
import r.y;

import t.n_2;

/**
 * Worker that posts card fields as a form. It reports Status 0 with the Location header value, or
 * Status -1.
 */
public final class SaveCCRequestHandler extends Worker {

    public final String logTag = "SaveCCRequestHandler";

    public SaveCCRequestHandler(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {

        final Data inputData = getInputData();
        // An absent amount becomes "", so the length check below can leave it out.
        final String amount = inputData.getString("amount") != null ? inputData.getString("amount") : "";

        v.a aBodyMode = new v.a(null, 1);
        // String.valueOf turns an absent key into the text "null", so every one of these fields is
        // always in the form.
        aBodyMode.a("returnurl", String.valueOf(inputData.getString("returnurl")));
        aBodyMode.a("action", String.valueOf(inputData.getString("action")));
        aBodyMode.a("demo", String.valueOf(inputData.getString("demo")));
        aBodyMode.a("cc", String.valueOf(inputData.getString("cc")));
        aBodyMode.a("exp", String.valueOf(inputData.getString("exp")));
        aBodyMode.a("token", String.valueOf(inputData.getString("token")));
        aBodyMode.a("name", String.valueOf(inputData.getString("name")));
        aBodyMode.a("cvv", String.valueOf(inputData.getString("cvv")));
        aBodyMode.a("zip", String.valueOf(inputData.getString("zip")));
        // amount is the only optional field. When empty, it is left out rather than sent blank.
        if (amount.length() > 0) aBodyMode.a("amount", amount);
        v formBody = new v(aBodyMode.b_3, aBodyMode.c);

        ListenableWorker.Result result;
        XeroxLogger.LogDbg(logTag, "Enter sendRequestToServer");

        try {
                final n_2 response =
                        ApiClientProvider
                                .getService("https://vault.trustcommerce.com")
                                .b(ApiService.class)
                                .postCardForm(formBody).a();

                final j0 rawResponse = response.a;
                final Map<String, Object> result1 = new HashMap<>();
                // Only a 302 response that has a Location header is success. A 200 or any other
                // code gives Failure with Status -1.
                if (rawResponse.o == 302) {
                    // Collect the response header names, ignoring case
                    final y headers = rawResponse.q;
                    final Comparator<String> comparator = String.CASE_INSENSITIVE_ORDER;
                    // The set ignores case, so "location" or "LOCATION" also matches the check
                    // below.
                    final TreeSet<String> headerNames = new TreeSet<>(comparator);
                    final int size = headers.size();
                    for (int i = 0; i < size; i++) {
                        headerNames.add(headers.e(i));
                    }
                    final Set<String> setHeaders = Collections.unmodifiableSet(headerNames);
                    if (setHeaders.contains("Location")) {
                        result1.put("Status", 0);
                        result1.put("response", response.a.q.d("Location"));
                        final Data data = new Data(result1);
                        Data.c(data);
                        result = new ListenableWorker.Result.Success(data);
                    } else {
                        result1.put("Status", -1);
                        result1.put("response", response.a.n_3);
                        final Data data = new Data(result1);
                        Data.c(data);
                        result = new ListenableWorker.Result.Failure(data);
                    }
                } else {
                    result1.put("Status", -1);
                    result1.put("response", response.a.n_3);
                    final Data data = new Data(result1);
                    Data.c(data);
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
