/*
 * Shows an audience poll as a dialog. A random split of 100 percent is made in which the answer
 * slot given by the "ans" argument always gets the largest share. Four bars grow toward their
 * shares over a three-second CountDownTimer, and the percentage labels appear when it ends. 1.5 s
 * later the dialog closes, the sound player is released and the host activity is told; onAttach
 * requires that activity to implement OnCompleteListener. The dialog, bars, player and shares are
 * fields set in onCreateDialog and then read by the timer and by the delayed close.
 */
package com.norvotix.millionaire.fragments;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.norvotix.millionaire.R;
import com.norvotix.millionaire.utils.Constants;
import com.norvotix.millionaire.utils.Utils;

import java.util.Random;

public class AudiencePollFragment extends DialogFragment implements View.OnClickListener{

    ImageView audienceBar1Anim,audienceBar2Anim,audienceBar3Anim,audienceBar4Anim;
    TextView audienceBar1Text,audienceBar2Text,audienceBar3Text,audienceBar4Text;
    /**
     * correctAns is the 1-based answer slot taken from the arguments; animProgress is recomputed
     * on each tick and shared by all four bars.
     */
    int level1= 0,level2= 0,level3= 0,level4= 0,animProgress,correctAns;
    Dialog mDialog;
    //DialogClosed listener from fragment
    public interface OnCompleteListener {
        public abstract void onAudienceComplete(String action);
    }
    private OnCompleteListener mListener;
    private Context mContext;
    MediaPlayer audiencePoll;
    /**
     * levelsArray holds the shares in draw order, largest first; ansAr holds them by answer slot,
     * and its null entries mark slots not yet filled.
     */
    Integer[] levelsArray = new Integer[4];
    Integer[] ansAr = new Integer[4];
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for onCreateDialog, which runs after onCreate, to build the dialog and the player.
        mContext = getActivity();

    }
    /**
     * Stores the answer slot under "ans", which onCreateDialog reads back, so the fragment has to
     * be built here with ans from 1 to 4.
     */
    public static AudiencePollFragment newInstance(int ans, boolean cancelable) {
        AudiencePollFragment audiencePollFragment = new AudiencePollFragment();
        audiencePollFragment.setCancelable(cancelable);
        Bundle bundle = new Bundle();
        bundle.putInt("ans",ans);
        audiencePollFragment.setArguments(bundle);
        return audiencePollFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = Utils.createDialog(mContext, R.layout.fragment_audience);
        // MediaPlayer.create returns null when the clip can't be prepared, hence the null checks
        // here and in the delayed close.
        audiencePoll = MediaPlayer.create(mContext,R.raw.audiencepoll);
        if(Constants.isSoundOn) if(audiencePoll != null)audiencePoll.start();
        correctAns = getArguments().getInt("ans");
        //Set Touch outside
        mDialog.setCanceledOnTouchOutside(true);

        audienceBar1Text = mDialog.findViewById(R.id.audience_bar1_text);
        audienceBar2Text = mDialog.findViewById(R.id.audience_bar2_text);
        audienceBar3Text = mDialog.findViewById(R.id.audience_bar3_text);
        audienceBar4Text = mDialog.findViewById(R.id.audience_bar4_text);

        // Labels stay hidden while the bars grow and are all shown together in onFinish.
        audienceBar1Text.setVisibility(View.INVISIBLE);
        audienceBar2Text.setVisibility(View.INVISIBLE);
        audienceBar3Text.setVisibility(View.INVISIBLE);
        audienceBar4Text.setVisibility(View.INVISIBLE);

        audienceBar1Anim = mDialog.findViewById(R.id.audience_bar1);
        audienceBar1Anim.setImageResource(R.drawable.audience_pro_level);
        audienceBar2Anim = mDialog.findViewById(R.id.audience_bar2);
        audienceBar2Anim.setImageResource(R.drawable.audience_pro_level);
        audienceBar3Anim = mDialog.findViewById(R.id.audience_bar3);
        audienceBar3Anim.setImageResource(R.drawable.audience_pro_level);
        audienceBar4Anim = mDialog.findViewById(R.id.audience_bar4);
        audienceBar4Anim.setImageResource(R.drawable.audience_pro_level);

        // level1 falls in 45 to 60, level2 in 5 to 20 and level3 in 6 to 20, so level4 stays in
        // 0 to 44 and level1 is always the largest share.
        level1 = new Random().nextInt(16) + 45;
        level2 = new Random().nextInt(16) + 5;
        level3 = new Random().nextInt(15) + 6;
        level4 = 100 - level1 - level2 - level3;
        levelsArray[0] = level1; levelsArray[1] = level2; levelsArray[2] = level3; levelsArray[3] = level4;
        Log.e("correctAns = " ,correctAns+" -"+levelsArray[0]);
        // The largest share goes to the correct slot, then the loop hands the other three shares,
        // in order, to the slots still null. Example: correctAns 3 and shares 50, 10, 12, 28 give
        // ansAr 10, 12, 50, 28. A correctAns outside 1 to 4 throws ArrayIndexOutOfBoundsException.
        ansAr[correctAns-1] = levelsArray[0];int cnt = 1;
        for (int i=0;i<4;i++) { if (ansAr[i] == null) { Log.e("i", i + " -"); ansAr[i] = levelsArray[cnt]; cnt++; }}
        Log.e("str ==  " , level1+" - "+level2+" - "+level3+" - "+level4);


        // Asks for a tick every millisecond for three seconds; real ticks come only as often as
        // the main thread delivers them, so each bar moves in steps of uneven size.
        new CountDownTimer(3000,1) {
            public void onTick(long millisUntilFinished) {
                audienceBar1Text.setText(ansAr[0]+" %");
                // millisUntilFinished/10 runs from about 300 down to 0, so animProgress climbs
                // from about -100 to 200 and passes 0 after roughly one second. A bar keeps taking
                // animProgress*50 as its image level until animProgress reaches twice its share,
                // so it stops near share*100 of the 10000 level range: a 50 % share stops at 99*50
                // = 4950.
                animProgress = Integer.parseInt(""+(200-(millisUntilFinished/10)));
                if(animProgress<ansAr[0]*2) audienceBar1Anim.setImageLevel(animProgress*50);
                if(animProgress<ansAr[1]*2) audienceBar2Anim.setImageLevel(animProgress*50);
                if(animProgress<ansAr[2]*2) audienceBar3Anim.setImageLevel(animProgress*50);
                if(animProgress<ansAr[3]*2) audienceBar4Anim.setImageLevel(animProgress*50);
                audienceBar2Text.setText(ansAr[1]+" %");
                audienceBar3Text.setText(ansAr[2]+" %");
                audienceBar4Text.setText(ansAr[3]+" %");
            }
            public void onFinish() {
                Log.e("cnt = " ,correctAns+" -");
                audienceBar1Text.setVisibility(View.VISIBLE);
                audienceBar2Text.setVisibility(View.VISIBLE);
                audienceBar3Text.setVisibility(View.VISIBLE);
                audienceBar4Text.setVisibility(View.VISIBLE);

                // The final bars and labels stay on screen until the delayed close in
                // startDismissHandler runs.
                startDismissHandler();
            }
        }.start();

        return mDialog;
    }
    /**
     * Runs 1.5 s after the bars finish: the dialog is dismissed, then the player, if one was made,
     * is released, then the host is told with "a".
     */
    private void startDismissHandler() {
        // Created on the main thread inside onFinish, so the Runnable is posted to and run on that
        // thread's looper.
        Handler disHandler = new Handler();
        disHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mDialog.dismiss();
                if(audiencePoll != null) audiencePoll.release();
                mListener.onAudienceComplete("a");
            }
        }, 1500);
    }
    @Override
    public void onStop() {
        super.onStop();
        Log.e("audi stoppppppp","");
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // A host that doesn't implement OnCompleteListener fails here at attach time, not
            // later when the delayed close calls mListener.
            mListener = (OnCompleteListener) activity;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnCompleteListener");
        }
    }
    private void startAnim(){

    }
    @Override
    public void onClick(View v) {

    }
}
