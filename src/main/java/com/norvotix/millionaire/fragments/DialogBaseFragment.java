/*
 * Lets framework (android.app) dialog fragments return a result to whoever showed them, in the
 * manner of startActivityForResult. showForResult records the caller: either a target fragment
 * with its request code, or, for an activity, a request code kept in the arguments. setResult
 * later looks the caller up in that order and calls its Callback.onDialogResult, or calls nothing
 * when no receiver implements Callback.
 */
package com.norvotix.millionaire.fragments;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class DialogBaseFragment extends DialogFragment {
    public interface Callback {
        public void onDialogResult(int requestCode, int resultCode, Intent data);
    }

    public Context mContext;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses read mContext in onCreateDialog, which runs after onCreate.
        mContext = getActivity();
    }
    public void showForResult(Fragment fragment, int requestCode) {
        setTargetFragment(fragment, requestCode);
        // Shown in the target fragment's child fragment manager, tagged with the subclass's class
        // name.
        show(fragment.getChildFragmentManager(), getClass().getName());
    }

    public void showForResult(Activity activity, int requestCode) {
        Bundle arg = getArguments();
        if (arg == null) {
            arg = new Bundle();
        }
        // The key includes the activity's class name, so setResult finds the code only when the
        // hosting activity has that same class; otherwise getInt yields 0, as it does when the
        // arguments lack the key.
        arg.putInt(activity.getClass().getName() + "requestCode", requestCode);
        setArguments(arg);
        show(activity.getFragmentManager(), getClass().getName());
    }

    protected void setResult(int resultCode) {
        setResult(resultCode, null);
    }

    protected void setResult(int resultCode, Intent data) {
        Callback cb = null;
        int requestCode = 0;

        Fragment fragment = getTargetFragment();

        // A target fragment that doesn't implement Callback ends the search: the else branch runs
        // only when there is no target at all, so the activity is not tried and cb stays null.
        if (fragment != null && fragment instanceof DialogBaseFragment.Callback) {
            cb = (DialogBaseFragment.Callback) fragment;
            requestCode = getTargetRequestCode();
        } else if (fragment == null) {
            Activity activity = getActivity();

            if (activity != null && activity instanceof Callback) {
                cb = (Callback) activity;
                Bundle arg = getArguments();
                if (arg != null) {
                    requestCode = getArguments().getInt(activity.getClass().getName() + "requestCode");
                }
            }
        }

        if (cb != null) {
            cb.onDialogResult(requestCode, resultCode, data);
        }
    }
}
