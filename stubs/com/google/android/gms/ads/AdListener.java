// Stand-in for the Google Mobile Ads SDK (see MobileAds): never called, since no ad loads.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }
}
