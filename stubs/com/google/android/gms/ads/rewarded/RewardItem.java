package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for Google Mobile Ads' RewardItem (not served here): the reward that RewardedAd grants.
 */
public class RewardItem {
}
