// Stand-in for Google Mobile Ads: there is no ad network here, and every rewarded ad is ready at once.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    public static void initialize(Context context, String appId) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // Returns a new ad on each call, while the real SDK returns one shared instance.
        return new RewardedVideoAd();
    }
}
