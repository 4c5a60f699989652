/*
 * Offers overridable helpers: addSuppressed attaches a suppressed exception to a cause through
 * reflection, and createProvider returns a new ThreadRandom. The reflective lookup runs once, when
 * ThrowableMethods.instance is first used, and all helper instances share its results.
 */
package app.util

import app.billing.Random2
import app.billing.ThreadRandom
import java.lang.reflect.Method

open class ThrowableHelper {

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // Invoked reflectively; does nothing when the method could not be found
        val addSuppressedMethod = ThrowableMethods.instance.addSuppressedMethod
        if (addSuppressedMethod != null) {
            addSuppressedMethod.invoke(cause, exception)
        }
    }

    open fun createProvider(): Random2 {
        return ThreadRandom()
    }

    /**
     * The private constructor and single companion instance mean that Throwable's public methods
     * are scanned only once.
     */
    private class ThrowableMethods private constructor() {
        val addSuppressedMethod: Method?
        val getSuppressedMethod: Method?

        init {

            var addSuppressed: Method? = null
            val methods = Throwable::class.java.getMethods()
            for (method in methods) {
                if (method.getName() == "addSuppressed") {
                    val parameterTypes = method.getParameterTypes()
                    // Only an overload whose first parameter is Throwable is taken, whereas
                    // getSuppressed below is matched by name alone.
                    if (parameterTypes.firstOrNull() == Throwable::class.java) {
                        addSuppressed = method
                        break
                    }
                }
            }

            addSuppressedMethod = addSuppressed

            var getSuppressed: Method? = null
            for (method in methods) {
                if (method.getName() == "getSuppressed") {
                    getSuppressed = method
                    break
                }
            }

            getSuppressedMethod = getSuppressed
        }

        companion object {
            val instance = ThrowableMethods()
        }
    }
}
