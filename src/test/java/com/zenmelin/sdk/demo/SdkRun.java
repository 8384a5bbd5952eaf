package com.zenmelin.sdk.demo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zenmelin.android.channels.OverseaGlobal.SollaFen_OverseaGlobal_LaunCherActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the program as Android does, and runs the main looper while the network answers. */
public final class SdkRun {

    private SdkRun() {
    }

    /** Launches the launcher, follows its Intent to the game Activity and starts that. */
    public static GameActivity launch() {
        // The same MAIN/LAUNCHER Intent Android sends, so the launcher runs as it would on a
        // device.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<SollaFen_OverseaGlobal_LaunCherActivity> launcher =
                Robolectric.buildActivity(SollaFen_OverseaGlobal_LaunCherActivity.class, main).setup();
        Intent next = null;
        // At most 100 turns of 100 ms of looper time, 10 s of clock, for the launcher to start the
        // next Activity.
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(launcher.get()).getNextStartedActivity();
        }
        if (next == null) throw new AssertionError("the launcher started no game Activity");
        // The game is built from the launcher's own Intent, so whatever it put in reaches the
        // game.
        return Robolectric.buildActivity(GameActivity.class, next).setup().get();
    }

    /** Runs the main looper (clock and real time) until done holds or seconds pass; returns done. */
    public static boolean runUntil(BooleanSupplier done, int seconds) {
        // 1000L keeps the product in long arithmetic.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each turn moves the looper clock 100 ms and sleeps 20 ms of real time so other
            // threads can answer; the limit counts real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                // The interrupt stays set and the wait ends as not done.
                return false;
            }
        }
        // Checked once more, so a condition met on the last turn still counts.
        return done.getAsBoolean();
    }

    /**
     * True if any heard line starts with prefix; "exit" matches an exit callback of any code.
     */
    public static boolean heard(String prefix) {
        for (String line : GameActivity.callbacks) {
            if (line.startsWith(prefix)) return true;
        }
        return false;
    }
}
