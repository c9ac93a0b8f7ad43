/* Stand-in for the Google Mobile Ads SDK's AdMob mediation adapter: the source that the AdMob listeners name in each event. */
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.MediationBannerAdapter;
import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;

public class AdMobAdapter implements MediationBannerAdapter, MediationInterstitialAdapter {
}
