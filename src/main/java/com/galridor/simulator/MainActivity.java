/*
 * Runs a hand sanitizer press simulator: each tap on the root layout plays a spray animation and a
 * sound, raises a visible press counter, and empties the bottle over eleven presses. The field lev
 * counts presses since the last refill and picks the spray drawable that callAnimation plays, and
 * refillBottle plays a refill animation and sets lev back to zero. The refill button refills
 * directly only while fillCheck is false; otherwise it offers a rewarded ad whose reward refills
 * the bottle. Interstitials from the LoadAds singleton appear after a run of presses or before
 * NoteActivity opens. A banner sized to the screen width is loaded after onCreate, follows the
 * activity lifecycle, and the system bars are hidden again whenever the window regains focus.
 */
package com.galridor.simulator;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

public class MainActivity extends AppCompatActivity {
    private static final String TAG="MainActivity";
    ImageView am_iv_sanitizer;
    /**
     * The drawable currently shown in am_iv_sanitizer. The press handler checks its isRunning to
     * ignore taps during an animation, so every method that swaps the animation must also update
     * this field.
     */
    AnimatedVectorDrawableCompat animatedVectorDrawableCompat;
    ConstraintLayout rootView;
    LottieAnimationView fabReffil;
    /**
     * Set to true by any accepted or rejected press on the root view, and while true the refill
     * button asks for a rewarded ad instead of refilling directly. It starts false, so a refill
     * before the first press needs no ad.
     */
    Boolean fillCheck = false;
    /**
     * Holds only the most recently created player; each playSound call replaces it, and earlier
     * players release themselves on completion.
     */
    MediaPlayer mp;
    /**
     * Presses since the last refill, from 0 to 11. A press is accepted only while it is below 11,
     * so a full bottle gives eleven sprays.
     */
    int lev = 0;
    TextView count_tv;
    /**
     * Total presses shown in count_tv; a refill does not reset it.
     */
    int count = 0;
    /**
     * Presses since the last dismissed interstitial; only the dismissal callback sets it back to
     * zero.
     */
    int ad_count = 0;
    private AdView adView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        hideSystemUI();

        am_iv_sanitizer = findViewById(R.id.am_iv_sanitizer);
        rootView = findViewById(R.id.rootView);
        fabReffil = findViewById(R.id.am_fab_refill);
        count_tv = findViewById(R.id.count_tv);

        FrameLayout adContainerView = findViewById(R.id.ad_layout);
        adView = new AdView(this);
        adView.setAdUnitId(SharePrefs.getInstance(MainActivity.this).getBANNER());
        adContainerView.addView(adView);

        // Deferred with post so loadBanner runs after onCreate returns and the container is
        // attached; getAdSize reads the window's display metrics.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });
        // Shows the initial animation without starting it, so isRunning is false and the first
        // press is not blocked.
        animatedVectorDrawableCompat = AnimatedVectorDrawableCompat.create(MainActivity.this, R.drawable.avd_anim);
        am_iv_sanitizer.setImageDrawable(animatedVectorDrawableCompat);

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while the current animation plays, so presses cannot overlap and
                // lev advances at most once per animation.
                if(animatedVectorDrawableCompat.isRunning())
                    return;
                fillCheck = true;

