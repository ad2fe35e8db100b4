/*
 * An X509TrustManager that hands every check to the platform's default trust manager, found once
 * in the constructor. If none could be found, both certificate checks throw and no issuers are
 * returned.
 */
package app.request.handler;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllManager implements X509TrustManager {
    // platform trust manager that does the actual certificate checks
    private final X509TrustManager systemTrustManager;

    public TrustAllManager(SecureConnectionFactory factory) {
        systemTrustManager = findSystemTrustManager();
    }

    /**
     * Initializing with a null KeyStore makes the factory use the platform's default trust store.
     * The first X509TrustManager is returned, or null if there is none or setup throws.
     */
    private static X509TrustManager findSystemTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            for (TrustManager manager : trustManagerFactory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] arg0, String arg1) throws CertificateException {
        // With no platform manager every check throws, so no chain is accepted.
        if (systemTrustManager == null) {
            throw new CertificateException("No system trust manager available");
        }
        systemTrustManager.checkClientTrusted(arg0, arg1);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] arg0, String arg1) throws CertificateException {
        if (systemTrustManager == null) {
            throw new CertificateException("No system trust manager available");
        }
        systemTrustManager.checkServerTrusted(arg0, arg1);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        if (systemTrustManager == null) {
            // An empty array rather than null, so callers can iterate without a null check.
            return new X509Certificate[0];
        }
        return systemTrustManager.getAcceptedIssuers();
    }

}
