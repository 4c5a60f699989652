package com.alvira.datingapp.widgets;

import com.alvira.datingapp.network.response.model.GameWinData;

/**
 * Notified on wheel start, on progress and when a game is won.
 */
public interface WheelListener {
    void onGameWon(GameWinData gameWinData);

    void onProgress(float progress);

    void onStart();
}
