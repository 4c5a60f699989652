/*
 * Binds the fragment_chat_list layout. inflate() creates it, and bind() finds the list, the empty
 * text, the random button and the progress bar by id, in that order, throwing with the first
 * missing id's name. The fields are final and set only through the private constructor, so a
 * returned binding always holds all four views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvira.datingapp.widgets.CustomRecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.res.R;

/**
 * Holds the views of the chat list: the list, its empty text and the random-chat button.
 */
public final class FragmentChatListBinding implements ViewBinding {
   /**
    * Root of fragment_chat_list; it must be a FrameLayout for the cast in bind().
    */
   @NonNull
   private final FrameLayout rootView;

   /**
    * Typed as CustomRecyclerView; a view of another class with this id throws ClassCastException
    * in bind().
    */
   @NonNull
   public final CustomRecyclerView frgmtChatlstRecycler;

   @NonNull
   public final TextView frgmtChatlstEmpty;

   @NonNull
   public final FloatingActionButton frgmtChatlstBtRandom;

   @NonNull
   public final ProgressBar frgmtChatlstProgress;

   private FragmentChatListBinding(@NonNull final FrameLayout rootView, @NonNull final CustomRecyclerView frgmtChatlstRecycler, @NonNull final TextView frgmtChatlstEmpty, @NonNull final FloatingActionButton frgmtChatlstBtRandom, @NonNull final ProgressBar frgmtChatlstProgress) {
      this.rootView = rootView;
      this.frgmtChatlstRecycler = frgmtChatlstRecycler;
      this.frgmtChatlstEmpty = frgmtChatlstEmpty;
      this.frgmtChatlstBtRandom = frgmtChatlstBtRandom;
      this.frgmtChatlstProgress = frgmtChatlstProgress;
   }

   @Override
   @NonNull
   public FrameLayout getRoot() {
      return rootView;
   }

   /**
    * Detached inflate with no parent, so nothing is attached and the root's layout_ attributes are
    * dropped.
    */
   @NonNull
   public static FragmentChatListBinding inflate(@NonNull final LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentChatListBinding inflate(@NonNull final LayoutInflater inflater,
         @Nullable final ViewGroup parent, final boolean attachToParent) {
      // Inflates without attaching, so the returned view is the layout root that bind() casts;
      // addView below attaches it when asked.
      final View root = inflater.inflate(R.layout.fragment_chat_list, parent, false);
      // parent must be non-null here, or addView throws NullPointerException.
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static FragmentChatListBinding bind(@NonNull final View rootView) {
      // Holds the id being looked up, so the error names the first missing view.
      int id;
      missingId: {
         id = R.id.frgmtChatlstRecycler;
         final CustomRecyclerView frgmtChatlstRecycler = ViewBindings.findChildViewById(rootView, id);
         if (frgmtChatlstRecycler == null) {
            break missingId;
         }

         id = R.id.frgmtChatlstEmpty;
         final TextView frgmtChatlstEmpty = ViewBindings.findChildViewById(rootView, id);
         if (frgmtChatlstEmpty == null) {
            break missingId;
         }

         id = R.id.frgmtChatlstBtRandom;
         final FloatingActionButton frgmtChatlstBtRandom = ViewBindings.findChildViewById(rootView, id);
         if (frgmtChatlstBtRandom == null) {
            break missingId;
         }

         id = R.id.frgmtChatlstProgress;
         final ProgressBar frgmtChatlstProgress = ViewBindings.findChildViewById(rootView, id);
         if (frgmtChatlstProgress == null) {
            break missingId;
         }

         // Reached only after all four lookups succeed; the root cast to FrameLayout happens last.
         return new FragmentChatListBinding((FrameLayout) rootView, frgmtChatlstRecycler, frgmtChatlstEmpty, frgmtChatlstBtRandom, frgmtChatlstProgress);
      }
      // A full name such as "package:id/frgmtChatlstEmpty".
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
