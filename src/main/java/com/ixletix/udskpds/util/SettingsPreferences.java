/*
 * Stores a few app settings in one private preferences file: a send count, a send day, a flag for
 * the rate dialog and six video-ad flags. Every getter reads straight from the preferences and
 * returns 0 or false when the key was never written. Every setter stages one value on the shared
 * editor and commits it right away, so a read after a put sees the new value.
 */
package com.ixletix.udskpds.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsPreferences {

    private Context context;
    private SharedPreferences settingsSharedPrefs;
    /**
     * One editor is created per instance and reused; because each put commits before it returns,
     * no change is left pending between calls.
     */
    private SharedPreferences.Editor prefsEditor;

    /**
     * Every instance that opens this name works on the same stored data, so separate objects see
     * each other's writes.
     */
    private final String SETTINGS_SHARED_PREFS  = "Settings_Prefs";
    private static final String SEND_COUNT      = "SEND_COUNT";
    private static final String SEND_DAY        = "SEND_DAY";
    private static final String RATE_SHOWED     = "RATE_SHOWED";
    private static final String VIDEO_AD_SHOWED1 = "VIDEO_AD_SHOWED1";
    private static final String VIDEO_AD_SHOWED2 = "VIDEO_AD_SHOWED2";
    private static final String VIDEO_AD_SHOWED3 = "VIDEO_AD_SHOWED3";
    private static final String VIDEO_AD_SHOWED4 = "VIDEO_AD_SHOWED4";
    private static final String VIDEO_AD_SHOWED5 = "VIDEO_AD_SHOWED5";
    private static final String VIDEO_AD_SHOWED6 = "VIDEO_AD_SHOWED6";
    

    /**
     * MODE_PRIVATE keeps the file readable only by this app; the editor is opened once here for
     * all later puts.
     */
    public SettingsPreferences(Context context) {
        this.context            = context;
        settingsSharedPrefs     = this.context.getSharedPreferences(SETTINGS_SHARED_PREFS, Context.MODE_PRIVATE);
        prefsEditor             = settingsSharedPrefs.edit();
    }

    public int getSendCount() {
        return settingsSharedPrefs.getInt(SEND_COUNT, 0);
    }

    public void putSendCount(int value) {
        prefsEditor.putInt(SEND_COUNT, value);

        commitPrefs();
    }

    public int getSendDay() {
        return settingsSharedPrefs.getInt(SEND_DAY, 0);
    }

    public void putSendDay(int value) {
        prefsEditor.putInt(SEND_DAY, value);

        commitPrefs();
    }

    public boolean getRateDialogShowed() {
        return settingsSharedPrefs.getBoolean(RATE_SHOWED, false);
    }

    public void putRateDialogShowed(boolean value) {
        prefsEditor.putBoolean(RATE_SHOWED, value);

        commitPrefs();
    }

    /**
     * The six numbered video-ad flags are independent keys, so setting one leaves the others
     * unchanged.
     */
    public boolean getVideoAdShowed1() {
        return settingsSharedPrefs.getBoolean(VIDEO_AD_SHOWED1, false);
    }

    public void putVideoAdShowed1(boolean value) {
        prefsEditor.putBoolean(VIDEO_AD_SHOWED1, value);

        commitPrefs();
    }

    public boolean getVideoAdShowed2() {
        return settingsSharedPrefs.getBoolean(VIDEO_AD_SHOWED2, false);
    }

    public void putVideoAdShowed2(boolean value) {
        prefsEditor.putBoolean(VIDEO_AD_SHOWED2, value);

        commitPrefs();
    }

    public boolean getVideoAdShowed3() {
        return settingsSharedPrefs.getBoolean(VIDEO_AD_SHOWED3, false);
    }

    public void putVideoAdShowed3(boolean value) {
        prefsEditor.putBoolean(VIDEO_AD_SHOWED3, value);

        commitPrefs();
    }

    public boolean getVideoAdShowed4() {
        return settingsSharedPrefs.getBoolean(VIDEO_AD_SHOWED4, false);
    }

    public void putVideoAdShowed4(boolean value) {
        prefsEditor.putBoolean(VIDEO_AD_SHOWED4, value);

        commitPrefs();
    }

    public boolean getVideoAdShowed5() {
        return settingsSharedPrefs.getBoolean(VIDEO_AD_SHOWED5, false);
    }

    public void putVideoAdShowed5(boolean value) {
        prefsEditor.putBoolean(VIDEO_AD_SHOWED5, value);

        commitPrefs();
    }

    public boolean getVideoAdShowed6() {
        return settingsSharedPrefs.getBoolean(VIDEO_AD_SHOWED6, false);
    }

    public void putVideoAdShowed6(boolean value) {
        prefsEditor.putBoolean(VIDEO_AD_SHOWED6, value);

        commitPrefs();
    }

    /**
     * commit writes synchronously and blocks the calling thread until the file is saved, unlike
     * apply, which writes in the background.
     */
    private void commitPrefs() {
        prefsEditor.commit();
    }

}
