// Stand-in for the old AdMob SDK (com.google.ads), an ad service served nowhere: an empty banner that never loads an ad.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
