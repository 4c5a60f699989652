/*
 * Returns the colour of a resource, or defaultColor when the id is not found in the context's
 * resources. Callers therefore never see Resources.NotFoundException from this lookup.
 */
package theme;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.content.ContextCompat;

// colour look-up for drawables: the colour resource, or the default when it is not there
public final class ThemeAttrs {

   private ThemeAttrs() {
   }

   public static int resolveColor(Context context, int colorRes, int defaultColor) {
      try {
         return ContextCompat.getColor(context, colorRes);
      } catch (Resources.NotFoundException e) {
         return defaultColor;
      }
   }
}
