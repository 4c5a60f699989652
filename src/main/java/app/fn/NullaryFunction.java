package app.fn;

/**
 * Takes no arguments and returns its result as a plain Object.
 */
public interface NullaryFunction extends rg.c_2 {
    Object invoke();
}
