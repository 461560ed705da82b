// Stand-in for the mobile-ads SDK's entry point: the ad service needs no setup here, so initialize does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
