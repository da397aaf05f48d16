/*
 * Checks the main screen: the name fields, the two boxes that choose three or four players, the
 * play button, the banner and the sign-in. Play starts ThreeActivity or FourActivity with the
 * typed names, changed as the test shows, as extras igrac1 and on. Back sends the task to the
 * background, and the first launch fills the question table while later launches leave its counts
 * alone. Frames are paused through GameTest, so anything posted to the main thread runs only when
 * step is called.
 */
package com.garnevan.kviz34;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.gms.ads.AdView;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends GameTest {

    /**
     * setupActivity takes the activity through creation, start and resume, so its layout and
     * listeners are ready.
     */
    private static MainActivity open() {
        return Robolectric.setupActivity(MainActivity.class);
    }

    private static void type(MainActivity main, int id, String name) {
        ((EditText) main.findViewById(id)).setText(name);
    }

    @Test
    public void opensWithNamesPlayerCountPlayAndBannerAndSignsIn() {
        MainActivity main = open();
        for (int id : new int[]{R.id.editText3, R.id.editText, R.id.editText4, R.id.editText5}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        assertFalse(((CheckBox) main.findViewById(R.id.checkBox2)).isChecked());
        // Four players are chosen on opening: checkBox is ticked and checkBox2 is not.
        assertTrue(((CheckBox) main.findViewById(R.id.checkBox)).isChecked());
        assertNotNull(main.findViewById(R.id.button));
        assertTrue(main.findViewById(R.id.adView) instanceof AdView);
        // One frame is stepped before checking the user, so anything the sign-in posted to the
        // main thread has run.
        step(16);
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void theTwoBoxesActAsARadioPair() {
        MainActivity main = open();
        CheckBox tri = main.findViewById(R.id.checkBox2);
        CheckBox cetiri = main.findViewById(R.id.checkBox);
        tri.performClick();
        assertTrue(tri.isChecked());
        assertFalse(cetiri.isChecked());
        // The ticked box stops being clickable, so clicking it again cannot leave neither box
        // ticked, and the fourth name field, editText5, is hidden.
        assertFalse(tri.isClickable());
        assertTrue(cetiri.isClickable());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.editText5).getVisibility());

        cetiri.performClick();
        assertTrue(cetiri.isChecked());
        assertFalse(tri.isChecked());
        assertFalse(cetiri.isClickable());
        assertEquals(View.VISIBLE, main.findViewById(R.id.editText5).getVisibility());
    }

    @Test
    public void playStartsTheChosenScreenWithNormalisedNames() {
        MainActivity main = open();
        // The expected extras show the changes made: "MARKO" becomes "Marko", "aNA" becomes "ana",
        // "Đorđe" is kept, and an untyped field is sent as "".
        type(main, R.id.editText3, "MARKO");
        type(main, R.id.editText, "aNA");
        type(main, R.id.editText5, "Đorđe");
        main.findViewById(R.id.button).performClick();
        Intent four = shadowOf(main).getNextStartedActivity();
        assertEquals(FourActivity.class.getName(), four.getComponent().getClassName());
        assertEquals("Marko", four.getStringExtra("igrac1"));
        assertEquals("ana", four.getStringExtra("igrac2"));
        assertEquals("", four.getStringExtra("igrac3"));
        assertEquals("Đorđe", four.getStringExtra("igrac4"));

        // The names typed above are kept, and with three players igrac4 is not sent at all, so
        // reading it gives null.
        main.findViewById(R.id.checkBox2).performClick();
        main.findViewById(R.id.button).performClick();
        Intent three = shadowOf(main).getNextStartedActivity();
        assertEquals(ThreeActivity.class.getName(), three.getComponent().getClassName());
        assertEquals("Marko", three.getStringExtra("igrac1"));
        assertEquals("", three.getStringExtra("igrac3"));
        assertNull(three.getStringExtra("igrac4"));
    }

    @Test
    public void backMovesTheAppToTheBackground() {
        MainActivity main = open();
        main.onBackPressed();
        // The activity moves its task to the back and does not finish.
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());
    }

    @Test
    public void theFirstLaunchSeedsTheQuestionsAndLaterLaunchesKeepTheCounts() {
        open();
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        assertEquals(602, db.getPitanja().size());
        // Counting number 5 once and launching again leaves 601 numbers offered, so a later launch
        // neither fills the table again nor resets its counts.
        db.updatePit(5);
        open();
        assertEquals(601, db.getPitanja().size());
        assertFalse(db.getPitanja().contains(5));
    }
}
