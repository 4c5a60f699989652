/*
 * Base dialog that removes the title bar and loads the stored view settings in onCreate, so
 * subclasses can read viewSettings only after calling super.onCreate.
 */
package app.game.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import com.alvira.datingapp.storage.model.ViewSettings
import dating.prefs.AppStateStore

abstract class ViewSettingsDialog(context: Context) : Dialog(context) {

    protected lateinit var viewSettings: ViewSettings

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        requestWindowFeature(Window.FEATURE_NO_TITLE)

        viewSettings = AppStateStore.getInstance(context).viewSettings
    }
}
