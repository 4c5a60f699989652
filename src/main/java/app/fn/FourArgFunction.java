/*
 * A kotlin.Function whose invoke takes four untyped arguments and returns an Object.
 */
package app.fn;

public interface FourArgFunction extends kotlin.Function {
    Object invoke(Object arg1, Object arg2, Object arg3, Object arg4);
}
