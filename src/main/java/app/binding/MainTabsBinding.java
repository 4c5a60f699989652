/*
 * Binds the main tabs layout, which holds a bottom navigation view, a ViewPager2 and a TabLayout
 * under a LinearLayout root, to typed fields. inflate inflates R.layout.main_tabs_layout and
 * passes the root to bind. bind checks the three children in order and builds the binding only
 * when all of them are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import app.res.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

public final class MainTabsBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final BottomNavigationView navigationView;

	@NonNull
	public final ViewPager2 pager;

	@NonNull
	public final TabLayout tabLayout;

	private MainTabsBinding(@NonNull LinearLayout rootView,
			@NonNull BottomNavigationView navigationView, @NonNull ViewPager2 pager,
			@NonNull TabLayout tabLayout) {
		this.rootView = rootView;
		this.navigationView = navigationView;
		this.pager = pager;
		this.tabLayout = tabLayout;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static MainTabsBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The inflater is told not to attach, so it returns the layout root. addView below
		// attaches it only when asked, and a null parent there throws NullPointerException.
		View root = inflater.inflate(R.layout.main_tabs_layout, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static MainTabsBinding bind(@NonNull View rootView) {
		// Looks up each required child; a missing one breaks out to the error below.
		int id;
		missingId: {
			id = R.id.navigationView;
			BottomNavigationView navigationView = (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
			if (navigationView == null) {
				break missingId;
			}

			id = R.id.pager;
			ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
			if (pager == null) {
				break missingId;
			}

			id = R.id.tabLayout;
			TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
			if (tabLayout == null) {
				break missingId;
			}

			// The root is cast inline to LinearLayout, so any other root type throws
			// ClassCastException, and only after all three lookups have passed.
			return new MainTabsBinding((LinearLayout) rootView, navigationView, pager, tabLayout);
		}
		// id holds the first child found missing, and the message names it.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
