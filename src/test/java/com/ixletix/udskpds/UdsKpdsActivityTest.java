/*
 * Drives UdsKpdsActivity under Robolectric through its fields: two word pages, each with a left
 * and a right panel, a sound switch made of two images, a horizontal scroll view and an options
 * menu. Expected words come from the same kelime table the activity reads, queried through its
 * veritabanim helper, so the checks hold for any row the screen draws at random. Every test calls
 * launch first. The page tests end by counting the cursors still open, through CloseGuard records.
 */
package com.ixletix.udskpds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The word-pool screen, from another version of the app. */
@RunWith(RobolectricTestRunner.class)
public class UdsKpdsActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<UdsKpdsActivity> controller;
    private UdsKpdsActivity activity;

    @Test
    public void startCopiesTheDatabaseAndShowsAWordOnEachPage() {
        // Robolectric gives each test a fresh data folder, so the database file is missing until
        // the screen starts.
        assertFalse(app.getDatabasePath("kelimeler.db").exists());
        launch();
        assertTrue(app.getDatabasePath("kelimeler.db").exists());

        // Exactly one row matches the left panel's text, so the word came from the table; the
        // right panels stay empty until clicked.
        assertEquals(1, count("inganlam", text(activity.engTurkLeftLinearLayout)));
        assertEquals("", text(activity.engTurkRightLinearLayout));
        assertEquals(1, count("turkanlam", text(activity.turkEngLeftLinearLayout)));
        assertEquals("", text(activity.turkEngRightLinearLayout));
        assertTrue(activity.advLinearLayout.getChildAt(0) instanceof com.google.ads.AdView);
    }

    @Test
    public void englishPageDrawsAndSpeaksAWordThenShowsItsTurkishMeaning() {
        launch();
        // Words are drawn at random: enough draws meet words with and without a " - " part.
        for (int i = 0; i < 30; i++) {
            click(activity.engTurkRightLinearLayout);
            // Clearing first makes the check below see only what the left click spoke.
            tts().clearLastSpokenText();
            click(activity.engTurkLeftLinearLayout);
            String english = text(activity.engTurkLeftLinearLayout);
            assertEquals("", text(activity.engTurkRightLinearLayout));
            // Only the text before " -" is spoken: "w - x" gives "w", and a word without " -" is
            // spoken whole.
            assertEquals(english.split(" -")[0], tts().getLastSpokenText());

            click(activity.engTurkRightLinearLayout);
            // The right panel shows the turkanlam value of the row whose inganlam equals the left
            // text.
            assertEquals(lookUp("turkanlam", "inganlam", english), text(activity.engTurkRightLinearLayout));
        }
        // A query in the click handlers left unclosed during the 30 rounds would count here.
        assertEquals(0, openCursors());
    }

    @Test
    public void turkishPageDrawsAWordThenShowsAndSpeaksItsEnglishWord() {
        launch();
        for (int i = 0; i < 30; i++) {
            click(activity.turkEngRightLinearLayout);
            click(activity.turkEngLeftLinearLayout);
            String turkish = text(activity.turkEngLeftLinearLayout);
            assertEquals(1, count("turkanlam", turkish));
            assertEquals("", text(activity.turkEngRightLinearLayout));

            tts().clearLastSpokenText();
            // On this page the right click, not the left, is the one that speaks.
            click(activity.turkEngRightLinearLayout);
            String english = lookUp("inganlam", "turkanlam", turkish);
            assertEquals(english, text(activity.turkEngRightLinearLayout));
            assertEquals(english.split(" -")[0], tts().getLastSpokenText());
        }
        assertEquals(0, openCursors());
    }

    @Test
    public void soundSwitchTurnsBothIconsAndIsKeptAcrossRestarts() {
        launch();
        // The screen starts with the sesacik icon; after one click both images show seskapali, and
        // a click that would speak leaves nothing spoken.
        assertEquals(R.drawable.sesacik, icon(activity.imgTopLeft));

        click(activity.imgTopLeft);
        assertEquals(R.drawable.seskapali, icon(activity.imgTopLeft));
        assertEquals(R.drawable.seskapali, icon(activity.imgTopRight));
        tts().clearLastSpokenText();
        click(activity.turkEngRightLinearLayout);
        assertNull(tts().getLastSpokenText());

        // Either image turns the switch; the second click here leaves it in the seskapali state,
        // which the relaunch below must bring back.
        click(activity.imgTopRight);
        assertEquals(R.drawable.sesacik, icon(activity.imgTopLeft));
        click(activity.imgTopRight);

        controller.pause().stop().destroy();
        launch();
        assertEquals(R.drawable.seskapali, icon(activity.imgTopLeft));
        assertEquals(R.drawable.seskapali, icon(activity.imgTopRight));
    }

    @Test
    public void liftingTheFingerSnapsToTheNearestPage() {
        launch();
        int page = activity.screenWidth;

        // Past half a page snaps forward, short of it snaps back: with a width of 320, 170 ends at
        // 320 and 150 ends at 0.
        release(page / 2 + 10);
        assertEquals(page, activity.bottomScrollView.getScrollX());

        release(page / 2 - 10);
        assertEquals(0, activity.bottomScrollView.getScrollX());
    }

    @Test
    public void menuSharesShowsAboutAndRatesOnlyOnline() {
        launch();
        assertEquals(4, shadowOf(activity).getOptionsMenu().size());

        // Share goes through a chooser whose wrapped ACTION_SEND text carries the app's package
        // id.
        shadowOf(activity).clickMenuItem(R.id.paylas);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.ixletix.udskpds"));

        shadowOf(activity).clickMenuItem(R.id.hakkinda);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(about.isShowing());
        assertEquals(R.drawable.logokh, shadowOf(about).getIconId());
        assertTrue(((TextView) shadowOf(about).getView()).getText().toString().contains("1500 kelime"));
        // Idling lets the positive button's click finish before the dialog is checked.
        about.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(about.isShowing());

        shadowOf(activity).clickMenuItem(R.id.degerlendir);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains("details?id=com.ixletix.udskpds"));

        // A null active network takes the offline branch: no activity starts and a toast mentions
        // internet.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(activity).clickMenuItem(R.id.degerlendir);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("internet"));
    }

    private void launch() {
        // setup runs create, start, post-create and resume and makes the window visible; idling
        // then runs the work the screen posted.
        controller = Robolectric.buildActivity(UdsKpdsActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private void release(int scrollX) {
        activity.bottomScrollView.scrollTo(scrollX, 0);
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP at the scrolled position stands for the finger lifting; idleFor then moves
        // the main looper clock on by one second so delayed tasks run.
        activity.bottomScrollView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, scrollX, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Robolectric draws no frames here: run the frame that ends the smooth scroll.
        activity.bottomScrollView.computeScroll();
    }

    private int count(String column, String value) {
        // count(*) always yields one row, so moveToFirst cannot fail; the column name is built
        // into the SQL and only the value is bound.
        Cursor c = activity.veritabanim.getReadableDatabase().rawQuery("SELECT count(*) FROM kelime WHERE " + column + "=?", new String[] {value});
        c.moveToFirst();
        int count = c.getInt(0);
        c.close();
        return count;
    }

    private String lookUp(String column, String byColumn, String value) {
        Cursor c = activity.veritabanim.getReadableDatabase().rawQuery("SELECT " + column + " FROM kelime WHERE " + byColumn + "=?", new String[] {value});
        // With no matching row, moveToFirst returns false and getString throws, which fails the
        // test.
        c.moveToFirst();
        String found = c.getString(0);
        c.close();
        return found;
    }

    /** Cursors opened and not closed yet, by the screen's own queries and these helpers. */
    private static int openCursors() {
        int open = 0;
        for (Throwable allocation : ShadowCloseGuard.getErrors()) {
            // Each leaked cursor leaves one CloseGuard record whose message mentions
            // AbstractCursor.close.
            if (String.valueOf(allocation.getMessage()).contains("AbstractCursor.close")) open++;
        }
        return open;
    }

    private static String text(LinearLayout panel) {
        // The panel's first child is taken as its TextView.
        return ((TextView) panel.getChildAt(0)).getText().toString();
    }

    private static int icon(ImageView image) {
        // The resource id the drawable was created from, comparable to R.drawable values.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private static ShadowTextToSpeech tts() {
        // The last TextToSpeech instance created; after launch, this is the screen's.
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    private static void click(android.view.View view) {
        view.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
