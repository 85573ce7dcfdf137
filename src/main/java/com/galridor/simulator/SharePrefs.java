/*
 * Persists ad unit IDs, an interstitial tap limit and a first-run flag in one private
 * SharedPreferences file, through a lazily created singleton. Each setter writes one key with
 * apply, which returns before the write reaches disk. Each getter falls back to a default when its
 * key is absent: an empty string for the IDs, 2 for the limit and true for the first-run flag.
 */
package com.galridor.simulator;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePrefs {
    public static String PREFERENCE = "HandSantizer";
    private static SharePrefs instance;
    private SharedPreferences sharedPreferences;
    private Context ctx;

    /**
     * Key names in the preferences file; renaming one makes values stored under the old name
     * unreachable.
     */
    private String BANNER = "banner";
    private String INTERSTITAL = "interstital";
    private String NATIVE = "native";
    private String REWARDED = "rewarded";
    private String APP_OPEN = "app_open";

    private String LIMIT = "limit";
    private String FIRST_TIME = "firsttime";

    /**
     * Opens the preferences file through the passed context. Callers go through getInstance, so
     * every reader shares one instance.
     */
    public SharePrefs(Context context) {
        ctx = context.getApplicationContext();
        sharedPreferences = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
    }

    /**
     * Only the application context of the first call is kept. Later callers get the same instance
     * whatever context they pass.
     */
    public static SharePrefs getInstance(Context context) {
        if (instance == null) {
            instance = new SharePrefs(context);
        }
        return instance;
    }

    public void setBANNER(String banner) {
        sharedPreferences.edit().putString(BANNER, banner).apply();
    }

    public String getBANNER() {
        return sharedPreferences.getString(BANNER, "");
    }

    public void setINTERSTITAL(String interstital) {
        sharedPreferences.edit().putString(INTERSTITAL, interstital).apply();
    }

    public String getINTERSTITAL() {
        return sharedPreferences.getString(INTERSTITAL, "");
    }

    public void setNATIVE(String nativead) {
        sharedPreferences.edit().putString(NATIVE, nativead).apply();
    }

    public String getNATIVE() {
        return sharedPreferences.getString(NATIVE, "");
    }

    public void setREWARDED(String rewarded) {
        sharedPreferences.edit().putString(REWARDED, rewarded).apply();
    }

    public String getREWARDED() {
        return sharedPreferences.getString(REWARDED, "");
    }

    public void setAPP_OPEN(String app_open) {
        sharedPreferences.edit().putString(APP_OPEN, app_open).apply();
    }

    public String getAPP_OPEN() {
        return sharedPreferences.getString(APP_OPEN, "");
    }

    public void setLIMIT(int limit) {
        sharedPreferences.edit().putInt(LIMIT, limit).apply();
    }

    public int getLIMIT() {
        // The default of 2 applies until the splash fetch stores a limit; with it, MainActivity
        // shows an interstitial from the third about-icon tap.
        return sharedPreferences.getInt(LIMIT, 2);
    }

    public void setFIRST_TIME(boolean isFirstTime) {
        sharedPreferences.edit().putBoolean(FIRST_TIME, isFirstTime).apply();
    }

    public boolean getFIRST_TIME() {
        return sharedPreferences.getBoolean(FIRST_TIME, true);
    }


}
