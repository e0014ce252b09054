// Stand-in for the blur-dialog library, which the registry does not serve: a plain DialogFragment that declares the
// blur settings its subclasses give and draws no blur (drawing one is rendering).
package fr.tvbarthel.lib.blurdialogfragment;

import androidx.fragment.app.DialogFragment;

public abstract class SupportBlurDialogFragment extends DialogFragment {

    protected abstract boolean isDebugEnable();

    protected abstract boolean isDimmingEnable();

    protected abstract boolean isActionBarBlurred();

    protected abstract float getDownScaleFactor();

    protected abstract int getBlurRadius();

    protected abstract boolean isRenderScriptEnable();
}
