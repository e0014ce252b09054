/*
 * Callback receiving the clicked view plus the entered word and its translation.
 */
package com.ixletix.udskpds.listener;

import android.view.View;

public interface DialogSendWordClickListener {
    void onSendClick(View view, String etYdsWord, String etYdsTranslation);
}
