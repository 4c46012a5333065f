/*
 * Drives BasicActivity through Phone, which acts as a touch screen. Each test starts the app and
 * taps a category button on the main menu. It then taps keys and arrows, reading views by their id
 * names, the sounds Phone recorded, and the cAns and bAns stores. The words come from WordServer,
 * one category at a time and in words.tsv order, so each expected word depends on that file's
 * rows.
 */
package com.jalreza.edolanguageforkids.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;

import phone.Phone;

/** The word lessons, opened from the main menu and driven by taps, against the word server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BasicActivityTest {
    /**
     * The prefixes of each record's icon and audio URLs. JigsawActivityTest imports them too.
     */
    static final String IMAGES = "http://assets.example/radiodjs/images/";
    static final String AUDIO = "http://assets.example/radiodjs/audio/";
    /**
     * Each test gets a new Phone, so its sounds list starts empty and lastSound() reflects only
     * that test.
     */
    private final Phone phone = new Phone();

    /**
     * Phone.tap opens the activity that the button starts, so BasicActivity is in front
     * afterwards.
     */
    private void open(String category) {
        phone.start();
        phone.tap(category);
    }

    /**
     * A key's id name need not be the text it types. In the ikemwin test, "oo" and "kp" fill the
     * tiles of OKPA.
     */
    private void type(String... keys) {
        for (String key : keys) {
            phone.tap(key);
        }
    }

    private String text(String id) {
        return phone.<TextView>view(id).getText().toString();
    }

    /** The answer row: a tile's letter, in lower case where the tile is marked wrong. */
    private String tiles() {
        LinearLayout row = phone.view("answer_layout");
        StringBuilder tiles = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView tile = (TextView) row.getChildAt(i);
            // A tile marked right keeps its text and a wrong one is lowered, so right E and A
            // around a wrong B give "EbA".
            tiles.append(Phone.isRight(tile) ? tile.getText() : tile.getText().toString().toLowerCase());
        }
        return tiles.toString();
    }

    @Test
    public void eachLessonShowsAndPlaysItsFirstWord() {
        String[][] lessons = { // category, word on screen, the view beside it, what that view shows
                {"aranmwen", "EWE", "display", IMAGES + "ewe.png"},
                {"ukhuegbe", "UHUNMWUN", "display", IMAGES + "uhunmwun.png"},
                {"evbare", "EMA", "display", IMAGES + "ema.png"},
                {"ekolo", "AMEN", "display", IMAGES + "amen.png"},
                {"abd", "AMEN", "display", IMAGES + "amen.png"},
                {"ikemwin", "OKPA", "numbers", "1"},
                {"ede", "EKEN", "daysName", "DAY ONE"}};
        for (String[] lesson : lessons) {
            open(lesson[0]);
            assertEquals(lesson[1], text("nameAnger"));
            View beside = phone.view(lesson[2]);
            assertTrue(lesson[0], beside.isShown());
            // Image views carry their picture's URL in their tag, so they are compared by tag.
            // Text views are compared by their text.
            assertEquals(lesson[3], beside instanceof TextView ? text(lesson[2]) : beside.getTag());
            // There is one outline slot per letter of the word, so UHUNMWUN gives 8 slots.
            assertEquals(lesson[1].length(), phone.<LinearLayout>view("answer_outline_layout").getChildCount());
            assertEquals(AUDIO + lesson[1].toLowerCase() + ".wav", phone.lastSound());
            // Phone reports every audio source as 600000 ms long, so the word's audio is still
            // playing when this check runs.
            assertTrue(MainActivity.mp.isPlaying());
        }
    }

    @Test
    public void forwardShowsTheNextWordWithItsAudioAndPicture() {
        open("abd");
        phone.tap("keyForward");
        assertEquals("EWE", text("nameAnger"));
        assertEquals(IMAGES + "ewe.png", phone.view("display").getTag());
        assertEquals(AUDIO + "ewe.wav", phone.lastSound());
    }

    @Test
    public void spellingMarksEachTileAndScoresTheWordOnce() {
        // The extra "a" comes after the word is already complete. It must change no tile and must
        // not count OKPA a second time in cAns.
        open("ikemwin");
        type("oo", "kp", "a");
        assertEquals("OKPA", tiles());
        assertEquals("applause", phone.lastSound());
        phone.tap("a");
        assertEquals("OKPA", tiles());
        assertEquals(Map.of("OKPA", 1), MainActivity.cAns.getAll());

        phone.tap("keyForward");
        // The wrong answer is stored in bAns under the word on screen, EVA, not under the letters
        // typed.
        type("ee", "b", "a");
        assertEquals("EbA", tiles());
        assertEquals("aww_sound", phone.lastSound());
        assertEquals(Map.of("EVA", 1), MainActivity.bAns.getAll());
    }

    @Test
    public void helpBackspaceEraserAndSpeakKeys() {
        open("abd");
        phone.tap("helpkey");
        assertEquals("AMEN", text("helpText"));
        assertTrue(phone.view("helpText").isShown());
        phone.tap("helpkey");
        assertFalse(phone.view("helpText").isShown());

        // Backspace removes only the last tile. The eraser then clears all the tiles that are
        // left.
        type("a", "m", "e");
        phone.tap("sdbackspace");
        assertEquals("AM", tiles());
        phone.tap("eraserkey");
        assertEquals("", tiles());
        phone.tap("keyspeak");
        assertEquals(AUDIO + "amen.wav", phone.lastSound());
    }

    @Test
    public void everyThirdArrowTapShowsTheInterstitial() {
        open("abd");
        // Two arrow taps log nothing, and the third logs one show() under the InterstitialAd tag.
        type("keyForward", "keyBack");
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        phone.tap("keyForward");
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void leavingALessonStopsItsAudio() {
        open("abd");
        assertTrue(MainActivity.mp.isPlaying());
        phone.back();
        assertTrue(phone.front() instanceof MainActivity);
        assertFalse(MainActivity.mp.isPlaying());
    }

    @Test
    public void backShowsTheWordBeforeTheOneOnScreen() {
        open("abd");
        phone.tap("keyForward");
        phone.tap("keyBack");
        assertEquals("AMEN", text("nameAnger"));
        phone.tap("keyForward");
        assertEquals("EWE", text("nameAnger"));
    }

    @Test
    public void aWrongWordLeavesTheNextWordsVerdictAlone() {
        open("ikemwin");
        // The first letter is wrong, so OKPA goes into bAns. The right EVA that follows must still
        // reach cAns.
        type("a", "kp", "a");
        assertEquals("aww_sound", phone.lastSound());
        phone.tap("keyForward");
        type("e", "v", "a");
        assertEquals("applause", phone.lastSound());
        assertEquals(Map.of("EVA", 1), MainActivity.cAns.getAll());
        assertEquals(Map.of("OKPA", 1), MainActivity.bAns.getAll());
    }

    @Test
    public void harmlessMistakesLeaveTheScreenAsItWas() throws Exception {
        open("ikemwin");
        // Four forward taps in ikemwin are expected to land on ENE, following the order of
        // words.tsv.
        type("keyForward", "keyForward", "keyForward", "keyForward");
        assertEquals("ENE", text("nameAnger"));

        // A failed request leaves the lesson empty, and letters typed then add no tile.
        phone.open(new Intent(phone.front(), BasicActivity.class).putExtra("echo", "none"));
        BasicActivity lesson = (BasicActivity) phone.front();
        // The word server has no category named none, so it looks for a file of that name and
        // answers 404 when none exists.
        lesson.DATA_CALL("http://words.example/radiodjs/includes/none.php");
        // Lets the response arrive and the screen update before the letter is tapped.
        phone.settle();
        phone.tap("a");
        // Joining the two texts checks in one assertion that both the word and the tiles are
        // empty.
        assertEquals("", text("nameAnger") + tiles());
        assertEquals(0, phone.<LinearLayout>view("answer_outline_layout").getChildCount());

        // A record that lacks a field is skipped.
        lesson.JSON_PARSE_DATA_AFTER_WEBCALL(new JSONArray("[" + record("EWE") + ",{\"word_meaning\":\"EKITA\"},"
                + record("OKPA") + "]"));
        // The middle record lacks its word, icon and audio, so it is skipped. The test expects the
        // second forward tap, not the first, to reach OKPA.
        assertEquals("EWE", text("nameAnger"));
        phone.tap("keyForward");
        assertEquals("EWE", text("nameAnger"));
        phone.tap("keyForward");
        assertEquals("OKPA", text("nameAnger"));
    }

    /**
     * The icon and audio URLs are built from the lower-cased meaning, as in the server's rows. For
     * example, OKPA gives okpa.png and okpa.wav.
     */
    private static String record(String meaning) {
        String name = meaning.toLowerCase();
        return "{\"word\":\"W\",\"word_meaning\":\"" + meaning + "\",\"word_icon\":\"" + IMAGES + name
                + ".png\",\"word_audio\":\"" + AUDIO + name + ".wav\",\"word_group\":\"basic\",\"word_cat\":\"none\"}";
    }
}
