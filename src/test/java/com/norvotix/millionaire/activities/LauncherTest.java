/*
 * Taps Play on the launcher with the lifelines info already marked as shown, and checks that the
 * game opens on question 1 at once.
 */
package com.norvotix.millionaire.activities;

import static org.junit.Assert.assertTrue;

import com.norvotix.millionaire.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest extends GameDriver {

    @Test
    public void launcherOpensAndPlayStartsAGame() {
        GamePlayActivity game = launchLaterGame().get();
        assertTrue(text(game, R.id.game_que_bg).startsWith("1. "));
    }
}
