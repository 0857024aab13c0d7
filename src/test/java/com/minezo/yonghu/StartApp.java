/*
 * Finds the package's launcher activity through the package manager and runs it through
 * Robolectric's create, start and resume setup. It then follows at most five activities that each
 * shown screen starts. Before each check, the main looper runs for two seconds. At the end it
 * prints the application class, the last screen's class and the visible non-empty texts of that
 * screen's views.
 */
package com.minezo.yonghu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


/**
 * The README's start command (not a test: `mvn test -Dtest=StartApp`): Robolectric creates the
 * manifest's application and its launcher activity, follows the screens it opens and prints the
 * one shown with its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.minezo.yonghu");
        // get(0) throws if no activity in this package answers the launcher intent.
        String launcher = org.robolectric.RuntimeEnvironment.getApplication()
                .getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name;
        Activity shown = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class),
                launch).setup().get();
        for (int hop = 0; hop < 5; hop++) {
            // Runs main-looper tasks due within two seconds of fake time, so delayed posts fire
            // before the next started activity is read.
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
            Intent next = shadowOf(shown).getNextStartedActivity();
            // Stops when nothing was started or the intent names no component (an implicit intent
            // cannot be built here).
            if (next == null || next.getComponent() == null) break;
            // The previous activity is left as it is, not finished; only the newest one is
            // printed.
            shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
        System.out.println("Application: " + shown.getApplication().getClass().getName());
        System.out.println("Screen shown: " + shown.getClass().getName());
        print(shown.getWindow().getDecorView(), "  ");
    }

    private static void print(View v, String indent) {
        // An invisible or gone view hides its whole subtree, so texts inside hidden containers are
        // skipped.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + ((TextView) v).getText().toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            // Children are walked depth-first with the same indent, so the output is one flat
            // list, not a nested tree.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent);
        }
    }
}
