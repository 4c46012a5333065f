/*
 * Runs a spelling drill in which the "echo" extra picks which JSON word list is fetched. Each
 * entry is cached in MainActivity.LocalData as a "~"-joined string under its index, and records
 * are then shown one at a time with the arrow keys. The shown word sets a row of blank outline
 * boxes, and each letter key adds a tile with a good or bad background depending on whether it
 * matches the word's character at the next slot. The letter, backspace, eraser, help and arrow
 * handlers share counter, temp and the tracker flags, and each resets part of that state. A
 * completed word is scored once into the cAns or bAns stores.
 */
package com.jalreza.edolanguageforkids.Activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;
import com.jalreza.edolanguageforkids.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The letter keys use this class as their click listener. Backspace, eraser, help, speak and the
 * two arrow keys get anonymous listeners, which are set in onCreate or when a record is shown.
 */
public class BasicActivity extends Activity implements MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener, View.OnClickListener {
    public Animation bounce;
    /**
     * Letter key views, each routed to onClick. A key whose label has more than one character is
     * split there into two tiles, one per character.
     */
    TextView letterA, letterB, letterD, letterE, letterEe, letterF, letterG, letterGb, letterGh, letterH, letterI, letterJ, letterK, letterL, letterM, letterMw,
            letterKh, letterKp, letterN, letterO, letterOo, letterP, letterR, letterRr, letterRh, letterS, letterT, letterU, letterV, letterVb, letterW, letterY, letterZ;
    /**
     * answer_layout holds the tiles typed for the current attempt, and answer_outline_layout holds
     * one empty box per character of the shown word.
     */
    LinearLayout sdbackspace, answer_layout, answer_outline_layout, helpkey, eraserkey;
    ImageView swipeImageID, pub_adstop, playStudeent, playTeacher, keyspeak, keyBack, keyForward;
    TextView nameAnger, helpText, numbers, rightAnswerText, wrongAnswerText, daysName;
    RelativeLayout questionlayout, days_lin;
    JsonArrayRequest jsonArrayRequest;
    private final String[] items = {"A", "B", "D", "E", "Ẹ", "F", "G", "GB", "GH", "H", "I", "K", "KH", "KP", "L", "M", "MW", "N", "O", "Ọ", "P", "R", "RH", "RR", "S", "T", "U", "V", "VB", "W", "Y", "Z"};
    /**
     * Key of the record the next forward tap reads, so the record on screen is mover - 1. It starts
     * at 1 because record 0 is shown after loading.
     */
    int mover = 1;
    /**
     * Category key from the launching intent. It picks the endpoint, the field order stored per
     * record and which field is displayed, and whether the number or day views replace the image.
     * It stays null when the activity starts without extras.
     */
    String echo = null;
    /**
     * Help toggle state: true means the next help tap reveals the word, false means it hides it.
     */
    boolean clickOrder = true;
    /**
     * counter is the last filled slot, with -1 meaning empty. temp is the number of filled slots.
     * rightAnswer and wrongAnswer count new verdicts on this screen.
     */
    int rightAnswer = 0, wrongAnswer = 0, counter = -1, temp = 0;
    static RequestQueue requestQueue;
    private AudioManager am;
    private CountDownTimer uiCountDown;
    /**
     * errorChecker turns true when any tile in the current attempt is wrong. countTracker turns
     * true once the word is complete and stops counter from advancing. Tracker is cleared whenever
     * onClick advances counter, so it is only still true at a tap after completion, where it
     * blocks new tiles.
     */
    boolean errorChecker = false, countTracker = false, Tracker = false;
    int uiStartTime = 3000;
    /**
     * Static, so it is shared by every instance of this activity; each arrow tap adds one.
     */
    public static int TimeCounter;
    boolean isUicountDown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basic_layout);
        swipeImageID = findViewById(R.id.display);
        // Data loads only when extras are present. The shared LocalData cache is wiped first,
        // because records are keyed by bare index and an earlier category's entries would
        // otherwise be read under the same keys.
        if (getIntent().getExtras() != null) {
            MainActivity.LocalData.edit().clear().apply();
            Bundle extras = getIntent().getExtras();
            echo = extras.getString("echo");
            // These are separate ifs, but the values differ, so at most one matches. ikemwin and
            // ede do not make swipeImageID visible here, because their records use the number and
            // day views instead.
            if (echo.equalsIgnoreCase("aranmwen")) {
                swipeImageID.setVisibility(View.VISIBLE);
                DATA_CALL("http://words.example/radiodjs/includes/getaranmwen.php");
            }
            if (echo.equalsIgnoreCase("ikemwin")) {
                DATA_CALL("http://words.example/radiodjs/includes/getnumwords.php");
            }
            if (echo.equalsIgnoreCase("ukhuegbe")) {
                swipeImageID.setVisibility(View.VISIBLE);
                DATA_CALL("http://words.example/radiodjs/includes/getbpwords.php");
            }
            if (echo.equalsIgnoreCase("evbare")) {
                swipeImageID.setVisibility(View.VISIBLE);
                DATA_CALL("http://words.example/radiodjs/includes/getevbare.php");
            }
            if (echo.equalsIgnoreCase("ekolo")) {
                swipeImageID.setVisibility(View.VISIBLE);
                DATA_CALL("http://words.example/radiodjs/includes/ekolo.php");
            }
            if (echo.equalsIgnoreCase("ede")) {
                DATA_CALL("http://words.example/radiodjs/includes/ede.php");
            }
            if (echo.equalsIgnoreCase("abd")) {
                swipeImageID.setVisibility(View.VISIBLE);
                DATA_CALL("http://words.example/radiodjs/includes/abd_words.php");
            }
        }

        // These lookups run after the request is queued. Volley delivers its response on the main
        // thread only after onCreate returns, so these fields are set before
        // JSON_PARSE_DATA_AFTER_WEBCALL uses them.
        rightAnswerText = findViewById(R.id.rightAnswerText);
        wrongAnswerText = findViewById(R.id.wrongAnswerText);
        questionlayout = findViewById(R.id.questionLayout);

        rightAnswerText.setTypeface(MainActivity.tf);
        wrongAnswerText.setTypeface(MainActivity.tf);
        letterA = findViewById(R.id.a);
        letterB = findViewById(R.id.b);
        letterD = findViewById(R.id.d);
        letterE = findViewById(R.id.e);
        letterEe = findViewById(R.id.ee);
        letterF = findViewById(R.id.f);
        letterG = findViewById(R.id.g);
        letterGb = findViewById(R.id.gb);
        letterGh = findViewById(R.id.gh);
        letterH = findViewById(R.id.h);
        letterI = findViewById(R.id.i);
        letterK = findViewById(R.id.k);
        letterKh = findViewById(R.id.kh);
        letterKp = findViewById(R.id.kp);
        letterL = findViewById(R.id.l);
        letterM = findViewById(R.id.m);
        letterMw = findViewById(R.id.mw);
        letterN = findViewById(R.id.n);
        letterO = findViewById(R.id.o);
        letterOo = findViewById(R.id.oo);
        letterP = findViewById(R.id.p);
        letterR = findViewById(R.id.r);
        letterRh = findViewById(R.id.rh);
        letterRr = findViewById(R.id.rr);
        letterS = findViewById(R.id.s);
        letterT = findViewById(R.id.t);
        letterU = findViewById(R.id.u);
        letterV = findViewById(R.id.v);
        letterVb = findViewById(R.id.vb);
        letterW = findViewById(R.id.w);
        letterY = findViewById(R.id.y);
        letterZ = findViewById(R.id.z);


        // Every letter key goes to onClick, which plays that key's sound and then checks the
        // letter against the shown word.
        letterA.setOnClickListener(this);
        letterB.setOnClickListener(this);
        letterD.setOnClickListener(this);
        letterE.setOnClickListener(this);
        letterEe.setOnClickListener(this);
        letterF.setOnClickListener(this);
        letterG.setOnClickListener(this);
        letterGb.setOnClickListener(this);
        letterGh.setOnClickListener(this);
        letterH.setOnClickListener(this);
        letterI.setOnClickListener(this);
        letterK.setOnClickListener(this);
        letterKh.setOnClickListener(this);
        letterKp.setOnClickListener(this);
        letterL.setOnClickListener(this);
        letterM.setOnClickListener(this);
        letterMw.setOnClickListener(this);
        letterN.setOnClickListener(this);
        letterO.setOnClickListener(this);
        letterOo.setOnClickListener(this);
        letterP.setOnClickListener(this);
        letterR.setOnClickListener(this);
        letterRh.setOnClickListener(this);
        letterRr.setOnClickListener(this);
        letterS.setOnClickListener(this);
        letterT.setOnClickListener(this);
        letterU.setOnClickListener(this);
        letterV.setOnClickListener(this);
        letterVb.setOnClickListener(this);
        letterW.setOnClickListener(this);
        letterY.setOnClickListener(this);
        letterZ.setOnClickListener(this);
        keyspeak = findViewById(R.id.keyspeak);
        eraserkey = findViewById(R.id.eraserkey);
        helpkey = findViewById(R.id.helpkey);
        sdbackspace = findViewById(R.id.sdbackspace);
        // A view keeps only its last click listener, so the anonymous listener set on sdbackspace
        // below is the one that runs.
        sdbackspace.setOnClickListener(this);
        answer_layout = findViewById(R.id.answer_layout);
        answer_outline_layout = findViewById(R.id.answer_outline_layout);

        nameAnger = findViewById(R.id.nameAnger);
        helpText = findViewById(R.id.helpText);
        days_lin = findViewById(R.id.days_lin);
        numbers = findViewById(R.id.numbers);
        numbers.setTypeface(MainActivity.tf);
        daysName = findViewById(R.id.daysName);
        daysName.setTypeface(MainActivity.tf);


        // The first tap clears the typed tiles, resets the attempt and shows the target word. The
        // second tap hides it. temp is left as is, because the next letter tap moves counter to 0,
        // and that sets temp back to 1.
        helpkey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickOrder== true){
                    counter=-1;
                    countTracker = false;
                    errorChecker = false;
                    answer_layout.removeAllViews();
                    String displayData = String.valueOf(nameAnger.getText());
                    helpText.setVisibility(View.VISIBLE);
                    helpText.setAllCaps(true);
                    helpText.setText(displayData);
                    clickOrder = false;
                }else{
                    helpText.setVisibility(View.INVISIBLE);
                    helpText.setAllCaps(true);
                    helpText.setText("");
                    clickOrder = true;
                }
            }
        });
        // Removes the child at index counter, which is the last tile appended, and steps counter
        // and temp back so the next letter refills that slot. For example, with slots 0 to 2
        // filled, counter is 2 and temp is 3; one tap leaves counter at 1 and temp at 2.
        sdbackspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (counter>= 0){
                    answer_layout.removeViewAt(counter);
                    --counter;
                    --temp;
                    countTracker = false;
                    errorChecker = false;
                    Tracker = true;
                    helpText.setVisibility(View.INVISIBLE);
                    helpText.setText("");
                }
                // Clamps counter at -1 so the next letter tap advances it to slot 0. With no tiles
                // placed, nothing is removed and only the flags are reset.
                if(counter<0){
                    counter = -1;
                    countTracker = false;
                    errorChecker = false;
                    Tracker = true;
                }
            }
        });

        // Clears every tile and resets counter to -1. temp is not touched here, because the next
        // letter tap brings counter to 0, and that sets temp back to 1.
        eraserkey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                helpText.setVisibility(View.INVISIBLE);
                helpText.setText("");
                counter=-1;
                countTracker = false;
                errorChecker = false;
                Tracker = true;
                answer_layout.removeAllViews();
            }
        });
        am = (AudioManager) getSystemService(BasicActivity.AUDIO_SERVICE);
        uiCountDown = new UitickTack(uiStartTime, 500).start();
        keyForward = findViewById(R.id.keyForward);
        keyBack = findViewById(R.id.keyBack);
        keyBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                helpText.setVisibility(View.INVISIBLE);
                helpText.setText("");
                // Counter and flags are reset so that the next letter tap starts at slot 0 of the
                // newly shown word.
                ++TimeCounter;
                counter = -1;
                countTracker = false;
                errorChecker = false;
                // Shows the record before the one on screen. With mover at 3 (record 2 on screen),
                // this reads key "1" and leaves mover at 2, so forward shows record 2 again.
                int push = --mover - 1;
                // Both arrow keys bump this static count. Every third navigation tap, from either
                // arrow, resets it to 0 and shows the interstitial if one is loaded.
                ++MainActivity.AdsCounter;
                if (MainActivity.AdsCounter == 3) {
                    MainActivity.AdsCounter = 0;
                    if (MainActivity.mInterstitialAd != null) {
                        MainActivity.mInterstitialAd.show();   // Show the ad (if available)
                    }
                }
                // A missing key yields "", in which case the screen is left unchanged, although
                // mover has already moved.
                String result = MainActivity.LocalData.getString(String.valueOf(push), "");
                ArrayList<String> arrayList = convertToArray(result);
                if (!result.equals("")) {
                    answer_layout.removeAllViews();
                    answer_outline_layout.removeAllViews();
                    // abd records are non-ikemwin records, which store word_meaning at index 0 and
                    // word at index 1, so abd shows index 1. Every other category shows index 0.
                    if (echo.equalsIgnoreCase("abd")){
                        nameAnger.setText(arrayList.get(1));
                        createTV2(arrayList.get(1));
                    }else{
                        nameAnger.setText(arrayList.get(0));
                        createTV2(arrayList.get(0));
                    }
                    // Index 2 holds the word_icon URL and index 3 the word_audio link, in both
                    // stored layouts.
                    final String image = arrayList.get(2);
                    final String link = arrayList.get(3);
                    // The speak key is rebound each time a record is shown, so it replays the
                    // audio of the record currently on screen.
                    keyspeak.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MainActivity.playChanger(link);
                        }
                    });
                    MainActivity.playChanger(link);
                    // For ikemwin, index 1 is word_meaning and goes to the number view. For ede,
                    // index 1 is word and goes to the day view. Both hide the image.
                    if (echo.equalsIgnoreCase("ikemwin")) {
                        swipeImageID.setVisibility(View.INVISIBLE);
                        numbers.setVisibility(View.VISIBLE);
                        days_lin.setVisibility(View.INVISIBLE);
                        numbers.setText(arrayList.get(1));
                    }
                    if (echo.equalsIgnoreCase("ede")) {
                        swipeImageID.setVisibility(View.INVISIBLE);
                        numbers.setVisibility(View.INVISIBLE);
                        days_lin.setVisibility(View.VISIBLE);
                        daysName.setText(arrayList.get(1));
                    }

                        if (!image.equals("")) {
                            if (echo.equalsIgnoreCase("evbare")){
                                // Picasso's fit() resizes the image to the view's measured bounds,
                                // and only evbare uses it. The URL is stored as the view's tag.
                                Picasso.with(MainActivity.ma).load(image).fit().error(R.mipmap.ic_launcher).into(swipeImageID);
                                swipeImageID.setTag(image);
                            }else {
                                Picasso.with(MainActivity.ma).load(image).error(R.mipmap.ic_launcher).into(swipeImageID);
                                swipeImageID.setTag(image);
                            }
                        }
                    }
                }
        });
        keyForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                helpText.setVisibility(View.INVISIBLE);
                helpText.setText("");
                ++TimeCounter;
                counter = -1;
                countTracker = false;
                errorChecker = false;
                // push is mover before the increment. For example, mover 4 reads key "4" and
                // leaves mover at 5, which keeps record mover - 1 on screen.
                int push = mover++;
                ++MainActivity.AdsCounter;
                if (MainActivity.AdsCounter == 3) {
                    MainActivity.AdsCounter = 0;
                    if (MainActivity.mInterstitialAd != null) {
                        MainActivity.mInterstitialAd.show();   // Show the ad (if available)
                    }
                }
                String result = MainActivity.LocalData.getString(String.valueOf(push), "");
                ArrayList<String> arrayList = convertToArray(result);
                // These display steps match the back key and the initial load, and all three
                // copies read the same field indexes, so they must change together.
                if (!result.equals("")) {
                    answer_layout.removeAllViews();
                    answer_outline_layout.removeAllViews();
                    if (echo.equalsIgnoreCase("abd")){
                        nameAnger.setText(arrayList.get(1));
                        createTV2(arrayList.get(1));
                    }else{
                        nameAnger.setText(arrayList.get(0));
                        createTV2(arrayList.get(0));
                    }
                    final String image = arrayList.get(2);
                    final String link = arrayList.get(3);
                    keyspeak.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MainActivity.playChanger(link);
                        }
                    });
                    MainActivity.playChanger(link);
                    if (echo.equalsIgnoreCase("ikemwin")) {
                        swipeImageID.setVisibility(View.INVISIBLE);
                        numbers.setVisibility(View.VISIBLE);
                        days_lin.setVisibility(View.INVISIBLE);
                        numbers.setText(arrayList.get(1));
                    }
                    if (echo.equalsIgnoreCase("ede")) {
                        swipeImageID.setVisibility(View.INVISIBLE);
                        numbers.setVisibility(View.INVISIBLE);
                        days_lin.setVisibility(View.VISIBLE);
                        daysName.setText(arrayList.get(1));
                    }

                    if (!image.equals("")) {
                        if (echo.equalsIgnoreCase("evbare")){
                            Picasso.with(MainActivity.ma).load(image).fit().error(R.mipmap.ic_launcher).into(swipeImageID);
                            swipeImageID.setTag(image);
                        }else {
                            Picasso.with(MainActivity.ma).load(image).error(R.mipmap.ic_launcher).into(swipeImageID);
                            swipeImageID.setTag(image);
                        }
                    }
                }
            }
        });
    }

    private ArrayList<String> convertToArray(String string) {
        // "~" has no special meaning in a regex, so this is a plain split. String.split drops
        // trailing empty strings, so "a~b~~" yields [a, b], and an empty input yields a single
        // empty element.
        return new ArrayList<String>(Arrays.asList(string.split("~")));
    }


    private class UitickTack extends CountDownTimer {

        public UitickTack(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
        }
    }

    /**
     * Builds a GET request for a JSON array. The success listener stores and shows the data. The
     * error listener has an empty body, so a failed request leaves the screen without a word.
     */
    public void DATA_CALL(String url) {
        jsonArrayRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                JSON_PARSE_DATA_AFTER_WEBCALL(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // The queue is built on the first call and kept in the static field for later ones.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Stores entry i under key String.valueOf(i), in the order the array gives, then shows record
     * 0. The forward key later reads keys from 1 upward.
     */
    public void JSON_PARSE_DATA_AFTER_WEBCALL(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = null;
            try {
                json = array.getJSONObject(i);
                // The ikemwin layout is word~word_meaning~word_icon~word_audio~word_cat, with five
                // fields. The other layout puts word_meaning first and word second and adds
                // word_group, giving six fields. Field indexes used elsewhere depend on this
                // order. This check is case-sensitive, unlike the equalsIgnoreCase checks.
                if (echo.equals("ikemwin")) {
                    SharedPreferences.Editor editor = MainActivity.LocalData.edit();
                    editor.putString(String.valueOf(i), json.getString("word") + "~" +
                            json.getString("word_meaning") + "~" +
                            json.getString("word_icon") + "~" +
                            json.getString("word_audio") + "~" +
                            json.getString("word_cat"));
                    // apply() writes to disk in the background, but it updates the in-memory map
                    // at once, so the getString after the loop already sees these records.
                    editor.apply();
                } else {
                    SharedPreferences.Editor editor = MainActivity.LocalData.edit();
                    editor.putString(String.valueOf(i), json.getString("word_meaning") + "~" +
                            json.getString("word") + "~" +
                            json.getString("word_icon") + "~" +
                            json.getString("word_audio") + "~" +
                            json.getString("word_group")+ "~" +
                            json.getString("word_cat"));
                    editor.apply();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Shows record 0 with the same steps the arrow keys use. An empty array, or a first entry
        // that failed to parse, leaves the screen blank.
        String result = MainActivity.LocalData.getString(String.valueOf(0), "");
        if (!result.equals("")) {
            ArrayList<String> arrayList = convertToArray(result);
            if (echo.equalsIgnoreCase("abd")){
                nameAnger.setText(arrayList.get(1));
                createTV2(arrayList.get(1));
            }else{
                nameAnger.setText(arrayList.get(0));
                createTV2(arrayList.get(0));
            }
            final String image = arrayList.get(2);
            final String link = arrayList.get(3);
            keyspeak.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity.playChanger(link);
                }
            });
            MainActivity.playChanger(link);
            if (echo.equalsIgnoreCase("ikemwin")) {
                swipeImageID.setVisibility(View.INVISIBLE);
                numbers.setVisibility(View.VISIBLE);
                days_lin.setVisibility(View.INVISIBLE);
                numbers.setText(arrayList.get(1));
            }
            if (echo.equalsIgnoreCase("ede")) {
                swipeImageID.setVisibility(View.INVISIBLE);
                numbers.setVisibility(View.INVISIBLE);
                days_lin.setVisibility(View.VISIBLE);
                daysName.setText(arrayList.get(1));
            }

            if (!image.equals("")) {
                if (echo.equalsIgnoreCase("evbare")){
                    Picasso.with(MainActivity.ma).load(image).fit().error(R.mipmap.ic_launcher).into(swipeImageID);
                    swipeImageID.setTag(image);
                }else {
                    Picasso.with(MainActivity.ma).load(image).error(R.mipmap.ic_launcher).into(swipeImageID);
                    swipeImageID.setTag(image);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (MainActivity.mp.isPlaying() && MainActivity.mp != null) {
            MainActivity.mp.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Ends the activity directly, without calling super.onBackPressed().
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        KeyStroke(v);
        String letter = ((TextView) v).getText().toString();
        String displayData = String.valueOf(nameAnger.getText());
        char[] tokens;
        if (!displayData.equals("")) {
            tokens = displayData.toCharArray();
            // After completion, countTracker holds counter in place, so further taps cannot run
            // past the last slot of tokens.
            if (!countTracker) {
                counter++;
                Tracker = false;
            }
            int size = tokens.length;
            switch (v.getId()) {
                case R.id.a:
                case R.id.b:
                case R.id.d:
                case R.id.e:
                case R.id.ee:
                case R.id.f:
                case R.id.g:
                case R.id.gb:
                case R.id.gh:
                case R.id.h:
                case R.id.i:
                case R.id.k:
                case R.id.kh:
                case R.id.kp:
                case R.id.l:
                case R.id.m:
                case R.id.mw:
                case R.id.n:
                case R.id.o:
                case R.id.oo:
                case R.id.p:
                case R.id.r:
                case R.id.rh:
                case R.id.rr:
                case R.id.s:
                case R.id.t:
                case R.id.u:
                case R.id.v:
                case R.id.vb:
                case R.id.w:
                case R.id.y:
                case R.id.z: {
                    helpText.setVisibility(View.INVISIBLE);
                    helpText.setText("");
                    // temp is rebuilt from counter: slot 0 always means one filled slot, and each
                    // later slot adds one while Tracker is clear.
                    if (counter == 0) {
                        temp = 1;
                    }
                    if (counter > 0 && !Tracker) {
                        temp++;
                    }

                    if (temp <= size) {
                        if (!Tracker) {
                            // A key labelled Ẹ or Ọ is placed and compared as plain E or O.
                            if (letter.equals("Ẹ")) {
                                letter = "E";
                            }
                            if (letter.equals("Ọ")) {
                                letter = "O";
                            }
                            // A two-character key fills two slots. For example, with target EGBE:
                            // E fills slot 0; GB puts G at slot 1 and B at slot 2, leaving counter
                            // 2 and temp 3; E then fills slot 3, temp reaches 4 and the word is
                            // scored.
                            if (letter.length() > 1) {
                                char[] displayTokens = letter.toCharArray();
                                String displayToken = String.valueOf(displayTokens[0]);
                                String displayToken1 = String.valueOf(displayTokens[1]);
                                if (displayToken.equalsIgnoreCase(String.valueOf(tokens[counter]))) {
                                    createTV(displayToken, R.drawable.good_answer_bg, counter);
                                } else {
                                    createTV(displayToken, R.drawable.bad_answer_bg, counter);
                                    errorChecker = true;
                                }
                                // If the first character filled the last slot, temp already equals
                                // size and the second character is dropped. For example, with
                                // target AB, tapping A then GB checks G against B, marks it bad,
                                // and never places B.
                                if (temp != size) {
                                    if (displayToken1.equalsIgnoreCase(String.valueOf(tokens[counter + 1]))) {
                                        createTV(displayToken1, R.drawable.good_answer_bg, counter + 1);
                                        if (counter == 0) {
                                            temp = 1;
                                        }
                                        if (counter > 0) {
                                            temp++;
                                        }
                                        // counter and temp advance one extra step, so the next key
                                        // fills the slot after the second character.
                                        counter++;
                                    } else {
                                        createTV(displayToken1, R.drawable.bad_answer_bg, counter + 1);
                                        errorChecker = true;

                                        if (counter == 0) {
                                            temp = 1;
                                        }
                                        if (counter > 0) {
                                            temp++;
                                        }
                                        counter++;
                                    }
                                }
                            }

                            if (letter.length() == 1) {
                                // A single letter is compared with the character at the current
                                // slot, ignoring case.
                                if (letter.equalsIgnoreCase(String.valueOf(tokens[counter]))) {
                                    createTV(letter, R.drawable.good_answer_bg, counter);
                                } else {
                                    createTV(letter, R.drawable.bad_answer_bg, counter);
                                    errorChecker = true;
                                }
                            }
                        }

                        // Once complete, counter and tiles stay fixed on later taps, but temp
                        // still equals size. Each further tap therefore replays the verdict sound,
                        // while the containsKey checks keep both stores unchanged.
                        if (temp == size) {
                            // A word is scored only once, on its first completed attempt
                            if (errorChecker) {
                                Map<String, ?> AllSavedCorrectAns = MainActivity.cAns.getAll();
                                Map<String, ?> AllSavedWrongAns = MainActivity.bAns.getAll();
                                MainActivity.playSoundFile(R.raw.aww_sound);
                                SharedPreferences.Editor editor = MainActivity.bAns.edit();
                                // The stored value is this screen's running count, not 1. For
                                // example, the third new wrong word on a screen is saved with 3.
                                // Checking both stores keeps a word scored either way from being
                                // saved again.
                                if (!AllSavedWrongAns.containsKey(displayData) && !AllSavedCorrectAns.containsKey(displayData)) {
                                    wrongAnswer++;
                                    editor.putInt(displayData, wrongAnswer);
                                    editor.apply();
                                }
                            }
                            if (!errorChecker) {
                                Map<String, ?> AllSavedCorrectAns = MainActivity.cAns.getAll();
                                Map<String, ?> AllSavedWrongAns = MainActivity.bAns.getAll();
                                MainActivity.playSoundFile(R.raw.applause);
                                SharedPreferences.Editor editor = MainActivity.cAns.edit();
                                if (!AllSavedCorrectAns.containsKey(displayData) && !AllSavedWrongAns.containsKey(displayData)) {
                                    rightAnswer++;
                                    editor.putInt(displayData, rightAnswer);
                                    editor.apply();
                                }
                            }
                            countTracker = true;
                            Tracker = true;
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }


    /**
     * Appends one tile to answer_layout with the given background. The id is set to the slot
     * index, but backspace removes by child index, which lines up only because tiles are appended
     * in slot order.
     */
    private void createTV(String display, int image, final int position) {
        TextView textTheme = new TextView(MainActivity.ma);
        textTheme.setId(position);
        textTheme.setText(display);
        textTheme.setTextSize(18);
        textTheme.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        textTheme.setTextColor(Color.WHITE);
        textTheme.setGravity(Gravity.CENTER);
        textTheme.setPadding(0, 0, 0, 5);
        textTheme.setBackground(getResources().getDrawable(image));
        textTheme.setAllCaps(true);
        answer_layout.addView(textTheme);
    }
    /**
     * Adds one empty box per Java char of the shown word, matching the tokens.length that onClick
     * uses as the word size. Only the arrow keys and the initial load clear these boxes.
     */
    private void createTV2(String display) {
        char[] tokens = display.toCharArray();
        for (int i = 0; i < tokens.length; i++){
            TextView textTheme = new TextView(MainActivity.ma);
            textTheme.setBackground(getResources().getDrawable(R.drawable.remotenumb));
            answer_outline_layout.addView(textTheme);

        }
    }

    /**
     * Plays the raw sound for the tapped key id. An id not listed here plays nothing.
     */
    private void KeyStroke(View v) {
        switch (v.getId()) {
            case R.id.a: {
                MainActivity.playSoundFile(R.raw.aa);
                break;
            }
            case R.id.b: {
                MainActivity.playSoundFile(R.raw.b);
                break;
            }
            case R.id.d: {
                MainActivity.playSoundFile(R.raw.d);
                break;
            }
            case R.id.e: {
                MainActivity.playSoundFile(R.raw.e);
                break;
            }
            case R.id.ee: {
                MainActivity.playSoundFile(R.raw.ee);
                break;
            }
            case R.id.f: {
                MainActivity.playSoundFile(R.raw.f);
                break;
            }
            case R.id.g: {
                MainActivity.playSoundFile(R.raw.g);
                break;
            }
            case R.id.gb: {
                MainActivity.playSoundFile(R.raw.gb);
                break;
            }
            case R.id.gh: {
                MainActivity.playSoundFile(R.raw.gh);
                break;
            }
            case R.id.h: {
                MainActivity.playSoundFile(R.raw.h);
                break;
            }
            case R.id.i: {
                MainActivity.playSoundFile(R.raw.i);
                break;
            }
            case R.id.k: {
                MainActivity.playSoundFile(R.raw.k);
                break;
            }
            case R.id.kh: {
                MainActivity.playSoundFile(R.raw.kh);
                break;
            }
            case R.id.kp: {
                MainActivity.playSoundFile(R.raw.kp);
                break;
            }
            case R.id.l: {
                MainActivity.playSoundFile(R.raw.l);
                break;
            }
            case R.id.m: {
                MainActivity.playSoundFile(R.raw.m);
                break;
            }
            case R.id.mw: {
                MainActivity.playSoundFile(R.raw.mw);
                break;
            }
            case R.id.n: {
                MainActivity.playSoundFile(R.raw.n);
                break;
            }
            case R.id.o: {
                MainActivity.playSoundFile(R.raw.o);
                break;
            }
            case R.id.oo: {
                MainActivity.playSoundFile(R.raw.oo);
                break;
            }
            case R.id.p: {
                MainActivity.playSoundFile(R.raw.p);
                break;
            }
            case R.id.r: {
                MainActivity.playSoundFile(R.raw.r);
                break;
            }
            case R.id.rh: {
                MainActivity.playSoundFile(R.raw.rh);
                break;
            }
            case R.id.rr: {
                MainActivity.playSoundFile(R.raw.rr);
                break;
            }
            case R.id.s: {
                MainActivity.playSoundFile(R.raw.s);
                break;
            }
            case R.id.t: {
                MainActivity.playSoundFile(R.raw.t);
                break;
            }
            case R.id.u: {
                MainActivity.playSoundFile(R.raw.u);
                break;
            }
            case R.id.v: {
                MainActivity.playSoundFile(R.raw.v);
                break;
            }
            case R.id.vb: {
                MainActivity.playSoundFile(R.raw.vb);
                break;
            }
            case R.id.w: {
                MainActivity.playSoundFile(R.raw.w);
                break;
            }
            case R.id.y: {
                MainActivity.playSoundFile(R.raw.y);
                break;
            }
            case R.id.z: {
                MainActivity.playSoundFile(R.raw.z);
                break;
            }

        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }
}
