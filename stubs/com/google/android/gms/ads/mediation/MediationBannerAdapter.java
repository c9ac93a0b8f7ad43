/* Stand-in for the Google Mobile Ads SDK's MediationBannerAdapter: an adapter that loads banners. */
package com.google.android.gms.ads.mediation;

public interface MediationBannerAdapter {
}
