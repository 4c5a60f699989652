/*
 * Binds an included about-me block that has no layout of its own to inflate here, so bind() is the
 * only entry point. It finds nine included rows by id and wraps each one with
 * AboutMeItemBinding.bind, then finds the chat button. The first missing id aborts the whole bind
 * with that id's name. The row wrappers hold only each row's root, so nothing here checks the
 * rows' children.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.R;

/**
 * Binds the included about-me section: one row per about-me entry and the chat button.
 */
public final class ContentBinding implements ViewBinding {
   /**
    * Root of the included block; it must be a LinearLayout for the cast in bind().
    */
   @NonNull
   private final LinearLayout rootView;

   /**
    * Each row field wraps one included row, and getRoot() on it gives that row's view.
    */
   @NonNull
   public final AboutMeItemBinding lytProfAbtProfileGender;

   @NonNull
   public final AboutMeItemBinding lytProfAbtProfileInterest;

   @NonNull
   public final AboutMeItemBinding lytProfAbtProfileHeight;

   @NonNull
   public final AboutMeItemBinding lytProfAbtProfileFigure;

   @NonNull
   public final AboutMeItemBinding lytProfAbtProfileChildren;

   @NonNull
   public final AboutMeItemBinding lytProfAbtProfileSmoking;

   @NonNull
   public final AboutMeItemBinding lytProfAbtProfileQualification;

   @NonNull
   public final AboutMeItemBinding lytProfAbtProfileOccupation;

   @NonNull
   public final AboutMeItemBinding lytProfAbtProfileLanguages;

   /**
    * Looked up with its own widget type, unlike the rows, which are found as plain View and then
    * wrapped.
    */
   @NonNull
   public final MaterialButton chatButton;

   /**
    * Private; the argument order must match the single call at the end of bind().
    */
   private ContentBinding(@NonNull final LinearLayout rootView, @NonNull final AboutMeItemBinding lytProfAbtProfileGender, @NonNull final AboutMeItemBinding lytProfAbtProfileInterest, @NonNull final AboutMeItemBinding lytProfAbtProfileHeight, @NonNull final AboutMeItemBinding lytProfAbtProfileFigure, @NonNull final AboutMeItemBinding lytProfAbtProfileChildren, @NonNull final AboutMeItemBinding lytProfAbtProfileSmoking, @NonNull final AboutMeItemBinding lytProfAbtProfileQualification, @NonNull final AboutMeItemBinding lytProfAbtProfileOccupation, @NonNull final AboutMeItemBinding lytProfAbtProfileLanguages, @NonNull final MaterialButton chatButton) {
      this.rootView = rootView;
      this.lytProfAbtProfileGender = lytProfAbtProfileGender;
      this.lytProfAbtProfileInterest = lytProfAbtProfileInterest;
      this.lytProfAbtProfileHeight = lytProfAbtProfileHeight;
      this.lytProfAbtProfileFigure = lytProfAbtProfileFigure;
      this.lytProfAbtProfileChildren = lytProfAbtProfileChildren;
      this.lytProfAbtProfileSmoking = lytProfAbtProfileSmoking;
      this.lytProfAbtProfileQualification = lytProfAbtProfileQualification;
      this.lytProfAbtProfileOccupation = lytProfAbtProfileOccupation;
      this.lytProfAbtProfileLanguages = lytProfAbtProfileLanguages;
      this.chatButton = chatButton;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }

