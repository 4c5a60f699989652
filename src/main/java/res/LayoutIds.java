/*
 * Copies six layout resource ids from R into static, non-final fields when the class loads, for
 * code that refers to layouts through this class.
 */
package res;

// layout ids, as aapt generates them
public abstract class LayoutIds {

   public static int bonusLayout = R.layout.bonus_layout;
   public static int hotspot = R.layout.hotspot;
   public static int itm_pager_image = R.layout.itm_pager_image;
   public static int nested_list = R.layout.nested_list;
   public static int shop_item = R.layout.shop_item;
   public static int team_bonus = R.layout.team_bonus;
}
