/*
 * A callback for a wheel that reports a spin request with its progress, the start of the spin, and
 * the GameWinData result.
 */
package com.alvira.datingapp.widgets;

import com.alvira.datingapp.network.response.model.GameWinData;

public interface WheelListener {
    void onResult(GameWinData gameWinData);

    void onSpinRequested(float progress);

    void onStarted();
}
