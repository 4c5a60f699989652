package com.alvira.datingapp.widgets;

import com.alvira.datingapp.storage.model.User;

/**
 * Receives empty-stack, drag progress, swipe and profile-click events.
 */
public interface DragListener {
    void onStackEmpty();

    void onDrag(long time, SwipeDirection swipeDirection, float progress);

    void onSwipe(SwipeDirection swipeDirection, User user);

    void onProfileClick(User user);
}
