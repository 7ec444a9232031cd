/*
 * Tests that each button of the launcher's settings dialog starts the expected screen or intent,
 * and that the dialog helpers show a fragment, pass its answer back and close a dialog. Each
 * settings test calls tapSetting, which builds a new MainActivity, opens the settings dialog and
 * clicks one button. next then reads the intent that the click started from Robolectric's record.
 * Host stands in for the activity that receives the expert dialog's answer, and idle and text are
 * the helpers inherited from GameDriver.
 */
package com.norvotix.millionaire.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;

import com.norvotix.millionaire.R;
import com.norvotix.millionaire.fragments.ExpertLifeLineFragment;
import com.norvotix.millionaire.fragments.SettingFragment;
import com.norvotix.millionaire.utils.DialogDismiss;
import com.norvotix.millionaire.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends GameDriver {

    /**
     * Store web address; the share test expects it inside the shared text, and its http form is
     * the page that rate-us falls back to.
     */
    static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.norvotix.millionaire";

    /**
     * Settings on the launcher, then one of the dialog's buttons; returns the launcher.
     */
    static MainActivity tapSetting(int buttonId) {
        // setup() runs create, start and resume, so the launcher's views exist before the click; a
        // new activity per call keeps one test's dialog out of the next.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_setting_btn).performClick();
        // Lets queued work run so the dialog fragment, added under tag "dialog", can be found and
        // already has its dialog.
        idle(100);
        SettingFragment settings = (SettingFragment) main.getSupportFragmentManager().findFragmentByTag("dialog");
        Button button = settings.getDialog().findViewById(buttonId);
        button.performClick();
        return main;
    }

    /**
     * Returns the next intent the activity started, or null if none; Robolectric drops it from its
     * queue, so each click is read once.
     */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void contactUsOpensAnEmailChooserForSupportWithTheAppName() {
        Intent chooser = next(tapSetting(R.id.setting_contact_us));
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A chooser carries the intent it offers in EXTRA_INTENT, so the email details are checked
        // on that inner intent.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("support@mail.example", email.getData().getSchemeSpecificPart());
        assertEquals("GK Quiz", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void rateUsOpensTheStoreAppOrElseTheStoreWebPage() {
        Intent market = next(tapSetting(R.id.setting_rate_us));
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=com.norvotix.millionaire"), market.getData());

        // no store app: only a browser takes the web page
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // "https" becomes "http", so the browser registered below answers only the http page, and
        // the fallback must use that address.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE.replace("https", "http")));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        Intent fallBack = next(tapSetting(R.id.setting_rate_us));
        assertEquals(web.getData(), fallBack.getData());
    }

    @Test
    public void shareOpensATextChooserWithTheAppNameAndStoreLink() {
        Intent chooser = next(tapSetting(R.id.setting_share));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("GK Quiz", share.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("GK Quiz") && text.contains(STORE_PAGE));
    }

    @Test
    public void moreAppsOpensTheDeveloperStorePage() {
        Intent store = next(tapSetting(R.id.setting_more_apps));
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer", store.getDataString());
    }

    @Test
    public void privacyPolicyAndTermsShowTheirTitleAndLoadTheirPage() {
        int[] buttons = {R.id.setting_privacy_policy, R.id.setting_terms};
        String[] titles = {"Privacy Policy", "T&C"};
        String[] urls = {"https://www.example.com/privacy-policy", "https://www.example.com/terms"};
        for (int i = 0; i < 2; i++) {
            Intent page = next(tapSetting(buttons[i]));
            // The page intent must name WebViewActivity explicitly, not just carry an action.
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            // Built from the captured intent, so its extras alone decide the title and the loaded
            // URL checked next.
            WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
            assertEquals(titles[i], text(web, R.id.web_view_title_text));
            assertEquals(urls[i], shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        }
    }

    /**
     * A screen of another app part that takes the expert dialog's answer.
     */
    public static class Host extends Activity implements ExpertLifeLineFragment.OnCompleteListener {
        /**
         * Stays null until the expert dialog calls back.
         */
        String answer;

        @Override
        public void onExpertLifeLinePopUp(String action) {
            answer = action;
        }
    }

    @Test
    public void dialogHelpersShowAFragmentThatReportsBackAndCloseADialog() {
        // Host implements the listener, so the fragment shown on it can deliver its answer there.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Bundle args = new Bundle();
        args.putString("title", "Ask the expert");
        ExpertLifeLineFragment expert = new ExpertLifeLineFragment();
        Utils.showDialogFragment(host, expert, args, false);
        idle(100);
        assertEquals("Ask the expert", text(expert.getDialog().getWindow().getDecorView(), R.id.expert_lifeline_title_text));
        expert.getDialog().findViewById(R.id.expert_lifeline_btn_ok).performClick();
        // Clicking OK sends "yes" to the host and closes the dialog, which is asserted next.
        assertEquals("yes", host.answer);
        assertFalse(expert.getDialog().isShowing());

        ExpertLifeLineFragment forResult = new ExpertLifeLineFragment();
        // A copy, so the second fragment does not share the first one's Bundle.
        forResult.setArguments(new Bundle(args));
        // Shows the fragment through the for-result path; only that its dialog appears is checked.
        forResult.showForResult(host, 7);
        idle(100);
        assertTrue(forResult.getDialog().isShowing());

        Dialog dialog = Utils.createDialog(host, R.layout.fragment_pop_up);
        dialog.show();
        // Closes the shown dialog; the test then asserts it is no longer showing.
        DialogDismiss.dismissWithCheck(dialog);
        assertFalse(dialog.isShowing());
    }
}
