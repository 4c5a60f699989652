/*
 * Wraps a profile-editing form rooted in a FrameLayout and exposes its text inputs paired with
 * their TextInputLayouts, five NetworkImage photo slots, error text, loading bar, scroll view,
 * save label, toolbar and a nested section held as its own ContentBinding. inflate forwards to
 * inflateWithParent with no parent; that method inflates the layout resource, attaches it to a
 * parent only on request, and calls bind. bind resolves each required child by ID and wraps the
 * included section through ContentBinding.bind. Several fields receive views whose lookup IDs and
 * local names differ from the field names, so the constructor assignments are where that pairing
 * is defined. The root fills both rootLayout and contentFrame.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds2;
import app.res.ResourceIds;

import com.alvira.datingapp.widgets.NetworkImage;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Built only through the private constructor from bind; every field is final, so the binding never
 * switches to other views.
 */
public final class ProfileEditFormBinding implements ViewBinding {
    private final FrameLayout rootLayout;
    /**
     * Holds the view that bind finds under ResourceIds.profileEditFormFirstNameInput.
     */
    public final AppCompatEditText usernameInput;
    public final TextInputLayout actProfEditNameLayout;
    /**
     * Holds a ContentBinding built from the included view, not the raw view, so its children are
     * reached through that binding.
     */
    public final ContentBinding includedSection;
    /**
     * Holds the view that bind finds under ResourceIds.profileEditFormLastNameInput, and
     * actProfEditBirthdayLayout holds the one found under profileEditFormLastNameLayout.
     */
    public final AppCompatEditText birthdayInput;
    public final TextInputLayout actProfEditBirthdayLayout;
    public final AppCompatEditText emailInput;
    public final TextInputLayout actProfEditEmailLayout;
    public final TextView errorText;
    public final NetworkImage photoOne;
    public final NetworkImage photoTwo;
    public final NetworkImage photoThree;
    public final NetworkImage photoFour;
    public final NetworkImage photoFive;
    public final ProgressBar loadingBar;
    public final AppCompatEditText passwordInput;
    public final TextInputLayout passwordLayout;
    /**
     * Holds the view found under ResourceIds.profileEditFormConfirmInput;
     * actProfEditPasswordNewLayout holds the matching layout found under
     * profileEditFormConfirmLayout.
     */
    public final AppCompatEditText newPasswordInput;
    public final TextInputLayout actProfEditPasswordNewLayout;
    /**
     * Holds the view found under ResourceIds.profileEditFormBioInput.
     */
    public final AppCompatEditText aboutMeInput;
    public final TextInputLayout bioLayout;
    /**
     * Not found by ID: bind passes the root FrameLayout here, so it is the same object as
     * rootLayout.
     */
    public final FrameLayout contentFrame;
    public final NestedScrollView scrollView;
    public final TextView saveLabel;
    public final Toolbar toolbar;

    /**
     * Twenty-five parameters, with six AppCompatEditTexts, six TextInputLayouts, five
     * NetworkImages, two FrameLayouts and two TextViews sharing types, so the argument order in
     * bind must match this list exactly; a swap would compile yet store the wrong view in a field.
     */
    private ProfileEditFormBinding(
        FrameLayout rootLayout,
        AppCompatEditText firstNameInput,
        TextInputLayout firstNameLayout,
        ContentBinding includedSection,
        AppCompatEditText lastNameInput,
        TextInputLayout lastNameLayout,
        AppCompatEditText emailInput,
        TextInputLayout emailLayout,
        TextView errorText,
        NetworkImage photoOne,
        NetworkImage photoTwo,
        NetworkImage photoThree,
        NetworkImage photoFour,
        NetworkImage photoFive,
        ProgressBar loadingBar,
        AppCompatEditText passwordInput,
        TextInputLayout passwordLayout,
        AppCompatEditText confirmInput,
        TextInputLayout confirmLayout,
        AppCompatEditText bioInput,
        TextInputLayout bioLayout,
        FrameLayout contentFrame,
        NestedScrollView scrollView,
        TextView saveLabel,
        Toolbar toolbar
    ) {
        this.rootLayout = rootLayout;
        // The parameter names differ from the field names here and in several lines below, so read
        // the assignment to learn which looked-up view each field holds.
        this.usernameInput = firstNameInput;
        this.actProfEditNameLayout = firstNameLayout;
        this.includedSection = includedSection;
        // The view looked up as lastNameInput ends up in birthdayInput.
        this.birthdayInput = lastNameInput;
        this.actProfEditBirthdayLayout = lastNameLayout;
        this.emailInput = emailInput;
        this.actProfEditEmailLayout = emailLayout;
        this.errorText = errorText;
        this.photoOne = photoOne;
        this.photoTwo = photoTwo;
        this.photoThree = photoThree;
        this.photoFour = photoFour;
        this.photoFive = photoFive;
        this.loadingBar = loadingBar;
        this.passwordInput = passwordInput;
        this.passwordLayout = passwordLayout;
        // The view looked up as confirmInput ends up in newPasswordInput, and its layout in
        // actProfEditPasswordNewLayout.
        this.newPasswordInput = confirmInput;
        this.actProfEditPasswordNewLayout = confirmLayout;
        // The view looked up as bioInput ends up in aboutMeInput, while bioLayout keeps its name.
        this.aboutMeInput = bioInput;
        this.bioLayout = bioLayout;
        this.contentFrame = contentFrame;
        this.scrollView = scrollView;
        this.saveLabel = saveLabel;
        this.toolbar = toolbar;
    }

