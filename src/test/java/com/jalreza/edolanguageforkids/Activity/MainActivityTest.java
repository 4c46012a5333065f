/*
 * Checks the main menu's buttons. Each of the seven lesson buttons, whose id names equal their
 * categories, must open BasicActivity with that name as the echo extra. The jigsaw button must
 * open jigsawActivity, and every view of its board must be found.
 */
package com.jalreza.edolanguageforkids.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Phone phone = new Phone();

    @Test
    public void eachLessonButtonOpensItsCategory() {
        phone.start();
        for (String category : new String[] {"aranmwen", "ikemwin", "ukhuegbe", "evbare", "ekolo", "ede", "abd"}) {
            phone.tap(category);
            assertTrue(phone.front() instanceof BasicActivity);
            // openLesson passes the button's tag as echo, so each lesson button's tag must equal
            // its id name.
            assertEquals(category, phone.front().getIntent().getStringExtra("echo"));
            // Back closes the lesson, so the next tap finds its button on the main menu.
            phone.back();
        }
    }

    @Test
    public void gameButtonOpensTheBoard() {
        phone.start();
        phone.tap("jigsaw");
        assertTrue(phone.front() instanceof jigsawActivity);
        for (String id : new String[] {"big_bg", "main_jigsaw", "jig_answer", "jig_answer1", "jig_answer2", "group_item0",
                "group_item1", "group_item2", "keyForward"}) {
            // Phone.view throws when an id is missing, so this lookup alone checks that each view
            // exists.
            phone.view(id);
        }
    }
}
