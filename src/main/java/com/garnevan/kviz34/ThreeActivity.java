/*
 * Runs a three-player quiz on one screen for ten questions, with three rows of four answer
 * buttons, one row per player. quiz() starts each round: it resets the per-round state, picks and
 * shows a question, starts a 10-second timer and attaches the answer listeners. The round ends in
 * one of two ways. If all three players answer first, showFinal() scores the round and the blink
 * animation leads into the next quiz() call. Otherwise the timer's onFinish calls TimeDone() and
 * then schedules quiz() itself. After the tenth question, result() opens a ranking dialog that can
 * restart the game or go to MainActivity.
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

public class ThreeActivity extends AppCompatActivity {

    /**
     * Stays null until the load callback delivers an ad, and result() shows it only when it is
     * non-null; the "again" button replaces it with a fresh load.
     */
    InterstitialAd mInterstitialAd;

    /**
     * Filled by getQuestion() for the current round. correct holds the option letter ("A" to "D")
     * from the JSON "answer" key, and checkAnswer and every highlight method compare against it.
     */
    String question;
    String optionA;
    String optionB;
    String optionC;
    String optionD;
    String correct;

    /**
     * Names shown for the three players, taken from the launching intent; an empty name is
     * replaced by a default label in onCreate.
     */
    String igrac1;
    String igrac2;
    String igrac3;

    /**
     * Running totals across all questions, changed only in showFinal() and TimeDone(); they can go
     * negative, because each wrong answer subtracts 3.
     */
    int result1 =0;
    int result2 =0;
    int result3 =0;

    /**
     * Per-round answer state for each player: 0 means no answer yet, -1 a wrong answer, and 1, 2
     * or 3 the player's place among the correct answers. AllDone() and the scoring read these
     * values.
     */
    int player1 = 0;
    int player2 = 0;
    int player3 = 0;

    /**
     * The wrong option a player chose this round, 1 to 4 for A to D, and 0 if none; it selects
     * which button gets the wrong background.
     */
    int incorrect1 = 0;
    int incorrect2 = 0;
    int incorrect3 = 0;

    /**
     * Points earned this round (6, 4, 2, -3 or 0), kept only for the "+n"/"-n" popups in
     * p1er..p3er and reset by quiz().
     */
    int p1 = 0;
    int p2 = 0;
    int p3 = 0;

    /**
     * Set to 1 once result() has given that player a medal image, so a later, lower place cannot
     * overwrite it; reset by the "again" button.
     */
    int setim1 = 0;
    int setim2 = 0;
    int setim3 = 0;

    /**
     * Question counter: quiz() increments it before showing a question, so rounds are numbered 1
     * to 10 and the eleventh call opens the results.
     */
    int queNumber = 0;

    DatabaseHelper myDb;

    TextView question1;
    TextView question2;
    TextView player1er;
    TextView player2er;
    TextView player3er;
    TextView timer1;
    TextView timer2;
    TextView p1er;
    TextView p2er;
    TextView p3er;
    TextView answerA;
    TextView answerB;
    TextView answerC;
    TextView answerD;
    Button ans11;
    Button ans12;
    Button ans13;
    Button ans14;
    Button ans21;
    Button ans22;
    Button ans23;
    Button ans24;
    Button ans31;
    Button ans32;
    Button ans33;
    Button ans34;

    /**
     * The round's 10-second countdown, created anew by each timer() call; it stays null until the
     * first round, which is why the back handlers check started before cancelling it.
     */
    CountDownTimer timernum;

    /**
     * Both animations flash a highlighted button. The end of blink shows the points popup and then
     * calls quiz(), while blink1 only shows the popup, because after a timeout the timer already
     * schedules the next round.
     */
    AlphaAnimation blink;
    AlphaAnimation blink1;


    Dialog intro;
    Dialog result;

    /**
     * True once a round has begun, so the back handlers cancel timernum only after timer() has
     * created it.
     */
    boolean started;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        // Requests an interstitial ad early, so it may have loaded by the time result() runs;
        // until then mInterstitialAd is null.
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,"ca-app-pub-0000000000000000/0000000000", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }
                });

        // The launching intent must carry the three name strings; if a key is missing, the equals
        // calls below throw on null.
        igrac1 = getIntent().getExtras().getString("igrac1");
        igrac2 = getIntent().getExtras().getString("igrac2");
        igrac3 = getIntent().getExtras().getString("igrac3");

        // Concatenating onto an empty string just yields the default label, for example "Igrač 1".
        if(igrac1.equals("")){
            igrac1=igrac1+"Igrač 1";
        }
        if(igrac2.equals("")){
            igrac2=igrac2+"Igrač 2";
        }
        if(igrac3.equals("")){
            igrac3=igrac3+"Igrač 3";
        }

        myDb = new DatabaseHelper(this);

        question1 = findViewById(R.id.question1);
        question2 = findViewById(R.id.question2);
        player1er = findViewById(R.id.igrac1);
        player2er = findViewById(R.id.igrac2);
        player3er = findViewById(R.id.igrac3);
        timer1 = findViewById(R.id.timer1);
        timer2 = findViewById(R.id.timer2);
        answerA = findViewById(R.id.ans1);
        answerB = findViewById(R.id.ans2);
        answerC = findViewById(R.id.ans3);
        answerD = findViewById(R.id.ans4);
        p1er = findViewById(R.id.splash1);
        p2er = findViewById(R.id.splash2);
        p3er = findViewById(R.id.splash3);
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

        // The points popups stay hidden until a score animation or TimeDone() shows them for about
        // two seconds.
        p1er.setVisibility(View.INVISIBLE);
        p2er.setVisibility(View.INVISIBLE);
        p3er.setVisibility(View.INVISIBLE);

        // Fades from 0 to 1 over 20 ms, then plays three more times reversing each time, which
        // gives a quick flicker. It is used by TimeDone() and the Correct11/21/31 methods after a
        // timeout.
        blink1 = new AlphaAnimation(0.0f,1.0f);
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
                // Ticks at the start and after about one second, keeping all buttons disabled and
                // showing each player's round points; onFinish hides them about two seconds later.
                new CountDownTimer(2000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        disable3();
                        disable2();
                        disable1();
                        p1er.setVisibility(View.VISIBLE);
                        p2er.setVisibility(View.VISIBLE);
                        p3er.setVisibility(View.VISIBLE);
                        // Non-negative points get an explicit plus sign, so 4 shows "+4" and 0
                        // shows "+0"; -3 already carries its sign.
                        if(p1 >=0)
                            p1er.setText("+"+p1);
                        else
                            p1er.setText(String.valueOf(p1));

                        if(p2 >=0)
                            p2er.setText("+"+p2);
                        else
                            p2er.setText(String.valueOf(p2));

                        if(p3 >=0)
                            p3er.setText("+"+p3);
                        else
                            p3er.setText(String.valueOf(p3));

                    }

                    @Override
                    public void onFinish() {
                        p1er.setVisibility(View.INVISIBLE);
                        p2er.setVisibility(View.INVISIBLE);
                        p3er.setVisibility(View.INVISIBLE);

                    }
                }.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Same flicker as blink1, used when all three answered before the timeout; its end also
        // moves on to the next question.
        blink = new AlphaAnimation(0.0f,1.0f);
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
                new CountDownTimer(2000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        disable3();
                        disable2();
                        disable1();
                        p1er.setVisibility(View.VISIBLE);
                        p2er.setVisibility(View.VISIBLE);
                        p3er.setVisibility(View.VISIBLE);

                        if(p1 >=0)
                            p1er.setText("+"+p1);
                        else
                            p1er.setText(String.valueOf(p1));

                        if(p2 >=0)
                            p2er.setText("+"+p2);
                        else
                            p2er.setText(String.valueOf(p2));

                        if(p3 >=0)
                            p3er.setText("+"+p3);
                        else
                            p3er.setText(String.valueOf(p3));

                    }

                    @Override
                    public void onFinish() {
                        p1er.setVisibility(View.INVISIBLE);
                        p2er.setVisibility(View.INVISIBLE);
                        p3er.setVisibility(View.INVISIBLE);
                        // Starting the next round here is the only path onward after an
                        // all-answered round, since showFinal() cancelled the countdown that would
                        // otherwise call quiz().
                        quiz();

                    }
                }.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // No round has started and timernum is still null; the first round begins from the intro
        // dialog's start button.
        started = false;
        introduction();



    }

    /**
     * Reads the whole "serbian.json" asset into one string, or returns null if reading fails. It
     * relies on available() reporting the full asset size, and one read() call filling the buffer.
     */
    public String loadJSONFromAsset(){
        String json = null;
        try {
            InputStream is = getAssets().open("serbian.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // The asset bytes are decoded as Windows-1250, a code page that covers the Latin
            // letters with diacritics used in the question text.
            json = new String(buffer, "windows-1250");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Loads a question from the asset's "questions" array into the question fields. The array
     * index comes from the list returned by myDb.getPitanja(), so each number in that list must be
     * a valid index into the array.
     */
    void getQuestion(){

        try {
            JSONObject obj = new JSONObject(loadJSONFromAsset());
            JSONArray m_jArry = obj.getJSONArray("questions");

            List<Integer> pitanja = myDb.getPitanja();

            Random random = new Random();
            // Picks a uniform position in the list; an empty list makes nextInt(0) throw
            // IllegalArgumentException.
            int random_qno = random.nextInt(pitanja.size());
            int randomNo = pitanja.get(random_qno);
            // The database is told about the chosen index before the question is read, which
            // happens even if the JSON lookup below fails.
            myDb.updatePit(randomNo);

            // Each entry needs the keys "question", "A", "B", "C", "D" and "answer"; a missing key
            // throws JSONException at that read.
            JSONObject jo_inside = m_jArry.getJSONObject(randomNo);

            question = jo_inside.getString("question");
            optionA= jo_inside.getString("A");
            optionB = jo_inside.getString("B");
            optionC = jo_inside.getString("C");
            optionD = jo_inside.getString("D");
            correct = jo_inside.getString("answer");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the current question, prefixed with its number, in both question views. It also puts
     * the four options in the answer text views and on the third player's buttons; the other two
     * rows' buttons get no text here.
     */
    public void showQuestion(){
        getQuestion();
        question1.setText(queNumber+". "+question);
        question2.setText(queNumber+". "+question);
        answerA.setText(optionA);
        answerB.setText(optionB);
        answerC.setText(optionC);
        answerD.setText(optionD);
        ans31.setText(optionA);
        ans32.setText(optionB);
        ans33.setText(optionC);
        ans34.setText(optionD);


    }

    /**
     * Starts one round, or shows the results once ten questions are done. It resets the per-round
     * fields, re-enables and restyles all twelve buttons, refreshes the score labels, starts the
     * countdown and attaches fresh click listeners. It is called from the intro start button, the
     * blink animation, the timeout timer and the "again" button.
     */
    public void quiz(){
        // Delayed timers and animation callbacks can still call this after finish(); returning
        // here keeps them from starting a new round on a closing activity.
        if (isFinishing())
            return;
        hidestatusbar();
        started = true;
        // Every player starts each round unanswered (0), so AllDone() and the place ranking begin
        // from scratch.
        player1 = 0 ;
        player2 = 0 ;
        player3 = 0 ;
        incorrect1 = 0;
        incorrect2 = 0;
        incorrect3 = 0;
        p1 = 0;
        p2 = 0;
        p3 = 0;

        enable1();
        enable2();
        enable3();
        setAnsBackground();

        // The labels show totals before this round; the current round's points appear only in the
        // popups.
        player1er.setText(igrac1+"    "+result1);
        player2er.setText(igrac2+"    "+result2);
        player3er.setText(igrac3+"    "+result3);

        // Incrementing before the check means the call that pushes queNumber to 11 takes the
        // results branch instead of showing a question.
        queNumber ++;

        // The timer starts before the branch, so on the final call it is created and then
        // cancelled at once in the else branch.
        timer();
        if(queNumber < 11) {

            showQuestion();

            // Each button disables its own row first, so a player answers only once per round. A
            // correct answer's place depends on how many other players already have a positive
            // state. A wrong answer sets -1 and records the chosen option in incorrect1.
            ans11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    disable1();
                    ans11.setBackgroundResource(R.drawable.done);
                    if (checkAnswer("A")) {
                        // Place is 1 when neither other player is already correct, 3 when both
                        // are, and 2 otherwise. For example, if player 2 was correct first
                        // (player2=1) and player 3 was wrong (-1), player 1 gets place 2, which
                        // scores 4 points. Players with a wrong answer never count ahead.
                        if (player2 <= 0 && player3 <= 0)
                            player1 = 1;
                        else if (player3 > 0 && player2 > 0)
                            player1 = 3;
                        else
                            player1 = 2;
                    }
                    else {
                        player1 = -1;
                        incorrect1 = 1;
                    }

                    // Called after every answer, but it only scores once AllDone() sees all three
                    // players answered.
                    showFinal();
                }});
            ans12.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    disable1();
                    ans12.setBackgroundResource(R.drawable.done);
                    if (checkAnswer("B")) {
                        if (player2 <= 0 && player3 <= 0)
                            player1 = 1;
                        else if (player3 > 0 && player2 > 0)
                            player1 = 3;
                        else
                            player1 = 2;
                    }
                    else {
                        player1 = -1;
                        incorrect1 = 2;
                    }

                    showFinal();
                }
            });
            ans13.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    disable1();
                    ans13.setBackgroundResource(R.drawable.done);
                    if (checkAnswer("C")) {
                        if (player2 <= 0 && player3 <= 0)
                            player1 =1;
                        else if (player3 >0 && player2 >0)
                            player1 =3;
                        else
                            player1 =2;
                    }
                    else {
                        player1 = -1;
                        incorrect1 = 3;
                    }

                    showFinal();
                }
            });
            ans14.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    disable1();
                    ans14.setBackgroundResource(R.drawable.done);
                    if (checkAnswer("D")) {
                        if (player2 <= 0 && player3 <= 0)
                            player1 = 1;
                        else if (player3 > 0 && player2 > 0)
                            player1 = 3;
                        else
                            player1 = 2;
                    }
                    else {
                        player1 = -1;
                        incorrect1 = 4;
                    }

                    showFinal();
                }
            });

            // Player 2's row, with the same place rule measured against players 1 and 3.
            ans21.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    disable2();
                    ans21.setBackgroundResource(R.drawable.done);
                    if (checkAnswer("A")) {
                        if (player1 <= 0 && player3 <= 0)
                            player2 = 1;
                        else if (player1 > 0 && player3 > 0)
                            player2 = 3;
                        else
                            player2 = 2;
                    }
                    else {
                        player2 = -1;
                        incorrect2 = 1;
                    }

                    showFinal();
                }});
            ans22.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    disable2();
                    ans22.setBackgroundResource(R.drawable.done);
                    if (checkAnswer("B")) {
                        if (player1 <= 0 && player3 <= 0)
                            player2 = 1;
                        else if (player1 > 0 && player3 > 0)
                            player2 = 3;
                        else
                            player2 = 2;
                    }
                    else {
                        player2 = -1;
                        incorrect2 = 2;
                    }

                    showFinal();
                }
            });
            ans23.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    disable2();
                    ans23.setBackgroundResource(R.drawable.done);
                    if (checkAnswer("C")) {
                        if (player1 <= 0 && player3 <= 0)
                            player2 = 1;
                        else if (player1 > 0 && player3 > 0)
                            player2 = 3;
                        else
                            player2 = 2;
                    }
                    else {
                        player2 = -1;
                        incorrect2 = 3;
                    }

                    showFinal();
                }
            });
            ans24.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    disable2();
                    ans24.setBackgroundResource(R.drawable.done);
                    if (checkAnswer("D")) {
                        if (player1 <= 0 && player3 <= 0)
                            player2 = 1;
                        else if (player1 > 0 && player3 > 0)
                            player2 = 3;
                        else
                            player2 = 2;
                    }
                    else {
                        player2 = -1;
                        incorrect2 = 4;
                    }

                    showFinal();
                }
            });

            // Player 3's row, measured against players 1 and 2.
            ans31.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    disable3();
                    ans31.setBackgroundResource(R.drawable.done);
                    if (checkAnswer("A")) {
                        if (player1 <= 0 && player2 <= 0)
                            player3 = 1;
                        else if (player1 > 0 && player2 > 0)
                            player3 = 3;
                        else
                            player3 = 2;
                    }
                    else {
                        player3 = -1;
                        incorrect3 = 1;
                    }

                    showFinal();
                }});
            ans32.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    disable3();
                    ans32.setBackgroundResource(R.drawable.done);
                    if (checkAnswer("B")) {
                        if (player1 <= 0 && player2 <= 0)
                            player3 = 1;
                        else if (player1 > 0 && player2 > 0)
                            player3 = 3;
                        else
                            player3 = 2;
                    }
                    else {
                        player3 = -1;
                        incorrect3 = 2;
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
                        if (player1 <= 0 && player2 <= 0)
                            player3 = 1;
                        else if (player1 > 0 && player2 > 0)
                            player3 = 3;
                        else
                            player3 = 2;
                    }
                    else {
                        player3 = -1;
                        incorrect3 = 3;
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
                        if (player1 <= 0 && player2 <= 0)
                            player3 = 1;
                        else if (player1 > 0 && player2 > 0)
                            player3 = 3;
                        else
                            player3 = 2;
                    }
                    else {
                        player3 = -1;
                        incorrect3 = 4;
                    }

                    showFinal();
                }
            });
        }else{
            // After ten questions no round is active, so the buttons stay disabled and the
            // countdown just started above is stopped before the results dialog opens.
            disable1();
            disable2();
            disable3();
            timernum.cancel();
            result();
        }


    }


    /**
     * Scores the round once every player has answered. It cancels the countdown so TimeDone()
     * cannot also score the same round, marks wrong choices, and flashes correct answers. It
     * converts states to points: -1 gives -3, place 1 gives 6, place 2 gives 4, place 3 gives 2.
     */
    public void showFinal(){
        if(AllDone()) {
            // Cancelling here is what prevents the timeout path, and its own call to quiz(), from
            // also running for this round.
            timernum.cancel();

            // The chosen wrong button gets the wrong background and flashes with blink.
            // showCorrect1() then marks the right option without animation, so the player sees
            // both.
            if (player1 == -1) {
                if (incorrect1 == 1) {
                    ans11.setBackgroundResource(R.drawable.wrong);
                    ans11.startAnimation(blink);
                }
                if (incorrect1 == 2) {
                    ans12.setBackgroundResource(R.drawable.wrong);
                    ans12.startAnimation(blink);
                }
                if (incorrect1 == 3) {
                    ans13.setBackgroundResource(R.drawable.wrong);
                    ans13.startAnimation(blink);
                }
                if (incorrect1 == 4) {
                    ans14.setBackgroundResource(R.drawable.wrong);
                    ans14.startAnimation(blink);
                }
                // Only the flashing buttons use blink, whose end leads to quiz(); at least one of
                // the animations started in this method always comes from a scored answer.
                showCorrect1();
                result1 = result1 - 3;
                p1 = -3;
            }

            if (player2 == -1) {
                if (incorrect2 == 1) {
                    ans21.setBackgroundResource(R.drawable.wrong);
                    ans21.startAnimation(blink);
                }
                if (incorrect2 == 2) {
                    ans22.setBackgroundResource(R.drawable.wrong);
                    ans22.startAnimation(blink);
                }

                if (incorrect2 == 3) {
                    ans23.setBackgroundResource(R.drawable.wrong);
                    ans23.startAnimation(blink);
                }
                if (incorrect2 == 4) {
                    ans24.setBackgroundResource(R.drawable.wrong);
                    ans24.startAnimation(blink);
                }
                showCorrect2();
                result2 = result2 - 3;
                p2 = -3;
            }

            if (player3 == -1) {
                if (incorrect3 == 1) {
                    ans31.setBackgroundResource(R.drawable.wrong);
                    ans31.startAnimation(blink);
                }
                if (incorrect3 == 2) {
                    ans32.setBackgroundResource(R.drawable.wrong);
                    ans32.startAnimation(blink);
                }

                if (incorrect3== 3) {
                    ans33.setBackgroundResource(R.drawable.wrong);
                    ans33.startAnimation(blink);
                }
                if (incorrect3 == 4) {
                    ans34.setBackgroundResource(R.drawable.wrong);
                    ans34.startAnimation(blink);
                }
                showCorrect3();
                result3=result3-3;
                p3 = -3;
            }

            // Example: player 3 answered correctly first, then player 1 (place 2), then player 2
            // wrongly. That gives result3 += 6, result1 += 4 and result2 -= 3, with popups "+6",
            // "+4" and "-3".
            if (player1 > 0) {
                Correct1();
                if (player1 == 1){
                    result1 = result1 + 6;
                    p1 = 6;
                }
                else if  (player1 == 2) {
                    result1 = result1 + 4;
                    p1 = 4;
                }
                else{
                    result1 = result1 + 2;
                    p1 = 2;
                }
            }
            if (player2 > 0) {
                Correct2();
                if (player2 == 1){
                    result2 = result2 + 6;
                    p2 = 6;
                }
                else if  (player2 == 2) {
                    result2 = result2 + 4;
                    p2 = 4;
                }
                else{
                    result2 = result2 + 2;
                    p2 = 2;
                }
            }
            if (player3 > 0) {
                Correct3();
                if (player3 == 1){
                    result3 = result3 + 6;
                    p3 = 6;
                }

                else if  (player3 == 2) {
                    result3 = result3 + 4;
                    p3 = 4;
                }
                else{
                    result3 = result3 + 2;
                    p3 = 2;
                }
            }
        }
    }

    /**
     * Scores a round whose 10 seconds ran out. It uses the same point values as showFinal(), but
     * its animations use blink1, so the next round comes from the timer's own 3-second delay.
     * Players still at 0 get no points and only see the right option marked.
     */
    public void TimeDone(){

        // With nobody answering, no animation runs and nothing would show the popups, so this
        // timer shows "+0" for everyone directly.
        if(player1 == 0 && player2 == 0 && player3 == 0){
            new CountDownTimer(2000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    disable3();
                    disable2();
                    disable1();
                    p1er.setVisibility(View.VISIBLE);
                    p2er.setVisibility(View.VISIBLE);
                    p3er.setVisibility(View.VISIBLE);
                    if(p1 >=0)
                        p1er.setText("+"+p1);
                    else
                        p1er.setText(String.valueOf(p1));

                    if(p2 >=0)
                        p2er.setText("+"+p2);
                    else
                        p2er.setText(String.valueOf(p2));

                    if(p3 >=0)
                        p3er.setText("+"+p3);
                    else
                        p3er.setText(String.valueOf(p3));

                }

                @Override
                public void onFinish() {
                    p1er.setVisibility(View.INVISIBLE);
                    p2er.setVisibility(View.INVISIBLE);
                    p3er.setVisibility(View.INVISIBLE);

                }
            }.start();
        }

        // Unanswered players see the correct option marked without a flash; their p value stays 0
        // from quiz().
        if(player1 == 0)
            showCorrect1();
        if(player2 == 0)
            showCorrect2();
        if(player3 == 0)
            showCorrect3();

        // Same wrong-answer handling as showFinal(): -3 to the total and -3 in the popup.
        if (player1 == -1) {
            if (incorrect1 == 1) {
                ans11.setBackgroundResource(R.drawable.wrong);
                ans11.startAnimation(blink1);
            }
            if (incorrect1 == 2) {
                ans12.setBackgroundResource(R.drawable.wrong);
                ans12.startAnimation(blink1);
            }
            if (incorrect1 == 3) {
                ans13.setBackgroundResource(R.drawable.wrong);
                ans13.startAnimation(blink1);
            }
            if (incorrect1 == 4) {
                ans14.setBackgroundResource(R.drawable.wrong);
                ans14.startAnimation(blink1);
            }
            showCorrect1();
            result1 = result1 - 3;
            p1 = -3;
        }

        if (player2 == -1) {
            if (incorrect2 == 1) {
                ans21.setBackgroundResource(R.drawable.wrong);
                ans21.startAnimation(blink1);
            }
            if (incorrect2 == 2) {
                ans22.setBackgroundResource(R.drawable.wrong);
                ans22.startAnimation(blink1);
            }

            if (incorrect2 == 3) {
                ans23.setBackgroundResource(R.drawable.wrong);
                ans23.startAnimation(blink1);
            }
            if (incorrect2 == 4) {
                ans24.setBackgroundResource(R.drawable.wrong);
                ans24.startAnimation(blink1);
            }

            showCorrect2();
            result2 = result2 - 3;
            p2 = -3;
        }

        if (player3 == -1) {
            if (incorrect3 == 1) {
                ans31.setBackgroundResource(R.drawable.wrong);
                ans31.startAnimation(blink1);
            }
            if (incorrect3 == 2) {
                ans32.setBackgroundResource(R.drawable.wrong);
                ans32.startAnimation(blink1);
            }

            if (incorrect3 == 3) {
                ans33.setBackgroundResource(R.drawable.wrong);
                ans33.startAnimation(blink1);
            }
            if (incorrect3 == 4) {
                ans34.setBackgroundResource(R.drawable.wrong);
                ans34.startAnimation(blink1);
            }


            showCorrect3();
            result3 = result3 - 3;
            p3 = -3;
        }

        // Correct11 flashes with blink1, so the popup shows, but the animation end does not call
        // quiz() a second time.
        if (player1 > 0) {
            Correct11();
            if (player1 == 1){
                result1 = result1 + 6;
                p1 = 6;
            }
            else if  (player1 == 2) {
                result1 = result1 + 4;
                p1 = 4;
            }
            else{
                result1 = result1 + 2;
                p1 = 2;
            }
        }
        if (player2 > 0) {
            Correct21();
            if (player2 == 1){
                result2 = result2 + 6;
                p2 = 6;
            }
            else if  (player2 == 2) {
                result2 = result2 + 4;
                p2 = 4;
            }
            else{
                result2 = result2 + 2;
                p2 = 2;
            }
        }
        if (player3 > 0) {
            Correct31();
            if (player3 == 1){
                result3 = result3 + 6;
                p3 = 6;
            }

            else if  (player3 == 2) {
                result3 = result3 + 4;
                p3 = 4;
            }
            else{
                result3 = result3 + 2;
                p3 = 2;
            }
        }


    }

    /**
     * The enable/disable pairs switch a whole player row at once; the disable methods also run on
     * every popup tick, keeping input off between rounds.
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

    /**
     * Resets all buttons to their neutral look at the start of each round; rows 1 and 2 use one
     * drawable and row 3 another.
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
        ans31.setBackgroundResource(R.drawable.answer);
        ans32.setBackgroundResource(R.drawable.answer);
        ans33.setBackgroundResource(R.drawable.answer);
        ans34.setBackgroundResource(R.drawable.answer);
    }


    /**
     * True only when the chosen letter equals the current answer letter. The local variable
     * shadows the field, hence this.correct; if correct is null, equals returns false.
     */
    public boolean checkAnswer(String userSelected) {
        boolean correct = false;
        if (userSelected.equals(this.correct))
            correct = true;

        return correct;
    }

    /**
     * Marks player 1's correct option and flashes it with blink; it is used only by showFinal(),
     * so the animation end continues to the next question. Exactly one branch matches when correct
     * is "A" to "D".
     */
    public void Correct1(){

        if(correct.equals("A")) {
            ans11.setBackgroundResource(R.drawable.correct);
            ans11.startAnimation(blink);
        }
        if(correct.equals("B")) {
            ans12.setBackgroundResource(R.drawable.correct);
            ans12.startAnimation(blink);
        }
        if(correct.equals("C")) {
            ans13.setBackgroundResource(R.drawable.correct);
            ans13.startAnimation(blink);
        }
        if(correct.equals("D")) {
            ans14.setBackgroundResource(R.drawable.correct);
            ans14.startAnimation(blink);
        }
    }

    /**
     * Player 2's counterpart of Correct1, flashing with blink.
     */
    public void Correct2(){
        if(correct.equals("A")) {
            ans21.setBackgroundResource(R.drawable.correct);
            ans21.startAnimation(blink);
        }
        if(correct.equals("B")) {
            ans22.setBackgroundResource(R.drawable.correct);
            ans22.startAnimation(blink);
        }
        if(correct.equals("C")) {
            ans23.setBackgroundResource(R.drawable.correct);
            ans23.startAnimation(blink);
        }
        if(correct.equals("D")) {
            ans24.setBackgroundResource(R.drawable.correct);
            ans24.startAnimation(blink);
        }

    }

    /**
     * Player 3's counterpart of Correct1, flashing with blink.
     */
    public void Correct3(){
        if(correct.equals("A")) {
            ans31.setBackgroundResource(R.drawable.correct);
            ans31.startAnimation(blink);
        }
        if(correct.equals("B")) {
            ans32.setBackgroundResource(R.drawable.correct);
            ans32.startAnimation(blink);
        }
        if(correct.equals("C")) {
            ans33.setBackgroundResource(R.drawable.correct);
            ans33.startAnimation(blink);
        }
        if(correct.equals("D")) {
            ans34.setBackgroundResource(R.drawable.correct);
            ans34.startAnimation(blink);
        }
    }

    /**
     * Same as Correct1 but with blink1, for the timeout path, where the next round is already
     * scheduled by the timer.
     */
    public void Correct11(){

        if(correct.equals("A")) {
            ans11.setBackgroundResource(R.drawable.correct);
            ans11.startAnimation(blink1);
        }
        if(correct.equals("B")) {
            ans12.setBackgroundResource(R.drawable.correct);
            ans12.startAnimation(blink1);
        }
        if(correct.equals("C")) {
            ans13.setBackgroundResource(R.drawable.correct);
            ans13.startAnimation(blink1);
        }
        if(correct.equals("D")) {
            ans14.setBackgroundResource(R.drawable.correct);
            ans14.startAnimation(blink1);
        }
    }

    /**
     * Player 2's counterpart of Correct11, flashing with blink1.
     */
    public void Correct21(){
        if(correct.equals("A")) {
            ans21.setBackgroundResource(R.drawable.correct);
            ans21.startAnimation(blink1);
        }
        if(correct.equals("B")) {
            ans22.setBackgroundResource(R.drawable.correct);
            ans22.startAnimation(blink1);
        }
        if(correct.equals("C")) {
            ans23.setBackgroundResource(R.drawable.correct);
            ans23.startAnimation(blink1);
        }
        if(correct.equals("D")) {
            ans24.setBackgroundResource(R.drawable.correct);
            ans24.startAnimation(blink1);
        }
    }

    /**
     * Player 3's counterpart of Correct11, flashing with blink1.
     */
    public void Correct31(){
        if(correct.equals("A")) {
            ans31.setBackgroundResource(R.drawable.correct);
            ans31.startAnimation(blink1);
        }
        if(correct.equals("B")) {
            ans32.setBackgroundResource(R.drawable.correct);
            ans32.startAnimation(blink1);
        }
        if(correct.equals("C")) {
            ans33.setBackgroundResource(R.drawable.correct);
            ans33.startAnimation(blink1);
        }
        if(correct.equals("D")) {
            ans34.setBackgroundResource(R.drawable.correct);
            ans34.startAnimation(blink1);
        }
    }

    /**
     * Shows player 1's right option with a static background and no animation, so it cannot
     * trigger an animation listener.
     */
    public void showCorrect1(){
        if(correct.equals("A"))
            ans11.setBackgroundResource(R.drawable.thiscorrect);
        if(correct.equals("B"))
            ans12.setBackgroundResource(R.drawable.thiscorrect);
        if(correct.equals("C"))
            ans13.setBackgroundResource(R.drawable.thiscorrect);
        if(correct.equals("D"))
            ans14.setBackgroundResource(R.drawable.thiscorrect);
    }

    /**
     * Player 2's counterpart of showCorrect1.
     */
    public void showCorrect2(){
        if(correct.equals("A"))
            ans21.setBackgroundResource(R.drawable.thiscorrect);
        if(correct.equals("B"))
            ans22.setBackgroundResource(R.drawable.thiscorrect);
        if(correct.equals("C"))
            ans23.setBackgroundResource(R.drawable.thiscorrect);
        if(correct.equals("D"))
            ans24.setBackgroundResource(R.drawable.thiscorrect);
    }

    /**
     * Player 3's counterpart of showCorrect1.
     */
    public void showCorrect3(){
        if(correct.equals("A"))
            ans31.setBackgroundResource(R.drawable.thiscorrect);
        if(correct.equals("B"))
            ans32.setBackgroundResource(R.drawable.thiscorrect);
        if(correct.equals("C"))
            ans33.setBackgroundResource(R.drawable.thiscorrect);
        if(correct.equals("D"))
            ans34.setBackgroundResource(R.drawable.thiscorrect);
    }

    /**
     * Starts the 10-second countdown shown on both timer views. When it runs out, it disables
     * input, scores the round through TimeDone(), and after 3 more seconds calls quiz() for the
     * next round.
     */
    void timer(){
        final DecimalFormat df = new DecimalFormat("0.00");

        // The 1 ms interval asks for ticks as often as the main thread can run them, so the
        // hundredths display updates smoothly.
        timernum = new CountDownTimer(10000, 1) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 7340 ms left gives 7.34f and "7.34". For values under 10 s the %60
                // leaves the number unchanged.
                String s = df.format( (millisUntilFinished/1000f)%60);
                // Locales with a comma decimal separator would format "7,34"; replacing the comma
                // keeps the display as "7.34".
                s = s.replaceAll(",",".");
                timer1.setText (s );
                timer2.setText(s);
            }

            @Override
            public void onFinish() {
                disable1();
                disable2();
                disable3();
                TimeDone();
                // The last tick usually lands a little above zero, so both displays are set to
                // "0.00" explicitly.
                timer1.setText("0.00");
                timer2.setText("0.00");

                // The 3-second pause covers the blink1 flash and the 2-second popup before the
                // next round; only onFinish does anything.
                new CountDownTimer(3000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        quiz();

                    }
                }.start();
            }

        }.start();
    }

    /**
     * Shows the start dialog. Its button sets started and runs the first quiz() round; a tap
     * outside does not close the dialog.
     */
    public void introduction(){
        intro = new Dialog(this);
        intro.setContentView(R.layout.intro);

        TextView t = intro.findViewById(R.id.into);
        t.setText(R.string.intro3);

        intro.findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intro.cancel();
                started = true;
                quiz();
            }
        });
        intro.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                // Back opens MainActivity; once a round has started, the countdown is cancelled so
                // it does not keep scoring in the background.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    Intent intent = new Intent(ThreeActivity.this, MainActivity.class);
                    startActivity(intent);
                    if (started) {
                        timernum.cancel();
                    }
                }
                // Returning true consumes every key event, including back, so the dialog cannot be
                // dismissed by a key.
                return true;


            }
        });
        intro.setCanceledOnTouchOutside(false);
        intro.show();
    }

    /**
     * Shows the final totals with a medal image per player and an interstitial ad if one has
     * loaded. It offers "menu", which opens MainActivity, and "again", which resets the game and
     * starts a new first round.
     */
    public void result(){
        result = new Dialog(this);
        result.setContentView(R.layout.result3);


        result.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    Intent intent = new Intent(ThreeActivity.this, MainActivity.class);
                    startActivity(intent);
                    if(started){
                        timernum.cancel();
                    }
                }
                return true;


            }
        });

        TextView p1nameR = result.findViewById(R.id.player1);
        TextView p2nameR = result.findViewById(R.id.player2);
        TextView p3nameR = result.findViewById(R.id.player3);

        p1nameR.setText(igrac1);
        p2nameR.setText(igrac2);
        p3nameR.setText(igrac3);

        TextView res1 = result.findViewById(R.id.res1);
        TextView res2 = result.findViewById(R.id.res2);
        TextView res3 = result.findViewById(R.id.res3);

        res1.setText(String.valueOf(result1));
        res2.setText(String.valueOf(result2));
        res3.setText(String.valueOf(result3));

        ImageView im1 = result.findViewById(R.id.im1);
        ImageView im2 = result.findViewById(R.id.im2);
        ImageView im3 = result.findViewById(R.id.im3);

        if (mInterstitialAd != null) {
            mInterstitialAd.show(ThreeActivity.this);
        }

        // The totals are boxed so Arrays.sort can take Collections.reverseOrder(), giving the
        // highest first; the comparisons below unbox res[i], so they compare values, not
        // references.
        final Integer[] res = new Integer[]{result1,result2,result3};

        Arrays.sort(res, Collections.reverseOrder());

        // Every player equal to the top score gets first place, so ties share it. Example: totals
        // 10, 10, 4 give res=[10,10,4]. Players 1 and 2 get first, res[1] matches only players who
        // already have a medal, and player 3 gets third.
        if(res[0] == result1) {
            im1.setImageResource(R.drawable.first);
            setim1 = 1;
        }
        if(res[0] == result2) {
            im2.setImageResource(R.drawable.first);
            setim2 = 1;
        }
        if(res[0] == result3) {
            im3.setImageResource(R.drawable.first);
            setim3 = 1;
        }
        // The setim checks keep a player from being relabelled. Example: 8, 5, 5 gives player 1
        // first and players 2 and 3 second; res[2] then finds no unmarked player.
        if(res[1] == result1 && setim1 ==0) {
            im1.setImageResource(R.drawable.second);
            setim1 = 1;
        }
        if(res[1] == result2 && setim2 ==0) {
            im2.setImageResource(R.drawable.second);
            setim2 = 1;
        }
        if(res[1] == result3 && setim3 ==0) {
            im3.setImageResource(R.drawable.second);
            setim3 = 1;
        }
        if(res[2] == result1 && setim1 ==0) {
            im1.setImageResource(R.drawable.third);
            setim1 = 1;
        }
        if(res[2] == result2 && setim2 ==0) {
            im2.setImageResource(R.drawable.third);
            setim2 = 1;
        }
        if(res[2] == result3 && setim3 ==0) {
            im3.setImageResource(R.drawable.third);
            setim3 = 1;
        }




        // Opens the main menu; the dialog and this activity are left as they are.
        result.findViewById(R.id.menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ThreeActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });

        // Resets totals, medal flags, the question counter and started, and requests a new ad,
        // since the shown one is not reused. quiz() then starts question 1 and the dialog closes.
        result.findViewById(R.id.again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                result1 = 0;
                result2 = 0;
                result3 = 0;
                setim1 = 0;
                setim2 = 0;
                setim3 = 0;
                queNumber = 0;
                started=false;

                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(ThreeActivity.this,"ca-app-pub-0000000000000000/0000000000", adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                mInterstitialAd = interstitialAd;
                            }
                        });

                quiz();
                result.cancel();

            }
        });

        result.setCanceledOnTouchOutside(false);
        result.show();

    }

    /**
     * Re-applied each round because the fullscreen flag can be cleared, for example when a dialog
     * appears.
     */
    public void hidestatusbar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back goes to the main menu the same way as in the dialogs. The
        // game also finishes, so a pending round does not start.
        Intent intent = new Intent(ThreeActivity.this, MainActivity.class);
        startActivity(intent);
        if(started){
            timernum.cancel();
        }
        finish();
    }

    /**
     * True only when each of the three players has a non-zero state, that is, has answered
     * correctly or wrongly this round.
     */
    public boolean AllDone(){
        if(player1 == 0 || player2 == 0 || player3 == 0)
            return false;
        else
            return true;
    }
}
