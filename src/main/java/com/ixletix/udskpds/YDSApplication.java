/*
 * Initializes the Mobile Ads SDK when the application process starts, before activities request
 * ads.
 */
package com.ixletix.udskpds;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;

public class YDSApplication extends Application {

    public void onCreate() {
        super.onCreate();

        MobileAds.initialize(this);
    }
}
