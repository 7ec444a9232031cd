package com.google.android.gms.games;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Play Games' leaderboards (not served here): keeps the last score submitted per
 * leaderboard id in this process, where a test can read it. Nothing is sent anywhere.
 */
public class LeaderboardsClient {
    public static final Map<String, Long> submittedScores = new HashMap<>();

    public void submitScore(String leaderboardId, long score) {
        submittedScores.put(leaderboardId, score);
    }
}
