/*
 * Drives YDSActivity, whose YDSFragment in fragment_container shows one word at a time, through
 * clicks, menu items and tagged dialogs. Progress lives in the SnappyDB store DB_YDS, with
 * LastIndexLocal as the next unseen word and a boolean for each answered word index. Counters and
 * milestone flags live in SettingsPreferences, and the word count and sent words live in the
 * Firebase tree. launch destroys any running screen and closes the test's own store handle before
 * building a new one, and store returns the running fragment's handle by reflection. So a test
 * writes its setup before launch and reads results through the handle the screen uses.
 */
package com.ixletix.udskpds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ixletix.udskpds.dialog.fragment.GeneralDialogFragment;
import com.ixletix.udskpds.dialog.fragment.RateDialogFragment;
import com.ixletix.udskpds.dialog.fragment.SendWordDialogFragment;
import com.ixletix.udskpds.dialog.fragment.YesNoDialogFragment;
import com.ixletix.udskpds.dialog.loader.AVLoadingIndicatorDialog;
import com.ixletix.udskpds.fragment.YDSFragment;
import com.ixletix.udskpds.util.SettingsPreferences;
import com.snappydb.DB;
import com.snappydb.DBFactory;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** The flashcard screen and its dialogs, started as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class YDSActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Reads and writes the settings the screen checks, so tests can seed and inspect them.
     */
    private final SettingsPreferences pref = new SettingsPreferences(app);
    private ActivityController<YDSActivity> controller;
    private YDSActivity activity;
    /**
     * Opened by store only while no screen runs; launch closes it before the screen opens DB_YDS.
     */
    private DB testStore;

    @Before
    public void serverHoldsTheSeedCount() {
        // The word server's tree lives as long as the test JVM: each test states the count it needs.
        setServerValue("LastWordIndex", 8);
    }

    @Test
    public void launchRegistersBothScreensAndResetsTheSendCountOnANewDay() throws Exception {
        List<String> launchers = new ArrayList<>();
        // Both screens must be launcher entries, and the application must be YDSApplication.
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), 0)) {
            launchers.add(info.activityInfo.name);
        }
        assertTrue(launchers.contains(YDSActivity.class.getName()));
        assertTrue(launchers.contains(UdsKpdsActivity.class.getName()));
        assertTrue(app instanceof YDSApplication);

        // A send day equal to today keeps the count at launch; the day before resets it to 0.
        pref.putSendCount(3);
        pref.putSendDay(today());
        launch();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof YDSFragment);
        assertEquals(3, pref.getSendCount());

        pref.putSendDay(today() - 1);
        launch();
        assertEquals(0, pref.getSendCount());
    }

    @Test
    public void firstWordIsLoadedBehindTheProgressDialogWithTheAnswerHidden() throws Exception {
        launch();

        // getShownDialogs keeps every dialog ever shown, so the progress dialog is found even
        // though it was dismissed once the word loaded.
        AVLoadingIndicatorDialog progress = null;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AVLoadingIndicatorDialog) progress = (AVLoadingIndicatorDialog) d;
        }
        assertTrue(progress != null && !progress.isShowing());
        // Loading the first word sets LastIndexLocal to 1; the question shows while the answer and
        // the ask-again button stay hidden.
        assertEquals(1, store().getInt("LastIndexLocal"));
        assertEquals("abandon (v)", text(R.id.textViewQuestion));
        assertEquals("terk etmek", text(R.id.textViewResponse));
        assertFalse(view(R.id.textViewResponse).isShown());
        assertFalse(view(R.id.buttonAskAgain).isShown());
    }

    @Test
    public void showResponseOpensTheAnswerAndAnsweringClosesIt() throws Exception {
        launch();

        // Showing the answer disables its own button and enables both answer buttons; answering
        // reverses all three.
        click(R.id.buttonShowResponse);
        assertTrue(view(R.id.textViewResponse).isShown());
        assertTrue(view(R.id.buttonAskAgain).isShown());
        assertFalse(view(R.id.buttonShowResponse).isEnabled());
        assertTrue(view(R.id.buttonAskAgain).isEnabled());
        assertTrue(view(R.id.buttonNeverAskAgain).isEnabled());

        click(R.id.buttonNeverAskAgain);
        assertFalse(view(R.id.textViewResponse).isShown());
        assertFalse(view(R.id.buttonAskAgain).isShown());
        assertTrue(view(R.id.buttonShowResponse).isEnabled());
        assertFalse(view(R.id.buttonAskAgain).isEnabled());
        assertFalse(view(R.id.buttonNeverAskAgain).isEnabled());
    }

    @Test
    public void answersAreStoredAndTheNextUnseenWordSurvivesARestart() throws Exception {
        launch();
        // Each answer stores a flag under the word's index as a string key, true for ask again and
        // false for never, and advances LastIndexLocal: after words 1 and 2 it is 3.
        answer(R.id.buttonAskAgain);
        assertEquals("abundant (adj)", text(R.id.textViewQuestion));
        answer(R.id.buttonNeverAskAgain);

        DB store = store();
        assertTrue(store.getBoolean("1"));
        assertFalse(store.getBoolean("2"));
        assertEquals(3, store.getInt("LastIndexLocal"));

        // Turning the device re-creates the screen.
        activity = controller.recreate().get();
        idle();
        // LastIndexLocal keeps the third word, both through re-creation and through a full
        // relaunch.
        assertEquals("accurate", text(R.id.textViewQuestion));

        launch();
        assertEquals("accurate", text(R.id.textViewQuestion));
    }

    @Test
    public void retryRoundBringsBackFlaggedWordsThenEndsWithTheNoItemDialog() throws Exception {
        DB store = store();
        // An index of 9 is past the 8 words the server count gives, so only the words flagged
        // true, 2 and 5, come back; word 3, flagged false, is skipped.
        store.putInt("LastIndexLocal", 9);
        store.putBoolean("2", true);
        store.putBoolean("3", false);
        store.putBoolean("5", true);
        launch();
        startSpeech();
        // Fetched again because launch closed the test's handle and the running fragment now holds
        // the store.
        store = store();

        assertEquals("abundant (adj)", text(R.id.textViewQuestion));
        click(R.id.imgBtnListen);
        // Speech stops at the bracket and keeps the space before it: "abundant (adj)" speaks
        // "abundant ".
        assertEquals("abundant ", spoken());

        answer(R.id.buttonAskAgain);
        assertEquals("adequate", text(R.id.textViewQuestion));
        assertTrue(store.getBoolean("2"));
        // Never-ask-again turns word 5's flag to false, which leaves no flagged word, so the
        // no-item dialog follows.
        answer(R.id.buttonNeverAskAgain);
        assertFalse(store.getBoolean("5"));
        // A word of the retry round never moves the index of new words.
        assertEquals(9, store.getInt("LastIndexLocal"));

        GeneralDialogFragment noItem = (GeneralDialogFragment) dialog("YDSFragment_NO_ITEM");
        assertEquals(app.getString(R.string.no_item_header), dialogText(noItem, R.id.textViewDialogHeader));
        assertEquals(app.getString(R.string.no_item_body), dialogText(noItem, R.id.textViewDialogBody));
        clickInDialog("YDSFragment_NO_ITEM", R.id.DGeneralButton);
        // The no-item button ends the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listenShowsOnceSpeechStartsAndSpeaksTheQuestionBeforeItsBracket() throws Exception {
        launch();
        assertFalse(view(R.id.imgBtnListen).isShown());
        // A real engine drops a language set before it is ready.
        assertNull(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getCurrentLanguage());

        startSpeech();
        assertEquals(Locale.ENGLISH, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getCurrentLanguage());
        // The listen button appears only after the init listener reports success, and English is
        // set at that same call.
        assertTrue(view(R.id.imgBtnListen).isShown());
        click(R.id.imgBtnListen);
        assertEquals("abandon ", spoken());
        // The listen button leaves the answer closed.
        assertFalse(view(R.id.textViewResponse).isShown());
    }

    @Test
    public void offlineStartAndOfflineAnswerOpenTheInternetDialog() throws Exception {
        // Offline at start, the internet dialog opens and its button finishes the screen.
        setOnline(false);
        launch();
        GeneralDialogFragment internet = (GeneralDialogFragment) dialog("YDSFragment_INTERNET");
        assertEquals(app.getString(R.string.internet_header), dialogText(internet, R.id.textViewDialogHeader));
        assertEquals(app.getString(R.string.internet_body), dialogText(internet, R.id.textViewDialogBody));
        clickInDialog("YDSFragment_INTERNET", R.id.DGeneralButton);
        assertTrue(activity.isFinishing());

        setOnline(true);
        launch();
        click(R.id.buttonShowResponse);
        // Going offline between showing and answering blocks the answer: no flag is stored and the
        // index stays at 1.
        setOnline(false);
        click(R.id.buttonAskAgain);
        assertTrue(dialog("YDSFragment_INTERNET") instanceof GeneralDialogFragment);
        assertFalse(store().exists("1"));
        assertEquals(1, store().getInt("LastIndexLocal"));
    }

    @Test
    public void milestonesRunOnceEach() throws Exception {
        // With 2000 words on the server, a local index of 100 brings the rate dialog; its negative
        // button sets the shown flag and starts nothing, so the next launch skips the dialog.
        setServerValue("LastWordIndex", 2000);
        store().putInt("LastIndexLocal", 100);
        launch();
        assertTrue(dialog("YDSFragment_RATE") instanceof RateDialogFragment);
        clickInDialog("YDSFragment_RATE", R.id.DRateNegativeButton);
        assertTrue(pref.getRateDialogShowed());
        assertNull(shadowOf(activity).getNextStartedActivity());
        launch();
        assertNull(dialog("YDSFragment_RATE"));

        // Index 250 marks the first video-ad milestone only.
        store().putInt("LastIndexLocal", 250);
        launch();
        assertTrue(pref.getVideoAdShowed1());
        assertFalse(pref.getVideoAdShowed2());
    }

    @Test
    public void resetAsksFirstThenWipesProgressAndAdFlagsButKeepsTheRateFlag() throws Exception {
        pref.putRateDialogShowed(true);
        pref.putVideoAdShowed1(true);
        pref.putVideoAdShowed6(true);
        launch();
        answer(R.id.buttonAskAgain);

        // The negative button leaves progress and ad flags as they were: the index stays at 2
        // after one answer.
        shadowOf(activity).clickMenuItem(R.id.reset);
        idle();
        clickInDialog("YDSFragment_RESET", R.id.DResetNegativeButton);
        assertEquals(2, store().getInt("LastIndexLocal"));
        assertTrue(pref.getVideoAdShowed1());

        shadowOf(activity).clickMenuItem(R.id.reset);
        idle();
        assertTrue(dialog("YDSFragment_RESET") instanceof YesNoDialogFragment);
        // The positive button clears the word flags, resets the index to 1 and the first word, and
        // clears the ad flags, while the rate flag set above survives.
        clickInDialog("YDSFragment_RESET", R.id.DResetPositiveButton);
        assertFalse(store().exists("1"));
        assertEquals(1, store().getInt("LastIndexLocal"));
        assertEquals("abandon (v)", text(R.id.textViewQuestion));
        assertFalse(pref.getVideoAdShowed1());
        assertFalse(pref.getVideoAdShowed6());
        assertTrue(pref.getRateDialogShowed());
    }

    @Test
    public void fiveStarsOpensTheStoreAppOrElseItsWebPage() throws Exception {
        setServerValue("LastWordIndex", 2000);
        Uri market = Uri.parse("market://details?id=com.ixletix.udskpds");
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.ixletix.udskpds");
        // Only the web intent resolves at first. With checkActivities on, an unresolvable intent
        // makes startActivity throw, so the first round expects the fallback to the web page, and
        // the second round, after the market intent is registered, expects the store app.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), new ResolveInfo());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        for (Uri expected : new Uri[] {web, market}) {
            if (expected == market) {
                shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, market), new ResolveInfo());
            }
            // Clearing the flag and setting the index back to 100 makes the rate dialog show again
            // each round.
            pref.putRateDialogShowed(false);
            store().putInt("LastIndexLocal", 100);
            launch();
            clickInDialog("YDSFragment_RATE", R.id.DRateFiveStarsButton);
            assertEquals(expected, shadowOf(activity).getNextStartedActivity().getData());
            assertTrue(pref.getRateDialogShowed());
        }
    }

    @Test
    public void sendAddsTheWordUnderANewKeyAndRefusesBlankOrOfflineInput() throws Exception {
        launch();
        // The tree outlives each test, so sent words are counted relative to what is there
        // already.
        int before = sentWords().length();

        // Spaces around the word are dropped, and each send gets a new key, so the same pair sent
        // twice makes two "lucid;berrak" entries and a send count of 2.
        send(" lucid ", "berrak");
        send("lucid", "berrak");
        JSONObject sent = sentWords();
        assertEquals(before + 2, sent.length());
        int found = 0;
        for (java.util.Iterator<String> keys = sent.keys(); keys.hasNext(); ) {
            if ("lucid;berrak".equals(sent.get(keys.next()))) found++;
        }
        assertEquals(2, found);
        assertEquals(2, pref.getSendCount());

        // A blank answer is refused with the format toast and adds nothing.
        send("lucid", "   ");
        assertEquals(app.getString(R.string.send_format_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(before + 2, sentWords().length());

        // A send stamps today as the send day and raises the count from 4 to 5.
        pref.putSendCount(4);
        send("vivid", "canlı");
        assertEquals(today(), pref.getSendDay());
        assertEquals(5, pref.getSendCount());

        // Offline sends are refused with the internet toast and leave the tree unchanged.
        setOnline(false);
        send("vivid", "canlı");
        assertEquals(app.getString(R.string.send_internet_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(before + 3, sentWords().length());
    }

    private void send(String question, String answer) {
        shadowOf(activity).clickMenuItem(R.id.send);
        idle();
        // The send dialog is found by its tag after the menu click and the looper idle.
        DialogFragment send = dialog("YDSFragment_SEND");
        assertTrue(send instanceof SendWordDialogFragment);
        ((EditText) send.getDialog().findViewById(R.id.DSendEdittextEng)).setText(question);
        ((EditText) send.getDialog().findViewById(R.id.DSendEdittextTr)).setText(answer);
        clickInDialog("YDSFragment_SEND", R.id.DSendButton);
    }

    private JSONObject sentWords() {
        // A one-element array lets the anonymous listener hand its value out of the callback.
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference("SendedByCustomer").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue(Object.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // Idling delivers the single-value event before the value is read; an empty node reads as
        // an empty JSONObject.
        idle();
        return value[0] == null ? new JSONObject() : (JSONObject) value[0];
    }

    /** Starts the screen as a restart does: the one before is destroyed and the test's own store handle let go. */
    private void launch() throws Exception {
        // Destroying the previous screen and closing the test handle come first, before the new
        // screen opens the store.
        if (controller != null) controller.pause().stop().destroy();
        if (testStore != null) testStore.close();
        testStore = null;
        controller = Robolectric.buildActivity(YDSActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private void answer(int buttonId) {
        click(R.id.buttonShowResponse);
        click(buttonId);
    }

    private void startSpeech() {
        // Calls the captured init listener with SUCCESS, as an engine does once it is ready.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }

    private String spoken() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    private void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi NetworkInfo for online; null, meaning no active network, for offline.
        shadowOf(cm).setActiveNetworkInfo(online
                ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED)
                : null);
    }

    private static void setServerValue(String path, Object value) {
        // Writes into the tree that the whole test JVM shares.
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
    }

    /** The store as the running screen holds it; before a launch, the test's own handle. */
    private DB store() throws Exception {
        // Before the first launch or after a destroy, the test opens DB_YDS itself and reuses that
        // handle until the next launch.
        if (activity == null || activity.isDestroyed()) {
            if (testStore == null) testStore = DBFactory.open(app, "DB_YDS");
            return testStore;
        }
        // Reads YDSFragment's private snappydb field, so checks see the handle the screen writes
        // through.
        Field handle = YDSFragment.class.getDeclaredField("snappydb");
        handle.setAccessible(true);
        return (DB) handle.get(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    }

    private DialogFragment dialog(String tag) {
        // Null when no fragment has that tag, as the milestone test checks.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static String dialogText(DialogFragment dialog, int id) {
        return ((TextView) dialog.getDialog().findViewById(id)).getText().toString();
    }

    private void clickInDialog(String tag, int id) {
        // Idling after the click lets the dialog's follow-up work run before the test checks.
        dialog(tag).getDialog().findViewById(id).performClick();
        idle();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    private static int today() {
        Calendar c = Calendar.getInstance();
        // Multiplying the year by 366 keeps days of different years apart: the last day of year Y,
        // at most 366 + 366·Y, stays below the first day of Y+1, which is 367 + 366·Y.
        return c.get(Calendar.DAY_OF_YEAR) + c.get(Calendar.YEAR) * 366;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
