/*
 * Accepts a TLS host only if its name is non-empty, contains one of two fixed substrings, and also
 * passes the platform's default hostname check for the session.
 */
package app.request.handler;

import android.text.TextUtils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class TrustedHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        // The substring test matches anywhere in the name, so api.portal.example.net passes it,
        // while the default verifier still checks the name against the certificate.
        return (!TextUtils.isEmpty(hostname) && (hostname.contains("portal.example") || hostname.contains("gateway.example"))
                && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session));
    }
}