   /**
    * rootView must be the included block's root; the rows are searched below it, never on rootView
    * itself.
    */
   @NonNull
   public static ContentBinding bind(@NonNull final View rootView) {
      // Keeps the id being looked up, so the error after the block names the first missing view.
      int id;
      // Ten lookups run in order, and the return inside is reached only when all of them succeed.
      missingId: {
         id = R.id.lytProfAbtProfileGender;
         // Found as a plain View because the wrapper fixes the type: AboutMeItemBinding.bind casts
         // the row to LinearLayout.
         final View lytProfAbtProfileGenderView = ViewBindings.findChildViewById(rootView, id);
         if (lytProfAbtProfileGenderView == null) {
            break missingId;
         }
         // Wrapping cannot fail for missing children, only for a row root that is not a
         // LinearLayout, which throws ClassCastException instead of the missing-id error.
         final AboutMeItemBinding lytProfAbtProfileGender = AboutMeItemBinding.bind(lytProfAbtProfileGenderView);

         id = R.id.lytProfAbtProfileInterest;
         final View lytProfAbtProfileInterestView = ViewBindings.findChildViewById(rootView, id);
         if (lytProfAbtProfileInterestView == null) {
            break missingId;
         }
         final AboutMeItemBinding lytProfAbtProfileInterest = AboutMeItemBinding.bind(lytProfAbtProfileInterestView);

         id = R.id.lytProfAbtProfileHeight;
         final View lytProfAbtProfileHeightView = ViewBindings.findChildViewById(rootView, id);
         if (lytProfAbtProfileHeightView == null) {
            break missingId;
         }
         final AboutMeItemBinding lytProfAbtProfileHeight = AboutMeItemBinding.bind(lytProfAbtProfileHeightView);

         id = R.id.lytProfAbtProfileFigure;
         final View lytProfAbtProfileFigureView = ViewBindings.findChildViewById(rootView, id);
         if (lytProfAbtProfileFigureView == null) {
            break missingId;
         }
         final AboutMeItemBinding lytProfAbtProfileFigure = AboutMeItemBinding.bind(lytProfAbtProfileFigureView);

         id = R.id.lytProfAbtProfileChildren;
         final View lytProfAbtProfileChildrenView = ViewBindings.findChildViewById(rootView, id);
         if (lytProfAbtProfileChildrenView == null) {
            break missingId;
         }
         final AboutMeItemBinding lytProfAbtProfileChildren = AboutMeItemBinding.bind(lytProfAbtProfileChildrenView);

         id = R.id.lytProfAbtProfileSmoking;
         final View lytProfAbtProfileSmokingView = ViewBindings.findChildViewById(rootView, id);
         if (lytProfAbtProfileSmokingView == null) {
            break missingId;
         }
         final AboutMeItemBinding lytProfAbtProfileSmoking = AboutMeItemBinding.bind(lytProfAbtProfileSmokingView);

         id = R.id.lytProfAbtProfileQualification;
         final View lytProfAbtProfileQualificationView = ViewBindings.findChildViewById(rootView, id);
         if (lytProfAbtProfileQualificationView == null) {
            break missingId;
         }
         final AboutMeItemBinding lytProfAbtProfileQualification = AboutMeItemBinding.bind(lytProfAbtProfileQualificationView);

         id = R.id.lytProfAbtProfileOccupation;
         final View lytProfAbtProfileOccupationView = ViewBindings.findChildViewById(rootView, id);
         if (lytProfAbtProfileOccupationView == null) {
            break missingId;
         }
         final AboutMeItemBinding lytProfAbtProfileOccupation = AboutMeItemBinding.bind(lytProfAbtProfileOccupationView);

         // Languages is the last row, so if it and chatButton were both absent, only the languages
         // id would be named.
         id = R.id.lytProfAbtProfileLanguages;
         final View lytProfAbtProfileLanguagesView = ViewBindings.findChildViewById(rootView, id);
         if (lytProfAbtProfileLanguagesView == null) {
            break missingId;
         }
         final AboutMeItemBinding lytProfAbtProfileLanguages = AboutMeItemBinding.bind(lytProfAbtProfileLanguagesView);

         id = R.id.chatButton;
         // A view with this id but another class throws ClassCastException on assignment, not the
         // missing-id error.
         final MaterialButton chatButton = ViewBindings.findChildViewById(rootView, id);
         if (chatButton == null) {
            break missingId;
         }

         // The root cast to LinearLayout happens only after every lookup has succeeded.
         return new ContentBinding((LinearLayout) rootView, lytProfAbtProfileGender, lytProfAbtProfileInterest, lytProfAbtProfileHeight, lytProfAbtProfileFigure, lytProfAbtProfileChildren, lytProfAbtProfileSmoking, lytProfAbtProfileQualification, lytProfAbtProfileOccupation, lytProfAbtProfileLanguages, chatButton);
      }
      // getResourceName gives the full name, e.g. "package:id/lytProfAbtProfileHeight" when the
      // height row is absent.
      final String missingId = rootView.getResources().getResourceName(id);
      // Thrown as NullPointerException with that name; a partial binding is never returned.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
