package com.im.bbchat;

import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The README's start command: starts the program under Robolectric from its manifest
 * ({@link ProgramStartScenario}). While the start chain still waits in pending/, says so and fails.
 * Not matched by surefire's default includes; run it with -Dtest=ProgramStart.
 */
public class ProgramStart {
    private static final String[] START_CHAIN = {
        "com.im.bbchat.base.BBApplication",
        "com.im.bbchat.activity.LauncherActivity",
    };

    @Test
    public void start() {
        StringBuilder missing = new StringBuilder();
        for (String name : START_CHAIN) {
            try {
                Class.forName(name, false, getClass().getClassLoader());
            } catch (ClassNotFoundException e) {
                missing.append(' ').append(name);
            }
        }
        if (missing.length() > 0) {
            System.out.println("START: the start chain still waits in pending/:" + missing);
            fail("start chain not built:" + missing);
        }
        Result result = JUnitCore.runClasses(ProgramStartScenario.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("START: " + failure.getTrace());
        }
        if (!result.wasSuccessful()) {
            fail("the program did not start");
        }
    }
}
