/*
 * Volley error that carries the failed network response; its message is the parent's, unchanged.
 */
package app.net;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class ResponseFailure extends VolleyError {
    public ResponseFailure(NetworkResponse response) {
        super(response);
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }
}
