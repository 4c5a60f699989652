/*
 * Copies five color resource ids from R into static fields when the class loads; the fields are
 * not final.
 */
package res;

// color ids, as aapt generates them
public abstract class ColorIds {

   public static int badge_border = R.color.badge_border;
   public static int badge_fill = R.color.badge_fill;
   public static int badge_text = R.color.badge_text;
   public static int colorOrangeIcon = R.color.colorOrangeIcon;
   public static int colorPrimary = R.color.colorPrimary;
}
