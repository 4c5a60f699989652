/*
 * Maps drawable ids to fields: three blocks of literal numbers, then fields copied from R.drawable
 * when the class initializes. Every field is a public, non-final static int, so any code can
 * reassign it. Being abstract only stops the class itself from being instantiated directly; it
 * declares no abstract members.
 */
package app.res;

public abstract class DrawableIds {

   /**
    * The drawableUpper fields are fixed literals, so they name the intended drawables only while
    * the built resource table keeps these same numbers.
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
    * The lower-case block runs A through V with values ascending, and follows the same rule as the
    * literals above.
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
    * W to Z continue that ascending run, ending at 0x7f0801d0, one below drawableUpperA at
    * 0x7f0801d1.
    */
   public static int drawableW = 0x7f080196;
   public static int drawableX = 0x7f0801c2;
   public static int drawableY = 0x7f0801cf;
   public static int drawableZ = 0x7f0801d0;

   // resources the code uses, as aapt generates them
   public static int blue_ripple_button = R.drawable.blue_ripple_button;
   /**
    * Each of these takes its value from R during class initialization, so it follows whatever id
    * the current build assigns, unlike the literal blocks above. R is neither qualified nor
    * imported, so it resolves within the app.res package.
    */
   public static int ghost = R.drawable.ghost;
   public static int green_ripple_button = R.drawable.green_ripple_button;
   public static int headerBackground = R.drawable.header_background;
   public static int ic_error = R.drawable.ic_error;
   public static int icebreaker = R.drawable.icebreaker;
   public static int iconLike = R.drawable.icon_like;
   public static int iconMatch = R.drawable.icon_match;
   public static int placeholder = R.drawable.placeholder;
   public static int red_ripple_button = R.drawable.red_ripple_button;
   public static int relationDefault = R.drawable.relation_default;
   public static int relationMatch = R.drawable.relation_match;
   public static int shop_item_bg_booster = R.drawable.shop_item_bg_booster;
   public static int shop_item_bg_ghost = R.drawable.shop_item_bg_ghost;
   public static int shop_item_bg_xp = R.drawable.shop_item_bg_xp;
   public static int statusOffline = R.drawable.status_offline;
   public static int statusOnline = R.drawable.status_online;
   public static int x2 = R.drawable.x2;
}
