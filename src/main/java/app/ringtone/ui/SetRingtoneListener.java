/*
 * On OK, copies the player's raw clip into a new MediaStore audio entry flagged as a ringtone,
 * makes that entry the default ringtone, shows a toast and closes the dialog. The clip comes from
 * activity.ringResId and the name from ChosenSound.displayName, so the player must have set both
 * before the dialog is shown. Without leave to write system settings, it only opens the settings
 * page for this package and returns with the dialog still open.
 */
package app.ringtone.ui;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.bratetia.taylorswiftringtones.ChosenSound;
import com.bratetia.taylorswiftringtones.ThreeActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * OK in the set-ringtone dialog: makes the player's clip the phone's ringtone.
 */
public class SetRingtoneListener implements View.OnClickListener {
    private final ThreeActivity activity;
    private final Dialog dialog;

    public SetRingtoneListener(ThreeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Since Android 6 the user must let the app write system settings first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(activity)) {
            // The "package:" data uri makes the settings screen open on this app's own entry.
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName())));
            return;
        }
        String name = ChosenSound.displayName;
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name + ".mp3");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        ContentResolver resolver = activity.getContentResolver();
        // The entry is created before any bytes are written; its uri is both the copy's target and
        // the new default.
        Uri uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        try (InputStream in = activity.getResources().openRawResource(activity.ringResId);
             OutputStream out = resolver.openOutputStream(uri)) {
            // Copies 1 KB at a time; read returns -1 at end of stream, which ends the loop.
            byte[] buffer = new byte[1024];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE, uri);
            Toast.makeText(activity.getApplicationContext(), name + " set as ringtone", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            // On a failed copy, no default is set and no toast is shown, but the dialog is still
            // dismissed below.
            e.printStackTrace();
        }
        dialog.dismiss();
    }
}
