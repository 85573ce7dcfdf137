// Stand-in for the Google Mobile Ads SDK, not served here: no network, no real ads.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    /**
     * The stand-in's load: on the main thread, after the caller has returned, the ad for a
     * non-empty ad unit id and an error for an empty one.
     */
    public void answer(final String adUnitId, final AdT ad) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId.isEmpty()) {
                    onAdFailedToLoad(new LoadAdError());
                } else {
                    onAdLoaded(ad);
                }
            }
        });
    }
}
