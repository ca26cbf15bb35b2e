/*
 * Shows one game's chart. The game name from the "gamename" extra goes into the header. The result
 * list from the "list" extra and the "ins" extra are handed to the GameResult adapter in a
 * vertical list.
 */
package com.calteto.deepgalidesawar;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calteto.deepgalidesawar.Adapter.GameResult;
import com.calteto.deepgalidesawar.model.DashboardGameResult;

import java.util.List;

/**
 * Shows the chart of the game named in "gamename": the results handed over in "list".
 */
public class Chart extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView name = findViewById(R.id.name);
        name.setText(getIntent().getStringExtra("gamename"));

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The unchecked cast relies on the sender having put a Serializable List of
        // DashboardGameResult under "list". If the extra is absent, getSerializableExtra returns
        // null and the adapter receives null.
        List<DashboardGameResult> list = (List<DashboardGameResult>) getIntent().getSerializableExtra("list");
        recyclerView.setAdapter(new GameResult(this, list, getIntent().getStringExtra("ins")));
    }
}
