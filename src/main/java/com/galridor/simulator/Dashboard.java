/*
 * Inflates the dashboard layout and makes its spray button start MainActivity on every click;
 * nothing here finishes the dashboard, so it is not closed when the spray screen opens.
 */
package com.galridor.simulator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened by SplashActivity. Its one button opens the spray screen.
 */
public class Dashboard extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        findViewById(R.id.spray_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Dashboard.this, MainActivity.class));
            }
        });
    }
}
