/*
 * Binds a ConstraintLayout layout holding a title text and an included content section to typed
 * fields. bind finds the title, then finds the content view and hands it to
 * OptionsListBinding.bind. The included layout is therefore exposed as a nested binding rather
 * than as a plain view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.R;

public final class TitledContentBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final TextView titleView;

	@NonNull
	public final OptionsListBinding contentBinding;

	private TitledContentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleView,
			@NonNull OptionsListBinding contentBinding) {
		this.rootView = rootView;
		this.titleView = titleView;
		this.contentBinding = contentBinding;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static TitledContentBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.titled_content_layout, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static TitledContentBinding bind(@NonNull View rootView) {
		// Looks up each required child; a missing one breaks out to the error below.
		int id;
		missingId: {
			id = R.id.contentTitleView;
			TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (titleView == null) {
				break missingId;
			}

			// The content id is checked for null here like any other child, and only then is it
			// bound as a nested binding.
			id = R.id.content;
			View contentView = ViewBindings.findChildViewById(rootView, id);
			if (contentView == null) {
				break missingId;
			}
			// The nested binding is built from contentView alone. Whatever OptionsListBinding.bind
			// throws propagates unchanged, bypassing the missing-id message below.
			OptionsListBinding contentBinding = OptionsListBinding.bind(contentView);

			return new TitledContentBinding((ConstraintLayout) rootView, titleView,
					contentBinding);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
