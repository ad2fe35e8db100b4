package app.request.handler;

/**
 * The secure-connection setup that TrustAllManager and AllowedHostnameVerifier are made for.
 */
public class SecureConnectionFactory {
}
