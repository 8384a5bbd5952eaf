/* Stand-in for Google Play Games' AchievementsClient (not available here): only the members this SDK calls. */
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Achievements of a signed-in account. Unlocks and increments are kept in
 * {@link #unlockedAchievements} and {@link #achievementSteps}; with no account they are refused
 * (logged, not kept).
 */
public class AchievementsClient {

    private static final String TAG = "AchievementsClient";

    /** Action of the achievements screen's Intent. */
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    /** Ids of the achievements unlocked, in order. */
    public static final Set<String> unlockedAchievements = Collections.synchronizedSet(new LinkedHashSet<String>());
    /** Steps added to each incremental achievement, by id. */
    public static final Map<String, Integer> achievementSteps = Collections.synchronizedMap(new LinkedHashMap<String, Integer>());

    private final GoogleSignInAccount mAccount;

    AchievementsClient(GoogleSignInAccount account) {
        this.mAccount = account;
    }

    /** The Intent of the achievements screen, to start for a result. */
    public Task<Intent> getAchievementsIntent() {
        if (mAccount == null) {
            return Tasks.forException(Games.signInRequired());
        }
        return Tasks.forResult(new Intent(ACTION_SHOW_ACHIEVEMENTS));
    }

    public void unlock(String id) {
        if (mAccount == null) {
            Log.w(TAG, "unlock " + id + ": not signed in");
            return;
        }
        unlockedAchievements.add(id);
        Log.i(TAG, "unlock " + id);
    }

    public void increment(String id, int numSteps) {
        if (mAccount == null) {
            Log.w(TAG, "increment " + id + ": not signed in");
            return;
        }
        synchronized (achievementSteps) {
            Integer steps = achievementSteps.get(id);
            // Steps add up with no cap or unlock; the real client unlocks an incremental
            // achievement once it reaches its total steps.
            achievementSteps.put(id, (steps == null ? 0 : steps) + numSteps);
        }
        Log.i(TAG, "increment " + id + " by " + numSteps);
    }
}
