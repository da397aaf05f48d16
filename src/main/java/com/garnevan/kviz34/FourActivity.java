/*
 * Runs a four-player quiz of ten questions on one screen, where each player answers with a
 * separate group of four buttons while a ten-second countdown runs. quiz() opens every round: it
 * clears the per-round fields, starts timer() and shows a question that getQuestion() reads from a
 * bundled JSON asset at an index taken from myDb. Each button press records whether that player
 * was right and, if so, in which order, and showFinal() scores the round as soon as all four have
 * answered; if time runs out first, the timer's end calls TimeDone() to score whoever did answer.
 * Both paths show each player's point change in the splash views and lead back to quiz(), whose
 * eleventh call locks play and opens the result() dialog with totals and place images.
 */
package com.garnevan.kviz34;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All the fields below are shared by click listeners, CountDownTimer callbacks and animation
 * listeners that this activity creates on the main thread, so the steps of a round run one after
 * another rather than at the same time.
 */
public class FourActivity extends AppCompatActivity {

    /**
     * Supplies the list of integers that getQuestion() uses as indexes into the JSON question
     * array, and receives the chosen integer back through updatePit().
     */
    DatabaseHelper myDb;
    /**
     * question1 and question2 show the same numbered question, ans1–ans4 and ans5–ans8 each show
     * options A to D, and timer1 and timer2 show the same countdown. player1–player4 show each
     * name with its running total, and splash1–splash4 show each player's point change for the
     * round just scored.
     */
    TextView question1,question2,player1, player2, player3, player4, timer1, timer2, ans1, ans2, ans3, ans4, ans5, ans6, ans7, ans8,splash1,splash2,splash3,splash4;
    /**
     * Answer buttons follow the pattern ans<player><option>: the first digit is the player (1 to
     * 4) and the second the option, 1 to 4 for A to D, as the listeners in quiz() pair them with
     * checkAnswer("A") through checkAnswer("D").
     */
    Button ans11, ans12, ans13, ans14,ans21, ans22, ans23, ans24,ans31, ans32, ans33, ans34,ans41, ans42, ans43, ans44;
    /**
     * igrac1–igrac4 are the player names; question, a–d and correct hold the current question, its
     * four option texts and the letter of the right option, all filled by getQuestion().
     */
    String igrac1, igrac2, igrac3, igrac4, question, a, b,c,d,correct;
    /**
     * ply is per round: 0 means not answered yet, -1 a wrong answer, and 1 to 4 the place among
     * players who answered correctly. inc keeps the option (1 to 4 for A to D) of a wrong answer
     * so its button can be marked. result holds running totals, pom the last round's change shown
     * in the splash views, setim marks players already given a place image in result(), and
     * queNumber counts quiz() calls, so questions are numbered 1 to 10.
     */
    int ply1,ply2,ply3,ply4,result1=0,result2 = 0,result3 = 0,result4 = 0,pom1,pom2,pom3,pom4,inc1,inc2,inc3,inc4,setim1=0,setim2=0,setim3=0,setim4=0,queNumber=0;
    /**
     * intro is the start dialog built by introduction(); result is the end-of-game dialog built by
     * the method of the same name.
     */
    Dialog intro,result;
    /**
     * The current round's ten-second countdown; it stays null until quiz() first calls timer(),
     * which is why every cancel outside quiz() and showFinal() is guarded by started.
     */
    CountDownTimer timernum;
    /**
     * blink's splash ends by starting the next round through quiz(); blink1's splash does not,
     * because on the timeout path timer() has already scheduled the next round itself.
     */
    AlphaAnimation blink,blink1;
    /**
     * Turns true once a round has begun, which is also the point from which timernum holds a
     * timer.
     */
    boolean started;
    /**
     * Assigned only when a load succeeds; result() shows it only when it is non-null.
     */
    InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_four);
        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AdRequest adRequest = new AdRequest.Builder().build();

        // The ad loads in the background and nothing waits for it; only the success callback is
        // overridden, so a failed load leaves the field as it was.
        InterstitialAd.load(this,"ca-app-pub-0000000000000000/0000000000", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                    }
                });


        question1 = findViewById(R.id.question1);
        question2 = findViewById(R.id.question2);
        player1 = findViewById(R.id.igrac1);
        player2 = findViewById(R.id.igrac2);
        player3 = findViewById(R.id.igrac3);
        player4 = findViewById(R.id.igrac4);
        timer1 = findViewById(R.id.timer1);
        timer2 = findViewById(R.id.timer2);

        ans1 = findViewById(R.id.ans1);
        ans2 = findViewById(R.id.ans2);
        ans3 = findViewById(R.id.ans3);
        ans4 = findViewById(R.id.ans4);
        ans5 = findViewById(R.id.ans5);
        ans6 = findViewById(R.id.ans6);
        ans7 = findViewById(R.id.ans7);
        ans8 = findViewById(R.id.ans8);

        splash1 = findViewById(R.id.splash1);
        splash2 = findViewById(R.id.splash2);
        splash3 = findViewById(R.id.splash3);
        splash4 = findViewById(R.id.splash4);

        ans11 = findViewById(R.id.ans11);
        ans12 = findViewById(R.id.ans12);
        ans13 = findViewById(R.id.ans13);
        ans14 = findViewById(R.id.ans14);

        ans21 = findViewById(R.id.ans21);
        ans22 = findViewById(R.id.ans22);
        ans23 = findViewById(R.id.ans23);
        ans24 = findViewById(R.id.ans24);

        ans31 = findViewById(R.id.ans31);
        ans32 = findViewById(R.id.ans32);
        ans33 = findViewById(R.id.ans33);
        ans34 = findViewById(R.id.ans34);

        ans41 = findViewById(R.id.ans41);
        ans42 = findViewById(R.id.ans42);
        ans43 = findViewById(R.id.ans43);
        ans44 = findViewById(R.id.ans44);

        // Player names come from the launching intent under the keys "igrac1" to "igrac4".
        igrac1 = getIntent().getExtras().getString("igrac1");
        igrac2 = getIntent().getExtras().getString("igrac2");
        igrac3 = getIntent().getExtras().getString("igrac3");
        igrac4 = getIntent().getExtras().getString("igrac4");

        // Created once here and kept for every getQuestion() call of this activity.
        myDb = new DatabaseHelper(this);

        // An empty name gets a default label; since igrac1 is "" in this branch, the concatenation
        // yields just "Igrač 1".
        if (igrac1.equals("")) {
            igrac1 = igrac1+"Igrač 1";
        }
        if (igrac2.equals("")) {
            igrac2 = igrac2+"Igrač 2";
        }
        if (igrac3.equals("")) {
            igrac3 = igrac3+"Igrač 3";
        }
        if (igrac4.equals("")) {
            igrac4 = igrac4+"Igrač 4";
        }

        // Fades a view from transparent to opaque in 20 ms after a 40 ms offset, then plays three
        // more passes, reversing each time, which gives a quick flicker on the marked answer
        // button.
        blink1=new AlphaAnimation(0.0f,1.0f);
        blink1.setDuration(20);
        blink1.setStartOffset(40);
        blink1.setRepeatMode(Animation.REVERSE);
        blink1.setRepeatCount(3);
        blink1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The two-second splash showing each player's point change starts only when the
                // flicker of a marked button ends, so the numbers appear after the marking.
                new CountDownTimer(2000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        // Buttons are disabled again on each tick, keeping every player locked out
                        // while the splash is visible.
                        disable4();
                        disable3();
                        disable2();
                        disable1();
                        splash1.setVisibility(View.VISIBLE);
                        splash2.setVisibility(View.VISIBLE);
                        splash3.setVisibility(View.VISIBLE);
                        splash4.setVisibility(View.VISIBLE);
                        // A negative value already carries its minus sign, so only zero and
                        // positive values get a "+": pom1 = -4 shows "-4", 6 shows "+6" and an
                        // unanswered player's 0 shows "+0".
                        if(pom1 < 0){
                            splash1.setText(String.valueOf(pom1));
                        }
                        else {
                            splash1.setText("+"+pom1);
                        }
                        if(pom2 < 0){
                            splash2.setText(String.valueOf(pom2));
                        }
                        else {
                            splash2.setText("+"+pom2);
                        }
                        if(pom3 < 0){
                            splash3.setText(String.valueOf(pom3));
                        }
                        else {
                            splash3.setText("+"+pom3);
                        }
                        if(pom4 < 0){
                            splash4.setText(String.valueOf(pom4));
                        }
                        else {
                            splash4.setText("+"+pom4);
                        }
                    }

                    // Only hides the splash, because this animation is used on the timeout path,
                    // where timer() has already scheduled the next quiz() call three seconds after
                    // time ran out.
                    public void onFinish() {
                        splash1.setVisibility(View.INVISIBLE);
                        splash2.setVisibility(View.INVISIBLE);
                        splash3.setVisibility(View.INVISIBLE);
                        splash4.setVisibility(View.INVISIBLE);
                    }
                }.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        // Same flicker as blink1, but its splash ends by starting the next round, which is how a
        // round ends when all four players answered before time ran out.
        blink=new AlphaAnimation(0.0f,1.0f);
        blink.setDuration(20);
        blink.setStartOffset(40);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(3);
        blink.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Same splash as blink1's, showing the pom values that showFinal() set.
                new CountDownTimer(2000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        disable4();
                        disable3();
                        disable2();
                        disable1();
                        splash1.setVisibility(View.VISIBLE);
                        splash2.setVisibility(View.VISIBLE);
                        splash3.setVisibility(View.VISIBLE);
                        splash4.setVisibility(View.VISIBLE);
                        if(pom1 < 0){
                            splash1.setText(String.valueOf(pom1));
                        }
                        else {
                            splash1.setText("+"+pom1);
                        }
                        if(pom2 < 0){
                            splash2.setText(String.valueOf(pom2));
                        }
                        else {
                            splash2.setText("+"+pom2);
                        }
                        if(pom3 < 0){
                            splash3.setText(String.valueOf(pom3));
                        }
                        else {
                            splash3.setText("+"+pom3);
                        }
                        if(pom4 < 0){
                            splash4.setText(String.valueOf(pom4));
                        }
                        else {
                            splash4.setText("+"+pom4);
                        }
                    }

                    public void onFinish() {
                        splash1.setVisibility(View.INVISIBLE);
                        splash2.setVisibility(View.INVISIBLE);
                        splash3.setVisibility(View.INVISIBLE);
                        splash4.setVisibility(View.INVISIBLE);
                        // The path from showFinal() continues here, since showFinal() cancelled
                        // the countdown whose finish would otherwise have called quiz().
                        quiz();
                    }
                }.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        // No round has run yet, so the back handlers must leave timernum alone; introduction()
        // waits for its Start button before calling quiz().
        started = false;
        introduction();
    }

    /**
     * Reads the whole question asset into memory and returns it as a string, or returns null if
     * opening or reading fails.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("serbian.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // The bytes are decoded as windows-1250 whatever the device's default charset is.
            json = new String(buffer, "windows-1250");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Parses the asset again on every call and fills question, a–d and correct from one entry of
     * its "questions" array. The position drawn at random is a position in the list from myDb, and
     * the integer stored there is both passed to updatePit() and used as the array index: for a
     * list [3, 17, 42] and a draw of 1, entry 17 is loaded. Random.nextInt throws
     * IllegalArgumentException if the list is empty.
     */
    void getQuestion(){
        try {
            JSONObject obj = new JSONObject(loadJSONFromAsset());
            JSONArray m_jArry = obj.getJSONArray("questions");
            List<Integer> pitanja = myDb.getPitanja();
            Random random = new Random();
            int randomIndex = random.nextInt(pitanja.size());
            myDb.updatePit(pitanja.get(randomIndex));
            JSONObject jo_inside = m_jArry.getJSONObject(pitanja.get(randomIndex));
            question = jo_inside.getString("question");
            a = jo_inside.getString("A");
            b = jo_inside.getString("B");
            c = jo_inside.getString("C");
            d = jo_inside.getString("D");
            // "answer" is compared with the letters "A" to "D" by checkAnswer() and the highlight
            // methods, so only those exact strings match a button.
            correct= jo_inside.getString("answer");
        } catch (JSONException e) {
            e.printStackTrace();

        }

    }

    /**
     * Loads a new question and writes it twice, so both question views and both answer groups
     * (ans1–ans4, ans5–ans8) show the same text in A to D order.
     */
    public void showQuestion(){
            getQuestion();
            // queNumber was already incremented by quiz(), so the first question reads "1. "
            // followed by its text.
            question1.setText(queNumber+". "+question);
            question2.setText(queNumber+". "+question);
            ans1.setText(a);
            ans2.setText(b);
            ans3.setText(c);
            ans4.setText(d);
            ans5.setText(a);
            ans6.setText(b);
            ans7.setText(c);
            ans8.setText(d);
    }

    /**
     * Starts the next round, or ends the game after the tenth. It is reached from the intro's
     * Start button, the end of blink's splash, the three-second pause after a timeout and the
     * result dialog's Again button.
     */
    public void quiz(){
        // Guards against timer or animation callbacks that reach this method after finish() has
        // been called.
        if (isFinishing())
            return;
        // The full-screen flag is applied again at the start of every round.
        hidestatusbar();
        started = true;

        // ply must be back to 0 for every player, or AllDone() and the place counting in the
        // listeners would still see the previous round's answers.
        ply1 = 0;
        ply2 = 0;
        ply3 = 0;
        ply4 = 0;

        inc1 = 0;
        inc2 = 0;
        inc3 = 0;
        inc4 = 0;

        // pom is cleared so a player who does not answer shows "+0" in the splash.
        pom1 = 0;
        pom2 = 0;
        pom3 = 0;
        pom4 = 0;

        // Re-enables all sixteen buttons, which the previous round's answers, splash or timeout
        // left disabled.
        enable1();
        enable2();
        enable3();
        enable4();

        // Removes the done, wrong and correct backgrounds left by the previous round.
        setAnsBackground();

        // Totals shown here include the round just scored, since showFinal() or TimeDone() runs
        // before the next quiz() call.
        player1.setText(igrac1+"    "+result1);
        player2.setText(igrac2+"    "+result2);
        player3.setText(igrac3+"    "+result3);
        player4.setText(igrac4+"    "+result4);

        // The first call turns 0 into 1; the eleventh call, with queNumber at 11, goes to the else
        // branch.
        queNumber = queNumber + 1;

        // The countdown starts before the round check, so on the final call it is started and then
        // cancelled again in the else branch.
        timer();

        if(queNumber < 11) {
            showQuestion();

            // Listeners are set again every round; setOnClickListener replaces the previous
            // handler, so each button has one handler at a time.
            ans11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Disabling this player's row first keeps the same player from answering twice
                    // in a round.
                    disable1();
                    ans11.setBackgroundResource(R.drawable.done);

                    // A correct answer's place is one more than the number of other players
                    // already correct (ply > 0); wrong (-1) or unanswered (0) players are not
                    // counted. Example: players 2 and 4 already correct and player 3 wrong fall
                    // into the "at least two of the others" branch, so ply1 = 3. All three others
                    // correct gives 4, none gives 1, exactly one gives 2.
                    if (checkAnswer("A")) {
                        if (ply2 <= 0 && ply3 <= 0 && ply4 <= 0) {
                            ply1 = 1;
                        } else if (ply3 > 0 && ply2 > 0 && ply4 > 0) {
                            ply1 = 4;
                        } else {
                            if (ply2 > 0 && ply3 > 0 || ply3 > 0 && ply4 > 0 || ply2 > 0 && ply4 > 0) {
                                ply1 = 3;
                            } else {
                                ply1 = 2;
                            }
                        }
                    } else {
                        // inc1 = 1 records option A, so showFinal() or TimeDone() can mark this
                        // button as wrong.
                        ply1 = -1;
                        inc1 = 1;
                    }
                    // Called after every answer; it scores only once all four players have
                    // answered.
                    showFinal();
                }

            });

            ans12.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    disable1();
                    ans12.setBackgroundResource(R.drawable.done);
                    if (checkAnswer("B")) {
                        if(ply2 <= 0 && ply3 <= 0 && ply4 <= 0){
                            ply1 = 1;
                        }
                        else if(ply3 > 0 && ply2 > 0 && ply4 > 0){
                            ply1 = 4;
                        }
                        else if(ply2 > 0 && ply3 > 0 || ply3 > 0 && ply4 > 0 || ply2 > 0 && ply4 > 0){
                            ply1 = 3;
                        }
                        else{
                            ply1 = 2;
                        }
                    } else {
                        ply1 = -1;
                        // inc1 = 2 records option B; the C and D buttons below use 3 and 4.
                        inc1 = 2;
                    }
                    showFinal();
                }
            });

            ans13.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    disable1();
                    ans13.setBackgroundResource(R.drawable.done);
                    if (checkAnswer("C")){
                        if(ply2 <= 0 && ply3 <= 0 && ply4 <= 0){
                            ply1 = 1;
                        }
                        else if(ply3 > 0 && ply2 > 0 && ply4 > 0){
                            ply1 = 4;
                        }
                        else if(ply2 > 0 && ply3 > 0 || ply3 > 0 && ply4 > 0 || ply2 > 0 && ply4 > 0){
                            ply1 = 3;
                        }
                        else{
                            ply1 = 2;
                        }
                    } else {
                        ply1 = -1;
                        inc1 = 3;
                    }
                    showFinal();
                }
            });

            ans14.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    disable1();
                    ans14.setBackgroundResource(R.drawable.done);
                    if (checkAnswer("D")){
                        if(ply2 <= 0 && ply3 <= 0 && ply4 <= 0){
                            ply1 = 1;
                        }
                        else if(ply3 > 0 && ply2 > 0 && ply4 > 0){
                            ply1 = 4;
                        }
                        else if(ply2 > 0 && ply3 > 0 || ply3 > 0 && ply4 > 0 || ply2 > 0 && ply4 > 0){
                            ply1 = 3;
                        }
                        else{
                            ply1 = 2;
                        }
                    } else {
                        ply1 = -1;
                        inc1 = 4;
                    }
                    showFinal();
                }
            });

            // Player 2's buttons score the same way, counting the place from players 1, 3 and 4.
            ans21.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    disable2();
                    ans21.setBackgroundResource(R.drawable.done);
                    if (checkAnswer("A")){
                        if(ply1 <= 0 && ply3 <= 0 && ply4 <= 0){
                            ply2 = 1;
                        }
                        else if(ply1 > 0 && ply3 > 0 && ply4 > 0){
                            ply2 = 4;
                        }
                        else if(ply1 > 0 && ply3 > 0 || ply1 > 0 && ply4 > 0 || ply3 > 0 && ply4 > 0){
                            ply2 = 3;
                        }
                        else{
                            ply2 = 2;
                        }
                    } else {
                        ply2 = -1;
                        inc2 = 1;
                    }
                    showFinal();
                }
            });

            ans22.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    disable2();
                    ans22.setBackgroundResource(R.drawable.done);
                    if (checkAnswer("B")){
                        if(ply1 <= 0 && ply3 <= 0 && ply4 <= 0){
                            ply2 = 1;
                        }
                        else if(ply1 > 0 && ply3 > 0 && ply4 > 0){
                            ply2 = 4;
                        }
                        else if(ply1 > 0 && ply3 > 0 || ply1 > 0 && ply4 > 0 || ply3 > 0 && ply4 > 0){
                            ply2 = 3;
                        }
                        else{
                            ply2 = 2;
                        }
                    } else {
                        ply2 = -1;
                        inc2 = 2;
                    }
                    showFinal();
                }
            });

            ans23.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    disable2();
                    ans23.setBackgroundResource(R.drawable.done);
                    if (checkAnswer("C")){
                        if(ply1 <= 0 && ply3 <= 0 && ply4 <= 0){
                            ply2 = 1;
                        }
                        else if(ply1 > 0 && ply3 > 0 && ply4 > 0){
                            ply2 = 4;
                        }
                        else if(ply1 > 0 && ply3 > 0 || ply1 > 0 && ply4 > 0 || ply3 > 0 && ply4 > 0){
                            ply2 = 3;
                        }
                        else{
                            ply2 = 2;
                        }
                    } else {
                        ply2 = -1;
                        inc2 = 3;
                    }
                    showFinal();
                }
            });

            ans24.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    disable2();
                    ans24.setBackgroundResource(R.drawable.done);
                    if (checkAnswer("D")){
                        if(ply1 <= 0 && ply3 <= 0 && ply4 <= 0){
                            ply2 = 1;
                        }
                        else if(ply1 > 0 && ply3 > 0 && ply4 > 0){
                            ply2 = 4;
                        }
                        else if(ply1 > 0 && ply3 > 0 || ply1 > 0 && ply4 > 0 || ply3 > 0 && ply4 > 0){
                            ply2 = 3;
                        }
                        else{
                            ply2 = 2;
                        }
                    } else {
                        ply2 = -1;
                        inc2 = 4;
                    }
                    showFinal();
                }
            });

            // Player 3's buttons count the place from players 1, 2 and 4.
            ans31.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    disable3();
                    ans31.setBackgroundResource(R.drawable.done);
                    if (checkAnswer("A")) {
                        if(ply1 <= 0 && ply2 <= 0 && ply4 <= 0){
                            ply3 = 1;
                        }
                        else if(ply1 > 0 && ply2 > 0 && ply4 > 0){
                            ply3 = 4;
                        }
                        else if(ply1 > 0 && ply2 > 0 || ply2 > 0 && ply4 > 0 || ply1 > 0 && ply4 > 0){
                            ply3 = 3;
                        }
                        else{
                            ply3 = 2;
                        }
                    } else {
                        ply3 = -1;
                        inc3 = 1;
                    }
                    showFinal();
                }

            });

            ans32.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    disable3();
                    ans32.setBackgroundResource(R.drawable.done);
                    if (checkAnswer("B")) {
                        if(ply1 <= 0 && ply2 <= 0 && ply4 <= 0){
                            ply3 = 1;
                        }
                        else if(ply1 > 0 && ply2 > 0 && ply4 > 0){
                            ply3 = 4;
                        }
                        else if(ply1 > 0 && ply2 > 0 || ply2 > 0 && ply4 > 0 || ply1 > 0 && ply4 > 0){
                            ply3 = 3;
                        }
                        else{
                            ply3 = 2;
                        }
                    } else {
                        ply3 = -1;
                        inc3 = 2;
                    }
                    showFinal();
                }
            });

            ans33.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    disable3();
                    ans33.setBackgroundResource(R.drawable.done);
                    if (checkAnswer("C")) {
                        if(ply1 <= 0 && ply2 <= 0 && ply4 <= 0){
                            ply3 = 1;
                        }
                        else if(ply1 > 0 && ply2 > 0 && ply4 > 0){
                            ply3 = 4;
                        }
                        else if(ply1 > 0 && ply2 > 0 || ply2 > 0 && ply4 > 0 || ply1 > 0 && ply4 > 0){
                            ply3 = 3;
                        }
                        else{
                            ply3 = 2;
                        }
                    } else {
                        ply3 = -1;
                        inc3 = 3;
                    }
                    showFinal();
                }
            });

            ans34.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    disable3();
                    ans34.setBackgroundResource(R.drawable.done);
                    if (checkAnswer("D")) {
                        if(ply1 <= 0 && ply2 <= 0 && ply4 <= 0){
                            ply3 = 1;
                        }
                        else if(ply1 > 0 && ply2 > 0 && ply4 > 0){
                            ply3 = 4;
                        }
                        else if(ply1 > 0 && ply2 > 0 || ply2 > 0 && ply4 > 0 || ply1 > 0 && ply4 > 0){
                            ply3 = 3;
                        }
                        else{
                            ply3 = 2;
                        }
                    } else {
                        ply3 = -1;
                        inc3 = 4;
                    }
                    showFinal();
                }
            });

            // Player 4's buttons count the place from players 1, 2 and 3.
            ans41.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    disable4();
                    ans41.setBackgroundResource(R.drawable.done);
                    if (checkAnswer("A")) {
                        if(ply1 <= 0 && ply2 <= 0 && ply3 <= 0){
                            ply4 = 1;
                        }
                        else if(ply1 > 0 && ply2 > 0 && ply3 > 0){
                            ply4 = 4;
                        }
                        else if(ply1 > 0 && ply2 > 0 || ply2 > 0 && ply3 > 0 || ply1 > 0 && ply3 > 0){
                            ply4 = 3;
                        }
                        else{
                            ply4 = 2;
                        }
                    } else {
                        ply4 = -1;
                        inc4 = 1;
                    }
                    showFinal();
                }

            });

            ans42.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    disable4();
                    ans42.setBackgroundResource(R.drawable.done);
                    if (checkAnswer("B")) {
                        if(ply1 <= 0 && ply2 <= 0 && ply3 <= 0){
                            ply4 = 1;
                        }
                        else if(ply1 > 0 && ply2 > 0 && ply3 > 0){
                            ply4 = 4;
                        }
                        else if(ply1 > 0 && ply2 > 0 || ply2 > 0 && ply3 > 0 || ply1 > 0 && ply3 > 0){
                            ply4 = 3;
                        }
                        else{
                            ply4 = 2;
                        }
                    } else {
                        ply4 = -1;
                        inc4 = 2;
                    }
                    showFinal();
                }
            });

            ans43.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    disable4();
                    ans43.setBackgroundResource(R.drawable.done);
                    if (checkAnswer("C")) {
                        if(ply1 <= 0 && ply2 <= 0 && ply3 <= 0){
                            ply4 = 1;
                        }
                        else if(ply1 > 0 && ply2 > 0 && ply3 > 0){
                            ply4 = 4;
                        }
                        else if(ply1 > 0 && ply2 > 0 || ply2 > 0 && ply3 > 0 || ply1 > 0 && ply3 > 0){
                            ply4 = 3;
                        }
                        else{
                            ply4 = 2;
                        }
                    } else {
                        ply4 = -1;
                        inc4 = 3;
                    }
                    showFinal();
                }
            });

            ans44.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    disable4();
                    ans44.setBackgroundResource(R.drawable.done);
                    if (checkAnswer("D")) {
                        if(ply1 <= 0 && ply2 <= 0 && ply3 <= 0){
                            ply4 = 1;
                        }
                        else if(ply1 > 0 && ply2 > 0 && ply3 > 0){
                            ply4 = 4;
                        }
                        else if(ply1 > 0 && ply2 > 0 || ply2 > 0 && ply3 > 0 || ply1 > 0 && ply3 > 0){
                            ply4 = 3;
                        }
                        else{
                            ply4 = 2;
                        }
                    } else {
                        ply4 = -1;
                        inc4 = 4;
                    }
                    showFinal();
                }
            });

        }
        else{
            // After ten rounds every row is locked, the countdown just started by timer() is
            // stopped and the totals dialog opens.
            disable1();
            disable2();
            disable3();
            disable4();
            timernum.cancel();
            result();
        }
    }

    /**
     * Scores the round only when AllDone() is true; earlier calls do nothing. Wrong players lose 4
     * and see the right option, and correct players gain 8, 6, 4 or 2 for places 1 to 4. Example:
     * player 3 right first, player 1 right second, player 2 wrong and player 4 right third gives
     * +8, +6, -4 and +4. pom keeps each change for the splash shown when blink ends.
     */
    public void showFinal(){
        if(AllDone()) {
            // Stopping the countdown keeps its onFinish from also scoring this round through
            // TimeDone() and scheduling a second quiz() call.
            timernum.cancel();

            if (ply1 == -1) {
                if (inc1 == 1) {
                    ans11.setBackgroundResource(R.drawable.wrong);
                    // The flicker uses blink, whose end shows the splash and then starts the next
                    // round. pom is set a few lines below, but the animation's end callback runs
                    // in a later frame, after this method has returned, so the splash reads the
                    // final values.
                    ans11.startAnimation(blink);
                }
                if (inc1 == 2) {
                    ans12.setBackgroundResource(R.drawable.wrong);
                    ans12.startAnimation(blink);
                }
                if (inc1 == 3) {
                    ans13.setBackgroundResource(R.drawable.wrong);
                    ans13.startAnimation(blink);
                }
                if (inc1 == 4) {
                    ans14.setBackgroundResource(R.drawable.wrong);
                    ans14.startAnimation(blink);
                }
                // A wrong player also sees the right option in the thiscorrect style.
                showCorrect1();
                // Totals can drop below zero, because each wrong answer subtracts 4 whatever the
                // current total is.
                result1 = result1 - 4;
                pom1 = -4;
            }

            if (ply2 == -1) {
                if (inc2 == 1) {
                    ans21.setBackgroundResource(R.drawable.wrong);
                    ans21.startAnimation(blink);
                }
                if (inc2 == 2) {
                    ans22.setBackgroundResource(R.drawable.wrong);
                    ans22.startAnimation(blink);
                }
                if (inc2 == 3) {
                    ans23.setBackgroundResource(R.drawable.wrong);
                    ans23.startAnimation(blink);
                }
                if (inc2 == 4) {
                    ans24.setBackgroundResource(R.drawable.wrong);
                    ans24.startAnimation(blink);
                }
                showCorrect2();
                result2 = result2 - 4;
                pom2 = -4;
            }

            if (ply3 == -1) {
                if (inc3 == 1) {
                    ans31.setBackgroundResource(R.drawable.wrong);
                    ans31.startAnimation(blink);
                }
                if (inc3 == 2) {
                    ans32.setBackgroundResource(R.drawable.wrong);
                    ans32.startAnimation(blink);
                }
                if (inc3 == 3) {
                    ans33.setBackgroundResource(R.drawable.wrong);
                    ans33.startAnimation(blink);
                }
                if (inc3 == 4) {
                    ans34.setBackgroundResource(R.drawable.wrong);
                    ans34.startAnimation(blink);
                }
                showCorrect3();
                result3 = result3 - 4;
                pom3 = -4;
            }

            if (ply4 == -1) {
                if (inc4 == 1) {
                    ans41.setBackgroundResource(R.drawable.wrong);
                    ans41.startAnimation(blink);
                }
                if (inc4 == 2) {
                    ans42.setBackgroundResource(R.drawable.wrong);
                    ans42.startAnimation(blink);
                }
                if (inc4 == 3) {
                    ans43.setBackgroundResource(R.drawable.wrong);
                    ans43.startAnimation(blink);
                }
                if (inc4 == 4) {
                    ans44.setBackgroundResource(R.drawable.wrong);
                    ans44.startAnimation(blink);
                }
                showCorrect4();
                result4 = result4 - 4;
                pom4 = -4;
            }

            // Correct1() marks the right option in this row with the correct background and a
            // blink flicker.
            if (ply1 > 0) {
                Correct1();
                // Place 1 earns 8, place 2 earns 6, place 3 earns 4, and place 4 falls to the last
                // branch and earns 2.
                if (ply1 == 1) {
                    result1 = result1 + 8;
                    pom1 = 8;
                } else if (ply1 == 2) {
                    result1 = result1 + 6;
                    pom1 = 6;
                } else if (ply1 == 3) {
                    result1 = result1 + 4;
                    pom1 = 4;
                } else {
                    result1 = result1 + 2;
                    pom1 = 2;
                }
            }
            if (ply2 > 0) {
                Correct2();
                if (ply2 == 1) {
                    result2 = result2 + 8;
                    pom2 = 8;
                } else if (ply2 == 2) {
                    result2 = result2 + 6;
                    pom2 = 6;
                } else if (ply2 == 3) {
                    result2 = result2 + 4;
                    pom2 = 4;
                } else {
                    result2 = result2 + 2;
                    pom2 = 2;
                }
            }
            if (ply3 > 0) {
                Correct3();
                if (ply3 == 1) {
                    result3 = result3 + 8;
                    pom3 = 8;
                } else if (ply3 == 2) {
                    result3 = result3 + 6;
                    pom3 = 6;
                } else if (ply3 == 3) {
                    result3 = result3 + 4;
                    pom3 = 4;
                } else {
                    result3 = result3 + 2;
                    pom3 = 2;
                }
            }
            if (ply4 > 0) {
                Correct4();
                if (ply4 == 1) {
                    result4 = result4 + 8;
                    pom4 = 8;
                } else if (ply4 == 2) {
                    result4 = result4 + 6;
                    pom4 = 6;
                } else if (ply4 == 3) {
                    result4 = result4 + 4;
                    pom4 = 4;
                } else {
                    result4 = result4 + 2;
                    pom4 = 2;
                }
            }
        }
    }

    /**
     * Scores a round whose countdown ended before all four answered, with the same points as
     * showFinal() but flickering with blink1, whose splash does not start the next round because
     * timer() schedules that itself. Players who did not answer (ply 0) gain nothing and are only
     * shown the right option.
     */
    public void TimeDone(){
        // If nobody answered, no button is animated, so no blink1 end would bring up the splash;
        // it is started directly here. Every pom is still 0 from quiz(), so each splash reads
        // "+0".
        if(ply1 == 0 && ply2 == 0 && ply3 == 0 && ply4 == 0) {
            new CountDownTimer(2000, 1000) {

                public void onTick(long millisUntilFinished) {
                    disable1();
                    disable2();
                    disable3();
                    disable4();
                    splash1.setVisibility(View.VISIBLE);
                    splash2.setVisibility(View.VISIBLE);
                    splash3.setVisibility(View.VISIBLE);
                    splash4.setVisibility(View.VISIBLE);
                    if(pom1 < 0){
                        splash1.setText(String.valueOf(pom1));
                    }
                    else {
                        splash1.setText("+"+pom1);
                    }
                    if(pom2 < 0){
                        splash2.setText(String.valueOf(pom2));
                    }
                    else {
                        splash2.setText("+"+pom2);
                    }
                    if(pom3 < 0){
                        splash3.setText(String.valueOf(pom3));
                    }
                    else {
                        splash3.setText("+"+pom3);
                    }
                    if(pom4 < 0){
                        splash4.setText(String.valueOf(pom4));
                    }
                    else {
                        splash4.setText("+"+pom4);
                    }
                }

                public void onFinish() {
                    splash1.setVisibility(View.INVISIBLE);
                    splash2.setVisibility(View.INVISIBLE);
                    splash3.setVisibility(View.INVISIBLE);
                    splash4.setVisibility(View.INVISIBLE);
                }
            }.start();
        }
        // Reveals the right option to players who did not answer, with no score change and no
        // animation.
        if(ply1 == 0){
            showCorrect1();
        }

        if(ply2 == 0){
            showCorrect2();
        }

        if(ply3 == 0){
            showCorrect3();
        }

        if(ply4 == 0){
            showCorrect4();
        }

        // Wrong answers get the same -4 and marking as in showFinal(), flickered with blink1.
        if (ply1 == -1) {
            if (inc1 == 1) {
                ans11.setBackgroundResource(R.drawable.wrong);
                ans11.startAnimation(blink1);
            }
            if (inc1 == 2) {
                ans12.setBackgroundResource(R.drawable.wrong);
                ans12.startAnimation(blink1);
            }
            if (inc1 == 3) {
                ans13.setBackgroundResource(R.drawable.wrong);
                ans13.startAnimation(blink1);
            }
            if (inc1 == 4) {
                ans14.setBackgroundResource(R.drawable.wrong);
                ans14.startAnimation(blink1);
            }
            showCorrect1();
            result1 = result1 - 4;
            pom1 = -4;
        }

        if (ply2 ==-1) {
            if (inc2 == 1) {
                ans21.setBackgroundResource(R.drawable.wrong);
                ans21.startAnimation(blink1);
            }
            if (inc2 == 2) {
                ans22.setBackgroundResource(R.drawable.wrong);
                ans22.startAnimation(blink1);
            }
            if (inc2 == 3) {
                ans23.setBackgroundResource(R.drawable.wrong);
                ans23.startAnimation(blink1);
            }
            if (inc2 == 4) {
                ans24.setBackgroundResource(R.drawable.wrong);
                ans24.startAnimation(blink1);
            }
            showCorrect2();
            result2 = result2 - 4;
            pom2 = -4;
        }

        if (ply3 == -1) {
            if (inc3 == 1) {
                ans31.setBackgroundResource(R.drawable.wrong);
                ans31.startAnimation(blink1);
            }
            if (inc3 == 2) {
                ans32.setBackgroundResource(R.drawable.wrong);
                ans32.startAnimation(blink1);
            }
            if (inc3 == 3) {
                ans33.setBackgroundResource(R.drawable.wrong);
                ans33.startAnimation(blink1);
            }
            if (inc3 == 4) {
                ans34.setBackgroundResource(R.drawable.wrong);
                ans34.startAnimation(blink1);
            }
            showCorrect3();
            result3 = result3 - 4;
            pom3 = -4;
        }

        if (ply4 == -1) {
            if (inc4 == 1) {
                ans41.setBackgroundResource(R.drawable.wrong);
                ans41.startAnimation(blink1);
            }
            if (inc4 == 2) {
                ans42.setBackgroundResource(R.drawable.wrong);
                ans42.startAnimation(blink1);
            }
            if (inc4 == 3) {
                ans43.setBackgroundResource(R.drawable.wrong);
                ans43.startAnimation(blink1);
            }
            if (inc4 == 4) {
                ans44.setBackgroundResource(R.drawable.wrong);
                ans44.startAnimation(blink1);
            }
            showCorrect4();
            result4 = result4 - 4;
            pom4 = -4;
        }

        // Correct answers earn 8, 6, 4 or 2 as in showFinal(); the place was fixed when the button
        // was pressed, not when time ran out.
        if(ply1 > 0){
            Correct11();
            if(ply1 == 1) {
                result1 = result1 + 8;
                pom1=8;
            }
            else if(ply1 == 2) {
                result1 = result1 + 6;
                pom1=6;
            }
            else if (ply1 == 3) {
                result1 = result1 + 4;
                pom1=4;
            }
            else {
                result1 = result1 + 2;
                pom1=2;
            }
        }
        if(ply2 > 0){
            Correct21();
            if(ply2 == 1) {
                result2 = result2 + 8;
                pom2=8;
            }
            else if(ply2 == 2) {
                result2 = result2 + 6;
                pom2=6;
            }
            else if (ply2 == 3) {
                result2 = result2 + 4;
                pom2=4;
            }
            else {
                result2 = result2 + 2;
                pom2=2;
            }
        }
        if(ply3 > 0){
            Correct31();
            if(ply3 == 1) {
                result3 = result3 + 8;
                pom3=8;
            }
            else if(ply3 == 2) {
                result3 = result3 + 6;
                pom3=6;
            }
            else if (ply3 == 3) {
                result3 = result3 + 4;
                pom3=4;
            }
            else {
                result3 = result3 + 2;
                pom3=2;
            }
        }
        if(ply4 > 0){
            Correct41();
            if(ply4 == 1) {
                result4 = result4 + 8;
                pom4=8;
            }
            else if(ply4 == 2) {
                result4 = result4 + 6;
                pom4=6;
            }
            else if (ply4 == 3) {
                result4 = result4 + 4;
                pom4=4;
            }
            else {
                result4 = result4 + 2;
                pom4=2;
            }
        }
    }

    /**
     * Each enable/disable pair toggles one player's row of four buttons. A disable method runs for
     * one row when that player answers, and for every row during splashes, at timeout and at game
     * end.
     */
    public void enable1(){
        ans11.setEnabled(true);
        ans12.setEnabled(true);
        ans13.setEnabled(true);
        ans14.setEnabled(true);
    }

    public void disable1(){
        ans11.setEnabled(false);
        ans12.setEnabled(false);
        ans13.setEnabled(false);
        ans14.setEnabled(false);
    }

    public void enable2(){
        ans21.setEnabled(true);
        ans22.setEnabled(true);
        ans23.setEnabled(true);
        ans24.setEnabled(true);
    }

    public void disable2(){
        ans21.setEnabled(false);
        ans22.setEnabled(false);
        ans23.setEnabled(false);
        ans24.setEnabled(false);
    }

    public void enable3(){
        ans31.setEnabled(true);
        ans32.setEnabled(true);
        ans33.setEnabled(true);
        ans34.setEnabled(true);
    }

    public void disable3(){
        ans31.setEnabled(false);
        ans32.setEnabled(false);
        ans33.setEnabled(false);
        ans34.setEnabled(false);
    }

    public void enable4(){
        ans41.setEnabled(true);
        ans42.setEnabled(true);
        ans43.setEnabled(true);
        ans44.setEnabled(true);
    }

    public void disable4(){
        ans41.setEnabled(false);
        ans42.setEnabled(false);
        ans43.setEnabled(false);
        ans44.setEnabled(false);
    }

    /**
     * Resets all sixteen buttons to the plain answer background at the start of each round.
     */
    public void setAnsBackground(){
        ans11.setBackgroundResource(R.drawable.litleanswer);
        ans12.setBackgroundResource(R.drawable.litleanswer);
        ans13.setBackgroundResource(R.drawable.litleanswer);
        ans14.setBackgroundResource(R.drawable.litleanswer);

        ans21.setBackgroundResource(R.drawable.litleanswer);
        ans22.setBackgroundResource(R.drawable.litleanswer);
        ans23.setBackgroundResource(R.drawable.litleanswer);
        ans24.setBackgroundResource(R.drawable.litleanswer);

        ans31.setBackgroundResource(R.drawable.litleanswer);
        ans32.setBackgroundResource(R.drawable.litleanswer);
        ans33.setBackgroundResource(R.drawable.litleanswer);
        ans34.setBackgroundResource(R.drawable.litleanswer);

        ans41.setBackgroundResource(R.drawable.litleanswer);
        ans42.setBackgroundResource(R.drawable.litleanswer);
        ans43.setBackgroundResource(R.drawable.litleanswer);
        ans44.setBackgroundResource(R.drawable.litleanswer);
    }


    /**
     * True only when the pressed letter equals correct exactly; if correct is null, equals returns
     * false and every press counts as wrong.
     */
    public boolean checkAnswer(String answer){
        if(answer.equals(correct)){
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Highlights the right option in player 1's row with blink, the variant used when all four
     * answered; Correct2 to Correct4 do the same for the other rows. At most one button changes,
     * since correct can equal only one of the four letters.
     */
    public void Correct1(){
        if (correct.equals("A")){
            ans11.setBackgroundResource(R.drawable.correct);
            ans11.startAnimation(blink);
        }
        if (correct.equals("B")){
            ans12.setBackgroundResource(R.drawable.correct);
            ans12.startAnimation(blink);
        }
        if (correct.equals("C")){
            ans13.setBackgroundResource(R.drawable.correct);
            ans13.startAnimation(blink);
        }
        if (correct.equals("D")){
            ans14.setBackgroundResource(R.drawable.correct);
            ans14.startAnimation(blink);
        }
    }

    public void Correct2(){
        if (correct.equals("A")){
            ans21.setBackgroundResource(R.drawable.correct);
            ans21.startAnimation(blink);
        }
        if (correct.equals("B")){
            ans22.setBackgroundResource(R.drawable.correct);
            ans22.startAnimation(blink);
        }
        if (correct.equals("C")){
            ans23.setBackgroundResource(R.drawable.correct);
            ans23.startAnimation(blink);
        }
        if (correct.equals("D")){
            ans24.setBackgroundResource(R.drawable.correct);
            ans24.startAnimation(blink);
        }
    }

    public void Correct3(){
        if (correct.equals("A")){
            ans31.setBackgroundResource(R.drawable.correct);
            ans31.startAnimation(blink);
        }
        if (correct.equals("B")){
            ans32.setBackgroundResource(R.drawable.correct);
            ans32.startAnimation(blink);
        }
        if (correct.equals("C")){
            ans33.setBackgroundResource(R.drawable.correct);
            ans33.startAnimation(blink);
        }
        if (correct.equals("D")){
            ans34.setBackgroundResource(R.drawable.correct);
            ans34.startAnimation(blink);
        }
    }

    public void Correct4(){
        if (correct.equals("A")){
            ans41.setBackgroundResource(R.drawable.correct);
            ans41.startAnimation(blink);
        }
        if (correct.equals("B")){
            ans42.setBackgroundResource(R.drawable.correct);
            ans42.startAnimation(blink);
        }
        if (correct.equals("C")){
            ans43.setBackgroundResource(R.drawable.correct);
            ans43.startAnimation(blink);
        }
        if (correct.equals("D")){
            ans44.setBackgroundResource(R.drawable.correct);
            ans44.startAnimation(blink);
        }
    }

    /**
     * Same as Correct1() but with blink1, for rounds scored by TimeDone(), so the highlight does
     * not start a second chain to the next round.
     */
    public void Correct11(){
        if (correct.equals("A")){
            ans11.setBackgroundResource(R.drawable.correct);
            ans11.startAnimation(blink1);
        }
        if (correct.equals("B")){
            ans12.setBackgroundResource(R.drawable.correct);
            ans12.startAnimation(blink1);
        }
        if (correct.equals("C")){
            ans13.setBackgroundResource(R.drawable.correct);
            ans13.startAnimation(blink1);
        }
        if (correct.equals("D")){
            ans14.setBackgroundResource(R.drawable.correct);
            ans14.startAnimation(blink1);
        }
    }

    public void Correct21(){
        if (correct.equals("A")){
            ans21.setBackgroundResource(R.drawable.correct);
            ans21.startAnimation(blink1);
        }
        if (correct.equals("B")){
            ans22.setBackgroundResource(R.drawable.correct);
            ans22.startAnimation(blink1);
        }
        if (correct.equals("C")){
            ans23.setBackgroundResource(R.drawable.correct);
            ans23.startAnimation(blink1);
        }
        if (correct.equals("D")){
            ans24.setBackgroundResource(R.drawable.correct);
            ans24.startAnimation(blink1);
        }
    }

    public void Correct31(){
        if (correct.equals("A")){
            ans31.setBackgroundResource(R.drawable.correct);
            ans31.startAnimation(blink1);
        }
        if (correct.equals("B")){
            ans32.setBackgroundResource(R.drawable.correct);
            ans32.startAnimation(blink1);
        }
        if (correct.equals("C")){
            ans33.setBackgroundResource(R.drawable.correct);
            ans33.startAnimation(blink1);
        }
        if (correct.equals("D")){
            ans34.setBackgroundResource(R.drawable.correct);
            ans34.startAnimation(blink1);
        }
    }

    public void Correct41(){
        if (correct.equals("A")){
            ans41.setBackgroundResource(R.drawable.correct);
            ans41.startAnimation(blink1);
        }
        if (correct.equals("B")){
            ans42.setBackgroundResource(R.drawable.correct);
            ans42.startAnimation(blink1);
        }
        if (correct.equals("C")){
            ans43.setBackgroundResource(R.drawable.correct);
            ans43.startAnimation(blink1);
        }
        if (correct.equals("D")){
            ans44.setBackgroundResource(R.drawable.correct);
            ans44.startAnimation(blink1);
        }
    }

    /**
     * Marks the right option in player 1's row with the thiscorrect background and no animation,
     * for a player who answered wrongly or not at all; showCorrect2 to showCorrect4 cover the
     * other rows. If correct is none of "A" to "D", no button changes.
     */
    public void showCorrect1(){
        if (correct.equals("A")){
            ans11.setBackgroundResource(R.drawable.thiscorrect);
        }
        if (correct.equals("B")){
            ans12.setBackgroundResource(R.drawable.thiscorrect);
        }
        if (correct.equals("C")){
            ans13.setBackgroundResource(R.drawable.thiscorrect);
        }
        if (correct.equals("D")){
            ans14.setBackgroundResource(R.drawable.thiscorrect);
        }
    }

    public void showCorrect2(){
        if (correct.equals("A")){
            ans21.setBackgroundResource(R.drawable.thiscorrect);
        }
        if (correct.equals("B")){
            ans22.setBackgroundResource(R.drawable.thiscorrect);
        }
        if (correct.equals("C")){
            ans23.setBackgroundResource(R.drawable.thiscorrect);
        }
        if (correct.equals("D")){
            ans24.setBackgroundResource(R.drawable.thiscorrect);
        }
    }

    public void showCorrect3(){
        if (correct.equals("A")){
            ans31.setBackgroundResource(R.drawable.thiscorrect);
        }
        if (correct.equals("B")){
            ans32.setBackgroundResource(R.drawable.thiscorrect);
        }
        if (correct.equals("C")){
            ans33.setBackgroundResource(R.drawable.thiscorrect);
        }
        if (correct.equals("D")){
            ans34.setBackgroundResource(R.drawable.thiscorrect);
        }
    }

    public void showCorrect4(){
        if (correct.equals("A")){
            ans41.setBackgroundResource(R.drawable.thiscorrect);
        }
        if (correct.equals("B")){
            ans42.setBackgroundResource(R.drawable.thiscorrect);
        }
        if (correct.equals("C")){
            ans43.setBackgroundResource(R.drawable.thiscorrect);
        }
        if (correct.equals("D")){
            ans44.setBackgroundResource(R.drawable.thiscorrect);
        }
    }

    /**
     * Starts a new ten-second countdown in timernum that shows seconds with two decimals in both
     * timer views. If it runs out, it locks every row, scores through TimeDone() and calls quiz()
     * three seconds later; showFinal() cancels it when all four answer first, leaving the last
     * shown time in place.
     */
    void timer(){

        DecimalFormat df = new DecimalFormat("0.00");
        // A 1 ms interval requests a tick every millisecond, so the hundredths keep changing on
        // screen.
        timernum=new CountDownTimer(10000, 1) {

            public void onTick(long millisUntilFinished) {
                // The % 60 never changes a value under ten seconds: 7250 ms left gives 7.25.
                float time = millisUntilFinished/1000.0f % 60;
                String result = df.format(time);
                // DecimalFormat uses the device locale's decimal separator, so a locale that
                // writes 7.25 as "7,25" would show a comma; replacing it gives "7.25" on every
                // device.
                String valueAsStringSwitched = result.replaceAll(",", ".");
                timer1.setText(valueAsStringSwitched);
                timer2.setText(valueAsStringSwitched);
            }

            public void onFinish() {
                // Rows are locked before scoring, so no press can change ply after TimeDone() has
                // read it.
                disable1();
                disable2();
                disable3();
                disable4();
                TimeDone();
                // The last tick may stop above zero, so both views are set to "0.00" explicitly.
                timer1.setText("0.00");
                timer2.setText("0.00");
                // The three-second pause leaves room for the flicker and the two-second splash
                // before the next round; its ticks do nothing.
                new CountDownTimer(3000,1000){
                    public void onTick(long millisUntilFinished) {

                    }
                    public void onFinish() {
                        quiz();
                    }
                }.start();
            }
        }.start();
    }

    /**
     * Shows the intro dialog with the text R.string.intro4; the first round starts only from its
     * Start button.
     */
    public void introduction(){
        intro= new Dialog(this);
        intro.setContentView(R.layout.intro);

        TextView into = intro.findViewById(R.id.into);
        into.setText(R.string.intro4);

        Button start = intro.findViewById(R.id.start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intro.cancel();
                started = true;
                quiz();
            }
        });

        // Back on the dialog opens MainActivity and stops the countdown if a round is running.
        // Returning true for every key consumes it, so the dialog's own key handling, including
        // closing on Back, never runs.
        intro.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    Intent intent = new Intent(FourActivity.this, MainActivity.class);
                    startActivity(intent);
                    // timernum is null until the first round, and started is true only once a
                    // round has begun.
                    if(started) {
                        timernum.cancel();
                    }
                }
                return true;
            }
        });

        // Touches outside the dialog do not close it.
        intro.setCanceledOnTouchOutside(false);
        intro.show();
    }

    /**
     * Builds the end-of-game dialog with each name, total and place image, shows the interstitial
     * if one has loaded, and offers Menu, which opens MainActivity, and Again, which resets and
     * restarts the game.
     */
    public void result(){
        result= new Dialog(this);
        result.setContentView(R.layout.result4);

        // Same Back handling as the intro dialog.
        result.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    Intent intent = new Intent(FourActivity.this, MainActivity.class);
                    startActivity(intent);
                    if(started) {
                        timernum.cancel();
                    }
                }
                return true;
            }
        });

        // These locals hide the activity's player1–player4 fields, so only the dialog's views are
        // set here.
        TextView player1 = result.findViewById(R.id.player1);
        TextView player2 = result.findViewById(R.id.player2);
        TextView player3 = result.findViewById(R.id.player3);
        TextView player4 = result.findViewById(R.id.player4);

        player1.setText(igrac1);
        player2.setText(igrac2);
        player3.setText(igrac3);
        player4.setText(igrac4);

        TextView res1 = result.findViewById(R.id.res1);
        TextView res2 = result.findViewById(R.id.res2);
        TextView res3 = result.findViewById(R.id.res3);
        TextView res4 = result.findViewById(R.id.res4);

        res1.setText(String.valueOf(result1));
        res2.setText(String.valueOf(result2));
        res3.setText(String.valueOf(result3));
        res4.setText(String.valueOf(result4));

        ImageView im1 = result.findViewById(R.id.im1);
        ImageView im2 = result.findViewById(R.id.im2);
        ImageView im3 = result.findViewById(R.id.im3);
        ImageView im4 = result.findViewById(R.id.im4);


        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        }



        // Totals are copied into an Integer array because Collections.reverseOrder() works on
        // objects; the copy is sorted from highest to lowest.
        Integer[] stats =  {result1, result2, result3, result4};
        Arrays.sort(stats, Collections.reverseOrder());
        // stats[0] is an Integer and result1 an int, so == unboxes and compares values. Every
        // player whose total equals the top one gets the first image, and setim marks them so the
        // later place checks skip them.
        if(stats[0] == result1){
            im1.setImageResource(R.drawable.first);
            setim1 = 1;
        }
        if(stats[0] == result2){
            im2.setImageResource(R.drawable.first);
            setim2 = 1;
        }
        if(stats[0] == result3){
            im3.setImageResource(R.drawable.first);
            setim3 = 1;
        }
        if(stats[0] == result4){
            setim4 = 1;
            im4.setImageResource(R.drawable.first);
        }

        // Later places go only to players still unmarked, so ties skip a place image: totals 10,
        // 10, 6, 2 sort to [10, 10, 6, 2], players 1 and 2 both get first, stats[1] matches only
        // marked players, player 3 gets third and player 4 fourth.
        if(stats[1] == result1 && setim1==0){
            im1.setImageResource(R.drawable.second);
            setim1 = 1;
        }
        if(stats[1] == result2 && setim2==0){
            im2.setImageResource(R.drawable.second);
            setim2 = 1;
        }
        if(stats[1] == result3 && setim3==0){
            im3.setImageResource(R.drawable.second);
            setim3 = 1;
        }
        if(stats[1] == result4 && setim4==0){
            im4.setImageResource(R.drawable.second);
            setim4 = 1;
        }

        if(stats[2] == result1 && setim1==0){
            im1.setImageResource(R.drawable.third);
            setim1 = 1;
        }
        if(stats[2] == result2 && setim2==0){
            im2.setImageResource(R.drawable.third);
            setim2 = 1;
        }
        if(stats[2] == result3 && setim3==0){
            im3.setImageResource(R.drawable.third);
            setim3 = 1;
        }
        if(stats[2] == result4 && setim4==0){
            im4.setImageResource(R.drawable.third);
            setim4 = 1;
        }

        // By now each player matches some entry of stats, so all four receive an image.
        if(stats[3] == result1 && setim1==0){
            im1.setImageResource(R.drawable.fourth);
            setim1 = 1;
        }
        if(stats[3] == result2 && setim2==0){
            im2.setImageResource(R.drawable.fourth);
            setim2 = 1;
        }
        if(stats[3] == result3 && setim3==0){
            im3.setImageResource(R.drawable.fourth);
            setim3 = 1;
        }
        if(stats[3] == result4 && setim4==0){
            im4.setImageResource(R.drawable.fourth);
            setim4 = 1;
        }

        // Opens the main screen; this activity is not finished here.
        Button menu = result.findViewById(R.id.menu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FourActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });

        // Restarts the game inside this activity without recreating it.
        Button ragain = result.findViewById(R.id.again);
        ragain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Totals, place flags and the round counter are reset here because quiz() clears
                // only the per-round fields.
                result1 = 0;
                result2 = 0;
                result3 = 0;
                result4 = 0;
                setim1 = 0;
                setim2 = 0;
                setim3 = 0;
                setim4 = 0;
                queNumber=0;
                // Back handlers skip cancelling until quiz() sets started again.
                started = false;
                // A new interstitial is requested for the next game's result screen.
                AdRequest adRequest = new AdRequest.Builder().build();

                InterstitialAd.load(FourActivity.this,"ca-app-pub-0000000000000000/0000000000", adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                // The mInterstitialAd reference will be null until
                                // an ad is loaded.
                                mInterstitialAd = interstitialAd;
                            }
                        });
                // With queNumber at 0, this call numbers the new first question 1.
                quiz();
                result.cancel();
            }
        });

        // Touches outside the dialog do not close it.
        result.setCanceledOnTouchOutside(false);
        result.show();
    }

    /**
     * Sets only the full-screen flag on the window's decor view, which hides the status bar;
     * quiz() calls it at every round start.
     */
    public void hidestatusbar(){
        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * super is not called. MainActivity is started, any running question timer is stopped and this
     * activity finishes, so a pending round does not start.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // timernum is null before the first round, so it is cancelled only once started is true.
        if(started) {
            timernum.cancel();
        }
        finish();
    }

    /**
     * True once every player has a nonzero ply, meaning all four answered, right or wrong.
     */
    public boolean AllDone(){

        if (ply1 != 0 && ply2 != 0 && ply3 != 0 && ply4 != 0 ){
            return true;
        }
        else{
            return false;
        }
    }
}
