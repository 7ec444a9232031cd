/*
 * Info dialog about lifelines with a single OK button, built by Utils.createDialog from the
 * context kept in onCreate. Pressing OK sends "yes" to the host activity, which onAttach requires
 * to implement OnCompleteListener, and then dismisses.
 */
package com.norvotix.millionaire.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.norvotix.millionaire.R;
import com.norvotix.millionaire.utils.Utils;

public class LifelinesInfoFragment extends DialogFragment implements View.OnClickListener {

    Dialog mDialog;

    //DialogClosed listener from fragment
    public interface OnCompleteListener {
        public abstract void onLifelinePopUp(String action);
    }
    private OnCompleteListener mListener;
    private Context mContext;
    Bundle bundle;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }
    /**
     * Sets no arguments; only the fragment's cancelable flag is recorded.
     */
    public static LifelinesInfoFragment newInstance(boolean cancelable) {
        LifelinesInfoFragment info = new LifelinesInfoFragment();
        info.setCancelable(cancelable);
        return info;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        mDialog = Utils.createDialog(mContext, R.layout.fragment_lifeline_info);
        // The Dialog object itself is made not cancelable, separately from the fragment-level flag
        // set in newInstance.
        mDialog.setCancelable(false);

        Button ok_btn = mDialog.findViewById(R.id.lifeline_ok_btn);
        ok_btn.setOnClickListener(this);

        return mDialog;
    }


    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // The cast makes a wrong host fail on attach instead of on the first OK press.
            mListener = (OnCompleteListener) activity;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnCompleteListener");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lifeline_ok_btn:

                // The host hears "yes" before the dismiss runs.
                mListener.onLifelinePopUp("yes");
                mDialog.dismiss();

                break;
        }
    }
}
