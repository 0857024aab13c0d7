/*
 * Drives the app's launch under Robolectric. The splash screen sends a first-time user to the
 * consent screen, or opens MainActivity9 once MyDb holds "1" under "secrecy_agree". Each test
 * builds its screens with Robolectric controllers and reads the intent the shadow recorded as
 * started, instead of letting screens switch. Where the splash works from posted tasks, the main
 * looper is advanced by hand.
 */
package com.minezo.yonghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.minezo.yonghu.core.MainActivity9;
import com.minezo.yonghu.core.SplashActivity;
import com.minezo.yonghu.core.mine.SecrecyActivity;
import com.minezo.yonghu.db.MyDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The start, the consent screen of a first launch, and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @Test
    public void firstLaunchAsksConsentAndAgreeingOpensMain() {
        // setup() runs create, start and resume. With no consent stored, the consent screen has
        // been started by the time it returns, without any looper idling.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent consent = shadowOf(splash).getNextStartedActivity();
        assertEquals(SecrecyActivity.class.getName(), consent.getComponent().getClassName());

        // The consent screen is built from the very intent the splash started, so any extras the
        // splash put on it reach it.
        SecrecyActivity secrecy = Robolectric.buildActivity(SecrecyActivity.class, consent).setup().get();
        secrecy.findViewById(R.id.secrecy_agree_tv).performClick();
        // Agreeing must persist the flag before the main screen opens. The later-launch tests rely
        // on this same key and value.
        assertEquals("1", MyDb.select("secrecy_agree"));
        Intent main = shadowOf(secrecy).getNextStartedActivity();
        assertEquals(MainActivity9.class.getName(), main.getComponent().getClassName());
        // Destroyed at once: a live screen would stay subscribed to the events of later tests.
        Robolectric.buildActivity(MainActivity9.class, main).setup().pause().stop().destroy();
    }

    @Test
    public void laterLaunchGoesStraightToMain() {
        MyDb.insert("secrecy_agree", "1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With consent stored, the main screen is reached only after 1.5 s of the splash's posted
        // work has run on the main looper.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity9.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void leavingTheSplashAtOnceOpensNoMainScreenLater() {
        MyDb.insert("secrecy_agree", "1");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.pause().stop().destroy(); // the user backs out
        // The splash is destroyed before the looper moves, so this checks that its pending delayed
        // step is dropped. A null here means nothing opened MainActivity9 afterwards.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
