/*
 * Binds the filter form layout, which holds a map view, a location input and an age range seek
 * bar, to typed public fields. Both inflate overloads inflate R.layout.filter_form_layout and pass
 * its root to bind. bind checks each required child by id in a fixed order and constructs the
 * binding only when all of them are present. The root LinearLayout is both the value getRoot
 * returns and the public contentLayout field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import app.res.R;

import com.alvira.datingapp.widgets.IntegerRangeSeekBar;
import com.alvira.datingapp.widgets.RoundActionButton;
import com.google.android.gms.maps.MapView;

/**
 * Holds the views found by bind; the constructor is private and every field final, so bind is the
 * only way to get an instance.
 */
public final class FilterFormBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final TextView titleView;

	@NonNull
	public final RoundActionButton firstButton;

	@NonNull
	public final RoundActionButton secondButton;

	@NonNull
	public final RoundActionButton thirdButton;

	@NonNull
	public final LinearLayout actionsContainer;

	@NonNull
	public final ImageView avatarImage;

	@NonNull
	public final CardView cardView;

	@NonNull
	public final ProgressBar progressBar;

	@NonNull
	public final MapView mapView;

	@NonNull
	public final LinearLayout contentLayout;

	@NonNull
	public final AppCompatAutoCompleteTextView locationInput;

	@NonNull
	public final IntegerRangeSeekBar ageRangeSeekBar;

	@NonNull
	public final TextView subtitleView;

	@NonNull
	public final Toolbar toolbar;

	/**
	 * rootView and contentLayout receive the same LinearLayout from bind.
	 */
	private FilterFormBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView,
			@NonNull RoundActionButton firstButton, @NonNull RoundActionButton secondButton,
			@NonNull RoundActionButton thirdButton, @NonNull LinearLayout actionsContainer,
			@NonNull ImageView avatarImage, @NonNull CardView cardView,
			@NonNull ProgressBar progressBar, @NonNull MapView mapView,
			@NonNull LinearLayout contentLayout,
			@NonNull AppCompatAutoCompleteTextView locationInput,
			@NonNull IntegerRangeSeekBar ageRangeSeekBar, @NonNull TextView subtitleView,
			@NonNull Toolbar toolbar) {
		this.rootView = rootView;
		this.titleView = titleView;
		this.firstButton = firstButton;
		this.secondButton = secondButton;
		this.thirdButton = thirdButton;
		this.actionsContainer = actionsContainer;
		this.avatarImage = avatarImage;
		this.cardView = cardView;
		this.progressBar = progressBar;
		this.mapView = mapView;
		this.contentLayout = contentLayout;
		this.locationInput = locationInput;
		this.ageRangeSeekBar = ageRangeSeekBar;
		this.subtitleView = subtitleView;
		this.toolbar = toolbar;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	/**
	 * Inflates without a parent, so the root gets no parent layout params and is not attached.
	 */
	@NonNull
	public static FilterFormBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FilterFormBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// false keeps the inflater from attaching, so it returns the layout root, while a non-null
		// parent still supplies its layout params.
		View root = inflater.inflate(R.layout.filter_form_layout, parent, false);
		// A true flag with a null parent throws NullPointerException at addView.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * The lookup order decides which id is named when several are missing, because the first null
	 * result stops the search. Several ids carry a filter prefix (filterTitleView,
	 * filterFirstButton, filterProgressBar, filterToolbar), so field names do not always match
	 * ids.
	 */
	@NonNull
	public static FilterFormBinding bind(@NonNull View rootView) {
		// Looks up each required child; a missing one breaks out to the error below.
		int id;
		missingId: {
			id = R.id.filterTitleView;
			TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (titleView == null) {
				break missingId;
			}

			id = R.id.filterFirstButton;
			RoundActionButton firstButton = (RoundActionButton) ViewBindings.findChildViewById(rootView, id);
			if (firstButton == null) {
				break missingId;
			}

			id = R.id.filterSecondButton;
			RoundActionButton secondButton = (RoundActionButton) ViewBindings.findChildViewById(rootView, id);
			if (secondButton == null) {
				break missingId;
			}

			id = R.id.filterThirdButton;
			RoundActionButton thirdButton = (RoundActionButton) ViewBindings.findChildViewById(rootView, id);
			if (thirdButton == null) {
				break missingId;
			}

			id = R.id.actionsContainer;
			LinearLayout actionsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (actionsContainer == null) {
				break missingId;
			}

			id = R.id.avatarImage;
			ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (avatarImage == null) {
				break missingId;
			}

			id = R.id.cardView;
			CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
			if (cardView == null) {
				break missingId;
			}

			id = R.id.filterProgressBar;
			ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
			if (progressBar == null) {
				break missingId;
			}

			// The MapView is only found and stored here; this class makes no lifecycle calls on
			// it.
			id = R.id.mapView;
			MapView mapView = (MapView) ViewBindings.findChildViewById(rootView, id);
			if (mapView == null) {
				break missingId;
			}

			// The root is cast rather than looked up, so it cannot cause the missing-id error; a
			// root of another type throws ClassCastException.
			LinearLayout contentLayout = (LinearLayout) rootView;

			id = R.id.locationInput;
			AppCompatAutoCompleteTextView locationInput =
					(AppCompatAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
			if (locationInput == null) {
				break missingId;
			}

			id = R.id.ageRangeSeekBar;
			IntegerRangeSeekBar ageRangeSeekBar = (IntegerRangeSeekBar) ViewBindings.findChildViewById(rootView, id);
			if (ageRangeSeekBar == null) {
				break missingId;
			}

			id = R.id.subtitleView;
			TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (subtitleView == null) {
				break missingId;
			}

			id = R.id.filterToolbar;
			Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
			if (toolbar == null) {
				break missingId;
			}

			return new FilterFormBinding(contentLayout, titleView, firstButton,
					secondButton, thirdButton, actionsContainer, avatarImage, cardView, progressBar,
					mapView, contentLayout, locationInput, ageRangeSeekBar, subtitleView, toolbar);
		}
		// id still holds the id that failed, and getResourceName turns it into a readable name for
		// the message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
