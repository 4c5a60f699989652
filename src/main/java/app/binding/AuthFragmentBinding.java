/*
 * Turns the auth_fragment layout into typed view fields. inflate() inflates the layout and hands
 * the root to bind(). bind() looks up each required child by id in a fixed order and stops at the
 * first one that is absent, throwing with that id's resource name. All fields are final and set
 * once in the private constructor, so a binding either has every view or is never built. Callers
 * use getRoot() to place the form in a hierarchy and the public fields to read and drive it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

import app.res.R;

/**
 * Holds the views of the register / log-in form shown inside the splash screen.
 */
public final class AuthFragmentBinding implements ViewBinding {
   /**
    * The layout's top view; bind() casts it to LinearLayout, so the layout must keep that root
    * type.
    */
   @NonNull
   private final LinearLayout rootView;

   /**
    * This field and every one below are non-null by construction, because bind() reaches the
    * constructor only when all lookups succeed.
    */
   @NonNull
   public final LinearLayout formContainer;

   @NonNull
   public final LinearLayout usernameRow;

   @NonNull
   public final ImageView usernameIcon;

   @NonNull
   public final AppCompatEditText usernameInput;

   @NonNull
   public final ImageView emailIcon;

   @NonNull
   public final AppCompatEditText emailInput;

   @NonNull
   public final ImageView passwordIcon;

   @NonNull
   public final AppCompatEditText passwordInput;

   @NonNull
   public final LinearLayout birthdayPickerRow;

   @NonNull
   public final ImageView birthdayIcon;

   @NonNull
   public final AppCompatEditText birthdayInput;

   @NonNull
   public final LinearLayout extraRow;

   @NonNull
   public final TextView maleLabel;

   @NonNull
   public final TextView femaleLabel;

   @NonNull
   public final MaterialCheckBox termsCheckBox;

   @NonNull
   public final TextView termsText;

   @NonNull
   public final TextView errorText;

   @NonNull
   public final MaterialButton submitButton;

   /**
    * Private, so bind() is the only way to build one; the argument order must match the single
    * call at the end of bind().
    */
   private AuthFragmentBinding(@NonNull final LinearLayout rootView, @NonNull final LinearLayout formContainer, @NonNull final LinearLayout usernameRow, @NonNull final ImageView usernameIcon, @NonNull final AppCompatEditText usernameInput, @NonNull final ImageView emailIcon, @NonNull final AppCompatEditText emailInput, @NonNull final ImageView passwordIcon, @NonNull final AppCompatEditText passwordInput, @NonNull final LinearLayout birthdayPickerRow, @NonNull final ImageView birthdayIcon, @NonNull final AppCompatEditText birthdayInput, @NonNull final LinearLayout extraRow, @NonNull final TextView maleLabel, @NonNull final TextView femaleLabel, @NonNull final MaterialCheckBox termsCheckBox, @NonNull final TextView termsText, @NonNull final TextView errorText, @NonNull final MaterialButton submitButton) {
      this.rootView = rootView;
      this.formContainer = formContainer;
      this.usernameRow = usernameRow;
      this.usernameIcon = usernameIcon;
      this.usernameInput = usernameInput;
      this.emailIcon = emailIcon;
      this.emailInput = emailInput;
      this.passwordIcon = passwordIcon;
      this.passwordInput = passwordInput;
      this.birthdayPickerRow = birthdayPickerRow;
      this.birthdayIcon = birthdayIcon;
      this.birthdayInput = birthdayInput;
      this.extraRow = extraRow;
      this.maleLabel = maleLabel;
      this.femaleLabel = femaleLabel;
      this.termsCheckBox = termsCheckBox;
      this.termsText = termsText;
      this.errorText = errorText;
      this.submitButton = submitButton;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }

