/*
 * Hosts one fragment container, showing YDSFragment on first creation, and on every creation
 * prepares an interstitial ad and clears the stored daily send count once a new day has begun.
 * Pressing back first shows the interstitial if one has finished loading, then runs normal back
 * handling. The toast helpers let hosted fragments show long messages through this activity.
 */
package com.ixletix.udskpds;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ixletix.udskpds.fragment.BaseFragment;
import com.ixletix.udskpds.fragment.YDSFragment;
import com.ixletix.udskpds.util.Logger;
import com.ixletix.udskpds.util.SettingsPreferences;

import java.util.Calendar;

public class YDSActivity extends AppCompatActivity {

    /**
     * Stays null if construction in initInterstitialAd throws; openAdIfLoaded checks for that
     * before showing.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yds);

        // On re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null)
            startFragmentWithoutBackStack(YDSFragment.newInstance());

        initInterstitialAd();
        resetSendCount();
    }

    private void resetSendCount() {
        SettingsPreferences settingsPreferences = new SettingsPreferences(this);

        Calendar c = Calendar.getInstance();
        int dayOfYear = c.get(Calendar.DAY_OF_YEAR);
        int year = c.get(Calendar.YEAR);

        // Multiplying the year by 366 keeps the key rising across years, because a day of year
        // never exceeds 366: day 45 of 2023 gives 45 + 2023*366 = 740463, and the last day of any
        // year Y is at most (Y+1)*366, below day 1 of Y+1.
        int currentDate = dayOfYear + (year * 366);

        int pullDate = settingsPreferences.getSendDay();

        // Only a stored day strictly earlier than today resets the count; this method never writes
        // the day itself.
        if(currentDate > pullDate){
            settingsPreferences.putSendCount(0);
        }
    }

    public void startFragmentWithoutBackStack(BaseFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        // Replaces without adding to the back stack; commitAllowingStateLoss avoids an exception
        // when called after state was saved, at the cost of the change possibly being lost.
        transaction.commitAllowingStateLoss();
    }

    private void initInterstitialAd() {
        try {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        } catch (Exception e) {
            Logger.i("InterstitialAd not initialized");
        }
        requestNewInterstitial();
    }

    public void requestNewInterstitial() {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        } catch (Exception e) {
            Logger.i("InterstitialAd not loaded");
        }

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Logger.i("InterstitialAd Adlistener - onAdLoaded");
            }
        });
    }

    public void openAdIfLoaded() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Logger.i("InterstitialAd not loaded or null");
        }
    }

    @Override
    public void onBackPressed() {
        // The ad is shown before the default back handling runs.
        openAdIfLoaded();

        super.onBackPressed();
    }

    public void showToast(String message){
        Toast.makeText(YDSActivity.this, message, Toast.LENGTH_LONG).show();
    }

    public void showToast(int message){
        Toast.makeText(YDSActivity.this, message, Toast.LENGTH_LONG).show();
    }
}
