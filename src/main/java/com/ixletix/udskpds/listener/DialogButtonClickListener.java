/*
 * Callback through which a dialog hands back the clicked button's view.
 */
package com.ixletix.udskpds.listener;

import android.view.View;

public interface DialogButtonClickListener {
    void onButtonClick(View view);
}
