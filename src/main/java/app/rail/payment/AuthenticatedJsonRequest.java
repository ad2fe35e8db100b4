/*
 * Volley string request that posts a JSON body and adds gateway credentials to its headers. The
 * view model supplies the site configuration and the rail product type. The API key and token are
 * read from these each time headers are requested, and are laid over a copy of the caller's
 * headers.
 */
package app.rail.payment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import payment.gateway.config.PayeezyConfig;

public class AuthenticatedJsonRequest extends StringRequest {

    public final RailSelectionViewModel viewModel;
    public final String body;
    /**
     * Raw map supplied by the caller; getHeaders copies it, so this map itself is not modified
     * here.
     */
    public final Map headers;

    public AuthenticatedJsonRequest(RailSelectionViewModel viewModel, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String body, Map headers) {
        super(method, url, listener, errorListener);
        this.viewModel = viewModel;
        this.body = body;
        this.headers = headers;
    }

    @Override
    public byte[] getBody() {
        byte[] bytes = null;
        try {
            // UTF-8 support is required on every Java platform, so in practice the catch below
            // does not fire and the encoded body is returned.
            bytes = body.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return bytes;
    }

    @Override
    public String getBodyContentType() {
        // Volley sends this as the Content-Type header, replacing the form-encoded default of a
        // plain request.
        return "application/json";
    }

    @Override
    public Map<String, String> getHeaders() {

        Map<String, String> headers = new HashMap<String, String>(this.headers);
        // Put after the copy, so an "apikey" or "token" entry from the caller is replaced; the
        // profile is looked up again for each key.
        headers.put("apikey", PayeezyConfig.getProfile(viewModel.siteConfig).getApiKey());
        headers.put("token", PayeezyConfig.getProfile(viewModel.siteConfig).getLightRailKey(viewModel.railProductType));

        return headers;
    }
}
