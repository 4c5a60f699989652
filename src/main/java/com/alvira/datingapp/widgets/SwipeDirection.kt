/*
 * Names the four directions a swipe can take; holds no behaviour.
 */
package com.alvira.datingapp.widgets

enum class SwipeDirection {
    LEFT, RIGHT, UP, BACK
}
