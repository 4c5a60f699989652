package app.fn;

/**
 * Declares no method of its own; it only extends kotlin.Function.
 */
public interface NineArgFunction extends kotlin.Function {
}
