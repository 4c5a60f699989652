/*
 * Holds four view ids as literal, mutable static ints.
 */
package app.res;

public abstract class ViewIds {

   public static int viewA = 0x7f070352;
   public static int viewB = 0x7f07035d;
   public static int viewC = 0x7f07035e;
   public static int viewD = 0x7f07035f;
   
}
