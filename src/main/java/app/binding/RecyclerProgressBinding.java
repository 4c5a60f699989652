/*
 * Binds a RelativeLayout layout holding a custom recycler view and a progress bar to typed fields.
 * inflate inflates R.layout.recycler_progress_layout, optionally attaches it, and passes the root
 * to bind. bind requires both children and throws, naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;

import app.res.R;

import com.alvira.datingapp.widgets.CustomRecyclerView;

public final class RecyclerProgressBinding implements ViewBinding {
	@NonNull
	private final RelativeLayout rootView;

	@NonNull
	public final CustomRecyclerView recyclerView;

	@NonNull
	public final ProgressBar progressBar;

	private RecyclerProgressBinding(@NonNull RelativeLayout rootView,
			@NonNull CustomRecyclerView recyclerView, @NonNull ProgressBar progressBar) {
		this.rootView = rootView;
		this.recyclerView = recyclerView;
		this.progressBar = progressBar;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static RecyclerProgressBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// false makes the inflater return the root itself rather than attach it; attachToParent
		// with a null parent fails at addView.
		View root = inflater.inflate(R.layout.recycler_progress_layout, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static RecyclerProgressBinding bind(@NonNull View rootView) {
		// Looks up each required child; a missing one breaks out to the error below.
		int id;
		missingId: {
			id = R.id.recyclerView;
			CustomRecyclerView recyclerView = (CustomRecyclerView) ViewBindings.findChildViewById(rootView, id);
			if (recyclerView == null) {
				break missingId;
			}

			// This uses the plain progressBar id, unlike the prefixed progress bar ids in the
			// other bindings.
			id = R.id.progressBar;
			ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
			if (progressBar == null) {
				break missingId;
			}

			// The cast throws ClassCastException if the layout root is not a RelativeLayout.
			return new RecyclerProgressBinding((RelativeLayout) rootView, recyclerView,
					progressBar);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
