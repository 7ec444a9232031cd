package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for Google Mobile Ads' rewarded video (not served here); no video is fetched or played.
 * loadAd reports loaded through the main looper, so isLoaded() is false until the looper runs;
 * show() calls opened, grants the reward, then closed, and the ad is then no longer loaded.
 * With noFill set (tests only), loads fail and nothing is loaded; with showFails set (tests
 * only), show() reports that it failed to show.
 */
public class RewardedAd {
    /**
     * Error code of a load that found no ad.
     */
    public static final int ERROR_CODE_NO_FILL = 3;
    /**
     * Error code of a show that failed.
     */
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static boolean noFill = false;
    public static boolean showFails = false;

    private boolean loaded = false;

    public RewardedAd(Context context, String adUnitId) {
    }

    public void loadAd(AdRequest adRequest, final RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (noFill) {
                    callback.onRewardedAdFailedToLoad(ERROR_CODE_NO_FILL);
                } else {
                    loaded = true;
                    callback.onRewardedAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        loaded = false;
        if (showFails) {
            callback.onRewardedAdFailedToShow(ERROR_CODE_INTERNAL_ERROR);
            return;
        }
        callback.onRewardedAdOpened();
        callback.onUserEarnedReward(new RewardItem());
        callback.onRewardedAdClosed();
    }
}
