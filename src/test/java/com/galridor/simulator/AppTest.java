/*
 * Runs the app's activities under Robolectric and checks, through clicks and looper runs, what a
 * user gets: the splash storing the ad settings, spraying and refilling the bottle, interstitial
 * and rewarded ads, the dialogs, the banner and the stored settings. Setup clears the static
 * SharePrefs and LoadAds instances and the about-tap count, so no test inherits another's state.
 * The ad and Firestore classes under stubs answer through tasks posted to the main looper, so
 * checks idle it first. The static helpers, also used by Start, tap views, follow started intents
 * and find views by text.
 */
package com.galridor.simulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

/** What the app does, one test each, through its screens as the launcher starts them. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /** The host's part: the media player learns the press sound, and the app starts as a new process. */
    @Before
    public void newProcess() throws Exception {
        // Every media source gets a 300 ms duration and no preparation delay; ShadowMediaPlayer
        // rejects a data source it has no info for, and the spray screen starts a player on each
        // spray.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // Both singletons are cleared by reflection, so a test never meets the loaded ads or
        // activity context of an earlier test, nor a cached SharePrefs.
        for (Class<?> c : new Class<?>[] {SharePrefs.class, LoadAds.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // The count is a static field of its own, outside the instance, so it needs its own reset.
        LoadAds.count = 0;
    }

    @After
    public void defaultStore() {
        // System properties outlast a test, so a store folder set by one test would otherwise
        // redirect the splash's reads in later ones.
        System.clearProperty("firestore.dir");
    }

    @Test
    public void theSplashStoresTheAdSettingsStartsTheAdsAndOpensTheDashboard() throws Exception {
        SharePrefs prefs = SharePrefs.getInstance(RuntimeEnvironment.getApplication());
        // Values stored beforehand prove that the document overwrites them: "stored-interstitial"
        // must become "interstitial-spray" and the limit 5 must become 2.
        prefs.setINTERSTITAL("stored-interstitial");
        prefs.setLIMIT(5);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertFalse(splash.getSupportActionBar().isShowing());
        // Runs the posted document result and the answers to the ad loads.
        idle();
        // The expected values are those of Apps/hand_santiser.json in the default store folder
        // stubs/firestore, in getter order.
        assertEquals("banner-home interstitial-spray native-home rewarded-refill app-open-start 2",
                prefs.getBANNER() + " " + prefs.getINTERSTITAL() + " " + prefs.getNATIVE() + " "
                        + prefs.getREWARDED() + " " + prefs.getAPP_OPEN() + " " + prefs.getLIMIT());
        assertTrue(LoadAds.getInstance(splash).isInterstitalLoaded());
        // next keeps idling until the splash starts an activity and then builds it, so its class
        // is the screen that was opened.
        assertTrue(next(splash) instanceof Dashboard);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aMissingOrBrokenDocumentLeavesTheStoredSettings() throws Exception {
        File store = Files.createTempDirectory("firestore").toFile();
        // The empty temp folder has no Apps folder, so the document does not exist, toObject gives
        // null and the stored banner must survive.
        System.setProperty("firestore.dir", store.getPath());
        SharePrefs prefs = SharePrefs.getInstance(RuntimeEnvironment.getApplication());
        prefs.setBANNER("stored-banner");
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
        assertEquals("stored-banner", prefs.getBANNER());

        new File(store, "Apps").mkdir();
        // A truncated JSON object fails to parse, which fails the task, so again nothing is stored
        // over the banner and the failure is logged under tag "TAG".
        Files.write(new File(store, "Apps/hand_santiser.json").toPath(), "{\"banner_ad\":".getBytes());
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
        assertEquals("stored-banner", prefs.getBANNER());
        assertTrue(ShadowLog.getLogsForTag("TAG").get(0).msg.startsWith("onFailure"));
    }

    @Test
    public void theDashboardOpensTheSprayScreen() throws Exception {
        Activity dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        // tap idles after clicking, so next finds the intent at once.
        tap(dashboard, R.id.spray_btn, 1);
        assertTrue(next(dashboard) instanceof MainActivity);
    }

    @Test
    public void eachTapSpraysTheNextFrameWithTheSoundElevenTimesAFill() throws Exception {
        MainActivity activity = spray();
        TextView total = activity.findViewById(R.id.count_tv);
        // One tap sprays once: the total shows 1 and the bottle shows the first spray frame.
        tap(activity, R.id.rootView, 1);
        assertEquals("1", total.getText().toString());
        assertEquals(R.drawable.sanitizer_spray_1, frame(activity));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(activity.mp).getState());
        // The host starts an animated vector once it is drawn; a tap while it runs is dropped.
        activity.am_iv_sanitizer.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        // With the animation running, this second tap leaves the total at 1.
        tap(activity, R.id.rootView, 1);
        assertEquals("1", total.getText().toString());
        // Stopping it lets the following taps count; they do not draw the bottle, so they start no
        // animation.
        activity.animatedVectorDrawableCompat.stop();

        tap(activity, R.id.rootView, 10);
        assertEquals(R.drawable.sanitizer_spray_11, frame(activity));
        // Trace: 1 + 10 = 11 sprays empty the bottle, so the twelfth tap is refused: the total
        // stays 11 and a toast asks for a refill.
        tap(activity, R.id.rootView, 1);
        assertEquals("11", total.getText().toString());
        assertEquals("Refill bottle", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fromTheSixthSprayALoadedInterstitialShowsAndItsDismissalRestartsTheCount() {
        MainActivity activity = spray();
        // The default interstitial id is empty, so every load so far has failed and no ad shows on
        // these taps.
        tap(activity, R.id.rootView, 6);
        // None was loaded: the seventh tap asks for one, with the id now stored; the eighth shows it.
        SharePrefs.getInstance(activity).setINTERSTITAL("interstitial-spray");
        // ad_count is 7 after seven taps; the load asked for here answers during the idle at the
        // end of tap.
        tap(activity, R.id.rootView, 1);
        assertEquals(7, activity.ad_count);
        tap(activity, R.id.rootView, 1);
        // The stub shows and dismisses the ad in a posted task, which the idle runs, and the
        // dismissal sets ad_count back to 0.
        assertEquals(0, activity.ad_count);
    }

    @Test
    public void refillIsFreeUntilASprayThenARewardedAdRefills() throws Exception {
        MainActivity activity = spray();
        // The bottle is still full, so refilling opens no dialog and the frame is the full one,
        // sanitizer_spray_12.
        tap(activity, R.id.am_fab_refill, 1);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(R.drawable.sanitizer_spray_12, frame(activity));

        tap(activity, R.id.rootView, 2);
        // After two sprays a refill needs an ad: the dialog appears, and Close hides it.
        tap(activity, R.id.am_fab_refill, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(inDialog("Out of liquid!"));
        inDialog("Close").performClick();
        assertFalse(dialog.isShowing());

        SharePrefs.getInstance(activity).setREWARDED("rewarded-refill");
        // Every rewarded load so far had the empty default id, so the first Watch Video finds no
        // ad and only shows a toast.
        tap(activity, R.id.am_fab_refill, 1);
        inDialog("Watch Video").performClick();
        idle();
        assertEquals("Ad is loading...", ShadowToast.getTextOfLatestToast());
        tap(activity, R.id.am_fab_refill, 1);
        // By now an ad with the stored id has loaded, and the reward, delivered by the idle,
        // refills the bottle to the full frame.
        inDialog("Watch Video").performClick();
        idle();
        assertEquals(R.drawable.sanitizer_spray_12, frame(activity));
        dialog = ShadowDialog.getLatestDialog();
        tap(activity, R.id.am_fab_refill, 1);
        // A full bottle again opens no dialog, so the latest dialog is still the earlier one.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void pastTheLimitTheAboutTapOpensTheNoteAfterTheInterstitial() throws Exception {
        MainActivity activity = spray();
        SharePrefs.getInstance(activity).setINTERSTITAL("interstitial-spray");
        // Loaded ahead of time, because the stub answers a load only when the looper runs, which
        // tap does only after all its clicks.
        LoadAds.getInstance(activity).load_interstital();
        // The default limit is 2, so two about taps reach it.
        tap(activity, R.id.about_icon, 2);
        assertTrue(next(activity) instanceof NoteActivity);
        // Drops any other started intent, so the check below sees only what the third click
        // starts.
        shadowOf(activity).getNextStartedActivity();
        activity.findViewById(R.id.about_icon).performClick();
        // The third click starts nothing at once; the note opens only when the looper runs, and by
        // then the about-tap count is back at 0.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(next(activity) instanceof NoteActivity);
        assertEquals(0, LoadAds.count);
    }

    @Test
    public void theNoteShowsWhatTheAppIs() {
        Activity note = Robolectric.buildActivity(NoteActivity.class).setup().get();
        // find matches only shown views, so the note text must be visible, not merely present in
        // the layout.
        assertNotNull(find(note.getWindow().getDecorView(), note.getString(R.string.note)));
    }

    @Test
    public void thePrivacyDialogWelcomesAndOpensThePolicy() {
        MainActivity activity = spray();
        tap(activity, R.id.privacy_icon, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(inDialog("Welcome to \nSanitizer Spray"));
        assertNotNull(inDialog(activity.getString(R.string.des)));
        inDialog("Privacy Policy").performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        // The policy button opens its link with a VIEW intent.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://privacy.example/view/policy/home", view.getDataString());
        inDialog("Done").performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theBannerHasTheStoredIdAndTheDisplayWidthAndTheScreenStaysFullScreen() {
        // Stored before the screen is created, since the banner takes its id then.
        SharePrefs.getInstance(RuntimeEnvironment.getApplication()).setBANNER("banner-home");
        MainActivity activity = spray();
        idle();
        AdView banner = (AdView) ((ViewGroup) activity.findViewById(R.id.ad_layout)).getChildAt(0);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        assertEquals("banner-home", banner.getAdUnitId());
        // The width is the display width in dp, truncated: 480 px at density 1.5 gives 320.
        assertEquals((int) (metrics.widthPixels / metrics.density), banner.getAdSize().getWidth());

        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(0);
        // With the flags cleared, regaining focus must set the fullscreen flag again.
        activity.onWindowFocusChanged(true);
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Test
    public void theSettingsPersistInThePrivateFileWithTheirDefaults() {
        Context context = RuntimeEnvironment.getApplication();
        SharePrefs prefs = SharePrefs.getInstance(context);
        // The sum "2true" shows that all five ids default to empty strings (a null would print
        // "null"), the limit to 2 and the first-time flag to true.
        assertEquals("2true", prefs.getBANNER() + prefs.getINTERSTITAL() + prefs.getNATIVE() + prefs.getREWARDED()
                + prefs.getAPP_OPEN() + prefs.getLIMIT() + prefs.getFIRST_TIME());
        prefs.setREWARDED("rewarded-refill");
        // Settings go to the private preferences file "HandSantizer", the rewarded id under the
        // key "rewarded".
        assertEquals("rewarded-refill", context.getSharedPreferences("HandSantizer", Context.MODE_PRIVATE).getString("rewarded", null));
    }

    static void idle() {
        // Runs the tasks that are due on the main looper, including the stubs' posted answers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Activity build(Intent intent) throws ClassNotFoundException {
        // Builds the activity named by the intent's component, passing it the intent, and takes it
        // through create, start and resume.
        return Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Waits for the screen that the activity starts, and builds it. */
    static Activity next(Activity activity) throws Exception {
        Intent intent;
        // Polls up to 100 times, 100 ms apart, idling before each sleep; if nothing is started,
        // the intent stays null and build throws NullPointerException.
        for (int i = 0; (intent = shadowOf(activity).getNextStartedActivity()) == null && i < 100; i++) {
            idle();
            Thread.sleep(100);
        }
        return build(intent);
    }

    static MainActivity spray() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void tap(Activity activity, int id, int times) {
        // All clicks come before a single idle, so tasks they post run only after the last click;
        // each click meets state that no posted task has updated yet.
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
        }
        idle();
    }

    /** The resource that the bottle's current frame comes from. */
    static int frame(MainActivity activity) throws Exception {
        // The compat drawable keeps the platform drawable it wraps in mDelegateDrawable, declared
        // on its superclass; that drawable's shadow tells which resource id created it.
        Field delegate = activity.animatedVectorDrawableCompat.getClass().getSuperclass().getDeclaredField("mDelegateDrawable");
        delegate.setAccessible(true);
        return shadowOf((Drawable) delegate.get(activity.animatedVectorDrawableCompat)).getCreatedFromResId();
    }

    /** The shown view with this text in the latest dialog. */
    static View inDialog(String text) {
        // Looks only in the latest dialog, whether it is shown or dismissed.
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    static View find(View root, String text) {
        // Buttons are TextViews too, so dialog buttons are found by their text; the match must be
        // exact and the view shown.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text) && root.isShown()) {
            return root;
        }
        // Searches depth-first in child order and returns the first match, or null when there is
        // none.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
