/*
 * Holds four R.menu values as public static, non-final fields: one own-profile menu and three
 * foreign-profile variants.
 */
package app.res;

// menu ids, as aapt generates them
public abstract class MenuIds {

   public static int foreignProfile = R.menu.foreign_profile;
   public static int foreignProfileAddFavorite = R.menu.foreign_profile_add_favorite;
   public static int foreignProfileRemoveFavorite = R.menu.foreign_profile_remove_favorite;
   public static int ownProfile = R.menu.own_profile;
}
