/*
 * Read-only view of one gateway profile: credentials, endpoint, and per-product merchant ids and
 * keys.
 */
package payment.gateway.config;

import app.common.utils.TariffUtils.ProductType;

public interface ProfileSource {

    String getGatewayMerchantId(ProductType productType);
    String getPublicKey();
    String getEndpointUrl();
    String getApiSecret();
    String getApiKey();
    String getLightRailKey(ProductType productType);
}
