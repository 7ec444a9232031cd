/*
 * Static helpers for dialogs: one sets optional arguments and a cancel flag on a dialog fragment,
 * then shows it; the other builds a title-less Dialog from a layout.
 */
package com.norvotix.millionaire.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Window;
import android.view.WindowManager;

import com.norvotix.millionaire.R;
import com.norvotix.millionaire.fragments.DialogBaseFragment;

public class Utils {

    public static void showDialogFragment(Activity activity, DialogBaseFragment dialogFragment,
                                          Bundle bundle, boolean isCancellable) {
        // A null bundle leaves any arguments already on the fragment as they were.
        if (bundle != null) {
            dialogFragment.setArguments(bundle);
        }
        dialogFragment.setCancelable(isCancellable);
        dialogFragment.show(activity.getFragmentManager(), dialogFragment.getTag());
    }

    public static Dialog createDialog(Context context, int layoutResId){
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        colorDrawable.setAlpha(1);

        // DialogDismiss unwraps this wrapper to reach the Activity beneath.
        Context wrapper = new ContextThemeWrapper(context, R.style.DialogSlideAnim);

        Dialog dialog = new Dialog( wrapper);
        // The no-title feature must be requested before setContentView, or the framework throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutResId);
        dialog.setCancelable(true);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Replaces the default window background, so only the layout itself is drawn.
        dialog.getWindow().setBackgroundDrawable(colorDrawable);
        return dialog;
    }
}
