/*
 * Robolectric checks of OK in the set-ringtone dialog, run on the player for grid position 14
 * (last kiss). @Before opens that player and taps its set-ringtone button, so each test starts
 * with the dialog showing, and dialog() fetches the latest one. One test lets the write go through
 * and checks that the default ringtone holds the exact raw bytes, then the toast and the closed
 * dialog. The other denies write-settings leave and checks that only the settings screen is asked
 * for.
 */
package com.bratetia.taylorswiftringtones;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class SetRingtoneTest {
    private ThreeActivity player;

    @Before
    public void openPlayerAndDialog() {
        // The player needs a duration for its clip; 5 000 ms is enough here.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        player = PlayerTest.open(14);
        player.setRingtoneButton.performClick();
    }

    private Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void okMakesTheClipTheRingtone() throws Exception {
        assertTrue(dialog().isShowing());
        dialog().findViewById(R.id.txtDialogRingOk).performClick();

        // Reading back through the content resolver shows the bytes went to the same uri that
        // became the default.
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(player, RingtoneManager.TYPE_RINGTONE);
        byte[] clip;
        try (InputStream in = player.getResources().openRawResource(R.raw.last_kiss)) {
            clip = in.readAllBytes();
        }
        try (InputStream in = player.getContentResolver().openInputStream(ringtone)) {
            assertArrayEquals(clip, in.readAllBytes());
        }
        assertEquals("last kiss set as ringtone", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog().isShowing());
    }

    @Test
    public void withoutLeaveToWriteSettingsOkAsksForIt() {
        AppOpsManager ops = (AppOpsManager) player.getSystemService(Context.APP_OPS_SERVICE);
        // An errored write-settings op makes Settings.System.canWrite false, so the listener takes
        // its early return.
        shadowOf(ops).setMode(AppOpsManager.OP_WRITE_SETTINGS, android.os.Process.myUid(),
                player.getPackageName(), AppOpsManager.MODE_ERRORED);
        dialog().findViewById(R.id.txtDialogRingOk).performClick();

        Intent asked = shadowOf(player).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.getAction());
        assertEquals("package:" + player.getPackageName(), asked.getDataString());
        // No default ringtone exists, since the listener returned before inserting anything.
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(player, RingtoneManager.TYPE_RINGTONE));
    }
}
