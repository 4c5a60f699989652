/*
 * A kotlin.Function whose invoke takes one untyped argument and returns an Object.
 */
package app.fn;

public interface UnaryFunction extends kotlin.Function {
    Object invoke(Object arg1);
}
