// Stand-in for the ad SDK's entry point: ads are not rebuilt here, so it starts nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
