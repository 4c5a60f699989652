package app.fn;

/**
 * Takes one argument and returns its result as a plain Object.
 */
public interface UnaryFunction extends rg.c_2 {
    Object invoke(Object arg1);
}
