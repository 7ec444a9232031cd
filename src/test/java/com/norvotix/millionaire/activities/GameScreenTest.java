/*
 * Checks GamePlayActivity's surroundings rather than its rules: the music and answer-sound players
 * against the static Constants.isSoundOn switch, the banner ad's place and size, the countdown
 * across pause, stop, restart and resume, and the full-screen window flags with Back. isSoundOn is
 * static, so soundOn turns it back on after every test.
 */
package com.norvotix.millionaire.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.norvotix.millionaire.R;
import com.norvotix.millionaire.fragments.RupeesPyramidFragment;
import com.norvotix.millionaire.utils.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest extends GameDriver {

    @After
    public void soundOn() {
        Constants.isSoundOn = true;
    }

    @Test
    public void musicAndEffectsPlayOnlyWhileSoundIsOn() {
        // With the extra 600 ms the background music is playing and set to loop. Tapping an option
        // stops it at once.
        GamePlayActivity game = startGame();
        idle(600);
        assertTrue(game.bgSound.isPlaying());
        assertTrue(game.bgSound.isLooping());
        tapOption(game, rightOption(game));
        assertFalse(game.bgSound.isPlaying());
        idle(1000);
        // The correct-answer sound starts when the option turns green, a second after the tap.
        assertTrue(game.correctAnsSound.isPlaying());

        // The switch is read by games started after it changes, so a second game is started quiet
        // and neither of its players plays.
        Constants.isSoundOn = false;
        GamePlayActivity quiet = startGame();
        idle(600);
        assertFalse(quiet.bgSound.isPlaying());
        tapOption(quiet, rightOption(quiet));
        idle(1000);
        assertFalse(quiet.correctAnsSound.isPlaying());
    }

    @Test
    public void bannerSitsInItsContainerAtTheAdaptiveSize() {
        GamePlayActivity game = startGame();
        FrameLayout container = game.findViewById(R.id.game_play_ad_view_container);
        assertEquals(1, container.getChildCount());
        AdView banner = (AdView) container.getChildAt(0);
        float density = game.getResources().getDisplayMetrics().density;
        // The banner's width must match its container's to within one density unit. Its height is
        // 50 dp rounded to whole pixels, for example 50 × 1.5 = 75.
        assertEquals(container.getWidth(), banner.getWidth(), density);
        assertEquals(Math.round(50 * density), banner.getHeight());
    }

    @Test
    public void countdownStopsWhileTheScreenIsAwayAndGoesOnFromWhereItWas() {
        ActivityController<GamePlayActivity> controller = launchLaterGame();
        GamePlayActivity game = controller.get();
        idle(5000);
        String left = text(game, R.id.game_timer_icon);
        // While the screen is stopped, 20 s pass with the label unchanged. After restart and
        // resume it drops by exactly the 3 s idled since.
        controller.pause().stop();
        idle(20000);
        assertEquals(left, text(game, R.id.game_timer_icon));
        controller.restart().resume();
        idle(3000);
        assertEquals(Integer.parseInt(left) - 3, Integer.parseInt(text(game, R.id.game_timer_icon)));
    }

    @Test
    public void countdownStartsOnReturnWhenTheScreenWasAwayWhileTheOptionsWereRevealed() {
        ActivityController<GamePlayActivity> controller = launchLaterGame();
        // Leaving at 1 s means the options are still being revealed. On return the countdown
        // starts from the beginning, not from where the reveal stopped.
        idle(1000);
        controller.pause().stop();
        idle(3000);
        controller.restart().resume();
        idle(3000);
        // the full countdown (45 s and one) has run for 3 s
        assertEquals("43", text(controller.get(), R.id.game_timer_icon));
    }

    @Test
    public void returnWhileThePyramidShowsAfterARightAnswerKeepsTheGameWaitingForTapToContinue() {
        ActivityController<GamePlayActivity> controller = launchLaterGame();
        GamePlayActivity game = controller.get();
        idle(2000);
        tapOption(game, rightOption(game));
        idle(4100);
        // The screen is left after the pyramid has opened. The game must not move on by itself on
        // return, only after the tap.
        controller.pause().stop();
        controller.restart().resume();
        idle(3000);
        assertTrue(dialog(game) instanceof RupeesPyramidFragment);
        dialogView(game, R.id.pyramid_tap_continue).performClick();
        idle(2500);
        assertTrue(text(game, R.id.game_que_bg).startsWith("2. "));
    }

    @Test
    public void gameRunsFullScreenWithBarsHiddenAndBackDoesNothing() {
        GamePlayActivity game = startGame();
        int flags = game.getWindow().getDecorView().getSystemUiVisibility();
        // Only these three bits are compared, so other flags on the decor view may be set too.
        int hidden = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        assertEquals(hidden, flags & hidden);
        game.onBackPressed();
        assertFalse(game.isFinishing());
    }
}
