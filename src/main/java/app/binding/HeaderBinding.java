/*
 * Wraps the included header's root without any id lookups, so bind() never raises a missing-view
 * error.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the included drawer header; SideMenuController looks its views up itself.
 */
public final class HeaderBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   private HeaderBinding(@NonNull final LinearLayout rootView) {
      this.rootView = rootView;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static HeaderBinding bind(@NonNull final View rootView) {
      // Throws ClassCastException unless the header root is a LinearLayout; nothing below the root
      // is checked.
      return new HeaderBinding((LinearLayout) rootView);
   }
}
