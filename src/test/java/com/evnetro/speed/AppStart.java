/*
 * A manual walkthrough, run by name, that starts the welcome screen and lets its timers run. It
 * then steps through every guide page, then every main tab, and finally the log-in screen,
 * printing the visible text of each. Screens are chained with start and next from AppTestCase, and
 * settle lets network answers arrive before printing. print lays the window out at phone size and
 * hands the view tree to collect, which walks it depth first.
 */
package com.evnetro.speed;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evnetro.speed.view.business.main.MainActivity;
import com.evnetro.speed.view.business.welcome.WelcomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The start command (README): the app as Android runs it, the Application from the manifest,
 * then the launcher, against the stand-in server; it goes on as a user would and prints what
 * each screen shows. Not part of the test run: run it by name.
 */
public class AppStart extends AppTestCase {

    @Test
    public void start() {
        // Printed first so the run's output shows which local address the app is using.
        System.out.println("Server: " + server.url());
        WelcomeActivity welcome = start(WelcomeActivity.class);
        print(welcome);
        // Moves the main looper clock 7 seconds ahead so the welcome countdown finishes; next then
        // waits for the activity it starts.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        Activity guide = next(welcome);
        ViewPager pager = guide.findViewById(R.id.viewPager);
        // Each guide page is selected in turn and printed while current.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i);
            print(guide);
        }
        guide.findViewById(R.id.btnNext).performClick();
        MainActivity main = (MainActivity) next(guide);
        int[] tabs = {R.id.llTab1, R.id.llTab2, R.id.llTab3, R.id.llTab4, R.id.llTab5};
        // After each tab click, settle lets that tab's requests finish before its text is printed.
        for (int tab : tabs) {
            main.findViewById(tab).performClick();
            settle();
            print(main);
        }
        // With nobody logged in, this tab starts the log-in screen, which next builds and shows.
        main.findViewById(R.id.llTab5).performClick();
        Activity login = next(main);
        print(login);
    }

    private static void print(Activity activity) {
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + "\n");
        View decor = activity.getWindow().getDecorView();
        // The window is measured and laid out at 1080×1920 so views that only create their
        // children during layout have rows to print.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        if (activity instanceof MainActivity) {
            for (Fragment fragment : ((MainActivity) activity).getSupportFragmentManager().getFragments()) {
                // Only fragments whose user-visible hint is set are printed, so hidden pager pages
                // stay out of the output; the bgVideo view is added afterwards.
                if (fragment.getUserVisibleHint() && fragment.getView() != null) {
                    out.append(" [").append(fragment.getClass().getSimpleName()).append("]\n");
                    collect(fragment.getView(), out);
                }
            }
            collect(activity.findViewById(R.id.bgVideo), out);
        } else {
            collect(decor, out);
        }
        System.out.println(out);
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            // An empty text field prints its hint in brackets instead.
            if (text.isEmpty() && view instanceof EditText) {
                text = "[" + ((EditText) view).getHint() + "]";
            }
            if (!text.isEmpty()) {
                // Line breaks become spaces, so each view gives exactly one output line.
                out.append("  ").append(text.replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
