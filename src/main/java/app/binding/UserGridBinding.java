/*
 * Binds the user_grid layout. inflate() creates it, and bind() finds the list, the progress bar
 * and the error text by id, in that order, stopping at the first missing one with an exception
 * that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.R;

/**
 * Holds the views of a grid of users with its progress and error states.
 */
public final class UserGridBinding implements ViewBinding {
   /**
    * Root of user_grid; bind() casts it to FrameLayout.
    */
   @NonNull
   private final FrameLayout rootView;

   /**
    * A plain androidx RecyclerView, unlike the chat list's CustomRecyclerView, so any RecyclerView
    * subclass with this id is accepted.
    */
   @NonNull
   public final RecyclerView listView;

   @NonNull
   public final ProgressBar progressBar;

   @NonNull
   public final TextView errorView;

   private UserGridBinding(@NonNull final FrameLayout rootView, @NonNull final RecyclerView listView, @NonNull final ProgressBar progressBar, @NonNull final TextView errorView) {
      this.rootView = rootView;
      this.listView = listView;
      this.progressBar = progressBar;
      this.errorView = errorView;
   }

   @Override
   @NonNull
   public FrameLayout getRoot() {
      return rootView;
   }

   /**
    * Detached inflate with no parent; the root's layout_ attributes are dropped.
    */
   @NonNull
   public static UserGridBinding inflate(@NonNull final LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static UserGridBinding inflate(@NonNull final LayoutInflater inflater,
         @Nullable final ViewGroup parent, final boolean attachToParent) {
      // Never attaches during inflation, so the returned view is the grid root, which bind()
      // needs.
      final View root = inflater.inflate(R.layout.user_grid, parent, false);
      // parent must be non-null when attachToParent is true.
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static UserGridBinding bind(@NonNull final View rootView) {
      // Keeps the current id, so the thrown message names the missing view.
      int id;
      missingId: {
         id = R.id.listView;
         final RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
         if (listView == null) {
            break missingId;
         }

         id = R.id.progressBar;
         final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
         if (progressBar == null) {
            break missingId;
         }

         id = R.id.errorView;
         final TextView errorView = ViewBindings.findChildViewById(rootView, id);
         if (errorView == null) {
            break missingId;
         }

         return new UserGridBinding((FrameLayout) rootView, listView, progressBar, errorView);
      }
      // For example, "package:id/errorView" when the error text is absent.
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
