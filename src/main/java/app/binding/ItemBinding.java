/*
 * Wraps a list-item layout whose root is a ConstraintLayout, gathering ten required children into
 * public final fields: text views, images, a floating button, a list container with its
 * RecyclerView, an empty-state label and an overlay. bind casts the root first, then looks up the
 * ten children in a fixed order. When all are found it passes them, with the root, to the private
 * constructor. The root appears twice in the result, as layoutContent and as the value getRoot
 * returns.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;

import com.alvira.datingapp.widgets.NetworkImage;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ItemBinding implements ViewBinding {
   /**
    * Same object as the root view: bind fills it from the cast root, not from a child lookup.
    */
   @NonNull
   public final ConstraintLayout layoutContent;

   @NonNull
   public final View viewDivider;

   @NonNull
   public final TextView textTitle;

   @NonNull
   public final FloatingActionButton fabAdd;

   @NonNull
   public final ImageView imageIcon;

   @NonNull
   public final LinearLayout layoutList;

   @NonNull
   public final TextView textEmpty;

   @NonNull
   public final RecyclerView recyclerView;

   @NonNull
   public final TextView textSubtitle;

   @NonNull
   public final View viewOverlay;

   @NonNull
   public final NetworkImage imagePhoto;

   /**
    * Returned by getRoot; it refers to the same ConstraintLayout as layoutContent.
    */
   @NonNull
   private final ConstraintLayout rootView;

   /**
    * Private, so bind is the only way to build an instance; the argument order must match the
    * single call in bind.
    */
   private ItemBinding(@NonNull final ConstraintLayout rootView,
         @NonNull final ConstraintLayout layoutContent, @NonNull final View viewDivider,
         @NonNull final TextView textTitle, @NonNull final FloatingActionButton fabAdd,
         @NonNull final ImageView imageIcon, @NonNull final LinearLayout layoutList,
         @NonNull final TextView textEmpty, @NonNull final RecyclerView recyclerView,
         @NonNull final TextView textSubtitle, @NonNull final View viewOverlay,
         @NonNull final NetworkImage imagePhoto) {
      this.rootView = rootView;
      this.layoutContent = layoutContent;
      this.viewDivider = viewDivider;
      this.textTitle = textTitle;
      this.fabAdd = fabAdd;
      this.imageIcon = imageIcon;
      this.layoutList = layoutList;
      this.textEmpty = textEmpty;
      this.recyclerView = recyclerView;
      this.textSubtitle = textSubtitle;
      this.viewOverlay = viewOverlay;
      this.imagePhoto = imagePhoto;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   /**
    * The cast to ConstraintLayout happens before any lookup. A root of another type therefore
    * fails with ClassCastException before the missing-view check can report anything.
    */
   @NonNull
   public static ItemBinding bind(@NonNull final View rootView) {
      // Looks up each required child in turn; the first one missing is reported by its id.
      final ConstraintLayout layoutContent = (ConstraintLayout) rootView;

      // Each lookup assigns id just before searching, so after a break id names the child that was
      // not found.
      int id;
      // For example, suppose the divider and title are found but fabAdd is not. Then id equals
      // ResourceIds.fabAdd when the break runs, the remaining seven lookups are skipped, and the
      // thrown message names that resource.
      missingId: {
         id = ResourceIds.itemDivider;
         final View viewDivider = ViewBindings.findChildViewById(rootView, id);
         if (viewDivider == null) {
            break missingId;
         }

         id = ResourceIds.itemTitle;
         final TextView textTitle = ViewBindings.findChildViewById(rootView, id);
         if (textTitle == null) {
            break missingId;
         }

         id = ResourceIds.fabAdd;
         final FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
         if (fabAdd == null) {
            break missingId;
         }

         id = ResourceIds.imageIcon;
         final ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
         if (imageIcon == null) {
            break missingId;
         }

         id = ResourceIds.layoutList;
         final LinearLayout layoutList = ViewBindings.findChildViewById(rootView, id);
         if (layoutList == null) {
            break missingId;
         }

         id = ResourceIds.textEmpty;
         final TextView textEmpty = ViewBindings.findChildViewById(rootView, id);
         if (textEmpty == null) {
            break missingId;
         }

         id = ResourceIds.recyclerView;
         final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
         if (recyclerView == null) {
            break missingId;
         }

         id = ResourceIds.itemSubtitle;
         final TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
         if (textSubtitle == null) {
            break missingId;
         }

         id = ResourceIds.viewOverlay;
         final View viewOverlay = ViewBindings.findChildViewById(rootView, id);
         if (viewOverlay == null) {
            break missingId;
         }

         id = ResourceIds.imagePhoto;
         final NetworkImage imagePhoto = ViewBindings.findChildViewById(rootView, id);
         if (imagePhoto == null) {
            break missingId;
         }

         // The first two arguments are the same view, because layoutContent was taken from the
         // cast root.
         return new ItemBinding((ConstraintLayout) rootView, layoutContent, viewDivider, textTitle,
                 fabAdd, imageIcon, layoutList, textEmpty, recyclerView, textSubtitle, viewOverlay,
                 imagePhoto);
      }
      // getResourceName turns the numeric id into its full package:type/name form, so the message
      // shows which layout entry is absent.
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
