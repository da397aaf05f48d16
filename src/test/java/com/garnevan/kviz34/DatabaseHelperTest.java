/*
 * Checks the question counts kept by DatabaseHelper: the table starts empty, UpisiPitanja fills
 * numbers 1 to 602, and getPitanja returns, in ascending order, the numbers whose count is lowest,
 * with updatePit raising one number's count.
 */
package com.garnevan.kviz34;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /**
     * Both ends are included, so range(3, 602) holds 600 numbers, and a from above to gives an
     * empty list.
     */
    private static List<Integer> range(int from, int to) {
        List<Integer> numbers = new ArrayList<Integer>();
        for (int i = from; i <= to; i++) {
            numbers.add(i);
        }
        return numbers;
    }

    @Test
    public void anEmptyTableOffersNoQuestion() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // This relies on the question table being empty when the test begins.
        assertFalse(db.ExistPit());
        assertTrue(db.getPitanja().isEmpty());
    }

    @Test
    public void theLeastShownQuestionsAreOfferedUntilAllCountsAreEven() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.UpisiPitanja();
        assertTrue(db.ExistPit());
        assertEquals(range(1, 602), db.getPitanja());

        db.updatePit(1);
        db.updatePit(2);
        // Numbers 1 and 2 now have count 1 while the rest stay at 0, so only 3 to 602 have the
        // lowest count.
        assertEquals(range(3, 602), db.getPitanja());

        // After this loop every number has count 1, and the extra call lifts 602 to 2, which
        // leaves 1 to 601 at the lowest count.
        for (int number : range(3, 602)) {
            db.updatePit(number);
        }
        db.updatePit(602);
        assertEquals(range(1, 601), db.getPitanja());
    }
}
