package app.request.handler;

import android.text.TextUtils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class AllowedHostnameVerifier implements HostnameVerifier {
    public AllowedHostnameVerifier(SecureConnectionFactory factory) {
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        // Null and empty host names are always rejected. Otherwise the host must be one of the two
        // domains or a subdomain of one, and also pass the platform check.
        if (!TextUtils.isEmpty(hostname)) {
            // only the allowed domains, and only with a certificate that matches the host
            return (hostname.equals("agency.example") || hostname.endsWith(".agency.example")
                    || hostname.equals("backend.example") || hostname.endsWith(".backend.example"))
                    && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
        return false;
    }
}
