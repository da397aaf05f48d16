package com.garnevan.kviz34;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Drives the screens as players do: time passes a frame at a time, so that the countdown and the
 * blink animations run as on a phone.
 */
public abstract class GameTest {

    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /** The question table as MainActivity leaves it on first launch. */
    static DatabaseHelper seededDb() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        if (!db.ExistPit()) {
            db.UpisiPitanja();
        }
        return db;
    }

    /** Starts a game screen with the extras that MainActivity sends. */
    static Activity start(Class<? extends Activity> screen, String... names) {
        seededDb();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < names.length; i++) {
            intent.putExtra("igrac" + (i + 1), names[i]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void step(long millis) {
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /** The drawable last set as a view's background, or as an image view's picture. */
    static int drawable(View view) {
        return shadowOf(view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground())
                .getCreatedFromResId();
    }

    /** The class name of the activity that this one started last, or null. */
    static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }
}
