/*
 * Expert lifeline dialog on the androidx DialogFragment. newInstance stores "title" and "type" in
 * the arguments, and onCreateDialog builds the dialog with its own createDialog helper, then fills
 * in a random expert picture and the title. The OK button sends "yes" to the host activity, then
 * dismisses. mContext comes from onCreate and is used in onCreateDialog, so that lifecycle order
 * is relied on.
 */
package com.norvotix.millionaire.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.norvotix.millionaire.R;

import java.util.Random;

public class NewExpertLifeLineFragment extends DialogFragment implements View.OnClickListener {


    Dialog mDialog;
    Bundle bundle;

    //DialogClosed listener from fragment
    public interface OnCompleteListener {
        public abstract void onExpertLifeLinePopUp(String action);
    }
    private OnCompleteListener mListener;
    public Context mContext;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }
    /**
     * onCreateDialog reads "title" back from these arguments, so creating the fragment another way
     * leaves getArguments null there.
     */
    public static NewExpertLifeLineFragment newInstance(String title, String type, boolean cancelable) {
        NewExpertLifeLineFragment lifeline = new NewExpertLifeLineFragment();
        lifeline.setCancelable(cancelable);
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        bundle.putString("type",type);
        lifeline.setArguments(bundle);
        return lifeline;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        mDialog = createDialog(mContext, R.layout.fragment_expert_lifeline);
        // Overrides the setCancelable(true) done inside createDialog, so this call has to come
        // after it.
        mDialog.setCancelable(false);
        bundle = getArguments();
        ImageView expert_avtar_icon = mDialog.findViewById(R.id.expert_avtar);
        // nextInt(3) + 1 yields 1 to 3, each selecting one picture.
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

    /**
     * Builds a title-less dialog from the layout, themed through a ContextThemeWrapper with the
     * DialogSlideAnim style, with a transparent window background and the window resized for the
     * soft keyboard.
     */
    private static Dialog createDialog(Context context, int layoutId) {
        ColorDrawable dialogColor = new ColorDrawable(Color.TRANSPARENT);
        // Alpha 1 out of 255 on a transparent color leaves the window background see-through, so
        // only the layout's own views draw.
        dialogColor.setAlpha(1);
        Dialog mDialog = new Dialog(new ContextThemeWrapper(context, R.style.DialogSlideAnim));
        // Window features must be requested before setContentView, so this call comes first.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(layoutId);
        mDialog.setCancelable(true);
        mDialog.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mDialog.getWindow().setBackgroundDrawable(dialogColor);
        return mDialog;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // A host without OnCompleteListener fails here, at attach time.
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

                // The host hears "yes" before the dismiss runs.
                mListener.onExpertLifeLinePopUp("yes");
                mDialog.dismiss();

                break;
        }
    }
}
