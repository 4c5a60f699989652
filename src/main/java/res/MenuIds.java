/*
 * Holds the single menu resource id profileEdit, copied from R.
 */
package res;

// menu ids, as aapt generates them
public abstract class MenuIds {

   public static int profileEdit = R.menu.profile_edit;
}
