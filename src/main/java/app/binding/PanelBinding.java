/*
 * Wraps one panel root with no child lookups, so bind() never reports a missing view.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds an included panel of the dual-panel layout.
 */
public final class PanelBinding implements ViewBinding {
   @NonNull
   private final FrameLayout rootView;

   private PanelBinding(@NonNull final FrameLayout rootView) {
      this.rootView = rootView;
   }

   @Override
   @NonNull
   public FrameLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static PanelBinding bind(@NonNull final View rootView) {
      // The only check is the cast: a panel root that is not a FrameLayout throws
      // ClassCastException.
      return new PanelBinding((FrameLayout) rootView);
   }
}
