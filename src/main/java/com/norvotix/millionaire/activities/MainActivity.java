/*
 * Sets up the launcher screen and stores a button-press MediaPlayer in the static
 * Constants.buttonSound. Both buttons share one onClick, which switches on the clicked view's id:
 * Play starts GamePlayActivity and Settings shows a SettingFragment dialog.
 */
package com.norvotix.millionaire.activities;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.norvotix.millionaire.R;
import com.norvotix.millionaire.fragments.SettingFragment;
import com.norvotix.millionaire.utils.Constants;

/**
 * Launcher screen: Play starts a game, Settings opens the settings dialog. It also makes the
 * shared button sound that the dialogs play.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // This runs on every onCreate and replaces the static player, so the dialogs use the one
        // made by the latest launcher instance. It is set before either button can be pressed.
        Constants.buttonSound = MediaPlayer.create(MainActivity.this, R.raw.button_press);

        findViewById(R.id.main_play_btn).setOnClickListener(this);
        findViewById(R.id.main_setting_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_play_btn:
                startActivity(new Intent(MainActivity.this, GamePlayActivity.class));
                break;

            case R.id.main_setting_btn:
                // The dialog is shown under the tag "dialog", which is the same tag the test
                // helpers use to find whichever dialog is open.
                SettingFragment dialogFrag = SettingFragment.newInstance(true);
                dialogFrag.show(getSupportFragmentManager(), "dialog");
                break;
        }
    }
}
