/*
 * Shows a grid of sound names and, on a tap, records the chosen sound in ChosenSound and opens
 * ThreeActivity to play it. Two parallel arrays back the grid: one holds the display names given
 * to SoundAdapter, the other the raw resource names that ThreeActivity resolves. A banner ad is
 * sized and loaded in onCreate before the grid is set up.
 */
package com.bratetia.taylorswiftringtones;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import app.ringtone.ui.SoundAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class TwoActivity extends AppCompatActivity {
    public GridView soundGrid;
    public RelativeLayout adContainer;
    public AdView adView;
    /**
     * Display names shown in the grid and used by ThreeActivity as the title and as the saved file
     * name. Index i must match soundList[i], so both arrays need the same order and length.
     */
    public String[] sounds={ "back together", "bad blood marimba", "bad blood", "better than revenge",  "delicate chorus",
            "delicate verse", "delicate", "end game",  "fairy tale",  "highway dont care",
            "i dont wanna live", "i knew piano cover", "i knew you were trouble goat remix",
            "knew u were trouble", "last kiss","love story","lover tay swift", "made me do", "me",
            "need to calm down","need to calm down2", "never ever ever", "new years day", "nobody",
            "our song", "ours taylor swift","paper rings", "picture to burn", "ready for it",
            "safe and sound", "shake it off", "shake it off2",  "style" , "taylor laugh","taylor swift 22",
            "taylor tone 1","trouble goat", "two is better than one", "what do you mean ", "what you made me do",
            "wildest dreams","you belong with me", "you need 2 calm down"};
    /**
     * Raw resource names that ThreeActivity resolves with getIdentifier; each entry is the display
     * name with spaces replaced by underscores.
     */
    public String[] soundList={"back_together", "bad_blood_marimba", "bad_blood", "better_than_revenge",  "delicate_chorus",
            "delicate_verse", "delicate", "end_game",  "fairy_tale",  "highway_dont_care",
            "i_dont_wanna_live", "i_knew_piano_cover", "i_knew_you_were_trouble_goat_remix",
            "knew_u_were_trouble", "last_kiss","love_story","lover_tay_swift", "made_me_do", "me",
            "need_to_calm_down","need_to_calm_down2", "never_ever_ever", "new_years_day", "nobody",
            "our_song", "ours_taylor_swift","paper_rings", "picture_to_burn", "ready_for_it",
            "safe_and_sound", "shake_it_off", "shake_it_off2",  "style" , "taylor_laugh","taylor_swift_22",
            "taylor_tone_1","trouble_goat", "two_is_better_than_one", "what_do_you_mean_", "what_you_made_me_do",
            "wildest_dreams","you_belong_with_me", "you_need_2_calm_down"};
    /**
     * Converts the screen width from pixels to density-independent pixels for the adaptive banner,
     * e.g. 1440 px at density 4.0 gives 360.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_two);
        // Ad setup is wrapped so that any failure there is only logged and the grid is still
        // built.
        try{
            adContainer=findViewById(R.id.adCont);
            adView = new AdView(TwoActivity.this);
            adView.setAdUnitId(getString(R.string.BANNER_AD_PUB_ID));
            adContainer.addView(adView);
            loadAd();
        }catch (Exception e){
            e.printStackTrace();
        }
        soundGrid = findViewById(R.id.grdSounds);
        // The adapter receives only the display names; the position it reports indexes both
        // arrays.
        soundGrid.setAdapter(new SoundAdapter(this,sounds));
        soundGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position picks the matching pair, e.g. position 1 sets "bad blood
                // marimba" and "bad_blood_marimba".
                ChosenSound.displayName= sounds[position];
                ChosenSound.resourceName= soundList[position];
                ChosenSound.open(new Intent(TwoActivity.this, ThreeActivity.class), TwoActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the default finish does not run here; back
        // handling is left entirely to ExitHelper.onBack.
        ExitHelper.onBack();
    }

}
