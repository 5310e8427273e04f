// Stand-in for the Google Mobile Ads AdMob mediation adapter (com.google.ads.mediation.admob.AdMobAdapter).
package com.google.ads.mediation.admob;

/** Names the AdMob network when adding extras to an ad request. */
public class AdMobAdapter {
}
