package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad service's interstitial, which can't be had here: it loads and shows no ad,
 * and only logs that one was shown, so the arrow keys' every-third-tap branch runs.
 */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void show() {
        Log.i("InterstitialAd", "interstitial shown");
    }
}
