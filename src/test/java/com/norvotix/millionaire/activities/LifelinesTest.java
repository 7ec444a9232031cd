/*
 * Uses each of the five lifeline buttons on a started game. It checks the used mark that replaces
 * the button, the dialog it opens, what that dialog says about the right option, and that the
 * countdown stands still while the dialog is up and runs again after it closes. RewardedAd.noFill
 * and showFails are static switches that make the rewarded ad fail to load or fail to show, so
 * fillAds clears them after every test.
 */
package com.norvotix.millionaire.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.norvotix.millionaire.R;
import com.norvotix.millionaire.fragments.AudiencePollFragment;
import com.norvotix.millionaire.fragments.NewExpertLifeLineFragment;
import com.norvotix.millionaire.fragments.UserAdRewardFragment;
import com.norvotix.millionaire.fragments.VideoAdFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LifelinesTest extends GameDriver {

    @After
    public void fillAds() {
        RewardedAd.noFill = false;
        RewardedAd.showFails = false;
    }

    /**
     * These are the letter prefixes the dialogs put before an option's text.
     */
    static final String[] LETTERS = {"A. ", "B. ", "C. ", "D. "};

    /**
     * For example, a right option 3 reading "Delhi" gives "C. Delhi".
     */
    static String rightOptionLabel(GamePlayActivity game) {
        int right = rightOption(game);
        return LETTERS[right - 1] + text(game, ANSWER_TEXTS[right - 1]);
    }

    /**
     * A used lifeline's button is removed from layout and its used mark is shown in its place.
     */
    static void assertUsed(GamePlayActivity game, int lifeline, int usedMark) {
        assertEquals(View.GONE, game.findViewById(lifeline).getVisibility());
        assertEquals(View.VISIBLE, game.findViewById(usedMark).getVisibility());
    }

    @Test
    public void audiencePollRaisesBarsToSharesOfOneHundredLargestOnTheRightOptionThenCloses() {
        GamePlayActivity game = startGame();
        int right = rightOption(game);
        String left = text(game, R.id.game_timer_icon);
        game.findViewById(R.id.lifeline1).performClick();
        // The dialog opened by the click shows on the next idle step.
        idle(100);
        assertTrue(dialog(game) instanceof AudiencePollFragment);
        assertUsed(game, R.id.lifeline1, R.id.lifeline1_cancel);
        idle(3000);
        int[] texts = {R.id.audience_bar1_text, R.id.audience_bar2_text, R.id.audience_bar3_text, R.id.audience_bar4_text};
        int[] bars = {R.id.audience_bar1, R.id.audience_bar2, R.id.audience_bar3, R.id.audience_bar4};
        int sum = 0;
        int[] shares = new int[4];
        for (int i = 0; i < 4; i++) {
            assertEquals(View.VISIBLE, dialogView(game, texts[i]).getVisibility());
            // A label such as "37 %" is read as 37.
            shares[i] = Integer.parseInt(dialogText(game, texts[i]).replace(" %", ""));
            assertTrue(shares[i] >= 0);
            sum += shares[i];
            // each bar stops just under its share, on the drawable's 0 to 10000 scale
            int level = ((ImageView) dialogView(game, bars[i])).getDrawable().getLevel();
            // A share of 37 allows levels above 3100 up to 3700, so a bar may stop up to 600 below
            // its exact level but never above it.
            assertTrue(level + " for " + shares[i], level <= shares[i] * 100 && level > shares[i] * 100 - 600);
        }
        assertEquals(100, sum);
        for (int i = 0; i < 4; i++) {
            // The right option's share must be strictly larger than every other share; a tie would
            // fail.
            assertTrue(i + 1 == right || shares[i] < shares[right - 1]);
        }
        assertEquals(left, text(game, R.id.game_timer_icon));
        // At 4.7 s after the click in all, the poll has closed by itself.
        idle(1600);
        assertEquals(null, dialog(game));
        idle(2000);
        assertEquals(Integer.parseInt(left) - 2, Integer.parseInt(text(game, R.id.game_timer_icon)));
    }

    @Test
    public void audiencePollWithNoSoundPlayerStillClosesAndResumesTheCountdown() {
        GamePlayActivity game = startGame();
        // Set after the game is running, so only players made from here on, such as the poll's,
        // get no media info. The poll must still close by the same 4.7 s.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> null);
        String left = text(game, R.id.game_timer_icon);
        game.findViewById(R.id.lifeline1).performClick();
        idle(4700);
        assertEquals(null, dialog(game));
        idle(2000);
        assertEquals(Integer.parseInt(left) - 2, Integer.parseInt(text(game, R.id.game_timer_icon)));
    }

    @Test
    public void fiftyFiftyHidesTwoWrongOptions() {
        GamePlayActivity game = startGame();
        int right = rightOption(game);
        // Fifty-fifty opens no dialog and acts at once: exactly two options become invisible, and
        // the right one is not among them.
        game.findViewById(R.id.lifeline2).performClick();
        assertUsed(game, R.id.lifeline2, R.id.lifeline2_cancel);
        int hidden = 0;
        for (int i = 0; i < 4; i++) {
            if (game.findViewById(ANSWER_TEXTS[i]).getVisibility() == View.INVISIBLE) {
                hidden++;
            }
        }
        assertEquals(2, hidden);
        assertEquals(View.VISIBLE, game.findViewById(ANSWER_TEXTS[right - 1]).getVisibility());
    }

    @Test
    public void expertNamesTheRightOptionAndOkResumesTheCountdown() {
        GamePlayActivity game = startGame();
        game.findViewById(R.id.lifeline3).performClick();
        idle(100);
        assertTrue(dialog(game) instanceof NewExpertLifeLineFragment);
        assertUsed(game, R.id.lifeline3, R.id.lifeline3_cancel);
        // The expert's text is compared whole, including the two line breaks before the labelled
        // option.
        assertEquals("I am absolutely sure the answer is \n\n" + rightOptionLabel(game),
                dialogText(game, R.id.expert_lifeline_title_text));
        assertCountdownStoppedThen(game, () -> dialogView(game, R.id.expert_lifeline_btn_ok).performClick());
    }

    @Test
    public void videoLifelineOnceRewardedNamesTheRightOptionAndOkResumesTheCountdown() {
        GamePlayActivity game = startGame();
        // With both ad switches off, the rewarded ad loads, shows and rewards, and the reward
        // dialog names the right option.
        game.findViewById(R.id.lifeline4).performClick();
        idle(100);
        assertTrue(dialog(game) instanceof UserAdRewardFragment);
        assertUsed(game, R.id.lifeline4, R.id.lifeline4_cancel);
        assertEquals("Correcr Answer is " + rightOptionLabel(game),
                dialogText(game, R.id.pop_up_title_text));
        assertCountdownStoppedThen(game, () -> dialogView(game, R.id.pop_up_btn_ok).performClick());
    }

    @Test
    public void videoLifelineWithNoAdLoadedToastsAndStaysUsable() {
        // The switch is set before the game starts, so the game's ad load gets no fill.
        RewardedAd.noFill = true;
        GamePlayActivity game = startGame();
        game.findViewById(R.id.lifeline4).performClick();
        // The toast text is compared exactly, leading space included. The button stays visible
        // with no used mark, so the lifeline can be tried again.
        assertEquals(" Sorry, Video ad is not available at this time. Try later", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, game.findViewById(R.id.lifeline4).getVisibility());
        assertEquals(View.GONE, game.findViewById(R.id.lifeline4_cancel).getVisibility());
    }

    @Test
    public void skipAsTimeRunsOutShowsTheRightOptionClosedToTapsThenANewQuestionAtTheSameLevel() {
        GamePlayActivity game = startGame();
        answerRight(game);
        int right = rightOption(game);
        // This waits 44 s into question 2's countdown, so the skip comes just before the time-out.
        // The 6 s idled afterwards would pass that time-out if the old countdown were still
        // running.
        idle(44000);
        game.findViewById(R.id.lifeline5).performClick();
        assertUsed(game, R.id.lifeline5, R.id.lifeline5_cancel);
        // After the skip, the right option is shown green and taps are closed. A new question then
        // comes 3.1 s later at the same level, with every option back to the plain background.
        tapOption(game, right);
        assertBackground(R.drawable.game_correct_ans, game.findViewById(ANSWER_LAYOUTS[right - 1]));
        idle(3100);
        assertTrue(text(game, R.id.game_que_bg).startsWith("2. "));
        assertEquals("\u20B92,000", text(game, R.id.game_rs_img));
        for (int id : ANSWER_LAYOUTS) {
            assertBackground(R.drawable.game_ans_bg, game.findViewById(id));
        }
        // the old question's countdown stopped with the skip: no time-out follows
        idle(3000);
        assertEquals(null, dialog(game));
    }

    @Test
    public void secondChanceOnceRewardedAsksANewQuestionAtTheSameLevelAndALaterLossEndsAtOnce() {
        GamePlayActivity game = startGame();
        answerRight(game);
        tapOption(game, wrongOption(game));
        idle(3600);
        assertTrue(dialog(game) instanceof VideoAdFragment);
        // Yes, with the ad rewarded, brings a new question at level 2 after 3.6 s and starts no
        // game-over screen.
        dialogView(game, R.id.video_ad_btn_yes).performClick();
        idle(3600);
        assertTrue(text(game, R.id.game_que_bg).startsWith("2. "));
        assertEquals(null, shadowOf(game).getNextStartedActivity());

        // The second chance is spent, so the next wrong answer ends the game with no offer. At
        // level 2 the prize is 0.
        tapOption(game, wrongOption(game));
        idle(3600);
        assertEquals(null, dialog(game));
        assertEquals("\u20B9 0", gameOverAmount(game));
    }

    @Test
    public void secondChanceAdThatFailsToShowEndsTheGameWithTheCheckpointPrize() {
        GamePlayActivity game = startGame();
        tapOption(game, wrongOption(game));
        idle(3600);
        // The switch is flipped after the offer is up, so only showing the ad fails, not loading
        // it. The game ends at once, and on question 1 the prize is 0.
        RewardedAd.showFails = true;
        dialogView(game, R.id.video_ad_btn_yes).performClick();
        assertEquals("\u20B9 0", gameOverAmount(game));
    }
}
