package app.res;

// string ids
public abstract class StringIds {

   /**
    * Values need not be consecutive; this group is ascending, and the next group starts far
    * higher.
    */
   public static int stringA = 0x7f060019;
   public static int stringB = 0x7f06001f;
   public static int stringC = 0x7f060020;
   public static int stringD = 0x7f060023;

   public static int stringE = 0x7f060335;
   public static int stringF = 0x7f06034b;
   public static int stringG = 0x7f06034c;
   public static int stringH = 0x7f06034d;
   
}
