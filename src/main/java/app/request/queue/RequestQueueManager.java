/*
 * Holds one Volley request queue per process, reached through getInstance and fed by
 * addToRequestQueue.
 */
package app.request.queue;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Singleton holding the request queue used to send network requests.
 */
public class RequestQueueManager {
    public RequestQueue requestQueue;
    public static Context appContext;

    public static RequestQueueManager instance;

    public RequestQueueManager(Context context) {
        appContext = context;
        if (requestQueue == null) {
           requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        requestQueue = requestQueue;
    }

    /**
     * Synchronized so concurrent first calls create one instance; later calls ignore their
     * context.
     */
    public static synchronized RequestQueueManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueueManager(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        // A missing queue is rebuilt from the stored context's application context before the
        // request is added.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(appContext.getApplicationContext());
        }
        requestQueue.add(request);
    }
}
