/*
 * Describes the product query: the app id, the product ids joined into one string and a
 * subscription flag go to /pay/products.
 */
package com.kwai.common.pay;

import com.kwai.common.internal.net.KwaiHttp;

public interface ProductRequest {
    @KwaiHttp.Path("/pay/products")
    KwaiHttp.KwaiHttpDescriber<ProductResponse> query(@KwaiHttp.Param("app_id") String appId,
                                                      @KwaiHttp.Param("product_ids") String productIds,
                                                      @KwaiHttp.Param("subscription") boolean subscription);
}
