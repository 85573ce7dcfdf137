/*
 * Launches the app from its package launch intent under Robolectric and prints the shown texts of
 * three screens in turn: the splash, the dashboard reached through next, and the spray screen
 * after its button and one tap on the bottle. It uses AppTest's helpers, so it waits and idles the
 * same way, and with the default store folder the splash reads the same document as in the splash
 * test.
 */
package com.galridor.simulator;

import static com.galridor.simulator.AppTest.build;
import static com.galridor.simulator.AppTest.idle;
import static com.galridor.simulator.AppTest.next;
import static com.galridor.simulator.AppTest.tap;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app as the launcher does, with Robolectric as its Android host, and prints what each
 * screen shows: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        // Same media setup as AppTest, needed because the spray screen starts a player when the
        // bottle is tapped.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        Activity splash = build(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.galridor.simulator"));
        print(splash);
        Activity dashboard = next(splash);
        print(dashboard);
        tap(dashboard, R.id.spray_btn, 1);
        Activity spray = next(dashboard);
        tap(spray, R.id.rootView, 1);
        print(spray);
    }

    private static void print(Activity activity) {
        // Idles first, so that posted updates show up in the printed text.
        idle();
        System.out.println(activity.getClass().getSimpleName() + ":" + texts(activity.getWindow().getDecorView()));
    }

    private static String texts(View view) {
        // Each shown TextView adds " [text]" after the class name and colon, in depth-first order.
        String texts = view instanceof TextView && view.isShown() ? " [" + ((TextView) view).getText() + "]" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts += texts(((ViewGroup) view).getChildAt(i));
        }
        return texts;
    }
}
