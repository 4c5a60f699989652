/*
 * A kotlin.Function whose invoke takes no arguments and returns an Object.
 */
package app.fn;

public interface NullaryFunction extends kotlin.Function {
    Object invoke();
}
