/*
 * Runs each test once per game screen, ThreeActivity and FourActivity, and plays it through its
 * own buttons and dialogs. play starts the screen with names padded or cut to the player count and
 * keeps it in game, which every helper then reads. Time moves only in 16 ms frames through step,
 * so the countdown, the score splash and the move to the next question happen only when a test
 * steps far enough. Private fields of the screen (correct, queNumber, result1 and on,
 * mInterstitialAd) are read or set by reflection to learn the right answer or to force a state.
 */
package com.garnevan.kviz34;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;

/**
 * What both game screens do, each driven through the screen's own buttons and dialogs.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class GameScreensTest extends GameTest {

    @Parameters(name = "{0}")
    public static Collection<Object[]> screens() {
        // Each row holds the screen class, its intro text, the points for the first, second and
        // later right answers in click order, and the score for a wrong answer; the length of the
        // points array sets the number of players.
        return Arrays.asList(
                new Object[]{ThreeActivity.class, R.string.intro3, new int[]{6, 4, 2}, -3},
                new Object[]{FourActivity.class, R.string.intro4, new int[]{8, 6, 4, 2}, -4});
    }

    private final Class<? extends Activity> screen;
    private final int intro;
    private final int[] points;
    private final int penalty;
    private final int players;
    private Activity game;

    /**
     * players is taken from points.length, so it is 3 for ThreeActivity and 4 for FourActivity.
     */
    public GameScreensTest(Class<? extends Activity> screen, int intro, int[] points, int penalty) {
        this.screen = screen;
        this.intro = intro;
        this.points = points;
        this.penalty = penalty;
        this.players = points.length;
    }

    /**
     * copyOf drops names beyond the player count, so with three players "Dara" is never sent, and
     * it pads a shorter list with nulls.
     */
    private void play(String... names) {
        game = start(screen, Arrays.copyOf(names, players));
    }

    private void begin() {
        // The intro dialog must be the latest dialog shown, so this is called before any other
        // dialog appears.
        click(latestDialog(), R.id.start);
    }

    private Field field(String name) throws Exception {
        // getDeclaredField looks only at the screen class itself and throws if it has no such
        // field; setAccessible lets private fields be read and written.
        Field field = screen.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Letter 1..4 (A..D) of the right answer, and of a wrong one. */
    private int right() throws Exception {
        // correct holds one letter from "A" to "D", and indexOf plus one turns it into 1 to 4, so
        // "C" gives 3.
        return "ABCD".indexOf((String) field("correct").get(game)) + 1;
    }

    private int wrong() throws Exception {
        // Moves to the next letter and wraps 4 around to 1, so 2 gives 3 and 4 gives 1, never the
        // right letter.
        return right() % 4 + 1;
    }

    private View button(int player, int letter) {
        // Button ids are built by name, so player 2 and letter 3 look up ans23.
        return game.findViewById(id(game, "ans" + player + letter));
    }

    private String label(int player) {
        return text(game, id(game, "igrac" + player));
    }

    private String splash(int player) {
        return text(game, id(game, "splash" + player));
    }

    private String score(int value) {
        // Matches the splash text: zero and positive values get a plus sign and negatives keep
        // their own, so score(0) is "+0" and score(-3) is "-3".
        return value < 0 ? String.valueOf(value) : "+" + value;
    }

    @Test
    public void introTellsTheRulesAndOnlyStartClosesIt() {
        play("Ana", "Bojan", "Ceca", "Dara");
        Dialog dialog = latestDialog();
        assertEquals(game.getString(intro), text(dialog, R.id.into));

        // Back on the intro starts MainActivity, yet the dialog stays open and no question is
        // shown until start is pressed.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), nextStarted(game));
        assertTrue(dialog.isShowing());
        assertEquals("", text(game, R.id.question1));

        begin();
        assertFalse(dialog.isShowing());
        assertTrue(text(game, R.id.question1).startsWith("1. "));
    }

    @Test
    public void blankNamesBecomeNumberedPlayers() {
        play("Ana", "", "Ceca", "");
        begin();
        assertEquals("Ana    0", label(1));
        assertEquals("Igrač 2    0", label(2));
        if (players == 4) {
            assertEquals("Igrač 4    0", label(4));
        }
    }

    @Test
    public void theLeastShownQuestionIsReadFromTheBankAndCounted() throws Exception {
        play("Ana", "Bojan", "Ceca", "Dara");
        // The loop below picks a question with non-ASCII characters, so the asset has to be
        // decoded as windows-1250 for its text to equal what the screen shows.
        String bank = new String(game.getAssets().open("serbian.json").readAllBytes(), "windows-1250");
        JSONArray questions = new JSONObject(bank).getJSONArray("questions");
        // The search starts at index 1, and the test treats database number pick as JSON index
        // pick.
        int pick = 1;
        while (questions.getJSONObject(pick).getString("question").matches("\\p{ASCII}*")) {
            pick++;
        }
        DatabaseHelper db = seededDb();
        // Every other number gets count 1, which leaves pick as the only least-shown number and so
        // the one the screen must ask first.
        for (int number = 1; number <= 602; number++) {
            if (number != pick) {
                db.updatePit(number);
            }
        }
        begin();
        // All 602 numbers being offered again shows that showing pick raised its count to 1, tying
        // it with the rest.
        assertEquals(602, db.getPitanja().size());
        JSONObject question = questions.getJSONObject(pick);
        assertEquals("1. " + question.getString("question"), text(game, R.id.question1));
        assertEquals("1. " + question.getString("question"), text(game, R.id.question2));
        for (int i = 1; i <= 4; i++) {
            String option = question.getString("ABCD".substring(i - 1, i));
            assertEquals(option, text(game, id(game, "ans" + i)));
            // With three players, the third player's buttons (ans31 to ans34) carry the options;
            // the four-player screen repeats them in ans5 to ans8.
            assertEquals(option, players == 3 ? ((Button) button(3, i)).getText().toString()
                    : text(game, id(game, "ans" + (i + 4))));
        }
        assertEquals(question.getString("answer"), field("correct").get(game));
    }

    @Test
    public void everyoneAnswersOnceAndScoresByOrderAmongRightAnswers() throws Exception {
        play("Ana", "Bojan", "Ceca", "Dara");
        begin();
        int right = right();
        int wrong = wrong();
        button(2, right).performClick();
        // Once a player has answered, that player's other buttons are disabled.
        assertFalse(button(2, wrong).isEnabled());
        button(1, wrong).performClick();
        // Until scoring, a chosen button shows only done, whether it is right or wrong.
        assertEquals(R.drawable.done, drawable(button(1, wrong)));
        for (int player = 3; player <= players; player++) {
            button(player, right).performClick();
        }
        // After 200 ms the answers are revealed and scored by click order: player 2 was first
        // right and gets points[0], then players 3 and on get the next entries; on four players
        // that is 8, 6 and 4, and player 1 gets the penalty.
        step(200);
        assertEquals(R.drawable.wrong, drawable(button(1, wrong)));
        assertEquals(R.drawable.thiscorrect, drawable(button(1, right)));
        assertEquals(R.drawable.correct, drawable(button(2, right)));
        assertEquals(score(penalty), splash(1));
        for (int player = 2; player <= players; player++) {
            assertEquals(score(points[player - 2]), splash(player));
        }

        // About 2300 ms after the last click the second question appears, the splash is hidden,
        // the buttons are reset, and the scores show in the labels.
        step(2100);
        assertTrue(text(game, R.id.question1).startsWith("2. "));
        assertEquals(View.INVISIBLE, game.findViewById(R.id.splash1).getVisibility());
        assertEquals(R.drawable.litleanswer, drawable(button(1, wrong)));
        assertEquals("Ana    " + penalty, label(1));
        assertEquals("Bojan    " + points[0], label(2));
        assertEquals("Ceca    " + points[1], label(3));
    }

    @Test
    public void whenTimeRunsOutAnsweredPlayersAreScoredAndTheOthersShownTheAnswer() throws Exception {
        play("Ana", "Bojan", "Ceca", "Dara");
        begin();
        step(1000);
        // After one second the countdown reads between 8.00 and 9.99 and is the same in both timer
        // views.
        assertTrue(text(game, R.id.timer1).matches("[89]\\.\\d\\d"));
        assertEquals(text(game, R.id.timer1), text(game, R.id.timer2));
        int right = right();
        button(1, right).performClick();
        button(2, wrong()).performClick();

        // The 700-frame cap, about 11.2 seconds, keeps the loop finite if the timer never reaches
        // 0.00.
        for (int frames = 0; !text(game, R.id.timer1).equals("0.00") && frames < 700; frames++) {
            step(16);
        }
        assertEquals("0.00", text(game, R.id.timer2));
        for (int player = 1; player <= players; player++) {
            for (int letter = 1; letter <= 4; letter++) {
                assertFalse(button(player, letter).isEnabled());
            }
        }
        // Player 3 never answered and is shown the right answer with thiscorrect.
        assertEquals(R.drawable.thiscorrect, drawable(button(3, right)));
        step(200);
        assertEquals(score(points[0]), splash(1));
        assertEquals(score(penalty), splash(2));
        // The only right answer gets points[0], the wrong one the penalty, and no answer scores
        // +0.
        assertEquals("+0", splash(3));

        // After a timeout the next question appears only once 3100 ms in all have passed, longer
        // than the 2300 ms step after everyone has answered.
        step(2900);
        assertTrue(text(game, R.id.question1).startsWith("2. "));
        assertEquals("Ana    " + points[0], label(1));
        assertEquals("Bojan    " + penalty, label(2));
        assertEquals("Ceca    0", label(3));
    }

    /** Questions answered right by every player in turn, then the latest dialog. */
    private Dialog answerRight(int questions) throws Exception {
        for (int question = 1; question <= questions; question++) {
            int right = right();
            for (int player = 1; player <= players; player++) {
                button(player, right).performClick();
            }
            step(2300);
        }
        return latestDialog();
    }

    @Test
    public void afterTenQuestionsTheResultShowsTotalsAndPlaces() throws Exception {
        play("Ana", "Bojan", "Ceca", "Dara");
        begin();
        Dialog result = answerRight(10);
        int[] places = {R.drawable.first, R.drawable.second, R.drawable.third, R.drawable.fourth};
        String[] names = {"Ana", "Bojan", "Ceca", "Dara"};
        for (int player = 1; player <= players; player++) {
            assertEquals(names[player - 1], text(result, id(game, "player" + player)));
            // Ten questions give totals of ten times each player's points, on four players 80, 60,
            // 40 and 20, so the places run first to fourth.
            assertEquals(String.valueOf(10 * points[player - 1]), text(result, id(game, "res" + player)));
            assertEquals(places[player - 1], drawable(result.findViewById(id(game, "im" + player))));
        }
        assertTrue(result.isShowing());
        // The interstitial load posts its callback to the main thread, so the ad is set only
        // because the frames stepped above ran it.
        assertNotNull(field("mInterstitialAd").get(game));
    }

    @Test
    public void againPlaysTenNewQuestionsAndMenuReturnsToTheMainScreen() throws Exception {
        play("Ana", "Bojan", "Ceca", "Dara");
        begin();
        // Setting queNumber to 9 makes the result dialog appear after two answered questions
        // rather than ten.
        field("queNumber").setInt(game, 9);
        Dialog result = answerRight(2);
        assertTrue(result.isShowing());

        click(result, R.id.menu);
        assertEquals(MainActivity.class.getName(), nextStarted(game));

        // Menu starts MainActivity but leaves the dialog open, so again can still be pressed; it
        // restarts at question 1 with scores at 0 and buttons enabled.
        click(result, R.id.again);
        assertFalse(result.isShowing());
        assertTrue(text(game, R.id.question1).startsWith("1. "));
        assertEquals("Ana    0", label(1));
        assertTrue(button(1, 1).isEnabled());
    }

    @Test
    public void backDuringTheGameReturnsToTheMainScreenAndStopsTheTimer() {
        play("Ana", "Bojan", "Ceca", "Dara");
        begin();
        step(500);
        game.onBackPressed();
        assertEquals(MainActivity.class.getName(), nextStarted(game));
        String time = text(game, R.id.timer1);
        // The timer text stays unchanged over the next 2000 ms, which shows that back stopped the
        // countdown.
        step(2000);
        assertEquals(time, text(game, R.id.timer1));
    }

    @Test
    public void backDuringTheScoreSplashEndsTheGame() throws Exception {
        play("Ana", "Bojan", "Ceca", "Dara");
        begin();
        int right = right();
        for (int player = 1; player <= players; player++) {
            button(player, right).performClick();
        }
        step(500);
        // Back comes 500 ms after everyone answered, while the splash shows; the second question
        // never appears and the screen is finishing.
        game.onBackPressed();
        step(3000);
        assertTrue(text(game, R.id.question1).startsWith("1. "));
        assertTrue(game.isFinishing());
    }

    @Test
    public void tiedPlayersShareTheBetterPlace() throws Exception {
        play("Ana", "Bojan", "Ceca", "Dara");
        begin();
        // The totals are written straight into result1 and on, then the public result method runs.
        // Tied players share the better place and the next total takes the place of its position,
        // so 10, 10, 4 gives first, first, third and 20, 12, 12, 4 gives first, second, second,
        // fourth.
        int[] totals = players == 3 ? new int[]{10, 10, 4} : new int[]{20, 12, 12, 4};
        int[] places = players == 3 ? new int[]{R.drawable.first, R.drawable.first, R.drawable.third}
                : new int[]{R.drawable.first, R.drawable.second, R.drawable.second, R.drawable.fourth};
        for (int player = 1; player <= players; player++) {
            field("result" + player).setInt(game, totals[player - 1]);
        }
        screen.getMethod("result").invoke(game);
        Dialog result = latestDialog();
        for (int player = 1; player <= players; player++) {
            assertEquals(places[player - 1], drawable(result.findViewById(id(game, "im" + player))));
        }
    }
}
