/*
 * start() begins a splash animation loop, and stop() halts it.
 */
package ui

/**
 * An animation on the splash screen that runs while the splash is idle.
 */
interface SplashAnimator {
    fun start()
    fun stop()
}
