/*
 * Maps the deck layout onto typed fields. inflate() builds the layout and passes its root to
 * bind(). bind() looks up seven required children in a fixed order and throws, naming the first
 * one that is missing. The private constructor is called only when all seven are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvira.datingapp.widgets.DragLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.res.R;

/**
 * Holds the views of the swipe deck: the card stack, its loading and empty states and the bonus row.
 */
public final class DeckBinding implements ViewBinding {
   /**
    * Root must be a FrameLayout for the cast at the end of bind().
    */
   @NonNull
   private final FrameLayout rootView;

   /**
    * Found by id with the DragLayout type; a view with that id but another class fails with
    * ClassCastException, not the missing-id error.
    */
   @NonNull
   public final DragLayout dragLayout;

   @NonNull
   public final ProgressBar loadingView;

   @NonNull
   public final TextView emptyView;

   @NonNull
   public final LinearLayout bonusContainer;

   @NonNull
   public final TextView counterText;

   @NonNull
   public final FloatingActionButton helpButton;

   @NonNull
   public final FloatingActionButton rewindButton;

   /**
    * Private: bind() is the only caller, passing its arguments in field order.
    */
   private DeckBinding(@NonNull final FrameLayout rootView, @NonNull final DragLayout dragLayout, @NonNull final ProgressBar loadingView, @NonNull final TextView emptyView, @NonNull final LinearLayout bonusContainer, @NonNull final TextView counterText, @NonNull final FloatingActionButton helpButton, @NonNull final FloatingActionButton rewindButton) {
      this.rootView = rootView;
      this.dragLayout = dragLayout;
      this.loadingView = loadingView;
      this.emptyView = emptyView;
      this.bonusContainer = bonusContainer;
      this.counterText = counterText;
      this.helpButton = helpButton;
      this.rewindButton = rewindButton;
   }

   @Override
   @NonNull
   public FrameLayout getRoot() {
      return rootView;
   }

   /**
    * Inflates with no parent and unattached, so the root's layout_ attributes have no parent to
    * build layout params from.
    */
   @NonNull
   public static DeckBinding inflate(@NonNull final LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static DeckBinding inflate(@NonNull final LayoutInflater inflater,
         @Nullable final ViewGroup parent, final boolean attachToParent) {
      // Never attaches during inflation, so the returned view is the deck root itself and bind()
      // can cast it; attaching happens afterwards.
      final View root = inflater.inflate(R.layout.deck, parent, false);
      // Requires a non-null parent when true; addView on null throws NullPointerException.
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static DeckBinding bind(@NonNull final View rootView) {
      // Tracks the id being tried, so the message names the view that broke out of the block.
      int id;
      missingId: {
         id = R.id.dragLayout;
         final DragLayout dragLayout = ViewBindings.findChildViewById(rootView, id);
         if (dragLayout == null) {
            break missingId;
         }

         id = R.id.loadingView;
         final ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
         if (loadingView == null) {
            break missingId;
         }

         id = R.id.emptyView;
         final TextView emptyView = ViewBindings.findChildViewById(rootView, id);
         if (emptyView == null) {
            break missingId;
         }

         id = R.id.bonusContainer;
         final LinearLayout bonusContainer = ViewBindings.findChildViewById(rootView, id);
         if (bonusContainer == null) {
            break missingId;
         }

         id = R.id.counterText;
         final TextView counterText = ViewBindings.findChildViewById(rootView, id);
         if (counterText == null) {
            break missingId;
         }

         id = R.id.helpButton;
         final FloatingActionButton helpButton = ViewBindings.findChildViewById(rootView, id);
         if (helpButton == null) {
            break missingId;
         }

         // Last lookup; the constructor below runs only if all seven views were found.
         id = R.id.rewindButton;
         final FloatingActionButton rewindButton = ViewBindings.findChildViewById(rootView, id);
         if (rewindButton == null) {
            break missingId;
         }

         return new DeckBinding((FrameLayout) rootView, dragLayout, loadingView, emptyView, bonusContainer, counterText, helpButton, rewindButton);
      }
      // Full resource name, e.g. "package:id/counterText" when the counter is absent.
      final String missingId = rootView.getResources().getResourceName(id);
      // Thrown as NullPointerException; callers never get a partial binding.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
