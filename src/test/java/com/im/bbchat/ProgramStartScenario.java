/*
 * Starts the app the way a launcher would and prints where it ends up. startFromLauncher runs
 * StandInServers around startAndDump and stops them even if the start throws. startAndDump takes
 * the manifest's launch intent and builds that activity. For 50 rounds it drains the main looper,
 * and whenever the activity showing has started another activity, it builds that one from its
 * intent and follows it. The last activity reached is printed with its visible view tree, each
 * line starting with "START: ".
 */
package com.im.bbchat;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServers;

/**
 * Creates the manifest's Application (Robolectric does), starts the server stand-ins on 127.0.0.1,
 * launches the manifest's launcher activity through its intent, lets the start settle, and prints
 * the activity showing and its visible view tree.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramStartScenario {

    @Test
    @SuppressWarnings("unchecked")
    public void startFromLauncher() throws Exception {
        StandInServers servers = StandInServers.start();
        try {
            startAndDump();
        } finally {
            // Stopped in finally, so a failing start does not leave the servers running.
            servers.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private void startAndDump() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        System.out.println("START: application " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ComponentName component = launch.getComponent();
        // The launcher class is read from the manifest's launch intent rather than named in code,
        // so the scenario follows whichever activity the manifest declares.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(component.getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();
        Activity showing = controller.get();
        // 50 rounds of a looper drain plus a 100 ms sleep give the start about five seconds. A
        // chain that ends early just keeps draining its last screen.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
            Intent next = Shadows.shadowOf(showing).getNextStartedActivity();
            // Intents without a component are skipped, and the current screen stays in place.
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> nextClass =
                    (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                // The next activity is built from its own intent, so it keeps its extras. Each
                // round reads only one started activity.
                showing = Robolectric.buildActivity(nextClass, next).setup().get();
            }
        }
        System.out.println("START: showing " + showing.getClass().getName());
        dump(showing.getWindow().getDecorView(), "");
    }

    private static void dump(View view, String indent) {
        // An invisible or gone view is left out together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            // getResourceEntryName throws for an id it cannot find, and then the raw number is
            // printed instead.
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = " #" + view.getId();
            }
        }
        // A TextView, or any subclass of it, has its text quoted after the class name.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println("START: " + indent + view.getClass().getName() + id + text);
        // Children are printed two spaces deeper per level.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
