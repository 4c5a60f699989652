/*
 * Binds the auth form layout to typed fields, so callers reach its views without repeated lookups.
 * Both inflate overloads inflate R.layout.auth_form_layout and hand the root to bind, which can
 * also be called directly on a view that is already inflated. bind looks up each required child by
 * id in a fixed order and casts it to its declared type. Only after every lookup succeeds does it
 * call the private constructor, so each public field is non-null once an instance exists. The root
 * FrameLayout is stored twice: as the private root that getRoot returns and as the public
 * contentFrame.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import app.res.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Instances come only from bind, since the constructor is private, and the final fields keep the
 * same views for the life of the binding.
 */
public final class AuthFormBinding implements ViewBinding {
	@NonNull
	private final FrameLayout rootView;

	@NonNull
	public final MaterialButton firstButton;

	@NonNull
	public final TextView firstLabel;

	@NonNull
	public final AppCompatEditText firstInput;

	@NonNull
	public final TextInputLayout firstInputLayout;

	@NonNull
	public final MaterialButton secondButton;

	@NonNull
	public final TextView secondLabel;

	@NonNull
	public final MaterialButton thirdButton;

	@NonNull
	public final LinearLayout buttonContainer;

	@NonNull
	public final ProgressBar progressBar;

	@NonNull
	public final TextView thirdLabel;

	@NonNull
	public final AppCompatEditText secondInput;

	@NonNull
	public final TextInputLayout secondInputLayout;

	@NonNull
	public final MaterialButton fourthButton;

	@NonNull
	public final TextView fourthLabel;

	@NonNull
	public final FrameLayout contentFrame;

	@NonNull
	public final TextView fifthLabel;

	@NonNull
	public final TextView sixthLabel;

	@NonNull
	public final Toolbar toolbar;

	/**
	 * rootView and contentFrame receive the same FrameLayout from bind.
	 */
	private AuthFormBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton firstButton,
			@NonNull TextView firstLabel, @NonNull AppCompatEditText firstInput,
			@NonNull TextInputLayout firstInputLayout, @NonNull MaterialButton secondButton,
			@NonNull TextView secondLabel, @NonNull MaterialButton thirdButton,
			@NonNull LinearLayout buttonContainer, @NonNull ProgressBar progressBar,
			@NonNull TextView thirdLabel, @NonNull AppCompatEditText secondInput,
			@NonNull TextInputLayout secondInputLayout, @NonNull MaterialButton fourthButton,
			@NonNull TextView fourthLabel, @NonNull FrameLayout contentFrame,
			@NonNull TextView fifthLabel, @NonNull TextView sixthLabel, @NonNull Toolbar toolbar) {
		this.rootView = rootView;
		this.firstButton = firstButton;
		this.firstLabel = firstLabel;
		this.firstInput = firstInput;
		this.firstInputLayout = firstInputLayout;
		this.secondButton = secondButton;
		this.secondLabel = secondLabel;
		this.thirdButton = thirdButton;
		this.buttonContainer = buttonContainer;
		this.progressBar = progressBar;
		this.thirdLabel = thirdLabel;
		this.secondInput = secondInput;
		this.secondInputLayout = secondInputLayout;
		this.fourthButton = fourthButton;
		this.fourthLabel = fourthLabel;
		this.contentFrame = contentFrame;
		this.fifthLabel = fifthLabel;
		this.sixthLabel = sixthLabel;
		this.toolbar = toolbar;
	}

	/**
	 * Returns the FrameLayout type rather than View, so callers can use FrameLayout methods
	 * without a cast.
	 */
	@Override
	@NonNull
	public FrameLayout getRoot() {
		return rootView;
	}

	/**
	 * Same as passing a null parent and false, so the returned root is detached and gets no layout
	 * params from a parent.
	 */
	@NonNull
	public static AuthFormBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static AuthFormBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Passing false makes the inflater return the inflated root itself, and a non-null parent
		// still supplies its layout params. Attaching is done separately below, so bind always
		// receives the layout root and never the parent.
		View root = inflater.inflate(R.layout.auth_form_layout, parent, false);
		// A true attachToParent needs a non-null parent; with a null parent, addView throws
		// NullPointerException.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * Inflates nothing and works on any view whose subtree holds the expected ids. The first
	 * lookup that returns null ends the search, so only one id is reported even when several are
	 * missing. A view found with the wrong type fails at its cast with ClassCastException instead
	 * of the message below.
	 */
	@NonNull
	public static AuthFormBinding bind(@NonNull View rootView) {
		// Looks up each required child; a missing one breaks out to the error below.
		int id;
		// id always holds the last id tried, so after a break it names the missing view.
		missingId: {
			id = R.id.firstButton;
			MaterialButton firstButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
			if (firstButton == null) {
				break missingId;
			}

			id = R.id.firstLabel;
			TextView firstLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (firstLabel == null) {
				break missingId;
			}

			id = R.id.firstInput;
			AppCompatEditText firstInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
			if (firstInput == null) {
				break missingId;
			}

			id = R.id.firstInputLayout;
			TextInputLayout firstInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
			if (firstInputLayout == null) {
				break missingId;
			}

			id = R.id.secondButton;
			MaterialButton secondButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
			if (secondButton == null) {
				break missingId;
			}

			id = R.id.secondLabel;
			TextView secondLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (secondLabel == null) {
				break missingId;
			}

			id = R.id.thirdButton;
			MaterialButton thirdButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
			if (thirdButton == null) {
				break missingId;
			}

			id = R.id.buttonContainer;
			LinearLayout buttonContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (buttonContainer == null) {
				break missingId;
			}

			// This field is read from the authProgressBar id, and the toolbar from authToolbar, so
			// these ids do not match their field names.
			id = R.id.authProgressBar;
			ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
			if (progressBar == null) {
				break missingId;
			}

			id = R.id.thirdLabel;
			TextView thirdLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (thirdLabel == null) {
				break missingId;
			}

			id = R.id.secondInput;
			AppCompatEditText secondInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
			if (secondInput == null) {
				break missingId;
			}

			id = R.id.secondInputLayout;
			TextInputLayout secondInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
			if (secondInputLayout == null) {
				break missingId;
			}

			id = R.id.fourthButton;
			MaterialButton fourthButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
			if (fourthButton == null) {
				break missingId;
			}

			id = R.id.fourthLabel;
			TextView fourthLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (fourthLabel == null) {
				break missingId;
			}

			// The root itself is exposed as contentFrame. It is cast rather than looked up, so it
			// never takes the missing-id path, but a root that is not a FrameLayout throws
			// ClassCastException here.
			FrameLayout contentFrame = (FrameLayout) rootView;

			id = R.id.fifthLabel;
			TextView fifthLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (fifthLabel == null) {
				break missingId;
			}

			id = R.id.sixthLabel;
			TextView sixthLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (sixthLabel == null) {
				break missingId;
			}

			id = R.id.authToolbar;
			Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
			if (toolbar == null) {
				break missingId;
			}

			return new AuthFormBinding(contentFrame, firstButton, firstLabel, firstInput,
					firstInputLayout, secondButton, secondLabel, thirdButton, buttonContainer,
					progressBar, thirdLabel, secondInput, secondInputLayout, fourthButton,
					fourthLabel, contentFrame, fifthLabel, sixthLabel, toolbar);
		}
		// getResourceName turns the numeric id into its full resource name, which the thrown
		// NullPointerException carries.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
