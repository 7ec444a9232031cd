/*
 * Shows the prize ladder as a dialog. Sixteen amount buttons, each prefixed with
 * Constants.currencySymbl, are built in code and stacked with the highest amount on top, sized
 * from the width and height passed to newInstance. The amount for the current question number is
 * highlighted, and for type "question_change" the highlight moves one step up after 700 ms.
 * Tapping the continue text plays the button sound, dismisses the dialog and passes the type back
 * to the host activity through OnCompleteListener.
 */
package com.norvotix.millionaire.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.norvotix.millionaire.R;
import com.norvotix.millionaire.utils.Constants;
import com.norvotix.millionaire.utils.Utils;

public class RupeesPyramidFragment extends DialogFragment {



    Dialog mDialog;
    TextView tapToContiText;
    //DialogClosed listener from fragment
    public interface OnCompleteListener {
        public abstract void onRsPyramidComplete(String action);
    }
    private OnCompleteListener mListener;
    private Context mContext;
    /**
     * sWidth and sHeight are pixel sizes from the arguments; curQueNo is 1-based, so
     * amounts[curQueNo-1] is the current prize.
     */
    int sWidth,sHeight,curQueNo;
    /**
     * Index 0 is the lowest prize; indexes match the btn positions.
     */
    String[] amounts = { "1,000", "2,000", "3,000", "5,000", "10,000", "20,000", "40,000", "80,000",
            "160,000", "320,000", "640,000", "1,250,000", "2,500,000", "5,000,000","1 Crore", "7 Crore" };
    /**
     * Only slots 0 to 15 get buttons, one per amount; the remaining slots stay null.
     */
    Button[] btn = new Button[20];
    LinearLayout linearLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    public static
    RupeesPyramidFragment newInstance(int layoutHeight, int layoutWidth, int currentQue, String type, boolean cancelable) {
        RupeesPyramidFragment rupee = new RupeesPyramidFragment();
        rupee.setCancelable(cancelable);
        Bundle bundle = new Bundle();
        bundle.putInt("height",layoutHeight);
        bundle.putInt("width",layoutWidth);
        bundle.putInt("current_que",currentQue);
        bundle.putString("type",type);
        rupee.setArguments(bundle);
        return rupee;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        mDialog = Utils.createDialog(mContext, R.layout.fragment_rs_pyramid);
        mDialog.setCancelable(false);
        final Bundle bundle = getArguments();
        sWidth = bundle.getInt("width");
        sHeight = bundle.getInt("height");
        curQueNo = bundle.getInt("current_que");


        tapToContiText = mDialog.findViewById(R.id.pyramid_tap_continue);
        tapToContiText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Constants.isSoundOn) if(Constants.buttonSound != null) Constants.buttonSound.start();
                mDialog.dismiss();
                // Here the dialog is dismissed before the host is told, and the type string from
                // the arguments is passed back as it is.
                mListener.onRsPyramidComplete(bundle.getString("type"));
            }
        });
        linearLayout = mDialog.findViewById(R.id.pyramid_linear_layout);

        // highest amount goes on top
        for(int i = amounts.length - 1; i >= 0; i--){
            // setButtons reads sWidth, sHeight and curQueNo, so these are taken from the bundle
            // before the loop runs.
            setButtons(i);
        }

        // A null type, if one was passed to newInstance, throws here.
        if(bundle.getString("type").equalsIgnoreCase("question_change")){
            Handler handle = new Handler();
            handle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Moves the highlight up one rung: with curQueNo 3, "3,000" returns to the
                    // plain background and "5,000" is highlighted. Both btn[curQueNo-1] and
                    // btn[curQueNo] must exist, which needs curQueNo from 1 to 15.
                    btn[curQueNo-1].setBackground(ContextCompat.getDrawable(mContext, R.drawable.game_answer_bg));
                    btn[curQueNo].setBackground(ContextCompat.getDrawable(mContext, R.drawable.game_correct_ans));
                }
            },700);
        }
        return mDialog;
    }

    private void setButtons(int pos) {
        btn[pos] = new Button(mContext);
        btn[pos].setText(Constants.currencySymbl+" "+amounts[pos]);
        btn[pos].setTextSize(14);
        // Positions 4 and 9, the 10,000 and 320,000 rungs, get the colorPadao text color; every
        // other rung is white.
        if(pos==9 || pos==4){
            btn[pos].setTextColor(ContextCompat.getColor(mContext, R.color.colorPadao));
        }else {
            btn[pos].setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
        }

        // The initial highlight goes on the current question's amount; nothing is highlighted when
        // curQueNo is 0 or above 16.
        if(pos==curQueNo-1){
            btn[pos].setBackground(ContextCompat.getDrawable(mContext, R.drawable.game_correct_ans));
        }else {
            btn[pos].setBackground(ContextCompat.getDrawable(mContext, R.drawable.game_answer_bg));
        }

        // Width is the passed width less the _65sdp dimension in pixels, rounded; height is a
        // nineteenth of the passed height, so the 16 buttons take 16/19 of it. Example: height
        // 1900 gives 100 px per button.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sWidth-Math.round(getResources().getDimension(R.dimen._65sdp)), sHeight/19);
        params.gravity=Gravity.CENTER_HORIZONTAL;
        params.setMargins(0,0,0,0);
        btn[pos].setLayoutParams(params);
        linearLayout.addView(btn[pos]);
    }



    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // A host without OnCompleteListener fails here, before the continue tap can call
            // mListener.
            mListener = (OnCompleteListener) activity;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnCompleteListener");
        }
    }

}
