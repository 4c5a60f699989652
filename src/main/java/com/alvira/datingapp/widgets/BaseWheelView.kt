/*
 * A base class for spinning-wheel views. It holds the game data and an optional listener, and
 * subclasses report start, result and spin requests back through it. Every notify call does
 * nothing when no listener is set.
 */
package com.alvira.datingapp.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.alvira.datingapp.network.response.model.GameData
import com.alvira.datingapp.network.response.model.GameWinData

abstract class BaseWheelView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {

    private var listener: WheelListener? = null

    /**
     * This is uninitialised until setGameData runs, so subclasses must not read it before that
     * call.
     */
    protected lateinit var data: GameData

    fun setGameData(data: GameData) {
        // The data is stored before the hook runs, so onDataChanged implementations can also read
        // it through the field.
        this.data = data
        onDataChanged(data)
    }

    fun setListener(listener: WheelListener) {
        this.listener = listener
    }

    internal fun notifyResult(item: GameWinData) {
        listener?.onResult(item)
    }

    protected fun notifyStarted() {
        listener?.onStarted()
    }

    abstract fun spin(power: Float, winData: GameWinData)

    protected fun notifySpinRequested(power: Float) {
        listener?.onSpinRequested(power)
    }

    abstract fun onDataChanged(data: GameData)
}
