/*
 * Builds the margins for a home-screen banner. createBannerConfig starts from a BannerSpacing with
 * every edge at 0 and asks getMarginMode whether margins apply. getMarginMode returns
 * withoutMargins, so every call gets all-zero spacing back.
 */
package com.brivera.fashion.adapter.banner;

import android.content.Context;

public class BannerStyler {

    public enum MarginMode {
        withMargins,
        withoutMargins
    }

    public BannerSpacing createBannerConfig(Context context, String bannerType){
        BannerSpacing config = new BannerSpacing();
        // With withoutMargins the zeroed config returns here, before bannerType is read.
        if(getMarginMode() == MarginMode.withoutMargins){
            return config;
        }

        // No banner type changes the spacing yet
        switch (bannerType){
            case "FLASH_SALE":
                break;
            case "TEXT_BANNER":
                break;
            case "SPACE_STRIP":
                break;
            case "LOGO_STRIP":
                break;
            case "SALE_TIMER":
                break;
        }

        return config;
    }

    private MarginMode getMarginMode(){
        return MarginMode.withoutMargins;
    }

    /**
     * BannerSpacing is an inner, non-static class, so it can only be built through a BannerStyler
     * instance; each edge starts at 0.
     */
    public class BannerSpacing{
        public int top = 0;
        public int left = 0;
        public int bottom = 0;
        public int right = 0;

        public BannerSpacing(){

        }
    }
}
