/*
 * Copies R.drawable values into public static int fields, set once when the class first loads.
 * They are not final, so any later assignment changes them for every reader. Field names keep
 * their mixed styles and some differ from the drawable names, as slotMachine3 does for
 * slot_machine3.
 */
package app.res;

// drawable ids, as aapt generates them
public abstract class ImageIds {

   /**
    * Seven numbered slot symbols, each field's number matching its drawable's number.
    */
   public static int SLOT_SYMBOL_1 = R.drawable.slot_symbol_1;
   public static int SLOT_SYMBOL_2 = R.drawable.slot_symbol_2;
   public static int SLOT_SYMBOL_3 = R.drawable.slot_symbol_3;
   public static int SLOT_SYMBOL_4 = R.drawable.slot_symbol_4;
   public static int SLOT_SYMBOL_5 = R.drawable.slot_symbol_5;
   public static int SLOT_SYMBOL_6 = R.drawable.slot_symbol_6;
   public static int SLOT_SYMBOL_7 = R.drawable.slot_symbol_7;
   /**
    * Numbered series: the slides run 1 to 3, and coins_grid and coins_list each run 1 to 6, with
    * every field pointing at the drawable of its own number.
    */
   public static int bg_slide_1 = R.drawable.bg_slide_1;
   public static int bg_slide_2 = R.drawable.bg_slide_2;
   public static int bg_slide_3 = R.drawable.bg_slide_3;
   public static int coinIconAlternative = R.drawable.coin_icon_alternative;
   public static int coinIconDefault = R.drawable.coin_icon_default;
   public static int coins_grid_1 = R.drawable.coins_grid_1;
   public static int coins_grid_2 = R.drawable.coins_grid_2;
   public static int coins_grid_3 = R.drawable.coins_grid_3;
   public static int coins_grid_4 = R.drawable.coins_grid_4;
   public static int coins_grid_5 = R.drawable.coins_grid_5;
   public static int coins_grid_6 = R.drawable.coins_grid_6;
   public static int coins_list_1 = R.drawable.coins_list_1;
   public static int coins_list_2 = R.drawable.coins_list_2;
   public static int coins_list_3 = R.drawable.coins_list_3;
   public static int coins_list_4 = R.drawable.coins_list_4;
   public static int coins_list_5 = R.drawable.coins_list_5;
   public static int coins_list_6 = R.drawable.coins_list_6;
   public static int notification_icon = R.drawable.notification_icon;
   public static int slotMachine3 = R.drawable.slot_machine3;
   public static int slotMachine5 = R.drawable.slot_machine5;
   public static int splashIcon = R.drawable.splash_icon;
   public static int splashIconClear = R.drawable.splash_icon_clear;
}
