/*
 * Binds a form layout whose root is a FrameLayout and whose children include text inputs with
 * their layouts, gender radio buttons, action buttons, a terms checkbox, a toolbar and text views.
 * Both inflate overloads create the tree from LayoutIds2.settingsForm and pass its root to bind.
 * bind looks up every required child in a fixed order, casts the root to FrameLayout, and hands
 * all references positionally to the private constructor. The first missing child makes bind throw
 * a NullPointerException carrying that child's resource name, so a returned binding always has
 * every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputLayout;

import app.res.LayoutIds2;
import app.res.ResourceIds;

public final class SettingsFormBinding implements ViewBinding {
  /**
   * Returned by getRoot; holds the same FrameLayout as contentFrame.
   */
  private final FrameLayout rootLayout;

  public final AppCompatEditText nameInput;

  public final TextInputLayout nameLayout;

  public final RadioButton maleRadio;

  public final RadioButton femaleRadio;

  public final MaterialButton saveButton;

  public final TextView titleText;

  public final AppCompatEditText emailInput;

  public final TextInputLayout emailLayout;

  public final MaterialButton cancelButton;

  public final RadioGroup genderGroup;

  public final MaterialButton nextButton;

  public final LinearLayout buttonRow;

  public final ProgressBar progressBar;

  public final AppCompatEditText passwordInput;

  public final TextInputLayout passwordLayout;

  public final TextView passwordLabel;

  public final AppCompatEditText confirmInput;

  public final TextInputLayout confirmLayout;

  public final MaterialButton signUpButton;

  public final TextView footerText;

  /**
   * Set from a cast of rootView, not from an id lookup, so it is the root.
   */
  public final FrameLayout contentFrame;

  public final MaterialCheckBox termsCheckBox;

  public final TextView linkText;

  public final TextView helpText;

  public final Toolbar toolbar;

  public final TextView subtitleText;

  private SettingsFormBinding(
      FrameLayout rootLayout,
      AppCompatEditText nameInput,
      TextInputLayout nameLayout,
      RadioButton maleRadio,
      RadioButton femaleRadio,
      MaterialButton saveButton,
      TextView titleText,
      AppCompatEditText emailInput,
      TextInputLayout emailLayout,
      MaterialButton cancelButton,
      RadioGroup genderGroup,
      MaterialButton nextButton,
      LinearLayout buttonRow,
      ProgressBar progressBar,
      AppCompatEditText passwordInput,
      TextInputLayout passwordLayout,
      TextView passwordLabel,
      AppCompatEditText confirmInput,
      TextInputLayout confirmLayout,
      MaterialButton signUpButton,
      TextView footerText,
      FrameLayout contentFrame,
      MaterialCheckBox termsCheckBox,
      TextView linkText,
      TextView helpText,
      Toolbar toolbar,
      TextView subtitleText
  ) {
    this.rootLayout = rootLayout;
    this.nameInput = nameInput;
    this.nameLayout = nameLayout;
    this.maleRadio = maleRadio;
    this.femaleRadio = femaleRadio;
    this.saveButton = saveButton;
    this.titleText = titleText;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.cancelButton = cancelButton;
    this.genderGroup = genderGroup;
    this.nextButton = nextButton;
    this.buttonRow = buttonRow;
    this.progressBar = progressBar;
    this.passwordInput = passwordInput;
    this.passwordLayout = passwordLayout;
    this.passwordLabel = passwordLabel;
    this.confirmInput = confirmInput;
    this.confirmLayout = confirmLayout;
    this.signUpButton = signUpButton;
    this.footerText = footerText;
    this.contentFrame = contentFrame;
    this.termsCheckBox = termsCheckBox;
    this.linkText = linkText;
    this.helpText = helpText;
    this.toolbar = toolbar;
    this.subtitleText = subtitleText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootLayout;
  }

  /**
   * No parent is given and nothing is attached; the caller decides where the returned root goes.
   */
  public static SettingsFormBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SettingsFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout parameters only; it is attached below, so it must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(LayoutIds2.settingsForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SettingsFormBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is updated before each lookup, so the value left after a break identifies the failed
    // view. For example, if the name input and its layout are found but the male radio is not, the
    // exception names ResourceIds.settingsMaleRadio.
    missingId: {
      id = ResourceIds.settingsNameInput;
      AppCompatEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = ResourceIds.settingsNameLayout;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      // Each radio button is found by its own id from the root, and genderGroup separately below;
      // bind does not check that the buttons sit inside the group.
      id = ResourceIds.settingsMaleRadio;
      RadioButton maleRadio = ViewBindings.findChildViewById(rootView, id);
      if (maleRadio == null) {
        break missingId;
      }

      id = ResourceIds.settingsFemaleRadio;
      RadioButton femaleRadio = ViewBindings.findChildViewById(rootView, id);
      if (femaleRadio == null) {
        break missingId;
      }

      id = ResourceIds.settingsSaveButton;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = ResourceIds.settingsTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.settingsEmailInput;
      AppCompatEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = ResourceIds.settingsEmailLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = ResourceIds.settingsCancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ResourceIds.settingsGenderGroup;
      RadioGroup genderGroup = ViewBindings.findChildViewById(rootView, id);
      if (genderGroup == null) {
        break missingId;
      }

      id = ResourceIds.settingsNextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = ResourceIds.settingsButtonRow;
      LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      id = ResourceIds.settingsProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The password and confirm inputs are looked up independently of their TextInputLayouts.
      // bind checks only that each id resolves to a view, not how the views are nested.
      id = ResourceIds.settingsPasswordInput;
      AppCompatEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = ResourceIds.settingsPasswordLayout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = ResourceIds.settingsPasswordLabel;
      TextView passwordLabel = ViewBindings.findChildViewById(rootView, id);
      if (passwordLabel == null) {
        break missingId;
      }

      id = ResourceIds.settingsConfirmInput;
      AppCompatEditText confirmInput = ViewBindings.findChildViewById(rootView, id);
      if (confirmInput == null) {
        break missingId;
      }

      id = ResourceIds.settingsConfirmLayout;
      TextInputLayout confirmLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmLayout == null) {
        break missingId;
      }

      id = ResourceIds.settingsSignUpButton;
      MaterialButton signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      id = ResourceIds.settingsFooterText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // All lookups before this one precede the cast. If any of them fails, that view is reported;
      // otherwise a root that is not a FrameLayout throws ClassCastException here.
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = ResourceIds.settingsTermsCheckBox;
      MaterialCheckBox termsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckBox == null) {
        break missingId;
      }

      id = ResourceIds.settingsLinkText;
      TextView linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      id = ResourceIds.settingsHelpText;
      TextView helpText = ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
        break missingId;
      }

      id = ResourceIds.settingsToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.settingsSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Arguments are positional and many share a type, so two TextViews or two MaterialButtons in
      // swapped positions would still compile but bind the wrong views. contentFrame fills both
      // the root slot and the contentFrame slot.
      return new SettingsFormBinding(contentFrame, nameInput, nameLayout, maleRadio, femaleRadio, saveButton, titleText, emailInput, emailLayout, cancelButton, genderGroup, nextButton, buttonRow, progressBar, passwordInput, passwordLayout, passwordLabel, confirmInput, confirmLayout, signUpButton, footerText, contentFrame, termsCheckBox, linkText, helpText, toolbar, subtitleText);
    }
    // Reached only through a break; converts the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
