/*
 * Builds the settings dialog and turns each of its six buttons into an outgoing action.
 * onCreateDialog inflates the layout, gives every button one bold font and sends all clicks to the
 * single onClick switch. Each case plays the shared button sound only when sound is on and the
 * player exists. It then starts an intent: an email chooser, a store listing, an in-app web page
 * for the policy or terms, a rating page with a browser fallback, or a plain-text share chooser.
 * mContext is captured in onCreate and read by the later calls.
 */
package com.norvotix.millionaire.fragments;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.norvotix.millionaire.R;
import com.norvotix.millionaire.activities.WebViewActivity;
import com.norvotix.millionaire.utils.Constants;
import com.norvotix.millionaire.utils.Utils;

public class SettingFragment extends DialogFragment implements View.OnClickListener {

	Dialog mDialog;
	private Context mContext;
	private OnCompleteListener mListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment framework runs onCreate before onCreateDialog, so mContext is set before
		// the dialog and click code read it.
		mContext = getActivity();
	}

	/**
	 * cancelable is applied to the fragment; no arguments bundle is attached, because this dialog
	 * needs no input.
	 */
	public static SettingFragment newInstance(boolean cancelable) {
		SettingFragment frag = new SettingFragment();
		frag.setCancelable(cancelable);
		return frag;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// Every lookup below expects its id in fragment_setting; if one is missing, findViewById
		// returns null and the following setOnClickListener call throws a NullPointerException.
		mDialog = Utils.createDialog(mContext, R.layout.fragment_setting);

		Button setting_contact_us = mDialog
				.findViewById(R.id.setting_contact_us);
		setting_contact_us.setOnClickListener(this);

		// The font file name comes from a string resource and is looked up under the assets
		// "fonts/" folder. The single Typeface is shared by all six buttons, and createFromAsset
		// throws if the file is absent.
		Typeface type = Typeface.createFromAsset(mContext.getAssets(), "fonts/"
				+ getString(R.string.font_Bold));

		setting_contact_us.setTypeface(type);
		
		Button setting_rate_us = mDialog
				.findViewById(R.id.setting_rate_us);
		setting_rate_us.setTypeface(type);
		setting_rate_us.setOnClickListener(this);
		
		Button setting_share = mDialog
				.findViewById(R.id.setting_share);
		setting_share.setTypeface(type);
		setting_share.setOnClickListener(this);
		
		Button setting_more_apps = mDialog
				.findViewById(R.id.setting_more_apps);
		setting_more_apps.setTypeface(type);
		setting_more_apps.setOnClickListener(this);
		
		Button setting_privacy_policy = mDialog
				.findViewById(R.id.setting_privacy_policy);
		setting_privacy_policy.setTypeface(type);
		setting_privacy_policy.setOnClickListener(this);
		
		Button setting_terms = mDialog.findViewById(R.id.setting_terms);
		setting_terms.setTypeface(type);
		setting_terms.setOnClickListener(this);

		return mDialog;
	}

	@Override
	public void onClick(View view) {
		Intent emailIntent;
		// Each case first checks both Constants.isSoundOn and a non-null Constants.buttonSound
		// before playing, so a muted game or an unloaded sound skips only the click sound.
		switch (view.getId()) {
		case R.id.setting_contact_us:
			if (Constants.isSoundOn && Constants.buttonSound != null)
				Constants.buttonSound.start();
			// ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email; the
			// subject is the app name and the body is a single space.
			emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@mail.example", null));
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
		    emailIntent.putExtra(Intent.EXTRA_TEXT, " ");
		    startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
			break;
		case R.id.setting_more_apps:
			if (Constants.isSoundOn && Constants.buttonSound != null)
				Constants.buttonSound.start();
			
			// The emailIntent variable is reused here for an ACTION_VIEW intent that opens a web
			// page.
			emailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
			startActivity(emailIntent);
			
			break;
		case R.id.setting_privacy_policy:
			if (Constants.isSoundOn && Constants.buttonSound != null)
				Constants.buttonSound.start();
			
			// WebViewActivity reads the page address from the "url" extra and its heading from the
			// "title" extra; the terms case below uses the same two keys.
			Intent privacyIntent = new Intent(mContext, WebViewActivity.class);
			privacyIntent.putExtra("url", getResources().getString(R.string.privacy_policy_url));
			privacyIntent.putExtra("title","Privacy Policy");
			startActivity(privacyIntent);
			break;
		case R.id.setting_terms:
			if (Constants.isSoundOn && Constants.buttonSound != null)
				Constants.buttonSound.start();
			
				Intent termsIntent = new Intent(mContext, WebViewActivity.class);
				termsIntent.putExtra("url", getResources().getString(R.string.terms));
				termsIntent.putExtra("title","T&C");
				startActivity(termsIntent);
			break;
		case R.id.setting_rate_us:
			if (Constants.isSoundOn && Constants.buttonSound != null)
				Constants.buttonSound.start();
			
			String str=mContext.getPackageName();
			Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+str));
			try {
			    startActivity(marketIntent);
			} catch (ActivityNotFoundException anfe) {
				// No market app installed: fall back to the browser
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+str)); 
			    startActivity(browserIntent);
			}
			
			break;

		case R.id.setting_share:
			 
			if (Constants.isSoundOn && Constants.buttonSound != null)
				Constants.buttonSound.start();

			try {
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
				// The share text embeds the app name and a store link built from the package name,
				// so it follows whichever package is installed.
				String shareBody = "\nHey, I am using "+getResources().getString(R.string.app_name)+" to improve my General Knowledge. \n\n"+
						"If you want the same try using the app by clicking\n\n "+"https://play.google.com/store/apps/details?id="+mContext.getPackageName()+"\n\n";
				sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
				startActivity(Intent.createChooser(sharingIntent, "Choose One"));
			} catch (Exception e) {

			}

			break;
		default:
			break;
		}
	}

	/**
	 * Contract a host can implement; it declares one method that takes a String.
	 */
	public interface OnCompleteListener {
		public abstract void onSettingCompleteListner(String str);

	}
}
