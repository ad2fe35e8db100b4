/*
 * Holds gateway credentials in a static map of profiles keyed by name. Constructing PayeezyConfig
 * registers a fresh CertProfile under "CERT". That profile's constructor picks Base64 ciphertexts
 * by the static environment flag, runs each through AesDecryptor, and stores the plaintext public
 * key, API key and API secret, plus an endpoint chosen by the same flag. Callers fetch the profile
 * with getProfile and read it through the ProfileSource getters, and getProfile returns null until
 * some constructor has run. Merchant ids and per-product keys are not stored; they are chosen on
 * each call from the product type and the same flag.
 */
package payment.gateway.config;

import android.util.Log;

import app.common.utils.TariffUtils.ProductType;

import java.util.HashMap;
import java.util.Map;

public class PayeezyConfig {
    /**
     * Selects the credential set for the whole process. The constructor treats 1 as live and any
     * other value as the test set, while getGatewayMerchantId and getLightRailKey treat 0 as CERT
     * and any other value as PROD. Because it is static and non-final, a change affects only
     * profiles built or calls made afterwards; profiles already in the map keep the values
     * decrypted when they were constructed.
     */
    public static int environment
            = 1 ;

    /**
     * Shared by all instances. HashMap.put replaces an existing entry, so each new PayeezyConfig
     * swaps in a newly built CERT profile instead of adding a second one.
     */
    public static Map<String, ProfileSource> profiles = new HashMap<>();

    /**
     * Each call builds a CertProfile, which decrypts every credential again, and overwrites the
     * "CERT" entry. References to the previous profile stay usable but are no longer what
     * getProfile returns.
     */
    public PayeezyConfig() {
            profiles.put(
                    "CERT",
                new CertProfile(
                        "CERT",
                        "",
                        "",
                        "",
                        "",
                        "",
                        ""
    ));
    }

    /**
     * A static lookup that returns null for a name never registered. Calling a getter on the
     * result before any PayeezyConfig has been constructed therefore throws NullPointerException.
     */
    public static ProfileSource getProfile(String profileName) {
        return profiles.get(profileName);
    }

    /**
     * The fields are public and mutable, so code holding the profile can change them after
     * construction, and the getters return whatever value is current.
     */
    public static class CertProfile implements ProfileSource {
        public String publicKey, apiKey, apiSecret, endpointUrl;

