/*
 * Holds the base, legacy, search, payment and deep-link API URLs plus two page URLs.
 */
package com.brivera.fashion.model.config;

public class GenesisUrlConfig {
    public String apiBaseUrl;
    public String apiLegacyUrl;
    public String apiSearchUrl;
    public String apiPayuUrl;
    public String apiDeepLinkUrl;
    public String refundPolicyURL;
    public String contactUs;
}
