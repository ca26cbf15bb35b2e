/*
 * Shows a withdrawal-times notice: when ShareprefManager holds a non-empty withdrawtime value, it
 * is rendered as HTML into the withdrawtime text view; otherwise the view keeps the layout's own
 * text.
 */
package com.calteto.deepgalidesawar;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calteto.deepgalidesawar.storage.ShareprefManager;

public class WithdrawPointNew extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_pointnew);

        TextView withdrawtime = findViewById(R.id.withdrawtime);


        if (!TextUtils.isEmpty(ShareprefManager.getExamData("withdrawtime", WithdrawPointNew.this))) {

            withdrawtime.setText(Html.fromHtml(ShareprefManager.getExamData("withdrawtime", WithdrawPointNew.this)));
        }
    }
}
