package com.no.yes.ballgame2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Robolectric hosts the app; this does the phone's part that Robolectric leaves out, and only
 * for the tests: real sleeps for the game's threads, media info for the sounds, drawing the
 * window, and ending the threads after each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostTest.RealSleep.class)
public abstract class HostTest {

    /** Robolectric's SystemClock.sleep only moves a fake clock, so the game's loops would spin. */
    @Implements(SystemClock.class)
    public static class RealSleep extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long ms) {
            try {
                Thread.sleep(ms);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** A canvas that keeps each circle ({x, y, radius}) and text drawn on it. */
    static class Drawing extends Canvas {
        final List<float[]> circles = new ArrayList<>();
        final List<String> texts = new ArrayList<>();

        Drawing() {
            super(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawCircle(float x, float y, float radius, Paint paint) {
            circles.add(new float[] {x, y, radius});
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
        }
    }

    ActivityController<MainActivity> controller;
    MainActivity activity;

    /** As a phone's media service would, knows each raw sound with the length of its WAV. */
    @Before
    public void registerSounds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        for (Field raw : R.raw.class.getFields()) {
            int id = raw.getInt(null);
            try (InputStream wav = context.getResources().openRawResource(id)) {
                // 8 kHz, 16-bit mono after a 44-byte header: 16 bytes a millisecond.
                ShadowMediaPlayer.addMediaInfo(
                        DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + id),
                        new ShadowMediaPlayer.MediaInfo((wav.readAllBytes().length - 44) / 16, 0));
            }
        }
    }

    @After
    public void stopThreads() throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof MenuBallThread) ((MenuBallThread) t).setRunning(false);
            else if (t instanceof GameThread) ((GameThread) t).setRunning(false);
            else if (t instanceof Timer) ((Timer) t).setBallPicked(true);
            else continue;
            t.join(2000);
        }
    }

    void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    void click(int id) {
        view(id).performClick();
        idle();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets real time pass for the game's threads, then runs what they posted to the UI. */
    void pass(long ms) throws InterruptedException {
        Thread.sleep(ms);
        idle();
    }

    Drawing draw() {
        Drawing drawing = new Drawing();
        activity.getWindow().getDecorView().draw(drawing);
        return drawing;
    }

    /** Draws the window twice, 300 ms apart: 15 balls, each a body, an outline and two highlights, moving. */
    List<float[]> assertBallsMove() throws InterruptedException {
        List<float[]> before = draw().circles;
        assertEquals(60, before.size());
        pass(300);
        List<float[]> after = draw().circles;
        assertEquals(60, after.size());
        assertNotEquals(Arrays.toString(before.get(0)), Arrays.toString(after.get(0)));
        return before;
    }

    void tap(View target, float x, float y) {
        target.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }
}
