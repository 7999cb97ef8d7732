/*
 * Robolectric checks of the player screen, each reached as a user would: open taps a grid position
 * and builds ThreeActivity from the intent that tap started. The @Before hook makes every clip
 * report 95 000 ms, so timings are known. play advances the main looper's clock, which moves the
 * shadow media player and also runs the screen's posted updates. The tests cover the title, play
 * and pause, seeking, repeat, the end of the clip, download, rotation and back.
 */
package com.bratetia.taylorswiftringtones;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * With a 95 s clip, 30 s in shows 00:30 elapsed and 01:05 remaining (95 - 30 = 65 s).
     */
    private static final int CLIP_MS = 95000;

    @Before
    public void knowTheClipLength() {
        // Every data source reports this duration, so the seekBar max is the same in each test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(CLIP_MS, 0));
    }

    /** Taps the sound at position on the grid and starts the player that the tap asks for. */
    static ThreeActivity open(int position) {
        TwoActivity grid = Robolectric.setupActivity(TwoActivity.class);
        ((GridView) grid.findViewById(R.id.grdSounds)).performItemClick(null, position, position);
        // The player starts from the intent the grid really sent, after the tap has filled
        // ChosenSound.
        return Robolectric.buildActivity(ThreeActivity.class, shadowOf(grid).getNextStartedActivity())
                .setup().get();
    }

    private static int icon(ImageView view) {
        // Icons are compared by the resource id their drawable was made from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static void play(long ms) {
        // Idling the main looper moves the fake clock forward by ms, so playback and posted
        // updates both advance.
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void titleIsCapitalisedPerWord() {
        assertEquals("What Do You Mean", open(38).songTitle.getText().toString());
    }

    @Test
    public void playMovesBarAndLabelsAndPauseStops() {
        ThreeActivity player = open(30);
        assertEquals(CLIP_MS, player.seekBar.getMax());

        player.playButton.performClick();
        assertEquals(R.drawable.ic_pause, icon(player.playButton));
        play(30000);
        assertTrue(player.player.isPlaying());
        // A 100 ms delta allows for the gap between the screen's updates of the bar.
        assertEquals(30000, player.seekBar.getProgress(), 100);
        assertEquals("00:30", player.elapsedTimeText.getText().toString());
        assertEquals("01:05", player.remainingTimeText.getText().toString());

        player.playButton.performClick();
        assertFalse(player.player.isPlaying());
        assertEquals(R.drawable.ic_play, icon(player.playButton));
        // After pause, the position must not move while the clock runs on 5 s.
        int at = player.player.getCurrentPosition();
        play(5000);
        assertEquals(at, player.player.getCurrentPosition());
        assertEquals("00:30", player.elapsedTimeText.getText().toString());
    }

    @Test
    public void userSeekMovesThePlayer() {
        ThreeActivity player = open(30);
        player.playButton.performClick();
        play(1000);
        // The bar has been laid out by setup, so it has a width to touch.
        int width = player.seekBar.getWidth();
        assertTrue(width > 0);
        long now = SystemClock.uptimeMillis();
        // A tap at half the width should seek to about 95000 / 2 = 47 500 ms, within 1 s.
        player.seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, width / 2f, 1, 0));
        player.seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, width / 2f, 1, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(CLIP_MS / 2, player.player.getCurrentPosition(), 1000);
    }

    @Test
    public void repeatSwitchesLoopingAndIcon() {
        ThreeActivity player = open(30);
        player.repeatButton.performClick();
        assertTrue(player.player.isLooping());
        assertEquals(R.drawable.ic_repeat_currency, icon(player.repeatButton));
        player.repeatButton.performClick();
        assertFalse(player.player.isLooping());
        assertEquals(R.drawable.ic_repeat_default, icon(player.repeatButton));
    }

    @Test
    public void endOfClipWithoutRepeatShowsPlayAndRewinds() {
        ThreeActivity player = open(30);
        player.playButton.performClick();
        // Running 500 ms past the end lets completion fire.
        play(CLIP_MS + 500);
        assertTrue(player.isPaused);
        assertEquals(R.drawable.ic_play, icon(player.playButton));
        assertEquals(0, player.seekBar.getProgress());
    }

    @Test
    public void endOfClipWithRepeatKeepsPlaying() {
        ThreeActivity player = open(30);
        player.repeatButton.performClick();
        player.playButton.performClick();
        // Stops 500 ms short of the end; half a second left reads as 00:00.
        play(CLIP_MS - 500);
        assertFalse(player.isPaused);
        assertEquals(R.drawable.ic_pause, icon(player.playButton));
        assertEquals("00:00", player.remainingTimeText.getText().toString());
    }

    @Test
    public void downloadCopiesTheClipAndToasts() throws Exception {
        ThreeActivity player = open(30);
        // The download is expected under Ringtones in external storage, named by the display name
        // plus .mp3.
        File saved = new File(Environment.getExternalStorageDirectory(), "Ringtones/shake it off.mp3");
        byte[] clip;
        try (InputStream in = player.getResources().openRawResource(R.raw.shake_it_off)) {
            clip = in.readAllBytes();
        }
        player.downloadButton.performClick();
        assertArrayEquals(clip, Files.readAllBytes(saved.toPath()));
        assertEquals("shake it off Downloaded to " + saved.getPath(), ShadowToast.getTextOfLatestToast());

        // Once the folder exists the copy still goes ahead.
        saved.delete();
        player.downloadButton.performClick();
        assertArrayEquals(clip, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void rotationReleasesTheOldPlayerAndEndsItsLoop() {
        ThreeActivity player = open(30);
        MediaPlayer media = player.player;
        player.playButton.performClick();
        // recreate acts as a rotation: the old MediaPlayer must reach END and the field must be
        // cleared.
        player.recreate();
        ShadowLooper.idleMainLooper();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(media).getState());
        assertNull(player.player);
    }

    @Test
    public void backReleasesThePlayerFinishesAndEndsTheApp() {
        ThreeActivity player = open(30);
        MediaPlayer media = player.player;
        player.playButton.performClick();
        // Back must release the player, finish the activity and kill the process.
        player.onBackPressed();
        assertNull(player.player);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(media).getState());
        assertTrue(player.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
