package com.evnetro.speed;

import android.app.Activity;

import com.evnetro.speed.view.business.guide.GuideActivity;
import com.evnetro.speed.view.business.welcome.WelcomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;


import static org.junit.Assert.assertEquals;

public class StartTest extends AppTestCase {

    @Test
    public void welcomeCountsDownThenShowsGuideOnFirstStart() {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        waitFor(() -> text(welcome, R.id.tvCountDown).startsWith("跳过"));
        ShadowLooper.idleMainLooper(7, java.util.concurrent.TimeUnit.SECONDS);
        Activity guide = next(welcome);
        assertEquals(GuideActivity.class, guide.getClass());
    }
}
