/*
 * A kotlin.Function whose invoke takes two untyped arguments and returns an Object.
 */
package app.fn;

public interface BinaryFunction extends kotlin.Function {
    Object invoke(Object arg1, Object arg2);
}
