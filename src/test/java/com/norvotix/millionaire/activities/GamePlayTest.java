/*
 * Plays whole games on GamePlayActivity through GameDriver's launch, tap and idle helpers. It
 * checks what the player sees and what is kept afterwards: question numbers, prize labels, option
 * backgrounds, the pyramid, quit and second-chance dialogs, the amount GameOverActivity shows, the
 * "score" preference and scores submitted to LeaderboardsClient. Time only moves when a test calls
 * idle, so each wait is sized to land past one step. For example, the tapped option turns green 1
 * s after the tap, and the next dialog shows about 3.6 to 4.1 s after it. The signed-in account
 * and the recorded leaderboard scores are static, so signOut clears both after every test.
 */
package com.norvotix.millionaire.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.LeaderboardsClient;
import com.norvotix.millionaire.R;
import com.norvotix.millionaire.fragments.LifelinesInfoFragment;
import com.norvotix.millionaire.fragments.QuitGameFragment;
import com.norvotix.millionaire.fragments.RupeesPyramidFragment;
import com.norvotix.millionaire.fragments.VideoAdFragment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GamePlayTest extends GameDriver {

    /**
     * Both values are static and outlive a test. Without this reset, a test that signs in would
     * leak its account and submissions into the next one.
     */
    @After
    public void signOut() {
        GoogleSignIn.setLastSignedInAccount(null);
        LeaderboardsClient.submittedScores.clear();
    }

    /**
     * This is the same "MyPref" file that launchLaterGame writes its lifeline flag into. The games
     * keep their running total there as an int under "score".
     */
    static SharedPreferences pref(GamePlayActivity game) {
        return game.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    /**
     * Wrong option tapped: the right one is shown, then the second-chance offer; No ends the game.
     */
    static String loseAndRefuseSecondChance(GamePlayActivity game) {
        // The right option is looked up while the question is still on screen, so its layout can
        // be checked after the wrong tap.
        int right = rightOption(game);
        // wrongOption is right % 4 + 1, so it never equals the right option. For example, right 4
        // gives 1 and right 2 gives 3.
        tapOption(game, wrongOption(game));
        // A second after the wrong tap, the right option is shown with the correct-answer
        // background.
        idle(1000);
        assertBackground(R.drawable.game_correct_ans, game.findViewById(ANSWER_LAYOUTS[right - 1]));
        // This makes 3.6 s after the tap in all, which is when the second-chance offer is up.
        idle(2600);
        assertTrue(dialog(game) instanceof VideoAdFragment);
        dialogView(game, R.id.video_ad_btn_no).performClick();
        return gameOverAmount(game);
    }

    /**
     * This test starts from an empty preference file, so the first launch has no lifeline flag and
     * question 1 waits for the info dialog's OK.
     */
    @Test
    public void firstGameShowsLifelinesInfoWhoseOkStartsQuestionOneAndLaterGamesStartAtOnce() {
        GamePlayActivity first = launch().get();
        assertTrue(dialog(first) instanceof LifelinesInfoFragment);
        assertFalse(text(first, R.id.game_que_bg).startsWith("1. "));
        dialogView(first, R.id.lifeline_ok_btn).performClick();
        assertTrue(text(first, R.id.game_que_bg).startsWith("1. "));

        // The second launch uses the plain launch(), not launchLaterGame. No info dialog here
        // shows that the first game stored the flag itself.
        GamePlayActivity later = launch().get();
        assertNull(dialog(later));
        assertTrue(text(later, R.id.game_que_bg).startsWith("1. "));
    }

    @Test
    public void questionRevealsOptionsOneByOneThenOpensTapsAndTheCountdown() {
        GamePlayActivity game = launchLaterGame().get();
        assertTrue(text(game, R.id.game_que_bg).startsWith("1. "));
        // The countdown label shows its full 45 before it starts. The prize label has no space
        // after the rupee sign.
        assertEquals("45", text(game, R.id.game_timer_icon));
        assertEquals("\u20B91,000", text(game, R.id.game_rs_img));
        // This call is made for its side effect: it sets sourceTable, and it fails if the question
        // is not in the data.
        rightOption(game);
        assertEquals("HindiQuestion", sourceTable);
        // This tap comes before any option is revealed. The check after the reveal shows it left
        // no mark.
        tapOption(game, 1);
        // At 800 ms only the first option is revealed. The rest are all visible by 2 s.
        idle(800);
        assertEquals(View.VISIBLE, game.findViewById(R.id.game_ans1_text).getVisibility());
        assertEquals(View.GONE, game.findViewById(R.id.game_ans2_text).getVisibility());
        idle(1200);
        for (int id : ANSWER_TEXTS) {
            assertEquals(View.VISIBLE, game.findViewById(id).getVisibility());
        }
        // the early tap was ignored
        assertBackground(R.drawable.game_ans_bg, game.findViewById(R.id.game_ans1_bg));
        // The countdown opened when the last option showed. Five seconds later it reads 41 rather
        // than 40, which agrees with its first second leaving 45 on screen.
        idle(5000);
        assertEquals("41", text(game, R.id.game_timer_icon));
    }

    @Test
    public void rightAnswerTurnsGreenShowsThePyramidWithTheNextLevelLitThenTheNextQuestion() {
        GamePlayActivity game = startGame();
        int right = rightOption(game);
        tapOption(game, right);
        // The tap at once marks the chosen option. The verdict only comes a second later.
        assertBackground(R.drawable.game_choose_ans, game.findViewById(ANSWER_LAYOUTS[right - 1]));
        idle(1000);
        assertBackground(R.drawable.game_correct_ans, game.findViewById(ANSWER_LAYOUTS[right - 1]));
        // This brings the total to 4.1 s after the tap, when the pyramid has opened in its
        // "question_change" mode.
        idle(3100);
        RupeesPyramidFragment pyramid = (RupeesPyramidFragment) dialog(game);
        assertEquals("question_change", pyramid.getArguments().getString("type"));
        LinearLayout rows = (LinearLayout) dialogView(game, R.id.pyramid_linear_layout);
        // The pyramid first lights the level just won. 700 ms later it moves the light up one row.
        assertBackground(R.drawable.game_correct_ans, rows.getChildAt(15));
        idle(700);
        // rows run from the top prize down: the last row is question 1, the one above it question 2
        Button level2 = (Button) rows.getChildAt(14);
        // Pyramid rows put a space after the rupee sign; the game's prize label does not.
        assertEquals("\u20B9 2,000", level2.getText().toString());
        assertBackground(R.drawable.game_correct_ans, level2);
        assertBackground(R.drawable.game_answer_bg, rows.getChildAt(15));
        dialogView(game, R.id.pyramid_tap_continue).performClick();
        idle(500);
        assertTrue(text(game, R.id.game_que_bg).startsWith("2. "));
        assertEquals("\u20B92,000", text(game, R.id.game_rs_img));
    }

    /**
     * The preference file is fresh, so the stored score after the win equals the top prize alone.
     */
    @Test
    public void sixteenRightAnswersWinTheTopPrizeThroughEveryKindOfQuestion() {
        GamePlayActivity game = startGame();
        Set<String> laterSources = new HashSet<>();
        for (int question = 1; question < 16; question++) {
            assertTrue(text(game, R.id.game_que_bg).startsWith(question + ". "));
            rightOption(game);
            // Questions 1 and 2 always come from HindiQuestion. From question 3 on, the source can
            // differ, and the set collects every table seen.
            if (question < 3) {
                assertEquals("HindiQuestion", sourceTable);
            } else {
                laterSources.add(sourceTable);
            }
            answerRight(game);
        }
        // After 15 right answers the label shows the 16th and last prize.
        assertEquals("\u20B970,000,000", text(game, R.id.game_rs_img));
        tapOption(game, rightOption(game));
        // No pyramid tap is needed here: winning the last question goes straight to the game-over
        // screen.
        idle(4100);
        // 14 coin flips from question 3 on: both tables, the current-affairs letter answers mapped
        laterSources.add(sourceTable);
        assertEquals(new HashSet<>(Arrays.asList("allcategorysamayagyan", "CurrentAffairsMCQ")), laterSources);
        assertEquals("\u20B9 70,000,000", gameOverAmount(game));
        assertEquals(70000000, pref(game).getInt("score", 0));
    }

    @Test
    public void wrongAnswerOnQuestionOneOffersASecondChanceAndNoEndsWithNothing() {
        // A signed-in account is set up, so the empty submissions below show that a zero result is
        // not sent to the leaderboard.
        GoogleSignIn.setLastSignedInAccount(new GoogleSignInAccount());
        GamePlayActivity game = startGame();
        assertEquals("\u20B9 0", loseAndRefuseSecondChance(game));
        assertEquals(0, pref(game).getInt("score", 0));
        assertTrue(LeaderboardsClient.submittedScores.isEmpty());
    }

    /**
     * The first five answers bring the game to question 6, whose countdown runs 60 s and one.
     * After 60 s the label reads 1 and no dialog is up yet.
     */
    @Test
    public void timeRunningOutOnQuestionSixAfterSixtySecondsShowsTheRightOptionClosedToTapsAndPaysTheFirstCheckpoint() {
        GamePlayActivity game = startGame();
        for (int i = 0; i < 5; i++) {
            answerRight(game);
        }
        assertTrue(text(game, R.id.game_que_bg).startsWith("6. "));
        int right = rightOption(game);
        idle(60000);
        assertEquals("1", text(game, R.id.game_timer_icon));
        assertNull(dialog(game));
        // The time-out falls in this second. The tap after it leaves the right option shown green,
        // and the offer comes 2.6 s later.
        idle(1000);
        tapOption(game, right);
        assertBackground(R.drawable.game_correct_ans, game.findViewById(ANSWER_LAYOUTS[right - 1]));
        idle(2600);
        assertTrue(dialog(game) instanceof VideoAdFragment);
        dialogView(game, R.id.video_ad_btn_no).performClick();
        // Losing on question 6 pays the first checkpoint, 10,000. No account is signed in, so
        // nothing is submitted.
        assertEquals("\u20B9 10,000", gameOverAmount(game));
        assertEquals(10000, pref(game).getInt("score", 0));
        assertTrue(LeaderboardsClient.submittedScores.isEmpty());
    }

    @Test
    public void afterQuestionTenNoTimerRunsEvenAfterThePyramidAndALossPaysTheSecondCheckpointToTheRunningTotal() {
        GoogleSignIn.setLastSignedInAccount(new GoogleSignInAccount());
        GamePlayActivity game = startGame();
        // Seeding the score with 5000 shows that the loss adds to the stored total rather than
        // replacing it.
        pref(game).edit().putInt("score", 5000).commit();
        for (int i = 0; i < 10; i++) {
            answerRight(game);
        }
        assertTrue(text(game, R.id.game_que_bg).startsWith("11. "));
        // From question 11 the timer label is hidden. Two idle minutes, and then 65 s more after
        // the pyramid is closed, bring no time-out dialog and no change of question.
        assertEquals(View.INVISIBLE, game.findViewById(R.id.game_timer_icon).getVisibility());
        idle(120000);
        assertNull(dialog(game));
        game.findViewById(R.id.game_rs_img).performClick();
        idle(100);
        dialogView(game, R.id.pyramid_tap_continue).performClick();
        idle(65000);
        assertNull(dialog(game));
        assertTrue(text(game, R.id.game_que_bg).startsWith("11. "));
        // Losing on question 11 pays the second checkpoint, 320,000. The stored and submitted
        // score is 5000 + 320000 = 325000.
        assertEquals("\u20B9 320,000", loseAndRefuseSecondChance(game));
        assertEquals(325000, pref(game).getInt("score", 0));
        assertEquals(Long.valueOf(325000), LeaderboardsClient.submittedScores.get(game.getString(R.string.leaderboard_id)));
    }

    @Test
    public void quitShowsTheWinningsNoClosesItAndResumesTheCountdownAndYesEndsTheGameWithThem() {
        GamePlayActivity game = startGame();
        game.findViewById(R.id.game_quit_img).performClick();
        idle(100);
        assertTrue(dialog(game) instanceof QuitGameFragment);
        // With nothing won yet, the quit dialog's amount ends with two spaces before the 0. After
        // one right answer it reads "₹ 1,000".
        assertTrue(dialogText(game, R.id.game_quit_title_text).endsWith("\u20B9  0"));
        assertCountdownStoppedThen(game, () -> dialogView(game, R.id.quit_btn_no).performClick());
        assertNull(dialog(game));
        assertFalse(game.isFinishing());

        // The second game starts a new activity in the same test. startGame writes the lifeline
        // flag again, so it also skips the info dialog.
        GamePlayActivity second = startGame();
        answerRight(second);
        second.findViewById(R.id.game_quit_img).performClick();
        idle(100);
        assertTrue(dialogText(second, R.id.game_quit_title_text).endsWith("\u20B9 1,000"));
        dialogView(second, R.id.quit_btn_yes).performClick();
        assertEquals("\u20B9 1,000", gameOverAmount(second));
        // Quitting with Yes stores the winnings, here 1,000, just as a loss stores its checkpoint.
        assertEquals(1000, pref(second).getInt("score", 0));
    }

    @Test
    public void prizeButtonShowsThePyramidAtTheCurrentLevelAndContinueResumesTheCountdown() {
        GamePlayActivity game = startGame();
        answerRight(game);
        // Three seconds are let run first, so the countdown has moved and standing still is
        // visible.
        idle(3000);
        String left = text(game, R.id.game_timer_icon);
        game.findViewById(R.id.game_rs_img).performClick();
        idle(100);
        RupeesPyramidFragment pyramid = (RupeesPyramidFragment) dialog(game);
        // Opened from the prize label, the pyramid comes in its "pyramid" mode and lights the
        // current level: question 2, which is the row above the last.
        assertEquals("pyramid", pyramid.getArguments().getString("type"));
        LinearLayout rows = (LinearLayout) dialogView(game, R.id.pyramid_linear_layout);
        assertBackground(R.drawable.game_correct_ans, rows.getChildAt(14));
        assertEquals(left, text(game, R.id.game_timer_icon));
        assertCountdownStoppedThen(game, () -> dialogView(game, R.id.pyramid_tap_continue).performClick());
    }
}
