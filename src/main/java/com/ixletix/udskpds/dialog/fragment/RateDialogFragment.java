/*
 * Shows a blurred-background rating dialog with a positive and a negative button, both reporting
 * clicks to the target fragment. newInstance stores the blur settings in the arguments and
 * registers the target with request code 101. onAttach copies those settings into fields the blur
 * base class reads through the overridden getters, onCreate casts the target to
 * DialogButtonClickListener, and onCreateDialog builds the view and wires the two buttons. No
 * dialog type is stored in the arguments, and each button's tag is set only at click time.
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixletix.udskpds.R;
import com.ixletix.udskpds.listener.DialogButtonClickListener;
import com.ixletix.udskpds.util.DialogHelper;

import fr.tvbarthel.lib.blurdialogfragment.SupportBlurDialogFragment;

public class RateDialogFragment extends SupportBlurDialogFragment
{
    private DialogButtonClickListener callback;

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
     * Only blur settings go into the arguments; the texts come from the layout itself.
     */
    public static RateDialogFragment newInstance(int radius, float downScaleFactor, final boolean dimming, final boolean debug, final boolean blurredActionBar, final boolean useRenderScript, Fragment targetFragment)
    {
        RateDialogFragment instance = new RateDialogFragment();

        Bundle args = new Bundle();
        args.putInt(BUNDLE_KEY_BLUR_RADIUS, radius);
        args.putFloat(BUNDLE_KEY_DOWN_SCALE_FACTOR, downScaleFactor);
        args.putBoolean(BUNDLE_KEY_DIMMING, dimming);
        args.putBoolean(BUNDLE_KEY_DEBUG, debug);
        args.putBoolean(BUNDLE_KEY_BLURRED_ACTION_BAR, blurredActionBar);
        args.putBoolean(BUNDLE_KEY_USE_RENDERSCRIPT, useRenderScript);
        instance.setArguments(args);
        // 101 is the request code stored alongside the target fragment, which becomes the callback
        // in onCreate.
        instance.setTargetFragment(targetFragment, 101);

        return instance;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        // Reading from the arguments means the settings come back after the fragment is recreated;
        // the bundle is null if the fragment was not created through newInstance.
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
            // Fails immediately with a clearer ClassCastException when the target does not
            // implement the listener.
            callback = (DialogButtonClickListener)getTargetFragment();
        }catch (ClassCastException e){
            throw new ClassCastException("Calling fragment must implement DialogButtonClickListener interface");
        }
    }

    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_fragment_rate, null);
        final Button DRateFiveStarsButton = view.findViewById(R.id.DRateFiveStarsButton);
        Button DRateNegativeButton = view.findViewById(R.id.DRateNegativeButton);
        TextView headerText = view.findViewById(R.id.textViewDialogHeader);
        TextView bodyText = view.findViewById(R.id.textViewDialogBody);

        // Fonts are loaded from assets on each dialog build; the header and both buttons get the
        // bold face.
        Typeface RegularTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Andada-Regular.otf");
        Typeface BoldTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Andada-Bold.otf");

        headerText.setTypeface(BoldTypeface);
        bodyText.setTypeface(RegularTypeface);
        DRateFiveStarsButton.setTypeface(BoldTypeface);
        DRateNegativeButton.setTypeface(BoldTypeface);

        DRateFiveStarsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons get the same RESET tag, so the listener has to compare the button
                // object itself to tell a positive answer from a negative one.
                DRateFiveStarsButton.setTag(DialogHelper.DIALOGTYPE.RESET);
                callback.onButtonClick(DRateFiveStarsButton);
            }
        });

        DRateNegativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is set just before the callback so the listener sees it on this click;
                // this handler does not dismiss the dialog.
                DRateNegativeButton.setTag(DialogHelper.DIALOGTYPE.RESET);
                callback.onButtonClick(DRateNegativeButton);
            }
        });

        builder.setView(view);

        return builder.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Runs after onCreateDialog, so getDialog is available; the transparent background leaves
        // only the layout's own drawing over the blur.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Blur hooks read by the base class, each returning what onAttach copied from the arguments.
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

    /**
     * The down-scale factor is returned exactly as given to newInstance; no range is checked here.
     */
    @Override
    protected float getDownScaleFactor()
    {
        return mDownScaleFactor;
    }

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
