/*
 * Lets fragments reach their host as a YDSActivity, and their context.
 */
package com.ixletix.udskpds.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.ixletix.udskpds.YDSActivity;

/**
 * Base of the fragments that YDSActivity hosts.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * A host of another class makes this cast throw ClassCastException.
     */
    public YDSActivity getYDSActivity() {
        return (YDSActivity) getActivity();
    }

    public Context getYDSContext() {
        return getContext();
    }
}
