/*
 * Binds a screen layout holding a toolbar, a title, a custom recycler view, a progress bar and two
 * plain views stored as separatorView and footerView. Both inflate overloads inflate
 * R.layout.toolbar_recycler_layout and pass the root to bind. bind looks up all six children in
 * order and builds the binding only when every one is present. The ConstraintLayout root is
 * reachable only through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.R;

import com.alvira.datingapp.widgets.CustomRecyclerView;

public final class ToolbarRecyclerBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final View separatorView;

	@NonNull
	public final CustomRecyclerView recyclerView;

	@NonNull
	public final ProgressBar progressBar;

	@NonNull
	public final TextView titleView;

	@NonNull
	public final Toolbar toolbar;

	@NonNull
	public final View footerView;

	private ToolbarRecyclerBinding(@NonNull ConstraintLayout rootView,
			@NonNull View separatorView, @NonNull CustomRecyclerView recyclerView,
			@NonNull ProgressBar progressBar, @NonNull TextView titleView,
			@NonNull Toolbar toolbar, @NonNull View footerView) {
		this.rootView = rootView;
		this.separatorView = separatorView;
		this.recyclerView = recyclerView;
		this.progressBar = progressBar;
		this.titleView = titleView;
		this.toolbar = toolbar;
		this.footerView = footerView;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ToolbarRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
		// Same as passing a null parent and false, so the result is detached and has no parent
		// layout params.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ToolbarRecyclerBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The inflater never attaches, so it returns the layout root for bind; a non-null parent
		// only supplies layout params.
		View root = inflater.inflate(R.layout.toolbar_recycler_layout, parent, false);
		// With attachToParent true, parent must be non-null, or addView throws
		// NullPointerException.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ToolbarRecyclerBinding bind(@NonNull View rootView) {
		// Looks up each required child; a missing one breaks out to the error below.
		int id;
		missingId: {
			// separatorView and footerView are fetched as plain View without a cast, so any view
			// type under those ids is accepted.
			id = R.id.separatorView;
			View separatorView = ViewBindings.findChildViewById(rootView, id);
			if (separatorView == null) {
				break missingId;
			}

			// The recycler and progress bar use list-prefixed ids, while the title and toolbar use
			// unprefixed ones.
			id = R.id.listRecyclerView;
			CustomRecyclerView recyclerView = (CustomRecyclerView) ViewBindings.findChildViewById(rootView, id);
			if (recyclerView == null) {
				break missingId;
			}

			id = R.id.listProgressBar;
			ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
			if (progressBar == null) {
				break missingId;
			}

			id = R.id.titleView;
			TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (titleView == null) {
				break missingId;
			}

			id = R.id.toolbar;
			Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
			if (toolbar == null) {
				break missingId;
			}

			id = R.id.footerView;
			View footerView = ViewBindings.findChildViewById(rootView, id);
			if (footerView == null) {
				break missingId;
			}

			// The root is cast to ConstraintLayout only here, after all lookups; a root of another
			// type throws ClassCastException.
			return new ToolbarRecyclerBinding((ConstraintLayout) rootView, separatorView,
					recyclerView, progressBar, titleView, toolbar, footerView);
		}
		// id still holds the first missing child, which getResourceName turns into its resource
		// name.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
