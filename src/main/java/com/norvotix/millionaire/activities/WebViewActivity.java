/*
 * Sets the heading TextView from the starting intent's "title" extra, then has the WebView load
 * the "url" extra.
 */
package com.norvotix.millionaire.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norvotix.millionaire.R;

/**
 * Shows the "title" extra and loads the "url" extra in a WebView.
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        TextView titleText = findViewById(R.id.web_view_title_text);
        titleText.setText(getIntent().getStringExtra("title"));

        WebView webView = findViewById(R.id.web_view);
        // Both extras are read with no fallback, so a caller must put "title" and "url" into the
        // intent it starts this screen with.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
