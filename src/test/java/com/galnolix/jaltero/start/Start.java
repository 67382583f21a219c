/*
 * Runs StartHost as a single JUnit class and turns its result into the exit code: 0 when the run
 * succeeded, 1 otherwise, after each failure's message and trace go to standard error.
 */
package com.galnolix.jaltero.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command (see README): boots Robolectric with the app's manifest and application class,
 * launches the launcher activity through {@link StartHost} and takes commands. Exits non-zero when the
 * app crashes.
 */
public final class Start {
    private Start() {
    }

    public static void main(String[] args) {
        // os.name is lower-cased so the check holds however the JVM capitalizes it; on any other
        // platform the graphics mode stays at Robolectric's default.
        String os = System.getProperty("os.name", "").toLowerCase();
        String arch = System.getProperty("os.arch", "");
        if (os.contains("linux") && (arch.equals("amd64") || arch.equals("x86_64"))) {
            // Robolectric's native graphics has a library for Linux on x86_64 only.
            System.setProperty("robolectric.graphicsMode", "NATIVE");
        }
        Result result = new JUnitCore().run(StartHost.class);
        for (Failure failure : result.getFailures()) {
            System.err.println("The app crashed: " + failure.getMessage());
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
