/*
 * Holds attribute ids as literal numbers plus four animation ids read from R; every field is
 * static, so callers read them straight off the class.
 */
package app.res;

// attribute ids
public abstract class AttrIds {

   /**
    * These fields are not final, so none is a compile-time constant and none can be used as a
    * switch case label.
    */
   public static int attrA = 0x7f01001c;
   public static int attrB = 0x7f01001d;
   public static int attrC = 0x7f01002d;
   public static int attrD = 0x7f01002e;
   public static int attrE = 0x7f01002f;
   public static int attrF = 0x7f010031;
   public static int attrG = 0x7f010032;
   public static int attrH = 0x7f010033;
   public static int attrI = 0x7f010036;

   // resources the code uses, as aapt generates them
   public static int filterHide = R.anim.filter_hide;
   public static int filterShow = R.anim.filter_show;
   public static int gameHide = R.anim.game_hide;
   public static int gameShow = R.anim.game_show;
}
