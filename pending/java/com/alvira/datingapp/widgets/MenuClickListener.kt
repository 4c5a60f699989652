package com.alvira.datingapp.widgets

import app.menu.MenuTarget

/** Told which button of the floating action menu was tapped. */
interface MenuClickListener {
    fun onItemSelected(target: MenuTarget)
}
