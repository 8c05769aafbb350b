/*
 * Drives the app's launch path under Robolectric and builds each screen from the Intent the
 * previous one recorded as started, rather than letting Android launch it. Time on the main looper
 * moves only when idleFor advances it, so the splash's delayed start fires at a chosen moment. The
 * second test checks that recreating the splash during the wait still ends in one start of the
 * main screen.
 */
package independenceday.loudspeaker.volume.booster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import independenceday.loudspeaker.volume.booster.Splash.Activity.MainActivity;
import independenceday.loudspeaker.volume.booster.Splash.Activity.Second_Start_Activity;
import independenceday.loudspeaker.volume.booster.Splash.Activity.SpleshActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start, as the launcher runs it: the splash waits six seconds and, with no ad loaded, opens
 * the main screen, whose start button leads to the second screen and its Start to the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashLeadsThroughMainAndSecondScreenToMenu() {
        SpleshActivity splash = Robolectric.buildActivity(SpleshActivity.class).setup().get();
        // Five seconds is one short of the six-second delay, so no start should be recorded yet;
        // the next idleFor crosses it.
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // getNextStartedActivity removes the intent it returns, so a later call gives the next
        // recorded start or null.
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // Building from the recorded intent gives MainActivity the same intent, extras included,
        // that the splash sent.
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // performClick runs the listener at once, so its start is recorded before the next line
        // reads it.
        mainActivity.findViewById(R.id.iv_start).performClick();
        Intent second = shadowOf(mainActivity).getNextStartedActivity();
        assertEquals(Second_Start_Activity.class.getName(), second.getComponent().getClassName());

        Second_Start_Activity secondActivity = Robolectric.buildActivity(Second_Start_Activity.class, second).setup().get();
        secondActivity.findViewById(R.id.Start_btn).performClick();
        assertEquals(Menu_Activity.class.getName(), shadowOf(secondActivity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashRecreatedWithinTheDelayOpensTheMainScreenOnce() {
        ActivityController<SpleshActivity> splash = Robolectric.buildActivity(SpleshActivity.class).setup();
        shadowOf(splash.get().getMainLooper()).idleFor(Duration.ofSeconds(3));
        // recreate replaces the activity inside the controller, so splash.get() returns the new
        // instance from here on; 3 + 6 seconds passes the delay counted from either start.
        splash.recreate();
        shadowOf(splash.get().getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(MainActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        // A second read giving null shows only one start of the main screen was recorded.
        assertEquals(null, shadowOf(splash.get()).getNextStartedActivity());
    }
}
