package com.alvira.datingapp.widgets;

import com.alvira.datingapp.storage.model.User;

/**
 * Receives dismissal, swipe score progress, user action and selection events.
 */
public interface DragListener {
    void onDismissed();

    void onScoreChanged(long time, SwipeDirection swipeDirection, float progress);

    void onUserAction(SwipeDirection swipeDirection, User user);

    void onUserSelected(User user);
}
