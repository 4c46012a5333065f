package com.jalreza.edolanguageforkids.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;
import com.jalreza.edolanguageforkids.R;

import java.io.IOException;

/**
 * The main menu: one button per word category, which opens BasicActivity, and one for the game.
 * It also holds what both screens share: their stores, typeface, sound players and ad.
 */
public class MainActivity extends Activity {
    /**
     * LocalData: the records of the category on screen. cAns and bAns: the words answered right
     * and wrong.
     */
    public static SharedPreferences LocalData, cAns, bAns;
    public static Typeface tf;
    public static MainActivity ma;
    /**
     * Plays the word audio; a new word's audio takes the place of the one playing.
     */
    public static MediaPlayer mp;
    public static int AdsCounter;
    public static InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ma = this;
        LocalData = getSharedPreferences("LocalData", MODE_PRIVATE);
        cAns = getSharedPreferences("cAns", MODE_PRIVATE);
        bAns = getSharedPreferences("bAns", MODE_PRIVATE);
        tf = Typeface.DEFAULT_BOLD;
        mp = new MediaPlayer();
        mp.setOnPreparedListener(MediaPlayer::start);
        AdsCounter = 0;
        mInterstitialAd = new InterstitialAd(this);
        setContentView(R.layout.activity_main);
    }

    /**
     * A lesson button's tag names its category.
     */
    public void openLesson(View button) {
        startActivity(new Intent(this, BasicActivity.class).putExtra("echo", (String) button.getTag()));
    }

    public void openJigsaw(View button) {
        startActivity(new Intent(this, jigsawActivity.class));
    }

    public static void playSoundFile(int rawId) {
        MediaPlayer sound = MediaPlayer.create(ma, rawId);
        sound.setOnCompletionListener(MediaPlayer::release);
        sound.start();
    }

    public static void playChanger(String url) {
        mp.reset();
        try {
            mp.setDataSource(url);
            mp.prepareAsync();
        } catch (IOException e) {
            Log.e("MainActivity", "Cannot play " + url, e);
        }
    }
}
