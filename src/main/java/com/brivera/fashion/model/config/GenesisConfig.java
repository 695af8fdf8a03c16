/*
 * Top-level configuration grouping URL, upgrade, message, theme, feature-gate and product-page
 * settings with tenant id, audio file, offers and signup promo.
 */
package com.brivera.fashion.model.config;

import java.util.List;

public class GenesisConfig {
    public GenesisUrlConfig urlConfig;
    public GenesisUpgrade upgrade;
    public GenesisMessages messages;
    public GenesisTheme themeConfig;
    public GenesisFeatureGate featureGate;
    public String tenantId;
    public Pdp pdpConfig;
    public String defaultPDPAudioFile;
    public List<Offer> offers;
    public SignUpData signupPromo;
    public boolean isFeedVisible;
}
