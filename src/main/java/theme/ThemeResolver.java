/*
 * Looks up a colour resource for views and falls back to defaultColor when
 * Resources.NotFoundException is thrown, so a missing resource never stops the caller.
 */
package theme;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.content.ContextCompat;

// colour look-up for views: the colour resource, or the default when it is not there
public final class ThemeResolver {

   private ThemeResolver() {
   }

   public static int resolveColor(Context context, int colorRes, int defaultColor) {
      try {
         return ContextCompat.getColor(context, colorRes);
      } catch (Resources.NotFoundException e) {
         return defaultColor;
      }
   }
}
