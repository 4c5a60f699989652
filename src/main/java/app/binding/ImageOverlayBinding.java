/*
 * Binds the image overlay layout, a LinearLayout root holding one required ImageView, and exposes
 * that root both through getRoot and as the public container field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;

import app.res.R;

public final class ImageOverlayBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final ImageView imageView;

	@NonNull
	public final LinearLayout container;

	private ImageOverlayBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
			@NonNull LinearLayout container) {
		this.rootView = rootView;
		this.imageView = imageView;
		this.container = container;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	/**
	 * This is the only inflate overload here. The inflater never attaches; addView does that when
	 * attachToParent is true, which then needs a non-null parent.
	 */
	@NonNull
	public static ImageOverlayBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.image_overlay_layout, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ImageOverlayBinding bind(@NonNull View rootView) {
		// A missing child breaks out to the error below.
		int id;
		missingId: {
			id = R.id.imageView;
			ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (imageView == null) {
				break missingId;
			}

			// The root doubles as container and is cast rather than looked up, so only the
			// imageView id can ever be reported missing.
			LinearLayout container = (LinearLayout) rootView;

			return new ImageOverlayBinding(container, imageView, container);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
