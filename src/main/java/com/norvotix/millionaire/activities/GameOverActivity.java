package com.norvotix.millionaire.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norvotix.millionaire.R;

/**
 * End of a game: shows the "amount" extra that GamePlayActivity starts it with.
 */
public class GameOverActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_over);

        TextView amountText = findViewById(R.id.game_over_amount_text);
        amountText.setText(getIntent().getStringExtra("amount"));
    }
}
