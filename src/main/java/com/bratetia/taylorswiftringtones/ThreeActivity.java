/*
 * Plays one raw audio resource chosen through ChosenSound's static fields, with play/pause, loop,
 * seek, set-as-ringtone and save-to-storage controls under an adaptive banner ad. onCreate turns
 * the resource name into a raw id, creates the MediaPlayer and wires each listener.
 * ProgressUpdater then polls the player on the main-thread Handler every 100 ms to move the seek
 * bar and both time labels. The player field is the shared state: the updater, the seek listeners
 * and the buttons all read it, and nulling it in onBackPressed or onDestroy ends the polling loop.
 * ChosenSound must be filled in before this activity starts.
 */
package com.bratetia.taylorswiftringtones;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.ringtone.ui.SetRingtoneListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public class ThreeActivity extends AppCompatActivity {
    public TextView setRingtoneButton;
    /**
     * Kept equal to the player's looping flag, and also read by ProgressUpdater to decide how
     * isPaused is set at the end of the track.
     */
    public boolean isRepeating = false;
    public ImageView repeatButton;
    public MediaPlayer player;
    public int resId = 0;
    public RelativeLayout adContainer;
    public AdView adView;
    public SeekBar seekBar;
    /**
     * Last remaining-time text in "mm:ss" form; ProgressUpdater compares it with "00:00" to detect
     * the final second.
     */
    public String remainingTime = "00:00";
    public TextView downloadButton;
    public TextView elapsedTimeText;
    public TextView remainingTimeText;
    /**
     * Starts true so that the first click on the play button calls start().
     */
    public boolean isPaused = true;
    public ImageView playButton;
    public TextView songTitle;
    public int ringResId;
    public Handler handler = new Handler();
    /**
     * Positions and the duration are milliseconds held as doubles, cast to int for the seek bar
     * and to long for TimeUnit.
     */
    public double currentPosition = 0;

    /**
     * One instance is created here and posted again and again, so every tick runs the same object.
     */
    public Runnable progressUpdater = new ProgressUpdater(this);
    public double totalDuration = 0;


    public class TouchSeekListener implements View.OnTouchListener{
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Seeks only while audio is playing, and returns false so the SeekBar still handles
            // the touch and moves its thumb.
            if (player != null && player.isPlaying()){
                SeekBar sb = (SeekBar)v;
                player.seekTo(sb.getProgress());
            }
            return false;
        }
    }
    public class SeekListener implements SeekBar.OnSeekBarChangeListener{
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress is already in milliseconds because onCreate sets the max to the duration,
            // so it goes straight to seekTo; calls to setProgress from ProgressUpdater have
            // fromUser false and are skipped.
            if (fromUser)
                player.seekTo(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }
    /**
     * Sizes the banner to the full screen width in density-independent pixels, e.g. 1080 px at
     * density 3.0 gives 360; adView must already exist.
     */
    public final void loadAd() {
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.request.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest request = builder.build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth));
        adView.loadAd(request);
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // A rotation destroys the activity without onBackPressed; nulling player ends the loop.
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_three);
        // Ad setup is wrapped so that any failure there is only logged and the player screen still
        // loads.
        try{
            adContainer=findViewById(R.id.adCont);
            adView = new AdView(ThreeActivity.this);
            adView.setAdUnitId(getString(R.string.BANNER_AD_PUB_ID));
            adContainer.addView(adView);
            loadAd();
        }catch (Exception e){
            e.printStackTrace();
        }
        setRingtoneButton = findViewById(R.id.txtSetRingtone);
        downloadButton = findViewById(R.id.txtDownload);
        String resourceName = ChosenSound.resourceName;
        // getIdentifier resolves the resource name to its R.raw id at runtime.
        resId = ThreeActivity.this.getResources().getIdentifier(resourceName, "raw", ThreeActivity.this.getPackageName());
        player = MediaPlayer.create(ThreeActivity.this, resId);
        songTitle = findViewById(R.id.txtSongTitle);
        elapsedTimeText = findViewById(R.id.tvDuration);
        remainingTimeText = findViewById(R.id.tvElapsed);
        playButton = findViewById(R.id.ivPlay);
        repeatButton=findViewById(R.id.ivRepeate);
        // Same lookup as resId; this copy is the one the download button passes to copyRawToFile.
        ringResId = ThreeActivity.this.getResources().getIdentifier(resourceName, "raw", ThreeActivity.this.getPackageName());
        // The name is lowercased and then title-cased, e.g. "bad blood" becomes "Bad Blood".
        songTitle.setText(toTitleCase(ChosenSound.displayName.toLowerCase()));
        totalDuration = player.getDuration();
        seekBar = findViewById(R.id.seek_bar);
        // The duration in ms becomes the seek bar max, so progress, seekTo and getCurrentPosition
        // all use one unit.
        seekBar.setMax((int)totalDuration);
        seekBar.setPadding(0,0,0,0);
        seekBar.setOnTouchListener(new TouchSeekListener());
        seekBar.setOnSeekBarChangeListener(new SeekListener());
        playButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                // Starting syncs the seek bar at once and schedules an updater tick 100 ms later;
                // pausing posts nothing and leaves any running updater chain in place.
                if (isPaused) {
                    player.start();
                    currentPosition = player.getCurrentPosition();
                    seekBar.setProgress((int) currentPosition);
                    handler.postDelayed(progressUpdater, 100);
                    playButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause));
                    isPaused = false;
                } else {
                    player.pause();
                    playButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
                    isPaused = true;
                }
            }
        });

        repeatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isRepeating) {
                    isRepeating = false;
                    repeatButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_repeat_default));
                } else {
                    isRepeating = true;
                    repeatButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_repeat_currency));

                }
                // Applies the new flag so the player's looping always matches the icon.
                player.setLooping(isRepeating);
            }
        });
        // Only swaps the icon to play; isPaused keeps whatever value ProgressUpdater last gave it.
        player.setOnCompletionListener(new CompletionListener());

        setRingtoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog=new Dialog(ThreeActivity.this, R.style.Dialog_No_Border);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater inflater=LayoutInflater.from(ThreeActivity.this);
                View dialogView=inflater.inflate(R.layout.dialog_set_ring,null);
                TextView btnOk=dialogView.findViewById(R.id.txtDialogRingOk);
                // The OK button's listener gets both the activity and the dialog.
                btnOk.setOnClickListener(new SetRingtoneListener(ThreeActivity.this,dialog));
                dialog.setContentView(dialogView);
                dialog.show();
            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // The folder is named after the app under the external storage root; mkdirs
                    // returns false when the folder already exists, so isDirectory accepts that
                    // case.
                    String path = Environment.getExternalStorageDirectory() + "/" +getResources().getString(R.string.app_name) ;
                    File f = new File(path);
                    if (f.mkdirs() || f.isDirectory()) {
                        // The display name becomes the file name, e.g. "love story" gives
                        // ".../love story.mp3".
                        ThreeActivity.copyRawToFile(ThreeActivity.this,ringResId, path+File.separator+ ChosenSound.displayName+".mp3");
                    } else {
                        throw new IOException("Cannot create " + path);
                    }
                }catch (IOException e){
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Download failed: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });



    }
    /**
     * Runs every 100 ms while player is non-null. Once onBackPressed or onDestroy nulls player, it stops
     * reposting itself.
     */
    public class ProgressUpdater implements Runnable {
        public final ThreeActivity activity;

        public ProgressUpdater(ThreeActivity activity) {
            this.activity = activity;
        }
        @Override
        public void run() {
            if (player != null){
                TimeUnit tu = TimeUnit.MILLISECONDS;
                // Remaining time is derived as duration minus position, e.g. 95000 and 30000 ms
                // leave 65000 ms, which is 1 minute and 65 − 60 = 5 seconds, shown as "01:05"; the
                // elapsed label shows "00:30".
                currentPosition = player.getCurrentPosition();
                seekBar.setProgress((int) currentPosition);

                remainingTime = String.format(
                        "%02d:%02d",
                        tu.toMinutes((long) (totalDuration - currentPosition)),
                        tu.toSeconds((long) (totalDuration - currentPosition))
                                - TimeUnit.MINUTES.toSeconds(tu
                                .toMinutes((long) (totalDuration - currentPosition))));
                elapsedTimeText.setText(String.format("%02d:%02d",
                        tu.toMinutes((long) currentPosition),
                        tu.toSeconds((long) currentPosition)
                                - TimeUnit.MINUTES.toSeconds(tu
                                .toMinutes((long) currentPosition))));
                remainingTimeText.setText("" + remainingTime);
                // Reposting happens on every tick while player is non-null, before the
                // end-of-track check.
                handler.postDelayed(this, 100);

                // Any remaining time under 1000 ms formats as "00:00". When looping, the state
                // stays playing; otherwise it is marked paused so the next click calls start()
                // again. Either way the bar is reset to 0.
                if(remainingTime.equals("00:00")){
                    if(isRepeating){
                        playButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
                        isPaused = false;
                    }else{
                        playButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause));
                        isPaused = true;

                    }
                    seekBar.setProgress(0);
                }
                // This final choice overrides whichever icon the block above set, so the icon
                // always follows isPaused.
                if (isPaused) {
                    playButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
                }else{
                    playButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause));
                }
            }

        }
    }
    public class CompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            playButton.setImageResource(R.drawable.ic_play);

        }
    }

    /**
     * Copies in 1 KB chunks until read returns -1. The success toast is reached only when nothing
     * throws, because exceptions propagate to the download button's catch, which shows the failure
     * toast instead.
     */
    public static void copyRawToFile(ThreeActivity activity, int rawId, String targetPath) throws IOException {
        InputStream is = activity.getResources().openRawResource(rawId);
        FileOutputStream fos = null;
        byte[] buffer = new byte[1024];

        int count = 0;
        try {
            fos = new FileOutputStream(targetPath);
            while ((count = is.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }
        } finally {
            // Both streams are closed even when opening the target, a read or a write throws.
            is.close();
            if (fos != null) fos.close();
        }
        Toast.makeText(activity.getApplicationContext(), ChosenSound.displayName+" Downloaded to "+targetPath, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // Stops and releases the player and nulls the field, so the next ProgressUpdater tick sees
        // null and stops reposting.
        if(player!=null){
            if(player.isPlaying()){
                player.stop();
            }
            player.release();
            player=null;
        }
        finish();
        ExitHelper.onBack();
    }

    // Capitalizes the first letter of each space-separated word.
    private String toTitleCase(final String init) {
        final StringBuilder ret = new StringBuilder();
        final String[] word = init.split(" ");
        // split drops trailing empty strings, so "what do you mean " yields four words and no
        // trailing space; a space is added only before words after the first.
        for (int i = 0; i < word.length; i++) {
            if (i > 0 && !word[i].isEmpty()) {
                ret.append(" ");
            }
            ret.append(word[i].substring(0, 1).toUpperCase());
            ret.append(word[i].substring(1));
        }
        return ret.toString();
    }
}