   /**
    * Inflates detached with no parent, so the root's layout_ attributes have no parent to build
    * layout params from.
    */
   @NonNull
   public static AuthFragmentBinding inflate(@NonNull final LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static AuthFragmentBinding inflate(@NonNull final LayoutInflater inflater,
         @Nullable final ViewGroup parent, final boolean attachToParent) {
      // Always inflates with attach false and adds the view itself, so the returned view is the
      // layout root rather than the parent, which is what bind() needs to cast.
      final View root = inflater.inflate(R.layout.auth_fragment, parent, false);
      // When attachToParent is true, parent must be non-null, or addView throws
      // NullPointerException.
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /**
    * Expects the root of an auth_fragment layout; it may come from inflate() or from a view the
    * caller already holds.
    */
   @NonNull
   public static AuthFragmentBinding bind(@NonNull final View rootView) {
      // Holds the id of the lookup in progress, so after a break it still names the view that was
      // not found.
      int id;
      // Labelled block: any missing view breaks out to the throw below, and the return inside is
      // reached only when all eighteen lookups succeed.
      missingId: {
         id = R.id.formContainer;
         // Searches below rootView, not rootView itself; a view with this id but the wrong class
         // fails with ClassCastException instead of the missing-id error.
         final LinearLayout formContainer = ViewBindings.findChildViewById(rootView, id);
         if (formContainer == null) {
            break missingId;
         }

         id = R.id.usernameRow;
         final LinearLayout usernameRow = ViewBindings.findChildViewById(rootView, id);
         if (usernameRow == null) {
            break missingId;
         }

         id = R.id.usernameIcon;
         final ImageView usernameIcon = ViewBindings.findChildViewById(rootView, id);
         if (usernameIcon == null) {
            break missingId;
         }

         id = R.id.usernameInput;
         final AppCompatEditText usernameInput = ViewBindings.findChildViewById(rootView, id);
         if (usernameInput == null) {
            break missingId;
         }

         id = R.id.emailIcon;
         final ImageView emailIcon = ViewBindings.findChildViewById(rootView, id);
         if (emailIcon == null) {
            break missingId;
         }

         id = R.id.emailInput;
         final AppCompatEditText emailInput = ViewBindings.findChildViewById(rootView, id);
         if (emailInput == null) {
            break missingId;
         }

         id = R.id.passwordIcon;
         final ImageView passwordIcon = ViewBindings.findChildViewById(rootView, id);
         if (passwordIcon == null) {
            break missingId;
         }

         id = R.id.passwordInput;
         final AppCompatEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
         if (passwordInput == null) {
            break missingId;
         }

         // Lookups run in declaration order, so if both this row and submitButton were absent, the
         // error would name this row only.
         id = R.id.birthdayPickerRow;
         final LinearLayout birthdayPickerRow = ViewBindings.findChildViewById(rootView, id);
         if (birthdayPickerRow == null) {
            break missingId;
         }

         id = R.id.birthdayIcon;
         final ImageView birthdayIcon = ViewBindings.findChildViewById(rootView, id);
         if (birthdayIcon == null) {
            break missingId;
         }

         id = R.id.birthdayInput;
         final AppCompatEditText birthdayInput = ViewBindings.findChildViewById(rootView, id);
         if (birthdayInput == null) {
            break missingId;
         }

         id = R.id.extraRow;
         final LinearLayout extraRow = ViewBindings.findChildViewById(rootView, id);
         if (extraRow == null) {
            break missingId;
         }

         id = R.id.maleLabel;
         final TextView maleLabel = ViewBindings.findChildViewById(rootView, id);
         if (maleLabel == null) {
            break missingId;
         }

         id = R.id.femaleLabel;
         final TextView femaleLabel = ViewBindings.findChildViewById(rootView, id);
         if (femaleLabel == null) {
            break missingId;
         }

         id = R.id.termsCheckBox;
         final MaterialCheckBox termsCheckBox = ViewBindings.findChildViewById(rootView, id);
         if (termsCheckBox == null) {
            break missingId;
         }

         id = R.id.termsText;
         final TextView termsText = ViewBindings.findChildViewById(rootView, id);
         if (termsText == null) {
            break missingId;
         }

         id = R.id.errorText;
         final TextView errorText = ViewBindings.findChildViewById(rootView, id);
         if (errorText == null) {
            break missingId;
         }

         id = R.id.submitButton;
         final MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
         if (submitButton == null) {
            break missingId;
         }

         // The root cast assumes a LinearLayout top element; any other root type throws
         // ClassCastException here, after all lookups have passed.
         return new AuthFragmentBinding((LinearLayout) rootView, formContainer, usernameRow, usernameIcon, usernameInput, emailIcon, emailInput, passwordIcon, passwordInput, birthdayPickerRow, birthdayIcon, birthdayInput, extraRow, maleLabel, femaleLabel, termsCheckBox, termsText, errorText, submitButton);
      }
      // Turns the id back into its full name, so a missing usernameInput is reported as
      // "package:id/usernameInput".
      final String missingId = rootView.getResources().getResourceName(id);
      // Raised as NullPointerException carrying that name; a partial binding is never returned.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
