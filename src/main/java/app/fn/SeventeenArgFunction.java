package app.fn;

/**
 * Declares no method of its own; it only extends rg.c_2.
 */
public interface SeventeenArgFunction extends rg.c_2 {
}