        /**
         * Each field assigned from an argument here is reassigned further down by the environment
         * branches. After construction the fields therefore reflect environment and the embedded
         * ciphertexts, not the arguments. From the publicKey block on, every credential follows
         * the same order: choose the ciphertext, decrypt it, then replace the field with the
         * plaintext, or with "" if decryption throws.
         */
        public CertProfile(String merchantTokenString,
                    String gatewayMerchantIdCertAnd,
                    String googleMerchantKeyEstimate,
                    String gatewayMerchantIdCertMobility,
                    String googleMerchantKey,
                    String gatewayMerchantIdCert,
                    String googleTariffMerchantKey) {
            this.endpointUrl = gatewayMerchantIdCertAnd;
            this.apiSecret = googleMerchantKeyEstimate;
            this.publicKey = googleMerchantKey;
            this.apiKey = googleTariffMerchantKey;

            if(environment == 1)
            {
                // live
                apiSecret = "4rgbHFq9V9uYpzf1taSlWfwksI56cEpi0ff51mdf81Ayxi9vJTpuGfI82hLGzWQT";
            }
            else
            {
                // uat
                apiSecret = "dInTHcjJ335shP4gZv7rqbl4gASXqxbsebyaygpA+FhE3V95d7RIPLJ5exBxi7ni";
            }

            try {
                // decrypt apiSecret key here
                String IV = "YOUR_AES_IV_HERE";   //16 bytes
                byte[] iv = IV.getBytes();
                String key = "YOUR_AESKEY_HERE"; //16 bytes
                byte[] byt = key.getBytes();
                byte[] decodedCode = android.util.Base64.decode(apiSecret, android.util.Base64.DEFAULT);
                byte[] decrypt_api_secret = AesDecryptor.decrypt(iv, byt, decodedCode);
                String decrypt_api_secret_secret = new String(decrypt_api_secret);

            }
            catch (Exception e) {
                e.printStackTrace();
            }

            // Only the value 1 selects the first ciphertext; 0, 2 or any other value falls through
            // to the second.
            if(environment == 1)
            {
                // live
                publicKey = "dmOeml9pQnkAUMGQI870nKh0V9rryfFy0THdk+ApB1SJW7wqrSalMDAO8sSTtRhKo0rvxVpyFsxt\n" +
                        "i58eUD5u6gQqWSf66gXlPA5sticSqqEge3yfN6agadKx6v0Vf5ex";
            }
            else {
                // uat
                publicKey = "X2iOr4kSs/iQZ1k2KS57KcrOOwBtFRUSL7LT+zbpBINn30IgX5chvOxNWGivGxhyEqRu/EBI7gFD\n" +
                        "GtVPvY36kp+slyuCH5HtlL//9Vzi49Gg4uCPilOzL+/a4Lor9IDT";
            }

            // The decoder skips the line breaks inside the two-line literal, so it decodes as a
            // single ciphertext.
            try {
                // decrypt the publicKey here
                String IV = "YOUR_AES_IV_HERE";   //16 bytes
                // For CBC the IvParameterSpec must be exactly 16 bytes. Otherwise init throws
                // InvalidAlgorithmParameterException, and publicKey becomes "" in the catch below.
                byte[] iv = IV.getBytes();
                String key = "YOUR_AESKEY_HERE"; //16 bytes
                // A key of 16, 24 or 32 bytes selects AES-128, AES-192 or AES-256; any other
                // length throws InvalidKeyException. getBytes uses the platform default charset,
                // which yields one byte per character for ASCII text.
                byte[] byt = key.getBytes();
                byte[] decodedCode = android.util.Base64.decode(publicKey, android.util.Base64.DEFAULT);
                byte[] decrypt_api_key = AesDecryptor.decrypt(iv, byt, decodedCode);
                // new String decodes with the platform default charset, so plaintext bytes that
                // are invalid in it are replaced rather than reported.
                String decrypt_api_key_secret = new String(decrypt_api_key);
                publicKey = decrypt_api_key_secret;
            }
            catch (Exception e) {
                e.printStackTrace();
                // The field is reset to "" rather than left holding the Base64 text, so a failed
                // decryption yields an empty publicKey. createPaymentDataRequest passes that value
                // on unchanged as the tokenization publicKey.
                publicKey = "";
            }

            // Uses the same live/test split as publicKey. Each credential has its own pair of
            // ciphertexts but shares the same IV and key strings.
            if(environment == 1)
            {
                // live
                apiKey = "ORL2LC9aqgAgtmfYeYtE9y04ZHwyGl6MDQW5opLxn0wljf1nkSJJY+8kGK0pjV8ZM2A9FbXUNVOi\n" +
                        "BS6oaP2TzVHZw5Vv8jQEtzfuT5O20XE=";
            }
            else {
                // uat
                apiKey = "LRcmmF5Me+stES6XUwKpK+wK3dHrzFBpIo9ENbr0yqPUUFQEn0CpzMXIVdivgFnAbhA+LV0GEDpO\n" +
                        "u1rRAyGQ6kB/J4u6uFexYWrvzHWPkjs=";
            }

            // The steps match the publicKey block exactly; only the source field and the target
            // field differ.
            try {
                // decrypt the apiKey here
                String IV = "YOUR_AES_IV_HERE";   //16 bytes
                byte[] iv = IV.getBytes();
                String key = "YOUR_AESKEY_HERE"; //16 bytes
                byte[] byt = key.getBytes();
                byte[] decodedCode = android.util.Base64.decode(apiKey, android.util.Base64.DEFAULT);
                byte[] decrypt_api_key = AesDecryptor.decrypt(iv, byt, decodedCode);
                String decrypt_api_key_secret = new String(decrypt_api_key);
                apiKey = decrypt_api_key_secret;
            }
            catch (Exception e) {
                e.printStackTrace();
                // On failure apiKey is "", never the undecrypted text, so callers can check for an
                // empty value.
                apiKey = "";
            }


            // Overwrites the apiSecret value chosen earlier. This pair is what the next block
            // decrypts and stores, so it is the value getApiSecret returns.
            if(environment == 1)
            {
                // live
                apiSecret = "x+pAfaxMebL1/J4IYAFUOD65/On0sIBv2lArf+4rFrx48ejnkQ5IvSmNgUBpGMsC";
            }
            else {
                // uat
                apiSecret = "mKplP+W8qhBbGZ2PdBYPxv+qeSvxTFgDG6kAhXQhsA8QwF2iE7/7KjxwzQcicJl3";
            }

            try {
                // decrypt the apiSecret here
                String IV = "YOUR_AES_IV_HERE";   //16 bytes
                byte[] iv = IV.getBytes();
                String key = "YOUR_AESKEY_HERE"; //16 bytes
                byte[] byt = key.getBytes();
                byte[] decodedCode = android.util.Base64.decode(apiSecret, android.util.Base64.DEFAULT);
                byte[] decrypt_api_key = AesDecryptor.decrypt(iv, byt, decodedCode);
                String decrypt_api_secret = new String(decrypt_api_key);

                apiSecret = decrypt_api_secret;
            }
            catch (Exception e) {
                e.printStackTrace();
                // As with the other credentials, any exception leaves "" here.
                apiSecret = "";
            }

            // The endpoint is chosen by the same test as the credentials, so within one profile
            // the endpoint and the keys come from the same environment.
            if(environment == 1)
            {
                endpointUrl = "https://api.payeezy.com/v1/transactions";
            }
            else {
                endpointUrl = "https://api-cert.payeezy.com/v1/transactions";
            }


        }

