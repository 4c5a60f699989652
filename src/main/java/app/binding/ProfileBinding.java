/*
 * Binds the profile layout: two buttons, title and subtitle texts, an icon and a badge image, a
 * NetworkImage avatar, a scroll view, tabs with a pager, a toolbar and a divider. Either inflate
 * overload inflates the layout and passes the root to bind. bind requires sixteen views, looks
 * them up by ID in a fixed order, and throws naming the first ID it cannot find. On success the
 * private constructor stores each view in a public final field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import app.res.LayoutIds2;
import app.res.ResourceIds;

import com.alvira.datingapp.widgets.NetworkImage;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Fields are final and set once, so the binding reflects the tree at the time bind ran; getting
 * fresh references means calling bind again on the root.
 */
public final class ProfileBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    public final TextView titleView;
    public final ImageView imageView;
    public final LinearLayout container;
    public final TextView subtitleView;
    public final AppCompatImageView badgeImage;
    /**
     * Filled from the bind local named imageView, which is a NetworkImage found at profileAvatar;
     * the imageView field is a different, plain ImageView found at profileImageView.
     */
    public final NetworkImage avatar;
    public final TextView nameView;
    public final NestedScrollView scrollView;
    public final TabLayout tabLayout;
    public final TextView countView;
    public final Toolbar toolbar;
    public final View divider;
    /**
     * A ConstraintLayout found under the root by profileContentLayout, distinct from rootLayout
     * even though both have the same type.
     */
    public final ConstraintLayout contentLayout;
    public final ViewPager2 viewPager;

    /**
     * Two MaterialButtons, several TextViews and two ConstraintLayouts share types, so swapping
     * positional arguments in bind would still compile but store views in the wrong fields; keep
     * bind's final call in this parameter order.
     */
    private ProfileBinding(ConstraintLayout rootLayout, MaterialButton primaryButton, MaterialButton secondaryButton, TextView titleView, ImageView imageView, LinearLayout container, TextView subtitleView, AppCompatImageView badgeImage, NetworkImage avatar, TextView nameView, NestedScrollView scrollView, TabLayout tabLayout, TextView countView, Toolbar toolbar, View divider, ConstraintLayout contentLayout, ViewPager2 viewPager) {
        this.rootLayout = rootLayout;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.titleView = titleView;
        this.imageView = imageView;
        this.container = container;
        this.subtitleView = subtitleView;
        this.badgeImage = badgeImage;
        this.avatar = avatar;
        this.nameView = nameView;
        this.scrollView = scrollView;
        this.tabLayout = tabLayout;
        this.countView = countView;
        this.toolbar = toolbar;
        this.divider = divider;
        this.contentLayout = contentLayout;
        this.viewPager = viewPager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Same as inflate(inflater, null, false): there are no parent layout parameters and the root
     * is left detached.
     */
    public static ProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds2.profile, parent, false);
        // An attachToParent of true requires a non-null parent; the inflater itself never
        // attaches, and addView runs before bind, so the view remains in the parent if bind
        // throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup sits inside the success branch of the previous one; the first null result skips
     * all remaining lookups and falls through to the error at the end with viewId still naming
     * that view.
     */
    public static ProfileBinding bind(View rootView) {
        int viewId = ResourceIds.profilePrimaryButton;
        MaterialButton actionButton = ViewBindings.findChildViewById(rootView, viewId);
        if (actionButton != null) {
            viewId = ResourceIds.profileSecondaryButton;
            MaterialButton secondaryAction = ViewBindings.findChildViewById(rootView, viewId);
            if (secondaryAction != null) {
                viewId = ResourceIds.profileTitleView;
                // Local names differ from the fields they feed: nameLabel becomes titleView,
                // infoIcon becomes imageView, row becomes container and descriptionText becomes
                // subtitleView; later, statusView becomes countView, headerToolbar becomes toolbar
                // and contentRoot becomes contentLayout.
                TextView nameLabel = ViewBindings.findChildViewById(rootView, viewId);
                if (nameLabel != null) {
                    viewId = ResourceIds.profileImageView;
                    ImageView infoIcon = ViewBindings.findChildViewById(rootView, viewId);
                    if (infoIcon != null) {
                        viewId = ResourceIds.profileContainer;
                        LinearLayout row = ViewBindings.findChildViewById(rootView, viewId);
                        if (row != null) {
                            viewId = ResourceIds.profileSubtitleView;
                            TextView descriptionText = ViewBindings.findChildViewById(rootView, viewId);
                            if (descriptionText != null) {
                                viewId = ResourceIds.profileBadgeImage;
                                AppCompatImageView badgeImage = ViewBindings.findChildViewById(rootView, viewId);
                                if (badgeImage != null) {
                                    viewId = ResourceIds.profileAvatar;
                                    NetworkImage imageView = ViewBindings.findChildViewById(rootView, viewId);
                                    if (imageView != null) {
                                        viewId = ResourceIds.profileNameView;
                                        TextView nameView = ViewBindings.findChildViewById(rootView, viewId);
                                        if (nameView != null) {
                                            viewId = ResourceIds.profileScrollView;
                                            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, viewId);
                                            if (scrollView != null) {
                                                viewId = ResourceIds.profileTabLayout;
                                                TabLayout tabLayout = ViewBindings.findChildViewById(rootView, viewId);
                                                if (tabLayout != null) {
                                                    viewId = ResourceIds.profileCountView;
                                                    TextView statusView = ViewBindings.findChildViewById(rootView, viewId);
                                                    if (statusView != null) {
                                                        viewId = ResourceIds.profileToolbar;
                                                        Toolbar headerToolbar = ViewBindings.findChildViewById(rootView, viewId);
                                                        if (headerToolbar != null) {
                                                            viewId = ResourceIds.profileDivider;
                                                            View divider = ViewBindings.findChildViewById(rootView, viewId);
                                                            if (divider != null) {
                                                                viewId = ResourceIds.profileContentLayout;
                                                                ConstraintLayout contentRoot = ViewBindings.findChildViewById(rootView, viewId);
                                                                if (contentRoot != null) {
                                                                    viewId = ResourceIds.profileViewPager;
                                                                    ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, viewId);
                                                                    if (viewPager != null) {
                                                                        // Reached only after all sixteen lookups succeed;
                                                                        // the root is cast to ConstraintLayout here, so a
                                                                        // root of another type fails with ClassCastException
                                                                        // after passing every check.
                                                                        return new ProfileBinding((ConstraintLayout)rootView, actionButton, secondaryAction, nameLabel, infoIcon, row, descriptionText, badgeImage, imageView, nameView, scrollView, tabLayout, statusView, headerToolbar, divider, contentRoot, viewPager);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, a layout missing only the divider passes the first thirteen lookups and
        // leaves viewId at profileDivider, so the message names that resource; the lookups for
        // contentLayout and viewPager never run.
        String missingId = rootView.getResources().getResourceName(viewId);
        // The failure is an unchecked NullPointerException and no partial binding is returned, so
        // callers get either every view or none.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
