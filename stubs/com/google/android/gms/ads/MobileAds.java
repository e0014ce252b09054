// Stand-in for the Google Mobile Ads SDK, an ad service that the registry does not serve: it never loads or shows an ad.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context) {
    }
}
