/*
 * Runs a flashcard screen that steps through numbered question;answer entries stored in Firebase
 * under FB_WORDS, and keeps the user's progress in a local SnappyDB store. initDatabases reads the
 * next entry number from the store (1 on first run) and the entry count from Firebase, and only
 * after that read succeeds does getNewWord fetch the current entry and show its question, with the
 * answer in a collapsed panel. The ask-again and never-ask-again buttons go through
 * setOldWordState, which saves a per-entry flag, before the next getNewWord call. Once the stored
 * number passes the count, entries flagged true are shown again, each at most once until
 * initDatabases clears listRetrys. Dialogs built by DialogHelper report back through onSendClick
 * and onButtonClick, and the shared dialogFragment field holds whichever dialog was opened last.
 */
package com.ixletix.udskpds.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.aakira.expandablelayout.ExpandableLayoutListener;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ixletix.udskpds.R;
import com.ixletix.udskpds.dialog.loader.AVLoadingIndicatorDialog;
import com.ixletix.udskpds.listener.DialogButtonClickListener;
import com.ixletix.udskpds.listener.DialogSendWordClickListener;
import com.ixletix.udskpds.util.CommonMethods;
import com.ixletix.udskpds.util.Constants;
import com.ixletix.udskpds.util.DialogHelper;
import com.ixletix.udskpds.util.Logger;
import com.ixletix.udskpds.util.SettingsPreferences;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class YDSFragment extends BaseFragment implements View.OnClickListener, DialogSendWordClickListener, DialogButtonClickListener {

    /**
     * The bundle is left empty, and nothing in this class reads fragment arguments.
     */
    public static YDSFragment newInstance() {
        final Bundle args = new Bundle();
        final YDSFragment fragment = new YDSFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //EDIT your VIDEOAD + RATEDIALOG Values
    //---------------------------------------------//
    private final int RATE_DIALOG_LIMIT = 100;

    /**
     * getNewWord compares the stored entry number with each limit using equality, so an ad opens
     * only when the number is exactly one of these values, and only while that limit's own
     * preference flag is false.
     */
    private final int VIDEO_AD_LIMIT1 = 250;
    private final int VIDEO_AD_LIMIT2 = 500;
    private final int VIDEO_AD_LIMIT3 = 750;
    private final int VIDEO_AD_LIMIT4 = 1000;
    private final int VIDEO_AD_LIMIT5 = 1250;
    private final int VIDEO_AD_LIMIT6 = 1500;
    //---------------------------------------------//

    private SettingsPreferences pref;
    /**
     * Entries 1 to this value count as the full set. Once the stored index is above it, getNewWord
     * switches to revisiting flagged entries. It stays 0 until the Firebase callback in
     * initDatabases runs.
     */
    private int firebaseLastWordIndex; //from firebase
    /**
     * Number of the entry on screen. In normal mode it matches the stored SB_LAST_INDEX_LOCAL; in
     * retry mode it is an earlier entry number.
     */
    private int lastIndex; //from SnappyDB
    /**
     * Tells setOldWordState whether answering the current entry should advance the stored index
     * (false) or only rewrite its flag (true).
     */
    private boolean isRetryWord;
    /**
     * Text read aloud by the listen button: the question up to its first "(".
     */
    private String activeText;

    /**
     * Assigned only in initDatabases, and only when a network connection is found at that moment.
     */
    private FirebaseDatabase database;

    @BindView(R.id.expandableLayoutText)
    ExpandableRelativeLayout expandableLayoutText;
    @BindView(R.id.textViewQuestion)
    TextView textViewQuestion;
    @BindView(R.id.textViewStaticQuestion)
    TextView textViewStaticQuestion;
    @BindView(R.id.textViewResponse)
    TextView textViewResponse;
    @BindView(R.id.expandableLayoutButton)
    ExpandableLinearLayout expandableLayoutButton;
    @BindView(R.id.buttonShowResponse)
    Button buttonShowResponse;
    @BindView(R.id.buttonAskAgain)
    Button buttonAskAgain;
    @BindView(R.id.buttonNeverAskAgain)
    Button buttonNeverAskAgain;
    @BindView(R.id.adView)
    AdView mAdView;
    @BindView(R.id.imgBtnListen)
    ImageButton imgBtnListen;

    /**
     * Progress dialog shown around every store or Firebase load and dismissed by each callback.
     */
    private AVLoadingIndicatorDialog dialog;
    /**
     * Most recent dialog opened by the open*Dialog methods; both dialog callbacks dismiss it
     * before acting.
     */
    private DialogFragment dialogFragment;

    private TextToSpeech ttSpeech;

    /**
     * SB_LAST_INDEX_LOCAL holds the next entry number. Each answered entry's number, as a string
     * key, holds its boolean flag.
     */
    private DB snappydb = null;
    /**
     * Entry numbers already revisited in retry mode this session; getNewWord skips them, so a
     * flagged entry is not shown twice in a row.
     */
    private ArrayList<Integer> listRetrys = new ArrayList<>();

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Order matters: views must be bound before initViews styles them, and initViews creates
        // the progress dialog that initDatabases shows immediately.
        View view = inflater.inflate(R.layout.fragment_yds, container, false);
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
        initViews();
        initDatabases(false);
        initTextToSpeech();
        setListeners();
        loadBannerAd();

        return view;
    }

    /**
     * The engine starts asynchronously; onInitListener later shows or hides the listen button
     * depending on the result.
     */
    private void initTextToSpeech() {
        //----------------------------- TextToSpeech -----------------------------
        ttSpeech = new TextToSpeech(getYDSContext(), onInitListener);
        ttSpeech.setOnUtteranceProgressListener(utteranceProgressListener);
    }

    /**
     * A request that arrives while speech is playing is dropped, not queued. From Lollipop on, the
     * utterance id goes to the four-argument overload; older versions pass it in a params map, so
     * the progress listener receives the same id either way.
     */
    private void speakTTS(String text, String utteranceId) {
        if (!ttSpeech.isSpeaking()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ttSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
            } else {
                HashMap<String, String> myHashRender = new HashMap<>();
                myHashRender.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, utteranceId);
                ttSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, myHashRender);
            }
        } else {
            Logger.w("Already speaking");
        }
    }

    /**
     * Clears the session state, optionally wipes the store, reopens it, reads the local index,
     * then starts one asynchronous Firebase read of the entry count. The first word is fetched
     * only from that read's success callback.
     */
    private void initDatabases(boolean reset) {
        lastIndex = 0;
        firebaseLastWordIndex = 0;
        isRetryWord = false;
        activeText = "";
        // Clearing the retry list lets flagged entries be revisited again after a reset.
        listRetrys.clear();

        if (reset){
            try {
                // The open handle is closed first, since the store cannot be opened twice. The store
                // is then opened only to be destroyed. It is reopened below, so a reset starts again
                // from word 1.
                if (snappydb != null)
                    snappydb.close();
                DBFactory.open(getYDSActivity(), Constants.DB_NAME).destroy();
            } catch (SnappydbException e) {
                e.printStackTrace();
            }
        }

        //----------------------------- SnappyDB -----------------------------
        dialog.show();

        // If opening fails the exception is only printed, and the null check below decides what
        // happens next.
        try {
            snappydb = DBFactory.open(getYDSActivity(), Constants.DB_NAME);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        try {
            if (snappydb != null){
                // On first run the key is absent, so numbering starts at 1, and that value is
                // written back so getNewWord can read it.
                if (snappydb.exists(Constants.SB_LAST_INDEX_LOCAL)){
                    lastIndex = snappydb.getInt(Constants.SB_LAST_INDEX_LOCAL);
                } else {
                    lastIndex = 1;
                    snappydb.putInt(Constants.SB_LAST_INDEX_LOCAL, 1);
                }
            } else {
                // Without a store the index still defaults to 1, but the branch further down shows
                // an error toast and loads no word.
                lastIndex = 1;
            }
        } catch (SnappydbException e) {
            e.printStackTrace();
            lastIndex = 1;
        }


        //----------------------------- Firebase -----------------------------
        if (snappydb != null) {
            // Without a network the internet dialog opens and nothing is fetched. Because database
            // stays unassigned, no word loads in this session.
            if (CommonMethods.isNetworkConnected(getContext())) {
                database = FirebaseDatabase.getInstance();
                ValueEventListener postListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // Firebase delivers this callback on the main thread, so getNewWord can
                        // update views directly from here.
                        firebaseLastWordIndex = dataSnapshot.getValue(Integer.class);

                        //----------------------------- All Done -----------------------------
                        if (!getYDSActivity().isFinishing()) {
                            dialog.dismiss();
                            getNewWord();
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        Logger.i("Failed to read value. code: " + databaseError.getCode());

                        if (!getYDSActivity().isFinishing())
                            dialog.dismiss();
                    }
                };
                // A single-value read, not a live listener, so a later change to the count is seen
                // only on the next initDatabases call.
                database.getReference(Constants.FB_LAST_WORD_INDEX).addListenerForSingleValueEvent(postListener);
            } else {
                if (!getYDSActivity().isFinishing())
                    dialog.dismiss();

                openInternetDialog();
            }
        } else {
            if (!getYDSActivity().isFinishing())
                dialog.dismiss();

            getYDSActivity().showToast(R.string.unknown_error);
        }
    }

    /**
     * push() adds a child under a newly generated key. The value uses the same question;answer
     * form that getNewWord splits when it reads entries.
     */
    private void sendWord(String question, String answer){
        database.getReference(Constants.FB_SENDED_BY_CUSTOMER).push().setValue(question + ";" + answer);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_yds, menu);
    }

    /**
     * Returns true for every item, ids other than reset and send included, so no item is passed on
     * for further handling.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.reset) {
            openResetDialog();
        } else if (item.getItemId() == R.id.send) {
            openSendDialog();
        }

        return true;
    }

    /**
     * Any exception while building or loading the banner is caught and logged, so a failed ad does
     * not stop the view from being created.
     */
    private void loadBannerAd() {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } catch (Exception e) {
            Logger.e("Ad not loaded");
        }
    }

    /**
     * Also creates pref and the progress dialog, which initDatabases and getNewWord rely on, so it
     * must run before them.
     */
    private void initViews() {
        pref = new SettingsPreferences(getYDSContext());
        dialog = new AVLoadingIndicatorDialog(getYDSContext());

        //---------------------------- Fonts ---------------------------
        Typeface andada = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Andada-Regular.otf");
        // Bold is used for the question and the three buttons, regular for the static label and
        // the answer.
        Typeface andadaBOLD = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Andada-Bold.otf");

        //--------------------------------------------------------------
        textViewStaticQuestion.setTypeface(andada);
        textViewQuestion.setTypeface(andadaBOLD);
        textViewResponse.setTypeface(andada);
        buttonShowResponse.setTypeface(andadaBOLD);
        buttonAskAgain.setTypeface(andadaBOLD);
        buttonNeverAskAgain.setTypeface(andadaBOLD);
    }

    private void setListeners() {
        buttonShowResponse.setOnClickListener(this);
        buttonAskAgain.setOnClickListener(this);
        buttonNeverAskAgain.setOnClickListener(this);
        imgBtnListen.setOnClickListener(this);

        // Keeps the buttons in step with the answer panel, so only the actions that fit its state
        // can be pressed.
        expandableLayoutButton.setListener(new ExpandableLayoutListener() {
            @Override
            public void onAnimationStart() {
                // All three buttons are disabled while the panel animates, so a second tap cannot
                // toggle it again or record an entry's state twice.
                buttonShowResponse.setEnabled(false);
                buttonAskAgain.setEnabled(false);
                buttonNeverAskAgain.setEnabled(false);

            }

            @Override
            public void onAnimationEnd() {

            }

            @Override
            public void onPreOpen() {
            }

            @Override
            public void onPreClose() {
            }

            @Override
            public void onOpened() {
                // With the answer showing, the user can only grade the entry.
                buttonShowResponse.setEnabled(false);
                buttonAskAgain.setEnabled(true);
                buttonNeverAskAgain.setEnabled(true);

            }

            @Override
            public void onClosed() {
                // With the answer hidden, the only action is to reveal it.
                buttonShowResponse.setEnabled(true);
                buttonAskAgain.setEnabled(false);
                buttonNeverAskAgain.setEnabled(false);

            }
        });
    }

    /**
     * Reads the stored index. If it is above the Firebase count, the method picks a flagged entry
     * to revisit; otherwise it runs the ad and rate checks and fetches entry lastIndex. Example:
     * count 3, stored index 4, entry 1 flagged false, entry 2 true, empty retry list. The scan
     * skips 1, picks 2, records it, and fetches entry 2.
     */
    private void getNewWord() {
        dialog.show();
        boolean retryFinded = false;
        int currentGlobalIndex;
        boolean retryWord;

        try {
            currentGlobalIndex = snappydb.getInt(Constants.SB_LAST_INDEX_LOCAL);
        } catch (SnappydbException e) {
            // A failed read gives 0, which is never above the count, so the normal branch runs
            // with the current lastIndex.
            currentGlobalIndex = 0;
            e.printStackTrace();
        }

        //----------------------------- Retry Control -----------------------------
        if (currentGlobalIndex > firebaseLastWordIndex) {
            // With a count of 0 the loop has no passes, so the no-item dialog opens at once.
            for (int yy = 1; yy <= firebaseLastWordIndex; yy++){
                // Entries already revisited this session are passed over.
                if (!listRetrys.contains(yy)){
                    try {
                        // An entry with no saved flag was never answered, so it is not a retry
                        // candidate.
                        if (snappydb.exists(String.valueOf(yy)))
                            retryWord = snappydb.getBoolean(String.valueOf(yy));
                        else retryWord = false;
                    } catch (SnappydbException e) {
                        retryWord = false;
                        e.printStackTrace();
                    }

                    if (retryWord) {
                        isRetryWord = true;
                        retryFinded = true;
                        listRetrys.add(yy);
                        // Pointing lastIndex at the retry entry makes the next setOldWordState
                        // call rewrite that entry's flag instead of advancing.
                        lastIndex = yy;
                        //----------------------------- Firebase -----------------------------
                        database.getReference(Constants.FB_WORDS).child(String.valueOf(lastIndex)).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                expandableLayoutText.collapse();

                                String newWord = dataSnapshot.getValue(String.class);
                                // Entries must hold a ";" separator, since the answer is read from
                                // the second part.
                                String[] splitted = newWord.split(";");

                                textViewQuestion.setText(splitted[0]);
                                textViewResponse.setText(splitted[1]);
                                // Splitting on "(" returns the whole question when it has no
                                // parenthesis, which matches the substring logic in the normal
                                // branch.
                                activeText = splitted[0].split("\\(")[0];

                                if (!getYDSActivity().isFinishing())
                                    dialog.dismiss();
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError error) {
                                // Failed to read value
                                Logger.w("getUser:onCancelled" + error.toException());

                                Toast.makeText(getYDSContext(), R.string.unknown_error, Toast.LENGTH_SHORT).show();
                                if (!getYDSActivity().isFinishing())
                                    dialog.dismiss();
                            }
                        });
                        //--------------------------------------------------------------------

                        break;
                    }
                }
            }
            // No flagged entry is left to revisit. The no-item dialog's button finishes the
            // activity.
            if (!retryFinded) {
                if (!getYDSActivity().isFinishing())
                    dialog.dismiss();

                openNoItemDialog();
            }
        } else {
            // The else-if chain handles at most one threshold per call, and the rate dialog takes
            // priority. Example: at index 250 with flag 1 false, an interstitial opens if loaded,
            // flag 1 is saved, and a new interstitial is requested for the next threshold.
            if ((currentGlobalIndex == RATE_DIALOG_LIMIT && !pref.getRateDialogShowed())) {
                openRateDialog();
            } else if (currentGlobalIndex == VIDEO_AD_LIMIT1 && !pref.getVideoAdShowed1()){
                getYDSActivity().openAdIfLoaded();
                pref.putVideoAdShowed1(true);
                getYDSActivity().requestNewInterstitial();
            } else if (currentGlobalIndex == VIDEO_AD_LIMIT2 && !pref.getVideoAdShowed2()){
                getYDSActivity().openAdIfLoaded();
                pref.putVideoAdShowed2(true);
                getYDSActivity().requestNewInterstitial();
            } else if (currentGlobalIndex == VIDEO_AD_LIMIT3 && !pref.getVideoAdShowed3()){
                getYDSActivity().openAdIfLoaded();
                pref.putVideoAdShowed3(true);
                getYDSActivity().requestNewInterstitial();
            } else if (currentGlobalIndex == VIDEO_AD_LIMIT4 && !pref.getVideoAdShowed4()){
                getYDSActivity().openAdIfLoaded();
                pref.putVideoAdShowed4(true);
                getYDSActivity().requestNewInterstitial();
            } else if (currentGlobalIndex == VIDEO_AD_LIMIT5 && !pref.getVideoAdShowed5()){
                getYDSActivity().openAdIfLoaded();
                pref.putVideoAdShowed5(true);
                getYDSActivity().requestNewInterstitial();
            } else if (currentGlobalIndex == VIDEO_AD_LIMIT6 && !pref.getVideoAdShowed6()){
                getYDSActivity().openAdIfLoaded();
                pref.putVideoAdShowed6(true);
                getYDSActivity().requestNewInterstitial();
            }

            //----------------------------- Firebase -----------------------------
            database.getReference(Constants.FB_WORDS).child(String.valueOf(lastIndex)).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    if (!getYDSActivity().isFinishing()) {
                        String newWord = dataSnapshot.getValue(String.class);
                        // A missing entry returns null, which leaves the previous texts on screen
                        // while the dialog is still dismissed.
                        if (newWord != null) {
                            expandableLayoutText.collapse();

                            String[] splitted = newWord.split(";");

                            textViewQuestion.setText(splitted[0]);
                            textViewResponse.setText(splitted[1]);

                            // Example: "run (verb)" has "(" at index 4, so activeText becomes "run
                            // " with the trailing space kept.
                            if (splitted[0].indexOf("(") != -1) {
                                activeText = splitted[0].substring(0, splitted[0].indexOf("("));
                            } else {
                                activeText = splitted[0];
                            }
                            // Marks this as a new entry, so answering it advances the stored
                            // index.
                            isRetryWord = false;
                        }

                        // Dismissal can throw if the dialog window is no longer attached; those
                        // exceptions are printed and ignored.
                        try {
                            dialog.dismiss();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    // Failed to read value
                    Logger.w("getUser:onCancelled" + error.toException());

                    Toast.makeText(getYDSContext(), R.string.unknown_error, Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            });
            //--------------------------------------------------------------------
        }
    }

    /**
     * Ask-again passes true, which keeps the entry in the retry pool; never-ask-again passes
     * false, which removes it. getNewWord reads the stored index afterwards, so this must run
     * first.
     */
    private void setOldWordState(boolean state){
        //true = öğren
        //false = bir daha sorma
        if (snappydb != null) {
            try {
                if (isRetryWord){
                    // In retry mode only the flag changes and the stored index stays above the
                    // count, so getNewWord stays in retry mode.
                    snappydb.putBoolean(String.valueOf(lastIndex), state);
                } else {
                    snappydb.putBoolean(String.valueOf(lastIndex), state);
                    // In normal mode the index moves forward by one and is saved. For example,
                    // answering entry 7 stores 8, and entry 8 is fetched next.
                    lastIndex = lastIndex + 1;
                    try {
                        snappydb.putInt(Constants.SB_LAST_INDEX_LOCAL, lastIndex);
                    } catch (SnappydbException e) {
                        e.printStackTrace();
                    }
                }
            } catch (SnappydbException e) {
                e.printStackTrace();
            }
        }else {
            Toast.makeText(getYDSContext(), R.string.unknown_error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Each open*Dialog method replaces dialogFragment with the dialog it shows and passes this
     * fragment as the listener, so the button handlers below receive the clicks.
     */
    private void openSendDialog() {
        if (!getYDSActivity().isFinishing()) {
            dialogFragment = DialogHelper.createSendWordDialog(YDSFragment.this);
            dialogFragment.show(getParentFragmentManager(), "YDSFragment_SEND");
        }
    }

    private void openRateDialog() {
        if (!getYDSActivity().isFinishing()) {
            dialogFragment = DialogHelper.createRateDialog(YDSFragment.this);
            dialogFragment.show(getParentFragmentManager(), "YDSFragment_RATE");
        }
    }

    private void openInternetDialog() {
        if (!getYDSActivity().isFinishing()) {
            // A general dialog's button finishes the activity in onButtonClick.
            dialogFragment = DialogHelper.createGeneralDialog(DialogHelper.DIALOGTYPE.INTERNET, YDSFragment.this);
            dialogFragment.show(getParentFragmentManager(), "YDSFragment_INTERNET");
        }
    }

    private void openResetDialog() {
        if (!getYDSActivity().isFinishing()) {
            dialogFragment = DialogHelper.createYesNoDialog(YDSFragment.this);
            dialogFragment.show(getParentFragmentManager(), "YDSFragment_RESET");
        }
    }

    private void openNoItemDialog() {
        if (!getYDSActivity().isFinishing()) {
            dialogFragment = DialogHelper.createGeneralDialog(DialogHelper.DIALOGTYPE.NO_ITEM, YDSFragment.this);
            dialogFragment.show(getParentFragmentManager(), "YDSFragment_NO_ITEM");
        }
    }

    /**
     * Wipes all progress and reloads from entry 1. The six ad flags are cleared so every threshold
     * fires again; the rate flag is kept, so the rate dialog still appears only once.
     */
    private void resetAll(){
        initDatabases(true);

        //VideoAd
        pref.putVideoAdShowed1(false);
        pref.putVideoAdShowed2(false);
        pref.putVideoAdShowed3(false);
        pref.putVideoAdShowed4(false);
        pref.putVideoAdShowed5(false);
        pref.putVideoAdShowed6(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        //--------------------------------- Static ---------------------------------
        if (id != R.id.imgBtnListen) {
            // Every button except listen toggles both panels. Show-response opens them, and the
            // two grading buttons close them again, so the next answer starts hidden. The toggle
            // happens even when the network check below fails.
            expandableLayoutButton.toggle();
            expandableLayoutText.toggle();
        }

        switch (id) {
            // Revealing the answer needs no work beyond the toggle above.
            case R.id.buttonShowResponse:
                break;
            case R.id.buttonAskAgain:
                // Offline, nothing is recorded and no new word loads; only the internet dialog
                // opens.
                if (CommonMethods.isNetworkConnected(getContext())) {
                    setOldWordState(true);
                    getNewWord();
                } else {
                    openInternetDialog();
                }
                break;
            case R.id.buttonNeverAskAgain:
                if (CommonMethods.isNetworkConnected(getContext())) {
                    setOldWordState(false);
                    getNewWord();
                } else {
                    openInternetDialog();
                }
                break;
            case R.id.imgBtnListen:
                // Every utterance uses the fixed id "0".
                speakTTS(activeText, "0");
                break;
        }

    }

    /**
     * Reports the result of the asynchronous engine start.
     */
    TextToSpeech.OnInitListener onInitListener = new TextToSpeech.OnInitListener() {
        @Override
        public void onInit(int status) {
            Logger.i("TextToSpeech - onInit: " + status);
            if (status == TextToSpeech.SUCCESS) {
                Logger.i("TextToSpeech init is success");
                // The engine ignores a language set before it reports success.
                ttSpeech.setLanguage(Locale.ENGLISH);
                // The listen button is shown only after the engine has started successfully and
                // its language is set.
                imgBtnListen.setVisibility(View.VISIBLE);
            } else {
                Logger.w("TextToSpeech init is not success");
                imgBtnListen.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Only logs progress; playback does not change any state in this class.
     */
    UtteranceProgressListener utteranceProgressListener = new UtteranceProgressListener() {
        @Override
        public void onStart(String utteranceId) {
            Logger.i("UtteranceProgressListener - onStart - > utteranceId: " + utteranceId);
        }

        @Override
        public void onDone(String utteranceId) {
            Logger.i("UtteranceProgressListener - onDone - > utteranceId: " + utteranceId);
        }

        @Override
        public void onError(String utteranceId) {
            Logger.e("UtteranceProgressListener - onError -> utteranceId: " + utteranceId);
        }

        @Override
        public void onError(String utteranceId, int errorCode) {
            // The base implementation runs first, then the error code is logged beside the id.
            super.onError(utteranceId, errorCode);
            Logger.e("UtteranceProgressListener - onError -> utteranceId: " + utteranceId);
            Logger.e("UtteranceProgressListener - onError -> errorCode: " + errorCode);
        }
    };

    @Override
    public void onSendClick(View button, String question, String response) {
        if (dialogFragment != null)
            dialogFragment.dismiss();

        if (CommonMethods.isNetworkConnected(getYDSContext())) {
            pref = new SettingsPreferences(getYDSContext());

            Calendar calendar = Calendar.getInstance();
            // Day number: day of year plus year times 366. Day 10 of year Y gives 10 + 366Y. The
            // 366 multiplier keeps days from different years apart, because a day of year never
            // exceeds 366.
            int today = calendar.get(Calendar.DAY_OF_YEAR) + (calendar.get(Calendar.YEAR) * 366);

            // Once at least four words have been sent, today's day number is stored; this method
            // reads neither value back to block sending.
            if (pref.getSendCount() >= 4)
                pref.putSendDay(today);

            question = question.trim();
            response = response.trim();

            if (question.length() <= 0 || response.length() <= 0)
                getYDSActivity().showToast(R.string.send_format_fail);
            else {
                // The count rises only when a non-empty pair is actually sent.
                pref.putSendCount(pref.getSendCount()+1);
                sendWord(question, response);
            }
        } else {
            getYDSActivity().showToast(R.string.send_internet_fail);
        }
    }

    @Override
    public void onButtonClick(View button) {
        int id = button.getId();

        //------------------------ Close Dialog ------------------------
        if (dialogFragment != null)
            dialogFragment.dismiss();

        // Opens the store app through its market: scheme and falls back to the web page when no
        // activity can handle that scheme.
        if (id == R.id.DRateFiveStarsButton) {
            String appName = getYDSContext().getPackageName();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
            }
            // Either rate button sets the flag, so the threshold-100 check in getNewWord will not
            // open the rate dialog again.
            pref.putRateDialogShowed(true);
        } else if (id == R.id.DRateNegativeButton) {
            pref.putRateDialogShowed(true);
        } else if (id == R.id.DGeneralButton) {
            // The tag tells the dialog types apart: only the no-item dialog opens an interstitial
            // before the activity finishes.
            if (button.getTag().equals(DialogHelper.DIALOGTYPE.NO_ITEM))
                getYDSActivity().openAdIfLoaded();

            getYDSActivity().finish();
        } else if (id == R.id.DResetNegativeButton) {
        } else if (id == R.id.DResetPositiveButton) {
            // Runs only after the user confirms in the yes/no dialog.
            resetAll();
        }
    }


    @Override
    public void onDestroy() {
        // The progress dialog is closed here so its window does not outlive the fragment. The
        // speech engine and the store are released with it.
        dismissProgressDialog();
        // Shutting down frees the speech engine, so the utterance listener gets no further
        // callbacks.
        if (ttSpeech != null)
            ttSpeech.shutdown();
        try {
            if (snappydb != null)
                snappydb.close();
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Checking isShowing first keeps a dialog that is already closed from being dismissed twice.
     */
    private void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
