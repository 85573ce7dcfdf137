/*
 * Shows a splash screen for four seconds while it starts ad initialisation and fetches ad
 * configuration from Firestore, then opens Dashboard and finishes. A successful fetch stores the
 * IDs and the limit in SharePrefs. The fetch is not awaited, so on a first launch later screens
 * may read the defaults until it completes. The timer runs on its own thread and is interrupted if
 * the activity is destroyed first.
 */
package com.galridor.simulator;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

public class SplashActivity extends AppCompatActivity {
    private FirebaseFirestore db;
    private Thread delay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        setContentView(R.layout.activity_splash);
        db = FirebaseFirestore.getInstance();
        loadAdsIds();
        LoadAds.getInstance(SplashActivity.this).initAds(SplashActivity.this);

        delay = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sleeps on a worker thread rather than the main thread; an interrupt during
                    // the sleep jumps to the catch and skips the navigation.
                    Thread.sleep(4000);
                    startActivity(new Intent(SplashActivity.this, Dashboard.class));
                    finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        });
        delay.start();
    }

    /** Stops a pending delay, so a splash that is closed or recreated opens no Dashboard. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        delay.interrupt();
    }

    /**
     * Reads the document into AdModel and copies each field into SharePrefs, overwriting values
     * from earlier runs. On failure only a log line is written, and stored values stay as they
     * were.
     */
    private void loadAdsIds() {
        db.collection("Apps").document("hand_santiser").get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                AdModel adModel = documentSnapshot.toObject(AdModel.class);
                // The document may not exist
                if (adModel == null)
                    return;
                SharePrefs.getInstance(SplashActivity.this).setBANNER(adModel.getBanner_ad());
                SharePrefs.getInstance(SplashActivity.this).setINTERSTITAL(adModel.getInterstial_ad());
                SharePrefs.getInstance(SplashActivity.this).setNATIVE(adModel.getNative_ad());
                SharePrefs.getInstance(SplashActivity.this).setREWARDED(adModel.getRewarded_ad());
                SharePrefs.getInstance(SplashActivity.this).setAPP_OPEN(adModel.getApp_open());
                SharePrefs.getInstance(SplashActivity.this).setLIMIT(adModel.getLimit());
                Log.i("TAG", "onSuccess: " + adModel.getBanner_ad());

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.i("TAG", "onFailure: e:" + e.getLocalizedMessage());
            }
        });

    }
}
