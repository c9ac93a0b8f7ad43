package com.google.ads.mediation.admob;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.mediation.MediationBannerListener;

/**
 * The {@link AdMobBannerListener} listens for ad banner events.
 */
final class AdMobBannerListener extends AdListener {
    /**
     * The {@link AdMobAdapter} used to load a banner.
     */
    private final AdMobAdapter adapter;

    /**
     * The {@link MediationBannerListener} to be notified of the {@link
     * AdMobAdapter}'s ad events.
     */
    private final MediationBannerListener listener;

    /**
     * Constructs an {@link AdMobBannerListener} that notifies the given {@link
     * MediationBannerListener} to delegate ad events coming from the given {@link AdMobAdapter}.
     */
    public AdMobBannerListener(AdMobAdapter adapter, MediationBannerListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    // AdListener implementation.
    @Override
    public void onAdLoaded() {
        // Every event is forwarded to the mediation listener with the adapter as its source.
        listener.onAdLoaded(adapter);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        listener.onAdFailedToLoad(adapter, errorCode);
    }

    @Override
    public void onAdOpened() {
        // Opening a banner is reported as a click first and then as opened, always in this order.
        listener.onAdClicked(adapter);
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
    // End of AdListener implementation.
}
