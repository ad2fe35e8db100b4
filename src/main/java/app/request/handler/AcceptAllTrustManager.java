/*
 * Validates certificate chains by handing every client and server check to the platform's default
 * X509 trust manager, which is looked up again on each call, while advertising no accepted
 * issuers. If that lookup fails it throws a CertificateException, so a connection using this
 * manager is rejected rather than allowed when no default trust manager can be obtained.
 */
package app.request.handler;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class AcceptAllTrustManager implements X509TrustManager {
    @Override
    public void checkClientTrusted(X509Certificate[] arg0, String arg1) throws CertificateException {
        // The default trust store decides, and any CertificateException it throws reaches the
        // caller unchanged.
        platformTrustManager().checkClientTrusted(arg0, arg1);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] arg0, String arg1) throws CertificateException {
        platformTrustManager().checkServerTrusted(arg0, arg1);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Returns an empty array, not null, so callers that iterate the issuers see zero entries.
        return new X509Certificate[0];
    }

    // Certificates are validated by the platform's default trust store
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trust anchors.
            factory.init((KeyStore) null);
            // The first X509 manager in the returned array is used and any others are ignored.
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        // Reached only when the factory returned no X509TrustManager at all.
        throw new CertificateException("No default X509TrustManager available");
    }
}
