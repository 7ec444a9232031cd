/*
 * Asks a yes/no question under a given title and reports the answer to the hosting activity as the
 * string "yes" or "no". Unlike its sibling popups, it builds its own Dialog with a slide-animation
 * theme and a transparent window background. Either button plays the sound if enabled, dismisses
 * the dialog, then calls the host, which onAttach requires to implement OnCompleteListener.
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
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.norvotix.millionaire.R;
import com.norvotix.millionaire.utils.Constants;

public class VideoAdFragment extends DialogFragment implements View.OnClickListener {

	Bundle bundle;
	Dialog mDialog;
	private Context mContext;
	private OnCompleteListener mListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
	}

	public static VideoAdFragment newInstance(String strVal, boolean cancelable) {
		VideoAdFragment frag = new VideoAdFragment();
		frag.setCancelable(cancelable);

		Bundle args = new Bundle();
		args.putString("title", strVal);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		mDialog = createDialog(mContext, R.layout.fragment_video_ad_reward);
		// This overrides the true set inside createDialog, so only the two buttons close the
		// popup.
		mDialog.setCancelable(false);

		bundle = getArguments();
		// This requires newInstance to have stored the title; otherwise bundle is null.
		String titleStr = bundle.getString("title");

		TextView titleText = mDialog.findViewById(R.id.video_ad_title_text);
		titleText.setText(titleStr);

		Button bt_no = mDialog.findViewById(R.id.video_ad_btn_no);
		bt_no.setOnClickListener(this);
		
		Button bt_yes = mDialog.findViewById(R.id.video_ad_btn_yes);
		bt_yes.setOnClickListener(this);

		return mDialog;
	}
	
	/**
	 * Wraps the context in the DialogSlideAnim theme, so the window takes that style's animations.
	 * It keeps the window resizable for the soft keyboard and paints a fully transparent
	 * background, so only the layout's own shapes show.
	 */
	private Dialog createDialog(Context context, int layout) {
		ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
		// Alpha 1 out of 255 on an already transparent colour, so the background stays effectively
		// invisible.
		colorDrawable.setAlpha(1);

		Dialog dialog = new Dialog(new ContextThemeWrapper(context, R.style.DialogSlideAnim));
		// requestWindowFeature must come before setContentView; Android rejects window features
		// requested after content is set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		dialog.setCancelable(true);
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		dialog.getWindow().setBackgroundDrawable(colorDrawable);

		return dialog;
	}

	public interface OnCompleteListener {
		public abstract void onVideoAdRewardPopUp(String str);
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);

		// Make sure the Activity implemented it
		try {
			// The host is resolved once here and used by both buttons; a host without the
			// interface fails at attach time.
			mListener = (OnCompleteListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnCompleteListener");
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.video_ad_btn_no:
			if (Constants.isSoundOn && Constants.buttonSound != null)
				Constants.buttonSound.start();

			// Dismiss happens first, then the host gets "no"; the yes branch mirrors it with
			// "yes".
			mDialog.dismiss();
			mListener.onVideoAdRewardPopUp("no");
			break;
			
		case R.id.video_ad_btn_yes:
			if (Constants.isSoundOn && Constants.buttonSound != null)
				Constants.buttonSound.start();

			mDialog.dismiss();
			mListener.onVideoAdRewardPopUp("yes");
			break;

		default:
			break;
		}
	}
}
