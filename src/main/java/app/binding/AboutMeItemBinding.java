/*
 * Wraps an about-me row root without looking up any child, so it has no required ids and never
 * fails for a missing view.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds one included about-me row; AboutMeEditor looks its views up itself.
 */
public final class AboutMeItemBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   private AboutMeItemBinding(@NonNull final LinearLayout rootView) {
      this.rootView = rootView;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static AboutMeItemBinding bind(@NonNull final View rootView) {
      // The cast throws ClassCastException unless the row's root is a LinearLayout.
      return new AboutMeItemBinding((LinearLayout) rootView);
   }
}
