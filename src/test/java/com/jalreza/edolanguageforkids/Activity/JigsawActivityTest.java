/*
 * Drives jigsawActivity, opened by the main menu's jigsaw button, through Phone. The board shows
 * three words' pictures and three word pieces in a different order. board() reads the pictures'
 * tags and then the pieces' texts. Phone.drag long-presses a piece and drops it on a target.
 * parentOf then tells whether the piece stayed there or went back.
 */
package com.jalreza.edolanguageforkids.Activity;

import static com.jalreza.edolanguageforkids.Activity.BasicActivityTest.AUDIO;
import static com.jalreza.edolanguageforkids.Activity.BasicActivityTest.IMAGES;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import phone.Phone;

/** The word/picture game, opened from the main menu, against the word server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JigsawActivityTest {
    private final Phone phone = new Phone();

    /** The pictures' tags, then the pieces' words, in layout order. */
    private List<Object> board() {
        List<Object> board = new ArrayList<>();
        for (String id : new String[] {"f_im", "s_im", "t_im"}) {
            board.add(phone.view(id).getTag());
        }
        for (String id : new String[] {"answer1", "answer2", "answer3"}) {
            board.add(phone.<TextView>view(id).getText().toString());
        }
        return board;
    }

    /**
     * Turns the parent's id into its resource entry name, such as jig_answer, so a test can tell
     * where a drop left the piece.
     */
    private String parentOf(String id) {
        return phone.front().getResources().getResourceEntryName(((View) phone.view(id).getParent()).getId());
    }

    @Test
    public void piecesDroppedOnTheirPictureStayAndOthersReturn() {
        phone.start();
        phone.tap("jigsaw");
        // The pictures show EWE, EKITA and OKPA, and the pieces read OKPA, EWE and EKITA.
        assertEquals(List.of(IMAGES + "ewe.png", IMAGES + "ekita.png", IMAGES + "okpa.png", "OKPA", "EWE", "EKITA"), board());

        // This drop on jig_answer keeps the piece there and plays ewe.wav.
        phone.drag("group_item1", "jig_answer");
        assertEquals("jig_answer", parentOf("group_item1"));
        assertEquals(AUDIO + "ewe.wav", phone.lastSound());

        // This drop on jig_answer1 puts the piece back under jig_1 and plays aww_sound.
        phone.drag("group_item0", "jig_answer1");
        assertEquals("jig_1", parentOf("group_item0"));
        assertEquals("aww_sound", phone.lastSound());
    }

    @Test
    public void forwardShowsTheNextThreeWordsThenABlankBoard() {
        phone.start();
        phone.tap("jigsaw");
        phone.tap("keyForward");
        assertEquals(List.of(IMAGES + "egbe.png", IMAGES + "evbare.png", IMAGES + "uhunmwun.png",
                "UHUNMWUN", "EGBE", "EVBARE"), board());
        phone.tap("keyForward");
        // Arrays.asList is used because List.of rejects null elements. The blank board has null
        // tags and empty texts.
        assertEquals(Arrays.asList(null, null, null, "", "", ""), board());
    }
}
