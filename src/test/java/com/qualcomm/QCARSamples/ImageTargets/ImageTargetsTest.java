/*
 * Drives the image-target screen and the Mission 10 screens around it under Robolectric.
 * AsyncTasks run inline so the start-up chain finishes during setup, and small helpers move the
 * main looper on. They also report a recognized target through the renderer and press two fingers
 * onto the drawn overlay. The tests cover the countdown, the time-up popup, the EMP charge leading
 * to mission complete, a rotation, a single charge sound, and sharing the picture through a
 * readable content URI.
 */
package com.qualcomm.QCARSamples.ImageTargets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.app.nmm.Mission10BombDetectActivity;
import com.app.nmm.Mission10DecodingMessagePopUpDialog;
import com.app.nmm.Mission10MapActivity;
import com.app.nmm.MissonCompleteActivity;
import com.app.nmm.R;
import com.app.nmm.SharingActivity;
import com.app.nmm.TimeUpMessagePopUpDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ImageTargetsTest {

    @Before
    public void runInitTasksInline() {
        // Each AsyncTask runs on the calling thread as soon as it is executed, so the init chain
        // is done by the time setup returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Checks the next started intent's target, builds that activity from it, then runs whatever it
     * posted to the main looper during setup.
     */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        T started = Robolectric.buildActivity(cls, i).setup().get();
        idle(Duration.ZERO);
        return started;
    }

    private static void idle(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    private static ImageTargets start() {
        // Passes a ticker extra of 60000. The countdown checks below still run to five minutes.
        return Robolectric.buildActivity(ImageTargets.class, new Intent().putExtra("ticker", 60000L)).setup().get();
    }

    private static void target(String name) {
        // The renderer hands the name on to the main thread, and the zero idle delivers it before
        // the caller checks the result.
        new ImageTargetsRenderer().displayMessage(name);
        idle(Duration.ZERO);
    }

    private static void hold(ImageTargets.Line_draw d, MotionEvent.PointerCoords l, MotionEvent.PointerCoords r) {
        // The first finger goes down as a plain ACTION_DOWN with one pointer.
        d.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, l.x, l.y, 0));
        // The pointer index sits in the action's high byte. ACTION_POINTER_DOWN (5) | 1 << 8 = 261
        // says the second pointer, id 1, went down, and the event carries both pointers'
        // coordinates.
        d.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, new int[] {0, 1}, new MotionEvent.PointerCoords[] {l, r}, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void popupOkRunsInitChainCountdownAndDefusedBombLeadsToMissionComplete() {
        Mission10MapActivity map = Robolectric.buildActivity(Mission10MapActivity.class,
                new Intent().putExtra("time", 90000L)).setup().get();
        // The map is both the dialog's context and its listener, so pressing ok is what starts the
        // image-target screen.
        new Mission10DecodingMessagePopUpDialog(map, map, "VIND DE BOM!").show();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        ImageTargets a = next(map, ImageTargets.class);

        // The chain reached the camera: the overlay is up and the loading indicator hidden.
        ImageTargets.Line_draw d = a.draw;
        assertNotNull(d);
        assertEquals(View.GONE, a.findViewById(R.id.loading_indicator).getVisibility());
        // Half a second in, the display has dropped one second from the five minutes that the
        // time-up test runs out.
        idle(Duration.ofMillis(500));
        assertEquals("04:59", a.min_show + ":" + a.sec_show);

        target("Mission10");
        assertTrue(a.image_detected_sucess);

        // Both EMP buttons held until the charge completes and the next screen opens.
        MotionEvent.PointerCoords l = new MotionEvent.PointerCoords(), r = new MotionEvent.PointerCoords();
        // Adding 1 puts each finger just inside the top-left corner of its EMP button.
        l.x = d.emp_l_x + 1; l.y = d.emp_l_y + 1; r.x = d.emp_r_x + 1; r.y = d.emp_r_y + 1;
        hold(d, l, r);
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // Each frame both draws and idles 1 ms so posted work runs. The 1000-frame cap makes a
        // charge that never finishes fail at the next check instead of hanging.
        for (int i = 0; i < 1000 && !a.isFinishing(); i++) {
            d.draw(canvas);
            idle(Duration.ofMillis(1));
        }

        Mission10BombDetectActivity bomb = next(a, Mission10BombDetectActivity.class);
        bomb.findViewById(R.id.go_btn).performClick();
        SharingActivity sharing = next(bomb, SharingActivity.class);
        sharing.findViewById(R.id.okbtn).performClick();
        next(sharing, MissonCompleteActivity.class);
    }

    @Test
    public void otherTargetChangesNothing() {
        ImageTargets a = start();
        target("Mission09");
        // Only the Mission 10 target counts as a detection.
        assertFalse(a.image_detected_sucess);
    }

    // Turning the phone keeps the screen and its one countdown: the manifest declares the change.
    @Test
    public void turningKeepsTheScreen() {
        ActivityController<ImageTargets> c = Robolectric.buildActivity(ImageTargets.class).setup();
        ImageTargets a = c.get();
        Configuration turned = new Configuration(a.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Swapping the width and height makes the change a real rotation, not just a new
        // orientation flag.
        turned.screenWidthDp = turned.screenHeightDp;
        turned.screenHeightDp = a.getResources().getConfiguration().screenWidthDp;
        c.configurationChange(turned);
        // The same instance means the activity handled the change itself instead of being
        // recreated.
        assertSame(a, c.get());
    }

    @Test
    public void countdownEndShowsTimeUpPopup() {
        start();
        // One second past five minutes is just beyond the countdown's end.
        idle(Duration.ofMinutes(5).plusSeconds(1));
        assertTrue(ShadowDialog.getLatestDialog() instanceof TimeUpMessagePopUpDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void leavingBeforeTimeUpShowsNoPopup() {
        Robolectric.buildActivity(ImageTargets.class).setup().pause().stop().destroy();
        idle(Duration.ofMinutes(5).plusSeconds(1));
        // Null means no dialog was shown at all during this test, so the destroyed screen's timer
        // never fired.
        assertNull(ShadowDialog.getLatestDialog());
    }

    // Two fingers held on the bomb screen start one charge sound, not a new player each frame.
    @Test
    public void heldFingersKeepOneSound() {
        // The 3000 ms clip lets the charge sound prepare under ShadowMediaPlayer.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ImageTargets a = start();
        target("Mission10");
        hold(a.draw, new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords());
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        a.draw.draw(canvas);
        MediaPlayer first = a.mp;
        a.draw.draw(canvas);
        assertNotNull(first);
        // A second frame with the fingers still down keeps the same player instead of creating a
        // new one.
        assertSame(first, a.mp);
    }

    // The shared picture goes out as a content URI that the chosen app is allowed to read.
    @Test
    public void sharedPictureIsReadableThroughGrantedUri() throws Exception {
        SharingActivity s = Robolectric.buildActivity(SharingActivity.class).setup().get();
        // Mode 0 is MODE_PRIVATE. The byte 7 is read back through the shared URI at the end.
        try (FileOutputStream o = s.openFileOutput("Picture.jpg", 0)) {
            o.write(7);
        }
        ResolveInfo fb = new ResolveInfo();
        fb.activityInfo = new ActivityInfo();
        fb.activityInfo.packageName = "com.facebook.katana";
        fb.activityInfo.name = "Share";
        // Registers a fake activity that handles image shares, so the fb button has somewhere to
        // send the intent.
        shadowOf(s.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), fb);
        s.findViewById(R.id.fb).performClick();
        Intent i = shadowOf(s).getNextStartedActivity();
        Uri u = i.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", u.getScheme());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, i.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Reading the byte back through the resolver shows that the URI leads to the Picture.jpg
        // written above.
        assertEquals(7, s.getContentResolver().openInputStream(u).read());
    }
}
