package com.garnevan.kviz34;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches MainActivity, the manifest's launcher, under Robolectric and prints what its
 * main screen shows. Run it with `mvn -q test -Dtest=Start`; it is not among the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        print(main.findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        String name = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String ticked = view instanceof CompoundButton && ((CompoundButton) view).isChecked() ? " [x]" : "";
        System.out.println(indent + view.getClass().getSimpleName() + name + text + ticked
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
