/*
 * Copies nine R.color values into public static fields when the class loads. The fields are not
 * final, so code elsewhere can reassign them, and every reader then sees the new value.
 */
package app.res;

// color ids, as aapt generates them
public abstract class ColorIds {

   public static int actionButton = R.color.actionButton;
   public static int backgroundDark = R.color.backgroundDark;
   public static int backgroundLight = R.color.backgroundLight;
   public static int primary = R.color.primary;
   public static int textNormal = R.color.textNormal;
   public static int textSelected = R.color.textSelected;
   public static int tickerBackgroundDark = R.color.tickerBackgroundDark;
   public static int tickerBackgroundLight = R.color.tickerBackgroundLight;
   public static int tickerTextOnLight = R.color.tickerTextOnLight;
}
