package com.evbebex.screenpad;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Help page opened from the computer list (request 204): how to download, install and connect,
 * told by the intro's slides and their tips.
 */
public class MainActivity3 extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);
        LinearLayout helpList = findViewById(R.id.help_list);
        String[][] tipTexts = new MainActivity2().getTipTexts();
        // Slide 0 lists the features; the download and the connection follow from slide 1.
        for (int i = 1; i < MainActivity2.slideTitles.length; i++) {
            TextView title = new TextView(this);
            title.setText(MainActivity2.slideTitles[i]);
            title.setTextSize(20);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            helpList.addView(title);
            TextView description = new TextView(this);
            description.setText(MainActivity2.slideDescriptions[i]);
            helpList.addView(description);
            for (String tip : tipTexts[i]) {
                TextView tipView = new TextView(this);
                tipView.setText("\u2022 " + tip);
                helpList.addView(tipView);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Covering the computer list must not close it, so its result can arrive.
        NetworkSelection.finishPending = false;
    }

    public void goBack(View view) {
        finish();
    }
}
