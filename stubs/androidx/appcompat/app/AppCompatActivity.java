package androidx.appcompat.app;

import android.app.Activity;

/**
 * Stand-in for AndroidX AppCompat's activity: the app uses only android.app.Activity's members.
 */
public class AppCompatActivity extends Activity {
}
