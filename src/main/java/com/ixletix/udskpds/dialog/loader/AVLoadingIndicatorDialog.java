package com.ixletix.udskpds.dialog.loader;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Progress dialog shown while words are read from the server: an indeterminate spinner with no title.
 */
public class AVLoadingIndicatorDialog extends Dialog {

    public AVLoadingIndicatorDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
    }
}
