/*
 * Shows a one-button popup whose title is passed in through newInstance. When OK is pressed, it
 * plays the button sound if enabled, dismisses itself and reports the fixed string "expert" to the
 * hosting activity. onAttach requires that host to implement OnCompleteListener.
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

public class UserAdRewardFragment extends DialogFragment implements
		View.OnClickListener {

	Bundle bundle;
	Dialog mDialog;
	private Context mContext;
	private Button okBtn;
	private TextView titleText;
	private OnCompleteListener mListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
	}

	/**
	 * The title goes into the arguments bundle under "title", where onCreateDialog reads it back.
	 */
	public static UserAdRewardFragment newInstance(String strVal,
			boolean cancelable) {
		UserAdRewardFragment frag = new UserAdRewardFragment();
		frag.setCancelable(cancelable);

		Bundle args = new Bundle();
		args.putString("title", strVal);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		mDialog = Utils.createDialog(mContext, R.layout.fragment_pop_up);
		// The Dialog itself is made non-cancelable here; the cancelable flag passed to newInstance
		// is set separately on the fragment.
		mDialog.setCancelable(false);

		bundle = getArguments();
		// getArguments is non-null only when the fragment was built through newInstance, so create
		// it that way.
		String titleStr = bundle.getString("title");

		titleText = mDialog.findViewById(R.id.pop_up_title_text);
		titleText.setText(titleStr);

		okBtn = mDialog.findViewById(R.id.pop_up_btn_ok);
		okBtn.setOnClickListener(this);
		// The button is made visible and labelled in code rather than left to the shared pop-up
		// layout.
		okBtn.setVisibility(View.VISIBLE);
		okBtn.setText("OK");

		return mDialog;
	}

	public interface OnCompleteListener {
		public abstract void onPopUpComplete(String str);
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);

		// Make sure the Activity implemented it
		try {
			// Casting in onAttach fails as soon as the fragment attaches to a host that lacks the
			// interface; the rethrown exception names that host.
			mListener = (OnCompleteListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnCompleteListener");
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.pop_up_btn_ok:
			if (Constants.isSoundOn && Constants.buttonSound != null)
				Constants.buttonSound.start();

			// The dialog is dismissed before the host is notified, and the host always receives
			// "expert", whatever the title was.
			mDialog.dismiss();
			mListener.onPopUpComplete("expert");
			break;

		default:
			break;
		}
	}
}
