/*
 * Shows a blurred-background dialog with two text fields and a send button, passing both fields'
 * text to the target fragment when send is tapped. newInstance stores the blur settings in the
 * arguments and sets the target with request code 100. onAttach copies the settings into fields
 * the blur base class reads through the getters, onCreate casts the target to
 * DialogSendWordClickListener, and onCreateDialog builds the view. The texts are read only at
 * click time, so whatever the user typed last is what is sent.
 */
package com.ixletix.udskpds.dialog.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixletix.udskpds.R;
import com.ixletix.udskpds.listener.DialogSendWordClickListener;

import fr.tvbarthel.lib.blurdialogfragment.SupportBlurDialogFragment;

public class SendWordDialogFragment extends SupportBlurDialogFragment
{
    /**
     * The target fragment, cast in onCreate; it receives the send button and the two strings.
     */
    private DialogSendWordClickListener callback;

    private boolean mDebug;

    private boolean mBlurredActionBar;

    private int mRadius;
    private float mDownScaleFactor;
    private boolean mDimming;
    private boolean mUseRenderScript;

    private static final String BUNDLE_KEY_DOWN_SCALE_FACTOR = "bundle_key_down_scale_factor";
    private static final String BUNDLE_KEY_BLUR_RADIUS = "bundle_key_blur_radius";
    private static final String BUNDLE_KEY_DIMMING = "bundle_key_dimming_effect";
    private static final String BUNDLE_KEY_DEBUG = "bundle_key_debug_effect";
    private static final String BUNDLE_KEY_BLURRED_ACTION_BAR = "bundle_key_blurred_action_bar";
    private static final String BUNDLE_KEY_USE_RENDERSCRIPT = "bundle_key_use_renderscript";
    private static final String BUNDLE_KEY_DIALOG_TYPE = "bundle_key_dialog_type";


    /**
     * Stores the six blur values; the target given here becomes the callback.
     */
    public static SendWordDialogFragment newInstance(int radius, float downScaleFactor, final boolean dimming, final boolean debug, final boolean blurredActionBar, final boolean useRenderScript, Fragment targetFragment)
    {
        SendWordDialogFragment instance = new SendWordDialogFragment();

        Bundle args = new Bundle();
        args.putInt(BUNDLE_KEY_BLUR_RADIUS, radius);
        args.putFloat(BUNDLE_KEY_DOWN_SCALE_FACTOR, downScaleFactor);
        args.putBoolean(BUNDLE_KEY_DIMMING, dimming);
        args.putBoolean(BUNDLE_KEY_DEBUG, debug);
        args.putBoolean(BUNDLE_KEY_BLURRED_ACTION_BAR, blurredActionBar);
        args.putBoolean(BUNDLE_KEY_USE_RENDERSCRIPT, useRenderScript);
        instance.setArguments(args);
        // 100 is the request code kept with the target fragment.
        instance.setTargetFragment(targetFragment, 100);

        return instance;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        // Reading the arguments, rather than newInstance parameters, lets the values survive
        // fragment recreation.
        Bundle bundle = getArguments();

        mRadius = bundle.getInt(BUNDLE_KEY_BLUR_RADIUS);
        mDownScaleFactor = bundle.getFloat(BUNDLE_KEY_DOWN_SCALE_FACTOR);
        mDimming = bundle.getBoolean(BUNDLE_KEY_DIMMING);
        mDebug = bundle.getBoolean(BUNDLE_KEY_DEBUG);
        mBlurredActionBar = bundle.getBoolean(BUNDLE_KEY_BLURRED_ACTION_BAR);
        mUseRenderScript = bundle.getBoolean(BUNDLE_KEY_USE_RENDERSCRIPT);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A target without DialogSendWordClickListener fails here rather than on the first
            // send tap.
            callback = (DialogSendWordClickListener) getTargetFragment();
        }catch (ClassCastException e){
            throw new ClassCastException("Calling fragment must implement DialogSendWordClickListener interface");
        }
    }

    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_fragment_send, null);
        final Button DSendButton = view.findViewById(R.id.DSendButton);
        // Final so the click handler can read both fields when send is tapped.
        final EditText DSendEdittextEng = view.findViewById(R.id.DSendEdittextEng);
        final EditText DSendEdittextTr = view.findViewById(R.id.DSendEdittextTr);
        TextView headerText = view.findViewById(R.id.textViewDialogHeader);
        TextView bodyText = view.findViewById(R.id.textViewDialogBody);

        // The fields use the regular face; header and button use the bold one.
        Typeface RegularTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Andada-Regular.otf");
        Typeface BoldTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Andada-Bold.otf");

        headerText.setTypeface(BoldTypeface);
        bodyText.setTypeface(RegularTypeface);
        DSendEdittextEng.setTypeface(RegularTypeface);
        DSendEdittextTr.setTypeface(RegularTypeface);
        DSendButton.setTypeface(BoldTypeface);

        DSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty fields are passed as empty strings, with no trimming or validation here;
                // the first string comes from DSendEdittextEng, the second from DSendEdittextTr,
                // and the dialog stays open.
                callback.onSendClick(DSendButton, DSendEdittextEng.getText().toString(), DSendEdittextTr.getText().toString());
            }
        });

        builder.setView(view);

        return builder.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // getDialog exists here since onCreateDialog has run; clearing the window background
        // leaves the layout drawn over the blurred backdrop.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Blur hooks the base class queries, returning the values onAttach copied.
     */
    @Override
    protected boolean isDebugEnable()
    {
        return mDebug;
    }

    @Override
    protected boolean isDimmingEnable()
    {
        return mDimming;
    }

    @Override
    protected boolean isActionBarBlurred()
    {
        return mBlurredActionBar;
    }

    @Override
    protected float getDownScaleFactor()
    {
        return mDownScaleFactor;
    }

    /**
     * The radius is passed through unchanged from newInstance.
     */
    @Override
    protected int getBlurRadius()
    {
        return mRadius;
    }

    @Override
    protected boolean isRenderScriptEnable()
    {
        return mUseRenderScript;
    }

}
