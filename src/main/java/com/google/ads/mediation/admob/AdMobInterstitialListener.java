/*
 * Forwards each interstitial ad callback from the ads SDK's AdListener to a
 * MediationInterstitialListener, passing along the AdMobAdapter given at construction so the
 * listener knows which adapter raised the event.
 */
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;

final class AdMobInterstitialListener extends AdListener {
    private final AdMobAdapter adapter;
    private final MediationInterstitialListener listener;

    public AdMobInterstitialListener(
            AdMobAdapter adapter, MediationInterstitialListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onAdLoaded() {
        listener.onAdLoaded(adapter);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // The SDK error code is handed over unchanged.
        listener.onAdFailedToLoad(adapter, errorCode);
    }

    @Override
    public void onAdOpened() {
        // Reports only the open event; unlike the banner listener, no click callback is sent
        // first.
        listener.onAdOpened(adapter);
    }

    @Override
    public void onAdClosed() {
        listener.onAdClosed(adapter);
    }

    @Override
    public void onAdLeftApplication() {
        listener.onAdLeftApplication(adapter);
    }
}
