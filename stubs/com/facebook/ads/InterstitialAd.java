/*
 * Stand-in for the ad SDK's InterstitialAd. There is no ad server, so every load reports through
 * the listener that no ad could be had, and show does nothing.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private InterstitialAdListener mListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        if (mListener != null) {
            mListener.onError(this, new AdError("No fill: no ad service is available"));
        }
    }

    public void show() {
    }
}
