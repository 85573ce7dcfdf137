package com.galridor.simulator;

/**
 * The ad settings document Apps/hand_santiser, as SplashActivity maps it with toObject. The fields
 * are named as the document's fields.
 */
public class AdModel {
    private String banner_ad;
    private String interstial_ad;
    private String native_ad;
    private String rewarded_ad;
    private String app_open;
    private int limit;

    public AdModel() {
    }

    public String getBanner_ad() {
        return banner_ad;
    }

    public String getInterstial_ad() {
        return interstial_ad;
    }

    public String getNative_ad() {
        return native_ad;
    }

    public String getRewarded_ad() {
        return rewarded_ad;
    }

    public String getApp_open() {
        return app_open;
    }

    public int getLimit() {
        return limit;
    }
}
