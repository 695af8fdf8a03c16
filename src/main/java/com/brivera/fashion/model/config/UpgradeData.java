/*
 * Bundles an Upgrade, Pdp settings, a Theme, three boolean flags, an audio file string and signup
 * promo.
 */
package com.brivera.fashion.model.config;

import com.brivera.fashion.database.RoomDB.Theme;

public class UpgradeData {

    public Upgrade upgrade;
    public Pdp pdpConfig;
    public boolean isFeedVisible;
    public boolean useEvnolia;
    public boolean useWebEngage;
    public Theme theme;
    public String defaultPDPAudioFile;
    public SignUpData signupPromo;
}
