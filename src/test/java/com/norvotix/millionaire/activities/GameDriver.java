package com.norvotix.millionaire.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.norvotix.millionaire.R;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * Drives GamePlayActivity as the launcher starts it, moving the main looper by hand.
 */
public abstract class GameDriver {

    /**
     * Every sound lasts an hour, so the looping music never comes round within a test: each loop
     * of a looping ShadowMediaPlayer doubles its pending events. Frames wait for the clock, so a
     * running animation does not push the clock past the delays that the game sets.
     */
    @Before
    public void setUpHost() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Runs the main looper for that long, in steps of at most 100 ms: with frames paused, a view
     * that waits for its next frame ends each idleFor early, so a step runs only what is due by
     * its end. What a step's end posts waits for the next frame: a dialog shows on the next step.
     */
    static void idle(long millis) {
        for (long step; millis > 0; millis -= step) {
            step = Math.min(100, millis);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
        }
    }

    /**
     * Play on the launcher; the intent it starts opens the game.
     */
    static ActivityController<GamePlayActivity> launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_play_btn).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GamePlayActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(GamePlayActivity.class, intent).setup();
    }

    /**
     * A game after the first run, which skips the lifelines info.
     */
    static ActivityController<GamePlayActivity> launchLaterGame() {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit()
                .putString("lifeline_shown", "true").commit();
        return launch();
    }

    /**
     * A later game with its first question's options shown, taps open and the countdown on.
     */
    static GamePlayActivity startGame() {
        GamePlayActivity game = launchLaterGame().get();
        idle(2000);
        return game;
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static DialogFragment dialog(GamePlayActivity game) {
        return (DialogFragment) game.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    static View dialogView(GamePlayActivity game, int id) {
        return dialog(game).getDialog().findViewById(id);
    }

    static String dialogText(GamePlayActivity game, int id) {
        return ((TextView) dialogView(game, id)).getText().toString();
    }

    /**
     * The colour of a view's background, or of a drawable: each background is one solid shape.
     */
    static int colorOf(Drawable drawable) {
        return ((GradientDrawable) drawable).getColor().getDefaultColor();
    }

    static void assertBackground(int drawableId, View view) {
        assertEquals(colorOf(view.getContext().getDrawable(drawableId)), colorOf(view.getBackground()));
    }

    /**
     * The countdown stands still for 5 s, then runs again once the dialog's close has run.
     */
    static void assertCountdownStoppedThen(GamePlayActivity game, Runnable close) {
        String left = text(game, R.id.game_timer_icon);
        idle(5000);
        assertEquals(left, text(game, R.id.game_timer_icon));
        close.run();
        idle(2000);
        assertEquals(Integer.parseInt(left) - 2, Integer.parseInt(text(game, R.id.game_timer_icon)));
    }

    /**
     * The GameOverActivity that the game started, and the amount it shows.
     */
    static String gameOverAmount(GamePlayActivity game) {
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(GameOverActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(game.isFinishing());
        GameOverActivity over = Robolectric.buildActivity(GameOverActivity.class, intent).setup().get();
        return text(over, R.id.game_over_amount_text);
    }

    static final int[] ANSWER_LAYOUTS = {R.id.game_ans1_bg, R.id.game_ans2_bg, R.id.game_ans3_bg, R.id.game_ans4_bg};
    static final int[] ANSWER_TEXTS = {R.id.game_ans1_text, R.id.game_ans2_text, R.id.game_ans3_text, R.id.game_ans4_text};

    /**
     * The table that the question on screen came from, set by rightOption.
     */
    static String sourceTable;

    /**
     * The right option (1 to 4) of the question on screen, looked up in the shipped data; for a
     * current-affairs question its options on screen are checked against the data too.
     */
    static int rightOption(GamePlayActivity game) {
        String question = text(game, R.id.game_que_bg).replaceFirst("^\\d+\\. ", "");
        String[][] lookups = {
                {"KBCEasy.sqlite", "HindiQuestion", "SELECT Answer, NULL FROM HindiQuestion WHERE QuestionName = ?"},
                {"eshala.sqlite", "allcategorysamayagyan", "SELECT Answer, NULL FROM allcategorysamayagyan WHERE QuestionName = ?"},
                {"eshala.sqlite", "CurrentAffairsMCQ", "SELECT Answers, Options FROM CurrentAffairsMCQ WHERE Questions = ?"}};
        for (String[] lookup : lookups) {
            SQLiteDatabase db = SQLiteDatabase.openDatabase("src/main/assets/" + lookup[0], null, SQLiteDatabase.OPEN_READONLY);
            try (Cursor cursor = db.rawQuery(lookup[2], new String[]{question})) {
                if (!cursor.moveToFirst()) {
                    continue;
                }
                sourceTable = lookup[1];
                if (cursor.isNull(1)) {
                    return Integer.parseInt(cursor.getString(0));
                }
                String[] options = cursor.getString(1).split("\n");
                for (int i = 0; i < 4; i++) {
                    assertEquals(options[i].substring(3), text(game, ANSWER_TEXTS[i]));
                }
                return "ABCD".indexOf(cursor.getString(0)) + 1;
            } finally {
                db.close();
            }
        }
        throw new AssertionError("question not in the data: " + question);
    }

    static int wrongOption(GamePlayActivity game) {
        return rightOption(game) % 4 + 1;
    }

    static void tapOption(GamePlayActivity game, int option) {
        game.findViewById(ANSWER_LAYOUTS[option - 1]).performClick();
    }

    /**
     * Answers right, taps through the prize pyramid and waits for the next question's options.
     */
    static void answerRight(GamePlayActivity game) {
        tapOption(game, rightOption(game));
        idle(4100);
        dialogView(game, R.id.pyramid_tap_continue).performClick();
        idle(2500);
    }
}
