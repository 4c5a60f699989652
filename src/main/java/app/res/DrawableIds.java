package app.res;

public abstract class DrawableIds {

   /**
    * This upper group holds values numerically above every entry in the lower groups, though it is
    * declared first.
    */
   public static int drawableUpperA = 0x7f0801d1;
   public static int drawableUpperB = 0x7f0801d2;
   public static int drawableUpperC = 0x7f0801d3;
   public static int drawableUpperD = 0x7f0801d6;
   public static int drawableUpperE = 0x7f0801da;
   public static int drawableUpperF = 0x7f0801dd;
   public static int drawableUpperG = 0x7f0801e0;
   public static int drawableUpperH = 0x7f0801f5;
   
   /**
    * Within each group values ascend with gaps, so adding a field between two neighbours does not
    * require shifting the others.
    */
   public static int drawableA = 0x7f08007d;
   public static int drawableB = 0x7f08007e;
   public static int drawableC = 0x7f080081;
   public static int drawableD = 0x7f080082;
   public static int drawableE = 0x7f080084;
   public static int drawableF = 0x7f080085;
   public static int drawableG = 0x7f08008c;
   public static int drawableH = 0x7f080098;
   public static int drawableI = 0x7f08009b;
   public static int drawableJ = 0x7f0800a0;
   public static int drawableK = 0x7f0800a3;
   public static int drawableL = 0x7f0800a4;
   public static int drawableM = 0x7f0800dd;
   public static int drawableN = 0x7f08012e;
   public static int drawableO = 0x7f080130;
   public static int drawableP = 0x7f080166;
   public static int drawableQ = 0x7f080168;
   public static int drawableR = 0x7f080170;
   public static int drawableS = 0x7f08017b;
   public static int drawableT = 0x7f080188;
   public static int drawableU = 0x7f08018a;
   public static int drawableV = 0x7f080195;

   /**
    * This group continues the ascending run of the group above, and its last value still sits
    * below the upper group's first.
    */
   public static int drawableW = 0x7f080196;
   public static int drawableX = 0x7f0801c2;
   public static int drawableY = 0x7f0801cf;
   public static int drawableZ = 0x7f0801d0;

}
