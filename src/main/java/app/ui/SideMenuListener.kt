/*
 * A single callback that names the chosen entry as a MenuTarget.
 */
package app.ui

import app.menu.MenuTarget

/** Told which side-menu entry was chosen. */
interface SideMenuListener {
    fun onMenuTargetSelected(target: MenuTarget)
}
