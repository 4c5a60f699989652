/*
 * Binds a profile screen whose root is a ConstraintLayout with twenty-six required children. They
 * include five floating action buttons, six NetworkImage views (one main photo and five numbered
 * photo slots), text views for name, age, title and subtitle, a scroll area, frames, a toolbar, a
 * divider and a footer. Both inflate overloads inflate LayoutIds2.profile2 and pass the root to
 * bind. bind looks up every child in a fixed order and builds the instance through the private
 * constructor only when none is missing. The result exposes each view as a public final field and
 * the root through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds2;
import app.res.ResourceIds;

import com.alvira.datingapp.widgets.NetworkImage;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ProfileBinding2 implements ViewBinding {
   @NonNull
   public final FloatingActionButton fabCall;

   @NonNull
   public final LinearLayout layoutActions;

   @NonNull
   public final FloatingActionButton fabEdit;

   @NonNull
   public final FloatingActionButton fabShare;

   @NonNull
   public final FloatingActionButton fabFavorite;

   @NonNull
   public final FloatingActionButton fabMessage;

   @NonNull
   public final TextView textTitle;

   @NonNull
   public final ImageView imageAvatar;

   @NonNull
   public final LinearLayout layoutDetails;

   @NonNull
   public final TextView textSubtitle;

   @NonNull
   public final FrameLayout frameHeader;

   @NonNull
   public final AppCompatImageView imageBack;

   /**
    * Holds the view found under ResourceIds.photoMain. The constructor parameter is named
    * photoMain, but the field keeps this name, so code that uses the main photo reads
    * actProf3Image.
    */
   @NonNull
   public final NetworkImage actProf3Image;

   @NonNull
   public final LinearLayout layoutInfo;

   @NonNull
   public final TextView textAge;

   @NonNull
   public final NestedScrollView scrollContent;

   /**
    * photoOne through photoFive are five separate fields, each bound from its own id; no array or
    * list groups them, so code that walks all of them must name each one.
    */
   @NonNull
   public final NetworkImage photoOne;

   @NonNull
   public final NetworkImage photoTwo;

   @NonNull
   public final NetworkImage photoThree;

   @NonNull
   public final NetworkImage photoFour;

   @NonNull
   public final NetworkImage photoFive;

   @NonNull
   public final FrameLayout frameOverlay;

   @NonNull
   public final TextView textName;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final View viewDivider;

   @NonNull
   public final ConstraintLayout layoutFooter;

   /**
    * The root passed to bind after its cast to ConstraintLayout; getRoot returns it unchanged.
    */
   @NonNull
   private final ConstraintLayout rootView;

   /**
    * Private, with twenty-seven positional parameters whose order must match the single call in
    * bind. Six are NetworkImage and five are FloatingActionButton, so two swapped arguments of the
    * same type would still compile and bind the wrong views.
    */
   private ProfileBinding2(@NonNull final ConstraintLayout rootView,
         @NonNull final FloatingActionButton fabCall, @NonNull final LinearLayout layoutActions,
         @NonNull final FloatingActionButton fabEdit, @NonNull final FloatingActionButton fabShare,
         @NonNull final FloatingActionButton fabFavorite,
         @NonNull final FloatingActionButton fabMessage, @NonNull final TextView textTitle,
         @NonNull final ImageView imageAvatar, @NonNull final LinearLayout layoutDetails,
         @NonNull final TextView textSubtitle, @NonNull final FrameLayout frameHeader,
         @NonNull final AppCompatImageView imageBack, @NonNull final NetworkImage photoMain,
         @NonNull final LinearLayout layoutInfo, @NonNull final TextView textAge,
         @NonNull final NestedScrollView scrollContent, @NonNull final NetworkImage photoOne,
         @NonNull final NetworkImage photoTwo, @NonNull final NetworkImage photoThree,
         @NonNull final NetworkImage photoFour, @NonNull final NetworkImage photoFive,
         @NonNull final FrameLayout frameOverlay, @NonNull final TextView textName,
         @NonNull final Toolbar toolbar, @NonNull final View viewDivider,
         @NonNull final ConstraintLayout layoutFooter) {
      this.rootView = rootView;
      this.fabCall = fabCall;
      this.layoutActions = layoutActions;
      this.fabEdit = fabEdit;
      this.fabShare = fabShare;
      this.fabFavorite = fabFavorite;
      this.fabMessage = fabMessage;
      this.textTitle = textTitle;
      this.imageAvatar = imageAvatar;
      this.layoutDetails = layoutDetails;
      this.textSubtitle = textSubtitle;
      this.frameHeader = frameHeader;
      this.imageBack = imageBack;
      // The only assignment where parameter and field names differ: the main photo is stored as
      // actProf3Image.
      this.actProf3Image = photoMain;
      this.layoutInfo = layoutInfo;
      this.textAge = textAge;
      this.scrollContent = scrollContent;
      this.photoOne = photoOne;
      this.photoTwo = photoTwo;
      this.photoThree = photoThree;
      this.photoFour = photoFour;
      this.photoFive = photoFive;
      this.frameOverlay = frameOverlay;
      this.textName = textName;
      this.toolbar = toolbar;
      this.viewDivider = viewDivider;
      this.layoutFooter = layoutFooter;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   /**
    * Delegates with no parent and no attach. With a null parent the inflater cannot build layout
    * params, so the root's XML layout attributes are not applied.
    */
   @NonNull
   public static ProfileBinding2 inflate(@NonNull final LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * The parent, when given, only supplies layout params during inflation; attaching happens
    * separately below.
    */
   @NonNull
   public static ProfileBinding2 inflate(@NonNull final LayoutInflater inflater,
         @Nullable final ViewGroup parent, final boolean attachToParent) {
      // false keeps the returned view as the layout's own root. With true the inflater would
      // return parent, and bind would search from the wrong view.
      final View root = inflater.inflate(LayoutIds2.profile2, parent, false);
      // attachToParent set to true needs a non-null parent; with null, addView throws
      // NullPointerException.
      if (attachToParent) {
         parent.addView(root);
      }
      // bind runs after the attach. A missing child therefore throws while the root is already
      // inside parent.
      return bind(root);
   }

   /**
    * Does not inflate; it binds any existing hierarchy, including the one the inflate overloads
    * create.
    */
   @NonNull
   public static ProfileBinding2 bind(@NonNull final View rootView) {
      // Looks up each required child in turn; the first one missing is reported by its id.
      int id;
      // A break out of this labeled block skips the return and lands on the throw, and id then
      // names the child whose lookup failed.
      missingId: {
         // For example, if the five buttons and layoutActions exist but textTitle does not, id is
         // ResourceIds.textTitle at the break. The nineteen later lookups never run, and the
         // message names that resource.
         id = ResourceIds.fabCall;
         final FloatingActionButton fabCall = ViewBindings.findChildViewById(rootView, id);
         if (fabCall == null) {
            break missingId;
         }

         id = ResourceIds.layoutActions;
         final LinearLayout layoutActions = ViewBindings.findChildViewById(rootView, id);
         if (layoutActions == null) {
            break missingId;
         }

         id = ResourceIds.fabEdit;
         final FloatingActionButton fabEdit = ViewBindings.findChildViewById(rootView, id);
         if (fabEdit == null) {
            break missingId;
         }

         id = ResourceIds.fabShare;
         final FloatingActionButton fabShare = ViewBindings.findChildViewById(rootView, id);
         if (fabShare == null) {
            break missingId;
         }

         id = ResourceIds.fabFavorite;
         final FloatingActionButton fabFavorite = ViewBindings.findChildViewById(rootView, id);
         if (fabFavorite == null) {
            break missingId;
         }

         id = ResourceIds.fabMessage;
         final FloatingActionButton fabMessage = ViewBindings.findChildViewById(rootView, id);
         if (fabMessage == null) {
            break missingId;
         }

         id = ResourceIds.textTitle;
         final TextView textTitle = ViewBindings.findChildViewById(rootView, id);
         if (textTitle == null) {
            break missingId;
         }

         id = ResourceIds.imageAvatar;
         final ImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
         if (imageAvatar == null) {
            break missingId;
         }

         id = ResourceIds.layoutDetails;
         final LinearLayout layoutDetails = ViewBindings.findChildViewById(rootView, id);
         if (layoutDetails == null) {
            break missingId;
         }

         id = ResourceIds.textSubtitle;
         final TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
         if (textSubtitle == null) {
            break missingId;
         }

         id = ResourceIds.frameHeader;
         final FrameLayout frameHeader = ViewBindings.findChildViewById(rootView, id);
         if (frameHeader == null) {
            break missingId;
         }

         id = ResourceIds.imageBack;
         final AppCompatImageView imageBack = ViewBindings.findChildViewById(rootView, id);
         if (imageBack == null) {
            break missingId;
         }

         // Looked up under ResourceIds.photoMain but stored in the actProf3Image field by the
         // constructor.
         id = ResourceIds.photoMain;
         final NetworkImage photoMain = ViewBindings.findChildViewById(rootView, id);
         if (photoMain == null) {
            break missingId;
         }

         id = ResourceIds.layoutInfo;
         final LinearLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
         if (layoutInfo == null) {
            break missingId;
         }

         id = ResourceIds.textAge;
         final TextView textAge = ViewBindings.findChildViewById(rootView, id);
         if (textAge == null) {
            break missingId;
         }

         id = ResourceIds.scrollContent;
         final NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
         if (scrollContent == null) {
            break missingId;
         }

         id = ResourceIds.photoOne;
         final NetworkImage photoOne = ViewBindings.findChildViewById(rootView, id);
         if (photoOne == null) {
            break missingId;
         }

         id = ResourceIds.photoTwo;
         final NetworkImage photoTwo = ViewBindings.findChildViewById(rootView, id);
         if (photoTwo == null) {
            break missingId;
         }

         id = ResourceIds.photoThree;
         final NetworkImage photoThree = ViewBindings.findChildViewById(rootView, id);
         if (photoThree == null) {
            break missingId;
         }

         id = ResourceIds.photoFour;
         final NetworkImage photoFour = ViewBindings.findChildViewById(rootView, id);
         if (photoFour == null) {
            break missingId;
         }

         id = ResourceIds.photoFive;
         final NetworkImage photoFive = ViewBindings.findChildViewById(rootView, id);
         if (photoFive == null) {
            break missingId;
         }

         id = ResourceIds.frameOverlay;
         final FrameLayout frameOverlay = ViewBindings.findChildViewById(rootView, id);
         if (frameOverlay == null) {
            break missingId;
         }

         id = ResourceIds.textName;
         final TextView textName = ViewBindings.findChildViewById(rootView, id);
         if (textName == null) {
            break missingId;
         }

         // This layout's toolbar uses ResourceIds.toolbar, while OnboardingBinding looks its
         // toolbar up under ResourceIds.onboardingToolbar.
         id = ResourceIds.toolbar;
         final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
         if (toolbar == null) {
            break missingId;
         }

         id = ResourceIds.viewDivider;
         final View viewDivider = ViewBindings.findChildViewById(rootView, id);
         if (viewDivider == null) {
            break missingId;
         }

         id = ResourceIds.layoutFooter;
         final ConstraintLayout layoutFooter = ViewBindings.findChildViewById(rootView, id);
         if (layoutFooter == null) {
            break missingId;
         }

         // The root is cast only after all twenty-six lookups succeed; a root that is not a
         // ConstraintLayout fails here with ClassCastException.
         return new ProfileBinding2((ConstraintLayout) rootView, fabCall, layoutActions, fabEdit,
                 fabShare, fabFavorite, fabMessage, textTitle, imageAvatar, layoutDetails,
                 textSubtitle, frameHeader, imageBack, photoMain, layoutInfo, textAge,
                 scrollContent, photoOne, photoTwo, photoThree, photoFour, photoFive, frameOverlay,
                 textName, toolbar, viewDivider, layoutFooter);
      }
      // getResourceName converts the numeric id into its package:type/name form so the message
      // identifies the absent view.
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
