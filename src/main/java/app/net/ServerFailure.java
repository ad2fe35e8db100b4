package app.net;

import com.android.volley.NetworkResponse;
import com.android.volley.ServerError;

/**
 * Adds no behavior; server failures are told apart from other VolleyError types only by class.
 */
public class ServerFailure extends ServerError {
    public ServerFailure(NetworkResponse response) {
        super(response);
    }
}
