/*
 * Keeps one shared instance that holds the last loaded interstitial and rewarded ad; a load
 * callback sets each one to the ad, or clears it to null on failure. getInstance must come first,
 * because it stores the context that the loads and showInterstitial use. initAds then starts both
 * loads. Callers poll isInterstitalLoaded or isRewardedAdLoaded, since a load answers only later,
 * through its callback.
 */
package com.galridor.simulator;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Process-wide holder of the interstitial and rewarded ads, loaded with the ids in SharePrefs.
 */
public class LoadAds {
    /** Taps on the about icon, read and reset by MainActivity. */
    public static int count = 0;
    private static LoadAds instance;
    /** The activity of the latest getInstance call: the ads show on it. */
    private Context context;
    private InterstitialAd mInterstitialAd;
    private RewardedAd mRewardedAd;

    public static LoadAds getInstance(Context context) {
        if (instance == null) {
            instance = new LoadAds();
        }
        // Replaced on every call, so a later load or show uses whichever context asked last, not
        // the one that created the instance.
        instance.context = context;
        return instance;
    }

    /**
     * The argument only reaches MobileAds; both loads use the context stored by getInstance.
     */
    public void initAds(Context context) {
        MobileAds.initialize(context);
        load_interstital();
        load_rewarded();
    }

    public void load_interstital() {
        // The unit id is read from SharePrefs at each call, so an id stored after an earlier load
        // is used by the next one.
        InterstitialAd.load(context, SharePrefs.getInstance(context).getINTERSTITAL(), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load also drops an ad loaded before it, so isInterstitalLoaded
                        // turns false.
                        mInterstitialAd = null;
                    }
                });
    }

    public void load_rewarded() {
        RewardedAd.load(context, SharePrefs.getInstance(context).getREWARDED(), new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mRewardedAd = null;
                    }
                });
    }

    public boolean isInterstitalLoaded() {
        return mInterstitialAd != null;
    }

    public boolean isRewardedAdLoaded() {
        return mRewardedAd != null;
    }

    /** The shown ad stays until the next load, so the caller can set its callback. */
    public void showInterstitial() {
        // Needs a loaded interstitial and an Activity as the last getInstance context; otherwise
        // this throws NullPointerException or ClassCastException.
        mInterstitialAd.show((Activity) context);
    }

    public InterstitialAd getmInterstitialAd() {
        return mInterstitialAd;
    }

    public RewardedAd getmRewardedAd() {
        return mRewardedAd;
    }
}