    /**
     * Twenty-three children are looked up in a fixed order, and the first missing one stops
     * binding. For example, if the fourth photo slot were absent, the first twelve lookups would
     * pass and the thirteenth would throw, with getResourceName supplying the readable ID name.
     */
    public static ProfileEditFormBinding bind(View rootView) {
        // id is reassigned before every lookup so that each exception message names exactly the ID
        // that failed.
        int id = ResourceIds.profileEditFormFirstNameInput;
        AppCompatEditText firstNameInput = ViewBindings.findChildViewById(rootView, id);
        if (firstNameInput == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.profileEditFormFirstNameLayout;
        TextInputLayout firstNameLayout = ViewBindings.findChildViewById(rootView, id);
        if (firstNameLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.profileEditFormIncludedSection;
        // The include's root is found as a plain View, because it is handed to ContentBinding.bind
        // rather than stored directly.
        View includedSection = ViewBindings.findChildViewById(rootView, id);
        if (includedSection == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // This runs right after the include is found and before the remaining lookups, so any
        // exception from ContentBinding.bind surfaces ahead of a later missing ID in this form.
        ContentBinding includedBinding = ContentBinding.bind(includedSection);

        id = ResourceIds.profileEditFormLastNameInput;
        AppCompatEditText lastNameInput = ViewBindings.findChildViewById(rootView, id);
        if (lastNameInput == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.profileEditFormLastNameLayout;
        TextInputLayout lastNameLayout = ViewBindings.findChildViewById(rootView, id);
        if (lastNameLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.profileEditFormEmailInput;
        AppCompatEditText emailInput = ViewBindings.findChildViewById(rootView, id);
        if (emailInput == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.profileEditFormEmailLayout;
        TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
        if (emailLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.profileEditFormErrorText;
        TextView errorText = ViewBindings.findChildViewById(rootView, id);
        if (errorText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // All five photo slots are required; a layout with fewer slots fails at the first absent
        // one.
        id = ResourceIds.profileEditFormPhotoOne;
        NetworkImage photoOne = ViewBindings.findChildViewById(rootView, id);
        if (photoOne == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.profileEditFormPhotoTwo;
        NetworkImage photoTwo = ViewBindings.findChildViewById(rootView, id);
        if (photoTwo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.profileEditFormPhotoThree;
        NetworkImage photoThree = ViewBindings.findChildViewById(rootView, id);
        if (photoThree == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.profileEditFormPhotoFour;
        NetworkImage photoFour = ViewBindings.findChildViewById(rootView, id);
        if (photoFour == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.profileEditFormPhotoFive;
        NetworkImage photoFive = ViewBindings.findChildViewById(rootView, id);
        if (photoFive == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.profileEditFormLoadingBar;
        ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
        if (loadingBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.profileEditFormPasswordInput;
        AppCompatEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
        if (passwordInput == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.profileEditFormPasswordLayout;
        TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
        if (passwordLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.profileEditFormConfirmInput;
        AppCompatEditText confirmInput = ViewBindings.findChildViewById(rootView, id);
        if (confirmInput == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.profileEditFormConfirmLayout;
        TextInputLayout confirmLayout = ViewBindings.findChildViewById(rootView, id);
        if (confirmLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.profileEditFormBioInput;
        AppCompatEditText bioInput = ViewBindings.findChildViewById(rootView, id);
        if (bioInput == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.profileEditFormBioLayout;
        TextInputLayout bioLayout = ViewBindings.findChildViewById(rootView, id);
        if (bioLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The cast comes after twenty successful lookups and throws ClassCastException unless the
        // root is a FrameLayout.
        FrameLayout root = (FrameLayout) rootView;
        id = ResourceIds.profileEditFormScrollView;
        NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
        if (scrollView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.profileEditFormSaveLabel;
        TextView saveLabel = ViewBindings.findChildViewById(rootView, id);
        if (saveLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.profileEditFormToolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // root is passed in the first and the twenty-second position, so getRoot and contentFrame
        // return the same FrameLayout.
        return new ProfileEditFormBinding(
            root,
            firstNameInput,
            firstNameLayout,
            includedBinding,
            lastNameInput,
            lastNameLayout,
            emailInput,
            emailLayout,
            errorText,
            photoOne,
            photoTwo,
            photoThree,
            photoFour,
            photoFive,
            loadingBar,
            passwordInput,
            passwordLayout,
            confirmInput,
            confirmLayout,
            bioInput,
            bioLayout,
            root,
            scrollView,
            saveLabel,
            toolbar
        );
    }

    /**
     * Passes a null parent, so the inflater has no parent to derive layout parameters from and
     * nothing is attached.
     */
    public static ProfileEditFormBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    public static ProfileEditFormBinding inflateWithParent(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflation always passes false for attaching so that parent only informs layout
        // parameters; the following addView needs a non-null parent whenever attachToParent is
        // true.
        View view = inflater.inflate(LayoutIds2.profileEditForm, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // bind, including the nested ContentBinding.bind, runs after the optional attach, so a
        // failure there leaves the root already added to parent.
        return bind(view);
    }

    /**
     * Narrows the ViewBinding return type to FrameLayout so that callers need no cast.
     */
    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
