/*
 * Runs a banner listener against an anonymous mediation listener that prints each callback,
 * showing that events forwarded by AdMobBannerListener carry the adapter passed at construction.
 */
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.MediationBannerAdapter;
import com.google.android.gms.ads.mediation.MediationBannerListener;

/** The README's example: a banner's ad events reach the mediation listener, the adapter named as their source. */
public class AdMobListenersExample {
    public static void main(String[] args) {
        // One adapter instance, later compared by identity in onAdLoaded.
        AdMobAdapter adapter = new AdMobAdapter();
        AdMobBannerListener banner = new AdMobBannerListener(adapter, new MediationBannerListener() {
            // a == adapter prints true when the forwarded adapter is the same object.
            public void onAdLoaded(MediationBannerAdapter a) { System.out.println("loaded " + (a == adapter)); }
            public void onAdFailedToLoad(MediationBannerAdapter a, int code) { System.out.println("failed " + code); }
            public void onAdOpened(MediationBannerAdapter a) { System.out.println("opened"); }
            public void onAdClicked(MediationBannerAdapter a) { System.out.println("clicked"); }
            public void onAdClosed(MediationBannerAdapter a) { System.out.println("closed"); }
            // main never triggers onAdLeftApplication, so "left" does not appear in the output.
            public void onAdLeftApplication(MediationBannerAdapter a) { System.out.println("left"); }
        });
        banner.onAdLoaded();        // loaded true
        banner.onAdFailedToLoad(3); // failed 3
        banner.onAdOpened();        // clicked, then opened
        banner.onAdClosed();        // closed
    }
}