        /**
         * Returns "" when productType matches no case. A null productType makes the switch throw
         * NullPointerException, which is caught here, so "" is returned then too. Under CERT,
         * the three light rail types share one merchant id; under PROD each product type has its
         * own.
         */
        @Override
        public String getGatewayMerchantId(ProductType productType) {
            String merchantId = "";
            try {
                // With environment 1 (the default), this method takes the PROD branch and the
                // constructor takes the live branch. Any value other than 0 or 1 takes the test
                // branch in the constructor and the PROD branch here.
                if (environment == 0) {
                    switch (productType) {
                        case PRODUCT_TYPE_RAIL:
                            merchantId = "CERT_MERCHANT_ID_AANDM";
                            break;
                        case PRODUCT_TYPE_BUS:
                            merchantId = "CERT_MERCHANT_ID_TARIFF";
                            break;
                        case PRODUCT_TYPE_LIGHTRAIL_HBLR:
                        case PRODUCT_TYPE_LIGHTRAIL_NWLR:
                        case PRODUCT_TYPE_LIGHTRAIL_RL:
                            merchantId = "CERT_MERCHANT_ID_OTHER";
                            break;
                    }
                } else {
                    // In this branch each light rail type maps to its own id, unlike the CERT
                    // branch. The ids are returned as plain literals, with no decryption.
                    switch (productType) {
                        case PRODUCT_TYPE_RAIL:
                            merchantId = "PROD_MERCHANT_ID_AANDM";
                            break;
                        case PRODUCT_TYPE_BUS:
                            merchantId = "PROD_MERCHANT_ID_TARIFF";
                            break;
                        case PRODUCT_TYPE_LIGHTRAIL_NWLR:
                            merchantId = "PROD_MERCHANT_ID_BOND";
                            break;
                        case PRODUCT_TYPE_LIGHTRAIL_HBLR:
                            merchantId = "PROD_MERCHANT_ID_MOBILITY";
                            break;
                        case PRODUCT_TYPE_LIGHTRAIL_RL:
                            merchantId = "PROD_MERCHANT_ID_JOBACCESS";
                            break;
                    }
                }
            } catch (Exception e) {
                // The only thing in the try that can throw is the switch on a null productType,
                // and it throws before any assignment. The printed stack trace is the only record
                // of the failure.
                e.printStackTrace();
            }
            return merchantId;
        }

