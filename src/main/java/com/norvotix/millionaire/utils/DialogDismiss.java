package com.norvotix.millionaire.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

public class DialogDismiss {

    public static void dismissWithCheck(Dialog dialog){
        // Null or hidden dialogs need nothing.
        if (dialog == null || !dialog.isShowing()) return;

        // Dialog wraps its context in a ContextThemeWrapper of its own, over the one from
        // Utils.createDialog, so unwrap until the Activity beneath.
        Context context = ( (ContextWrapper) dialog.getContext() ).getBaseContext();
        while ( !( context instanceof Activity ) && context instanceof ContextWrapper ) {
            context = ( (ContextWrapper) context ).getBaseContext();
        }
        if ( context instanceof Activity ) {
            //Do this only for Android versions >= 4.2
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ) {
                // A finishing or destroyed Activity's window can't take dismiss; isDestroyed needs
                // API 17.
                if ( !(( Activity ) context).isFinishing() && !(( Activity ) context).isDestroyed() ) {
                    dismissWithTryCatch( dialog );
                }
            }
            //Do this for Android versions < 4.2
            else{
                if ( !(( Activity ) context).isFinishing() ) {
                    dismissWithTryCatch( dialog );
                }
            }
        }
        //Non activity context
        else{
            dismissWithTryCatch( dialog );
        }
    }

    /**
     * Any dismiss exception is swallowed.
     */
    public static void dismissWithTryCatch(Dialog dialog) {
        try{
            dialog.dismiss();
        }
        catch( Exception e) {
            // dismiss failures are ignored
        }
    }
}