                // With lev at 10 the press is accepted and lev becomes 11; the next tap gets the
                // refill toast instead. Order matters: lev is raised before callAnimation, which
                // plays drawable lev - 1.
                if (lev < 11) {
                    count++;
                    ad_count++;
                    count_tv.setText(String.valueOf(count));
                    lev++;
                    callAnimation();
                    playSound();

                    // First true on the sixth press after a reset (ad_count 6). If no interstitial
                    // is ready, a load is requested and ad_count keeps rising, so every later
                    // press tries again until one is shown and dismissed.
                    if(ad_count > 5)
                    {
                        if (LoadAds.getInstance(MainActivity.this).isInterstitalLoaded())
                        {
                            LoadAds.getInstance(MainActivity.this).showInterstitial();
                            // The callback is attached to the ad just shown; on dismissal it
                            // resets the press counter and requests the next interstitial.
                            LoadAds.getInstance(MainActivity.this).getmInterstitialAd().setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    ad_count = 0;
                                    LoadAds.getInstance(MainActivity.this).load_interstital();
                                }
                            });
                        }
                        else {
                            LoadAds.getInstance(MainActivity.this).load_interstital();
                        }
                    }

                } else {
                    Toast.makeText(MainActivity.this, "Refill bottle", Toast.LENGTH_SHORT).show();
                }
            }
        });

        fabReffil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No press since start or since a rewarded refill, so the bottle is refilled
                // directly and marked used; the next refill tap shows the ad dialog.
                if (!fillCheck) {
                    refillBottle();
                    fillCheck =true;
                } else {
                    FancyAlertDialog.Builder.with(MainActivity.this)
                            .setTitle("Out of liquid!")
                            .setBackgroundColor(Color.parseColor("#2196F3"))  //Don't pass R.color.colorvalue
                            .setMessage("Tap to watch ad and refill your hand sanitizer!")
                            .setPositiveBtnBackground(getResources().getColor(R.color.postive_btn))  //Don't pass R.color.colorvalue
                            .setPositiveBtnText("Watch Video")
                            .setNegativeBtnText("Close")
                            .setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"))  //Don't pass R.color.colorvalue
                            .setAnimation(Animation.POP)
                            .isCancellable(true)
                            .setIcon(R.drawable.ic_star_border_black_24dp, View.VISIBLE)
                            .onPositiveClicked(new FancyAlertDialogListener() {
                                @Override
                                public void onClick(Dialog dialog) {
                                    // A reward refills the bottle and requests a new rewarded ad.
                                    // When none is ready, the user is told to wait and a load is
                                    // requested. The dialog is dismissed in both cases.
                                    if (LoadAds.getInstance(MainActivity.this).isRewardedAdLoaded()) {
                                        // ad was loaded, show it!
                                        Log.d(TAG, "ADDD was Loaded.");
                                        LoadAds.getInstance(MainActivity.this).getmRewardedAd().show(
                                                MainActivity.this,
                                                new OnUserEarnedRewardListener() {
                                                    @Override
                                                    public void onUserEarnedReward(RewardItem rewardItem) {
                                                        // Handle the reward.
                                                        refillBottle();
                                                        // Cleared after a reward, so the following refill
                                                        // tap is free until the next press sets it again.
                                                        fillCheck = false;
                                                        LoadAds.getInstance(MainActivity.this).load_rewarded();
                                                    }
                                                });

                                    } else {
                                        Toast.makeText(MainActivity.this, "Ad is loading...", Toast.LENGTH_SHORT).show();
                                        LoadAds.getInstance(MainActivity.this).load_rewarded();
                                    }

                                    dialog.dismiss();
                                }
                            })
                            .onNegativeClicked(new FancyAlertDialogListener() {
                                @Override
                                public void onClick(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .build()
                            .show();
                }
            }
        });
        findViewById(R.id.about_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LoadAds.count is a static counter shared across instances. With the default
                // limit of 2, the first two taps open NoteActivity directly and the third shows an
                // interstitial if one is loaded.
                LoadAds.count++;
                if (LoadAds.count > SharePrefs.getInstance(MainActivity.this).getLIMIT()) {
                    if (LoadAds.getInstance(MainActivity.this).isInterstitalLoaded()) {
                        LoadAds.getInstance(MainActivity.this).showInterstitial();
                        LoadAds.getInstance(MainActivity.this).getmInterstitialAd().setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                LoadAds.getInstance(MainActivity.this).load_interstital();
                                LoadAds.count =0;
                                // NoteActivity opens only after the ad is closed, and the counter
                                // starts again at zero.
                                startActivity(new Intent(MainActivity.this,NoteActivity.class));
                            }
                        });
                    } else {
                        // Without a loaded ad the counter is not reset, so each later tap tries
                        // again while still opening NoteActivity at once.
                        LoadAds.getInstance(MainActivity.this).load_interstital();
                        startActivity(new Intent(MainActivity.this,NoteActivity.class));
                    }
                } else {
                    startActivity(new Intent(MainActivity.this,NoteActivity.class));
                }

            }
        });

        findViewById(R.id.privacy_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Information dialog: the positive button opens the privacy policy page with
                // ACTION_VIEW, and the negative button closes the dialog.
                FancyAlertDialog.Builder.with(MainActivity.this)
                        .setTitle("Welcome to \n"+getString(R.string.app_name))
                        .setBackgroundColor(Color.parseColor("#2196F3"))  //Don't pass R.color.colorvalue
                        .setMessage(getString(R.string.des))
                        .setPositiveBtnBackground(getResources().getColor(R.color.postive_btn))  //Don't pass R.color.colorvalue
                        .setNegativeBtnBackground(getResources().getColor(R.color.negative_btn))  //Don't pass R.color.colorvalue
                        .setPositiveBtnText("Privacy Policy")
                        .setNegativeBtnText("Done")
                        .setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"))  //Don't pass R.color.colorvalue
                        .setAnimation(Animation.POP)
                        .isCancellable(true)
                        .setIcon(R.drawable.ic_star_border_black_24dp, View.VISIBLE)
                        .onPositiveClicked(new FancyAlertDialogListener() {
                            @Override
                            public void onClick(Dialog dialog) {
                                Uri uri = Uri.parse("https://privacy.example/view/policy/home");
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            }
                        })
                        .onNegativeClicked(new FancyAlertDialogListener() {
                            @Override
                            public void onClick(Dialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .build()
                        .show();
            }
        });

    }

    /**
     * Maps lev 1 to 11 onto spray drawables 1 to 11 through case lev - 1; for example, lev 3 plays
     * sanitizer_spray_3. Any other value leaves the current drawable untouched. Callers must
     * increment lev before calling it.
     */
    public void callAnimation() {
        switch (lev - 1) {
            case 0:
                animatedVectorDrawableCompat = AnimatedVectorDrawableCompat.create(MainActivity.this, R.drawable.sanitizer_spray_1);
                startAnimation();
                break;
            case 1:
                animatedVectorDrawableCompat = AnimatedVectorDrawableCompat.create(MainActivity.this, R.drawable.sanitizer_spray_2);
                startAnimation();
                break;
            case 2:
                animatedVectorDrawableCompat = AnimatedVectorDrawableCompat.create(MainActivity.this, R.drawable.sanitizer_spray_3);
                startAnimation();
                break;
            case 3:
                animatedVectorDrawableCompat = AnimatedVectorDrawableCompat.create(MainActivity.this, R.drawable.sanitizer_spray_4);
                startAnimation();
                break;
            case 4:
                animatedVectorDrawableCompat = AnimatedVectorDrawableCompat.create(MainActivity.this, R.drawable.sanitizer_spray_5);
                startAnimation();
                break;
            case 5:
                animatedVectorDrawableCompat = AnimatedVectorDrawableCompat.create(MainActivity.this, R.drawable.sanitizer_spray_6);
                startAnimation();
                break;
            case 6:
                animatedVectorDrawableCompat = AnimatedVectorDrawableCompat.create(MainActivity.this, R.drawable.sanitizer_spray_7);
                startAnimation();
                break;
            case 7:
                animatedVectorDrawableCompat = AnimatedVectorDrawableCompat.create(MainActivity.this, R.drawable.sanitizer_spray_8);
                startAnimation();
                break;
            case 8:
                animatedVectorDrawableCompat = AnimatedVectorDrawableCompat.create(MainActivity.this, R.drawable.sanitizer_spray_9);
                startAnimation();
                break;
            case 9:
                animatedVectorDrawableCompat = AnimatedVectorDrawableCompat.create(MainActivity.this, R.drawable.sanitizer_spray_10);
                startAnimation();
                break;
            case 10:
                animatedVectorDrawableCompat = AnimatedVectorDrawableCompat.create(MainActivity.this, R.drawable.sanitizer_spray_11);
                startAnimation();
                break;
        }
    }

    /**
     * Installs the field's drawable in the image view before starting it, so the visible view and
     * the isRunning check refer to the same animation.
     */
    public void startAnimation() {
        am_iv_sanitizer.setImageDrawable(animatedVectorDrawableCompat);
        animatedVectorDrawableCompat.start();
    }

    /**
     * Creates a new player on every call. Each player releases itself when playback completes, and
     * the field mp keeps only the newest one.
     */
    public void playSound() {

        mp = MediaPlayer.create(this, R.raw.sanitiserpresssound);

        // Start the media player once the file is ready to play.
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
            }
        });

        // Release the media player when playback completes.
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.release();

            }
        });
    }

    /**
     * Stops an unfinished spray, plays the sound and the refill animation (sanitizer_spray_12),
     * then sets lev to 0 so eleven more presses are allowed. Callers are left to set fillCheck.
     */
    public void refillBottle() {
        if(animatedVectorDrawableCompat.isRunning())
            animatedVectorDrawableCompat.stop();
        playSound();
        
        animatedVectorDrawableCompat = AnimatedVectorDrawableCompat.create(MainActivity.this, R.drawable.sanitizer_spray_12);
        am_iv_sanitizer.setImageDrawable(animatedVectorDrawableCompat);
        animatedVectorDrawableCompat.start();
        lev = 0;
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The system bars can reappear while the window is without focus, for example behind a
        // dialog, so the immersive flags are applied again when focus returns.
        if (hasFocus) {
            hideSystemUI();
        }
    }
    private void loadBanner() {
        AdRequest adRequest =
                new AdRequest.Builder().build();

        // The size has to be set on the AdView before loadAd is called.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to a density-independent width. For example, 1080 px at density 2.75
        // gives 392.7, which the cast truncates to 392 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this, adWidth);
    }
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }


    @Override
    public void onDestroy() {
        // The banner is destroyed before the superclass call, just as onPause pauses it before
        // super.onPause.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }
    /**
     * Lays content out behind the status and navigation bars and hides them. IMMERSIVE keeps them
     * hidden until the user swipes from a screen edge.
     */
    private void hideSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }
}
