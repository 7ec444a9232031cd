/*
 * Holds app-wide values as static fields: final names and keys, plus mutable shared state that any
 * class can read or reassign, such as the sound flag, button player and interstitial ad.
 */
package com.norvotix.millionaire.utils;

import android.media.MediaPlayer;

import com.google.android.gms.ads.InterstitialAd;

public class Constants {

    public static String currencySymbl = "\u20B9";
    public static MediaPlayer buttonSound;
    /**
     * Starts true, so sound stays on until code sets it false.
     */
    public static boolean isSoundOn = true;

    public static String DATABASE_NAME = "eshala.sqlite", EASY_DATABASE_NAME = "KBCEasy.sqlite";
    public static InterstitialAd mInterstitialAd;

    public static final String PACKAGE_NAME = "com.norvotix.millionaire";
    public static final String RATE_US = "ratee_us";
    public static final String APP_NAME = "GK Quiz";
    public static boolean APP_OPEN;


}
