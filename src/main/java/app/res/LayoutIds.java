/*
 * Lists eight layout ids as literal static ints with no R lookups, so they stay correct only while
 * the build keeps these numbers.
 */
package app.res;

public abstract class LayoutIds {

   public static int layoutA = 0x7f030003;
   public static int layoutB = 0x7f030004;
   public static int layoutC = 0x7f030005;
   public static int layoutD = 0x7f030006;
   public static int layoutE = 0x7f030007;
   public static int layoutF = 0x7f030008;
   public static int layoutG = 0x7f030009;
   public static int layoutH = 0x7f03000b;

}
