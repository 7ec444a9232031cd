package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd (not served here): the type only, as
 * Constants.mInterstitialAd names it.
 */
public class InterstitialAd {
}
