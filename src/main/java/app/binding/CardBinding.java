/*
 * Wraps a card layout whose root is a RelativeLayout with two text views and two image views, so
 * callers use typed fields instead of repeated id lookups. The static bind method searches below a
 * given root for each child. Only when all four are present does it build the instance through the
 * private constructor, and getRoot then returns that same root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;

public final class CardBinding implements ViewBinding {
   @NonNull
   public final TextView textTitle;

   @NonNull
   public final ImageView imageIconLeft;

   @NonNull
   public final ImageView imageIconRight;

   @NonNull
   public final TextView textSubtitle;

   /**
    * Private and reached only through getRoot, which the ViewBinding interface requires.
    */
   @NonNull
   private final RelativeLayout rootView;

   /**
    * Private, so bind is the only way to create an instance, and every field it sets comes from a
    * successful lookup.
    */
   private CardBinding(@NonNull final RelativeLayout rootView, @NonNull final TextView textTitle,
         @NonNull final ImageView imageIconLeft, @NonNull final ImageView imageIconRight,
         @NonNull final TextView textSubtitle) {
      this.rootView = rootView;
      this.textTitle = textTitle;
      this.imageIconLeft = imageIconLeft;
      this.imageIconRight = imageIconRight;
      this.textSubtitle = textSubtitle;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static CardBinding bind(@NonNull final View rootView) {
      // Looks up each required child in turn; the first one missing is reported by its id.
      int id;
      // Any break out of this labeled block skips the return and falls through to the throw below,
      // with id still holding the lookup that failed.
      missingId: {
         id = ResourceIds.cardTitle;
         final TextView textTitle = ViewBindings.findChildViewById(rootView, id);
         if (textTitle == null) {
            break missingId;
         }

         id = ResourceIds.imageIconLeft;
         final ImageView imageIconLeft = ViewBindings.findChildViewById(rootView, id);
         if (imageIconLeft == null) {
            break missingId;
         }

         id = ResourceIds.imageIconRight;
         final ImageView imageIconRight = ViewBindings.findChildViewById(rootView, id);
         if (imageIconRight == null) {
            break missingId;
         }

         id = ResourceIds.cardSubtitle;
         final TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
         if (textSubtitle == null) {
            break missingId;
         }

         // The cast to RelativeLayout runs only after all four children are found, so a root of
         // another type fails here with ClassCastException.
         return new CardBinding((RelativeLayout) rootView, textTitle, imageIconLeft, imageIconRight,
                 textSubtitle);
      }
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
