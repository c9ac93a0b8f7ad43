/* Stand-in for the Google Mobile Ads SDK's MediationInterstitialAdapter: an adapter that loads interstitials. */
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialAdapter {
}
