/*
 * Builds the app's four kinds of dialog fragment. Each one gets the calling target fragment and
 * the same fixed construction arguments, so changing those arguments means changing every factory
 * alike.
 */
package com.ixletix.udskpds.util;

import androidx.fragment.app.Fragment;

import com.ixletix.udskpds.dialog.fragment.GeneralDialogFragment;
import com.ixletix.udskpds.dialog.fragment.RateDialogFragment;
import com.ixletix.udskpds.dialog.fragment.SendWordDialogFragment;
import com.ixletix.udskpds.dialog.fragment.YesNoDialogFragment;

public class DialogHelper {

    public static SendWordDialogFragment createSendWordDialog(Fragment targetFragment) {
        return SendWordDialogFragment.newInstance(8, 6, true, false, true, false, targetFragment);
    }
    public static RateDialogFragment createRateDialog(Fragment targetFragment) {
        return RateDialogFragment.newInstance(8, 6, true, false, true, false, targetFragment);
    }
    public static YesNoDialogFragment createYesNoDialog(Fragment targetFragment) {
        return YesNoDialogFragment.newInstance(8, 6, true, false, true, false, targetFragment);
    }
    public static GeneralDialogFragment createGeneralDialog(DIALOGTYPE dialogtype, Fragment targetFragment) {
        GeneralDialogFragment generalDialogFragment = GeneralDialogFragment.newInstance(8, 6, true, false, true, false, dialogtype, targetFragment);
        // Unlike the other three dialogs, the general dialog cannot be dismissed by the back key
        // or an outside touch, so it stays until it is dismissed from code.
        generalDialogFragment.setCancelable(false);
        return generalDialogFragment;
    }

    /**
     * Selects which variant the general dialog shows.
     */
    public enum DIALOGTYPE {
        INTERNET, NO_ITEM, RATE, RESET
    }

}