        /**
         * Decrypts on every call, and nothing is cached. Any exception is logged and swallowed, so
         * the caller gets "" whenever decryption fails. Under CERT, the three light rail types
         * decrypt the same ciphertext, so they return the same key.
         */
        @Override
        public String getLightRailKey(ProductType productType) {
            String decrypt_api_key_secret = "";
            try {
                // Uses the same 0-means-CERT test as getGatewayMerchantId, so both methods pick
                // from the same environment for a given flag value.
                if (environment == 0) {
                    // CERT environment
                    switch (productType) {
                        // In Java, locals declared in one case share the scope of the whole switch
                        // block. That is why each later case numbers its names (IV1, key1 and so
                        // on).
                        case PRODUCT_TYPE_RAIL:
                            decrypt_api_key_secret = "";
                            String IV = "YOUR_AES_IV_HERE";   //16 bytes
                            byte[] iv = IV.getBytes();
                            String key = "YOUR_AESKEY_HERE"; //16 bytes
                            byte[] byt = key.getBytes();
                            // The ciphertext is decoded anew on every call, and the decoder skips
                            // the embedded and trailing line breaks.
                            byte[] decodedCode = android.util.Base64.decode("ZaHbL+LBCBUSapFNUrXy9uWGZStjCMZuLtdS/WZQFnsKuvlJr1kr9dfpR2Wl7rQIIiG3B3fQJSoz\n" +
                                    "dUII7Om90A==\n", android.util.Base64.DEFAULT);
                            byte[] decrypt_api_key = AesDecryptor.decrypt(iv, byt, decodedCode);
                            decrypt_api_key_secret = new String(decrypt_api_key);
                            break;
                        case PRODUCT_TYPE_BUS:
                            decrypt_api_key_secret = "";
                            String IV1 = "YOUR_AES_IV_HERE";   //16 bytes
                            byte[] iv1 = IV1.getBytes();
                            String key1 = "YOUR_AESKEY_HERE"; //16 bytes
                            byte[] byt1 = key1.getBytes();
                            byte[] decodedCode1 = android.util.Base64.decode("VrnZDNBjQ4wO1p2Q07l7xtRDmX3WgQX2R0xvTjJq8SLtpC2JN9hS51KdC/EBi8GUtRvAwO+8Z5Kt\n" +
                                    "n+tmJn3NvA==\n", android.util.Base64.DEFAULT);
                            byte[] decrypt_api_key1 = AesDecryptor.decrypt(iv1, byt1, decodedCode1);
                            decrypt_api_key_secret = new String(decrypt_api_key1);
                            break;

                        // HBLR, NWLR and RL use identical literals in this branch, so editing one
                        // of them alone makes the three return different keys.
                        case PRODUCT_TYPE_LIGHTRAIL_HBLR:
                            decrypt_api_key_secret = "";
                            String IV2 = "YOUR_AES_IV_HERE";   //16 bytes
                            byte[] iv2 = IV2.getBytes();
                            String key2 = "YOUR_AESKEY_HERE"; //16 bytes
                            byte[] byt2 = key2.getBytes();
                            byte[] decodedCode2 = android.util.Base64.decode("U6+QdCLYZ93i27Gno9EYwVYe0cdUeU6DxdygCHnxhzTlvWaNUbq64By1R7DhC9+UX1z22OXxJ7C7\n" +
                                    "8u5DIE3+eA==\n", android.util.Base64.DEFAULT);
                            byte[] decrypt_api_key2 = AesDecryptor.decrypt(iv2, byt2, decodedCode2);
                            decrypt_api_key_secret = new String(decrypt_api_key2);
                            break;
                        case PRODUCT_TYPE_LIGHTRAIL_NWLR:
                            decrypt_api_key_secret = "";
                            String IV3= "YOUR_AES_IV_HERE";   //16 bytes
                            byte[] iv3 = IV3.getBytes();
                            String key3 = "YOUR_AESKEY_HERE"; //16 bytes
                            byte[] byt3 = key3.getBytes();
                            byte[] decodedCode3 = android.util.Base64.decode("U6+QdCLYZ93i27Gno9EYwVYe0cdUeU6DxdygCHnxhzTlvWaNUbq64By1R7DhC9+UX1z22OXxJ7C7\n" +
                                    "8u5DIE3+eA==\n", android.util.Base64.DEFAULT);
                            byte[] decrypt_api_key3 = AesDecryptor.decrypt(iv3, byt3, decodedCode3);
                            decrypt_api_key_secret = new String(decrypt_api_key3);
                            break;
                        case PRODUCT_TYPE_LIGHTRAIL_RL:
                            decrypt_api_key_secret = "";
                            String IV4 = "YOUR_AES_IV_HERE";   //16 bytes
                            byte[] iv4 = IV4.getBytes();
                            String key4 = "YOUR_AESKEY_HERE"; //16 bytes
                            byte[] byt4 = key4.getBytes();
                            byte[] decodedCode4 = android.util.Base64.decode("U6+QdCLYZ93i27Gno9EYwVYe0cdUeU6DxdygCHnxhzTlvWaNUbq64By1R7DhC9+UX1z22OXxJ7C7\n" +
                                    "8u5DIE3+eA==\n", android.util.Base64.DEFAULT);
                            byte[] decrypt_api_key4 = AesDecryptor.decrypt(iv4, byt4, decodedCode4);
                            decrypt_api_key_secret = new String(decrypt_api_key4);
                            break;
                    }
                } else {
                    // PROD environment
                    switch (productType) {
                        // In the PROD branch each of the five product types has its own
                        // ciphertext.
                        case PRODUCT_TYPE_RAIL:
                            decrypt_api_key_secret = "";
                            String IV = "YOUR_AES_IV_HERE";   //16 bytes
                            byte[] iv = IV.getBytes();
                            String key = "YOUR_AESKEY_HERE"; //16 bytes
                            byte[] byt = key.getBytes();
                            byte[] decodedCode = android.util.Base64.decode("YkQ+Smhk0RMuEdTZx3mqCkHElwwM3l23Fd9xlK13y9IoGC9iwlvvbMSt7d6w473t1RR6dQmEYydP\n" +
                                    "U3N6620x0w==\n", android.util.Base64.DEFAULT);
                            byte[] decrypt_api_key = AesDecryptor.decrypt(iv, byt, decodedCode);
                            decrypt_api_key_secret = new String(decrypt_api_key);
                            break;

                        case PRODUCT_TYPE_BUS:
                            decrypt_api_key_secret = "";
                            String IV1 = "YOUR_AES_IV_HERE";   //16 bytes
                            byte[] iv1 = IV1.getBytes();
                            String key1 = "YOUR_AESKEY_HERE"; //16 bytes
                            byte[] byt1 = key1.getBytes();
                            byte[] decodedCode1 = android.util.Base64.decode("oq/U9Yj+hPlieS64MNlgCW9X/1ttHSim4olmuoz1yykMS5qhgywAjfIcnIvWkWuxL4XijamvZv8r\n" +
                                    "YckBfszcUQ==\n", android.util.Base64.DEFAULT);
                            byte[] decrypt_api_key1 = AesDecryptor.decrypt(iv1, byt1, decodedCode1);
                            decrypt_api_key_secret = new String(decrypt_api_key1);
                            break;

                        case PRODUCT_TYPE_LIGHTRAIL_HBLR:
                            decrypt_api_key_secret = "";
                            String IV2 = "YOUR_AES_IV_HERE";   //16 bytes
                            byte[] iv2 = IV2.getBytes();
                            String key2 = "YOUR_AESKEY_HERE"; //16 bytes
                            byte[] byt2 = key2.getBytes();
                            byte[] decodedCode2 = android.util.Base64.decode("+IDSOxjVi0aQXKXjZJrbAsd0VGuvj8LHOfwEk/EclD5zPFGaG5UYyoPnRX6Yzj5o8t8C1o7vcI4k\n" +
                                    "Lfx7NPfHMA==\n", android.util.Base64.DEFAULT);
                            byte[] decrypt_api_key2 = AesDecryptor.decrypt(iv2, byt2, decodedCode2);
                            decrypt_api_key_secret = new String(decrypt_api_key2);
                            break;
                        case PRODUCT_TYPE_LIGHTRAIL_NWLR:
                            decrypt_api_key_secret = "";
                            String IV3 = "YOUR_AES_IV_HERE";   //16 bytes
                            byte[] iv3 = IV3.getBytes();
                            String key3 = "YOUR_AESKEY_HERE"; //16 bytes
                            byte[] byt3 = key3.getBytes();
                            byte[] decodedCode3 = android.util.Base64.decode("kDhM6ymxfy1/XcR5TEvO5WDiK++WYXY8+AGeECJRini0FHbo408uJpYe09/g91KFhXnS0GgNxLao\n" +
                                    "PiT2QV+jUQ==\n", android.util.Base64.DEFAULT);
                            byte[] decrypt_api_key3 = AesDecryptor.decrypt(iv3, byt3, decodedCode3);
                            decrypt_api_key_secret = new String(decrypt_api_key3);
                            break;
                        case PRODUCT_TYPE_LIGHTRAIL_RL:
                            decrypt_api_key_secret = "";
                            String IV4 = "YOUR_AES_IV_HERE";   //16 bytes
                            byte[] iv4 = IV4.getBytes();
                            String key4 = "YOUR_AESKEY_HERE"; //16 bytes
                            byte[] byt4 = key4.getBytes();
                            byte[] decodedCode4 = android.util.Base64.decode("ZHf2FOvxDVfCkkXgXJ9EPXm26ljgvojmw/Wo1Lje/KF34bkgeJLnNgjxoZ78TXQPYfRfE49SaEEA\n" +
                                    "A+l0Qo3zdw==\n", android.util.Base64.DEFAULT);
                            byte[] decrypt_api_key4 = AesDecryptor.decrypt(iv4, byt4, decodedCode4);
                            decrypt_api_key_secret = new String(decrypt_api_key4);
                            break;
                    }
                }
            }
            catch (Exception e) {
                // Logs only the exception message, at debug level. The result keeps the "" set at
                // the top of the method or at the start of the failing case.
                Log.d("Light Rail Data: ", e.getMessage());
            }
            return decrypt_api_key_secret;
        }

        /**
         * Returns the field as it stands: the decrypted value, or "" after a failed decryption. It
         * is not null after construction unless someone reassigns the public field.
         */
        @Override
        public String getPublicKey() {
            return publicKey;
        }

        @Override
        public String getApiKey() {
            return apiKey;
        }

        /**
         * Set only by the environment test in the constructor; this value is never decrypted.
         */
        @Override
        public String getEndpointUrl() {
            return endpointUrl;
        }

        /**
         * Holds the plaintext of the second apiSecret ciphertext pair, or "" if that decryption
         * failed.
         */
        @Override
        public String getApiSecret() {
            return apiSecret;
        }
    }
}
