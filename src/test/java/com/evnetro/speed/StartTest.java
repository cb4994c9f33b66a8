/*
 * Tests the start-up flow. The welcome countdown opens the guide, and dragging past the guide's
 * last page opens the main screen exactly once and clears the first-open flag, so a second launch
 * goes straight to main when skipped. Leaving the welcome screen early starts nothing. While
 * logged out, main tabs 2, 4 and 5 open the member check instead of switching pages. Back needs
 * two presses to finish main.
 */
package com.evnetro.speed;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.evnetro.speed.data.pref.PrefManager;
import com.evnetro.speed.view.business.guide.GuideActivity;
import com.evnetro.speed.view.business.login.CheckMemberActivity;
import com.evnetro.speed.view.business.main.MainActivity;
import com.evnetro.speed.view.business.welcome.WelcomeActivity;
import com.evnetro.speed.view.custom.NoScrollViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestCase {

    @Test
    public void welcomeCountsDownThenTheGuideLeadsToMainOnce() {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        // Waits until the countdown label shows its skip text, which means the countdown has
        // started.
        waitFor(() -> text(welcome, R.id.tvCountDown).startsWith("跳过"));
        // Advancing the clock 7 seconds lets the countdown run out.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        Activity guide = next(welcome);
        assertEquals(GuideActivity.class, guide.getClass());
        ViewPager pager = guide.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        // The guide must be laid out first so the pager has a width for the fake drag to act on.
        layout(guide);
        pager.setCurrentItem(3, false);
        // dragging on past the last page opens the main screen once
        pager.beginFakeDrag();
        // Two 60 px drags to the left pull past the last page.
        pager.fakeDragBy(-60);
        pager.fakeDragBy(-60);
        pager.endFakeDrag();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // A second started activity would show the drag past the end opened main more than once.
        assertNull(shadowOf(guide).getNextStartedActivity());
        // The first-open flag is now false, which is why the second launch below goes to main
        // rather than the guide.
        assertFalse(PrefManager.getPrefBoolean("isFirstOpen3", true));

        WelcomeActivity again = start(WelcomeActivity.class);
        waitFor(() -> text(again, R.id.tvCountDown).startsWith("跳过"));
        // Tapping the countdown label skips the wait.
        again.findViewById(R.id.tvCountDown).performClick();
        assertEquals(MainActivity.class, next(again).getClass());
    }

    @Test
    public void leavingTheSplashBeforeItsCountdownEndsOpensNothing() {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        waitFor(() -> text(welcome, R.id.tvCountDown).startsWith("跳过"));
        welcome.onBackPressed();
        leave(welcome);
        // The screen is already destroyed, so advancing past the countdown must start nothing.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void tabsSwitchAndLoggedOutTabsAskForLogin() {
        MainActivity main = start(MainActivity.class);
        NoScrollViewPager pager = main.findViewById(R.id.noScrollViewPager);
        main.findViewById(R.id.llTab3).performClick();
        // The third tab is pager index 2.
        assertEquals(2, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.tvTab3).isSelected());
        for (int tab : new int[]{R.id.llTab2, R.id.llTab4, R.id.llTab5}) {
            main.findViewById(tab).performClick();
            assertEquals(CheckMemberActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            // Each logged-out tab starts the member check, and the pager stays on the page it was
            // on.
            assertEquals(2, pager.getCurrentItem());
        }
        main.findViewById(R.id.llTab1).performClick();
        assertEquals(0, pager.getCurrentItem());
        main.onBackPressed();
        // The first back press only shows a toast and keeps the screen; the second finishes it.
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
