/*
 * Holds one R.style value, DialogStyle, as a non-final static field.
 */
package app.res;

// style ids, as aapt generates them
public abstract class ThemeIds {

   public static int dialogStyle = R.style.DialogStyle;
}
