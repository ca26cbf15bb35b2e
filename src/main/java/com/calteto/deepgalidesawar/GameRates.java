/*
 * Builds the rate list at runtime. For each key pair in RATES, in array order, one TextView shows
 * the first key's stored value, " : ", then the second key's value. Each TextView is appended to
 * the rates layout.
 */
package com.calteto.deepgalidesawar;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calteto.deepgalidesawar.storage.ShareprefManager;

/**
 * Lists the game rates the last dashboard load stored, one line per pair of keys.
 */
public class GameRates extends AppCompatActivity {
    /**
     * Each inner array is one displayed line: {left key, right key}. Adding a pair adds a line.
     * The keys are looked up in storage exactly as written.
     */
    static final String[][] RATES = {{"digit1", "digit11"}, {"digit2", "digit22"}, {"digit3", "digit33"}, {"digit4", "digit44"},
            {"panna1", "panna11"}, {"sangam1", "sangam11"}, {"sangam2", "sangam22"}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_rates);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        LinearLayout rates = findViewById(R.id.rates);
        for (String[] rate : RATES) {
            TextView textView = new TextView(this);
            textView.setText(ShareprefManager.getExamData(rate[0], this) + " : " + ShareprefManager.getExamData(rate[1], this));
            // setPadding takes pixels, not dp, so the 16-pixel gap looks smaller on denser
            // screens.
            textView.setPadding(0, 16, 0, 16);
            rates.addView(textView);
        }
    }
}
