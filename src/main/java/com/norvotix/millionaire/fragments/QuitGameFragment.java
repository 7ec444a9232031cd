/*
 * Quit confirmation dialog whose text comes from the "title" argument set in newInstance. Each
 * button plays the shared Constants.buttonSound when sound is on, hands its action to the host
 * activity through OnCompleteListener and only then dismisses, so the host acts while the dialog
 * is still up.
 */
package com.norvotix.millionaire.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.norvotix.millionaire.R;
import com.norvotix.millionaire.utils.Constants;
import com.norvotix.millionaire.utils.Utils;

/**
 * Quit confirmation dialog. Both buttons reach the host: Yes sends "quit", No sends "no".
 */
public class QuitGameFragment extends DialogFragment implements View.OnClickListener {

    Dialog mDialog;

    //DialogClosed listener from fragment
    public interface OnCompleteListener {
        public abstract void onQuitGamePopUp(String action);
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
     * Only the title goes into the arguments; onCreateDialog reads it back, so a fragment made
     * without newInstance would get a null Bundle there.
     */
    public static QuitGameFragment newInstance(String title, boolean cancelable) {
        QuitGameFragment quitGameFragment = new QuitGameFragment();
        quitGameFragment.setCancelable(cancelable);
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        quitGameFragment.setArguments(bundle);
        return quitGameFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        mDialog = Utils.createDialog(mContext, R.layout.fragment_game_quit);
        // The Dialog itself is set not cancelable, apart from the fragment flag from newInstance.
        mDialog.setCancelable(false);
        bundle = getArguments();
        TextView title_text = mDialog.findViewById(R.id.game_quit_title_text);

        title_text.setText(bundle.getString("title"));

        Button no_btn = mDialog.findViewById(R.id.quit_btn_no);
        no_btn.setOnClickListener(this);

        Button yes_btn = mDialog.findViewById(R.id.quit_btn_yes);
        yes_btn.setOnClickListener(this);

        return mDialog;
    }


    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // A host without OnCompleteListener fails here rather than on the first button press.
            mListener = (OnCompleteListener) activity;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnCompleteListener");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // No sends "no" to the host, which goes on with the game, before dismissing.
            case R.id.quit_btn_no:
                // The button clip is a player shared through Constants; it plays only when sound
                // is on and the player exists.
                if(Constants.isSoundOn) if(Constants.buttonSound != null) Constants.buttonSound.start();
                mListener.onQuitGamePopUp("no");
                mDialog.dismiss();

                break;
            case R.id.quit_btn_yes:
                if(Constants.isSoundOn) if(Constants.buttonSound != null) Constants.buttonSound.start();

                // The host gets "quit" before the dismiss, in the same order as the No branch.
                mListener.onQuitGamePopUp("quit");
                mDialog.dismiss();

                break;
        }
    }
}
