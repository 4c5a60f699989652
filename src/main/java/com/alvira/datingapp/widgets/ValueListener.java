/*
 * A callback that receives the MenuTarget whose value changed.
 */
package com.alvira.datingapp.widgets;

import app.menu.MenuTarget;

public interface ValueListener {
    void onValueChanged(MenuTarget menuTarget);
}
