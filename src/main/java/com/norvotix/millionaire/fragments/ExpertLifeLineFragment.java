/*
 * Expert lifeline dialog built on DialogBaseFragment, whose onCreate supplies mContext. It shows
 * one of three expert pictures at random and the "title" argument as text. Its OK button tells the
 * host activity "yes" and then closes the dialog, which is itself set not cancelable.
 */
package com.norvotix.millionaire.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvotix.millionaire.R;
import com.norvotix.millionaire.utils.Utils;

import java.util.Random;

public class ExpertLifeLineFragment extends DialogBaseFragment implements View.OnClickListener {


    Dialog mDialog;
    Bundle bundle;

    //DialogClosed listener from fragment
    public interface OnCompleteListener {
        public abstract void onExpertLifeLinePopUp(String action);
    }
    private OnCompleteListener mListener;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        mDialog = Utils.createDialog(mContext, R.layout.fragment_expert_lifeline);
        mDialog.setCancelable(false);
        // Nothing in this class fills the arguments, so the caller must set a Bundle with "title"
        // before showing; otherwise getString below is called on null.
        bundle = getArguments();
        ImageView expert_avtar_icon = mDialog.findViewById(R.id.expert_avtar);
        // nextInt(3) + 1 gives 1, 2 or 3, one per picture.
        int ran = new Random().nextInt(3) + 1;
        if(ran==1){
            expert_avtar_icon.setImageResource(R.drawable.expert1);
        }else if(ran==2){
            expert_avtar_icon.setImageResource(R.drawable.expert2);
        }else {
            expert_avtar_icon.setImageResource(R.drawable.expert3);
        }


        TextView title_text = mDialog.findViewById(R.id.expert_lifeline_title_text);

        title_text.setText(bundle.getString("title"));

        Button ok_btn = mDialog.findViewById(R.id.expert_lifeline_btn_ok);
        ok_btn.setOnClickListener(this);

        return mDialog;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnCompleteListener) activity;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnCompleteListener");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.expert_lifeline_btn_ok:

                // The host is told before the dialog closes.
                mListener.onExpertLifeLinePopUp("yes");
                mDialog.dismiss();

                break;
        }
    }
}
