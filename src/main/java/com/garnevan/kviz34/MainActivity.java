/*
 * Start screen that sets up a portrait full-screen window and loads a banner ad into the layout's
 * AdView. It signs the user in anonymously with Firebase and fills the question table on first
 * launch. Two checkboxes act as a single choice between three and four players. The play button
 * reads each name field, rewrites every non-empty name as its first character followed by the rest
 * in lowercase, and starts ThreeActivity or FourActivity with the names as extras. Pressing back
 * sends the task to the background instead of finishing the activity.
 */
package com.garnevan.kviz34;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class MainActivity extends AppCompatActivity {

    /**
     * These hold the latest rewritten names and are filled again on every press of play.
     */
    String pl1,pl2,pl3,pl4;
    EditText igrac1, igrac2, igrac3, igrac4;
    CheckBox tri, cetiri;
    private FirebaseAnalytics mFirebaseAnalytics;
    private FirebaseAuth mAuth;
    DatabaseHelper myDb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        hidestatusbar();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mAuth = FirebaseAuth.getInstance();

        final AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("cca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The banner that is displayed is the one in the layout. Its ad request is sent straight
        // after initialize, without waiting for the completion callback.
        AdView mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        igrac1 = findViewById(R.id.editText3);
        igrac2 = findViewById(R.id.editText);
        igrac3 = findViewById(R.id.editText4);
        igrac4 = findViewById(R.id.editText5);
        tri = findViewById(R.id.checkBox2);
        cetiri = findViewById(R.id.checkBox);
        Button play = findViewById(R.id.button);

        // The screen starts in four-player mode. Calling both handlers applies that state:
        // triClicked does nothing because its box is unchecked, and cetiriClicked locks the
        // four-player box and shows the fourth name field.
        tri.setChecked(false);
        cetiri.setChecked(true);
        triClicked(tri);
        cetiriClicked(cetiri);

        myDb = new DatabaseHelper(this);
        // The table is filled only when it has no rows, which in practice means the first launch.
        if (!myDb.ExistPit()) {
            myDb.UpisiPitanja();
        }

   play.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        // In three-player mode the fourth field is ignored, even if it still holds text.
        if (tri.isChecked()) {
            Intent play = new Intent(MainActivity.this, ThreeActivity.class);
            pl1 = igrac1.getText().toString();
            if (!pl1.equals("")) {
                // For example, "MARKO" becomes "M" + "arko" = "Marko", and "aNA" becomes "ana",
                // because the first character keeps the case it was typed in. An empty field is
                // passed on as "".
                char first = pl1.charAt(0);
                String ime = pl1.substring(1);
                ime = ime.toLowerCase();
                pl1 = first + ime;
            }
            pl2 = igrac2.getText().toString();
            if (!pl2.equals("")) {
                char first = pl2.charAt(0);
                String ime = pl2.substring(1);
                ime = ime.toLowerCase();
                pl2 = first + ime;
            }
            pl3 = igrac3.getText().toString();
            if (!pl3.equals("")) {
                char first = pl3.charAt(0);
                String ime = pl3.substring(1);
                ime = ime.toLowerCase();
                pl3 = first + ime;
            }
            // The receiving activity reads the names under the keys igrac1 to igrac3.
            play.putExtra("igrac1", pl1);
            play.putExtra("igrac2", pl2);
            play.putExtra("igrac3", pl3);
            startActivity(play);
        } else{
            Intent play = new Intent(MainActivity.this,FourActivity.class);
            pl1=igrac1.getText().toString();
            if(!pl1.equals("")){
                char first = pl1.charAt(0);
                String ime=pl1.substring(1);
                ime = ime.toLowerCase();
                pl1=first+ime;
            }
            pl2=igrac2.getText().toString();
            if(!pl2.equals("")){
                char first = pl2.charAt(0);
                String ime=pl2.substring(1);
                ime = ime.toLowerCase();
                pl2=first+ime;
            }
            pl3=igrac3.getText().toString();
            if(!pl3.equals("")){
                char first = pl3.charAt(0);
                String ime=pl3.substring(1);
                ime = ime.toLowerCase();
                pl3=first+ime;
            }
            pl4=igrac4.getText().toString();
            if(!pl4.equals("")){
                char first = pl4.charAt(0);
                String ime=pl4.substring(1);
                ime = ime.toLowerCase();
                pl4=first+ime;
            }
            // The four-player screen receives one more key, igrac4.
            play.putExtra("igrac1", pl1);
            play.putExtra("igrac2", pl2);
            play.putExtra("igrac3", pl3);
            play.putExtra("igrac4", pl4);
            startActivity(play);
        }
    }

   });
    }
    /**
     * Checking this box clears the other one and makes this one unclickable, so it cannot be
     * unchecked by a tap and exactly one mode stays selected. INVISIBLE hides the fourth field but
     * keeps its text and its space in the layout.
     */
    public void triClicked(View view) {
        if (tri.isChecked()) {
            cetiri.setChecked(false);
            tri.setClickable(false);
            cetiri.setClickable(true);
            igrac4.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * This mirrors triClicked: four-player mode is locked in, the three-player box becomes
     * clickable again, and the fourth field is shown.
     */
    public void cetiriClicked(View view) {
        if (cetiri.isChecked()) {
            tri.setChecked(false);
            cetiri.setClickable(false);
            tri.setClickable(true);
            igrac4.setVisibility(View.VISIBLE);
        }
    }
    void hidestatusbar(){
        // Setting the full-screen flag on the decor view hides the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
    @Override
    public void onStart() {
        super.onStart();
        // The check for a signed-in user runs every time the activity becomes visible, not only
        // when it is created.
        FirebaseUser currentUser = mAuth.getCurrentUser();
        updateUI(currentUser);
    }
    private void updateUI(FirebaseUser user) {
        // Only a null user starts a sign-in. On success updateUI is called with the new non-null
        // user, which does nothing and ends the chain. On failure it is called with null and
        // starts another sign-in attempt.
        if(user==null){
            mAuth.signInAnonymously()
                    .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {
                            if (task.isSuccessful()) {
                                // Sign in succeeded, continue with the signed-in user
                                FirebaseUser user = mAuth.getCurrentUser();
                                updateUI(user);
                            } else {
                                // Sign in failed, try again
                                updateUI(null);
                            }
                        }
                    });
    }
    }
    @Override
    public void onBackPressed() {
        // The whole task goes to the background and the activity is not finished, so the names
        // typed in remain when the user returns.
        moveTaskToBack(true);
    }
}
