/*
 * Binds the profile details layout, rooted in a ConstraintLayout, to eight typed children: a
 * button, two LinearLayouts, two ImageViews and three TextViews. inflate creates the tree and
 * finishes in bind. bind also accepts a tree inflated elsewhere. bind resolves each id in a fixed
 * order and throws a NullPointerException naming the first absent view. On success it passes all
 * the views to the private constructor, so a returned binding always has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds2;
import app.res.ResourceIds;

public final class ProfileDetailsBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final AppCompatButton button;

    public final LinearLayout infoContainer;

    public final TextView titleText;

    public final ImageView icon;

    public final LinearLayout actionContainer;

    public final ImageView badgeIcon;

    public final TextView subtitleText;

    public final TextView footerText;

    /**
     * Private so that instances come only from bind, which has already checked that every argument
     * is non-null.
     */
    private ProfileDetailsBinding(ConstraintLayout root, AppCompatButton button,
            LinearLayout infoContainer, TextView titleText, ImageView icon,
            LinearLayout actionContainer, ImageView badgeIcon, TextView subtitleText,
            TextView footerText) {
        this.root = root;
        this.button = button;
        this.infoContainer = infoContainer;
        this.titleText = titleText;
        this.icon = icon;
        this.actionContainer = actionContainer;
        this.badgeIcon = badgeIcon;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ProfileDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater receives parent only for layout params and does not attach. addView on parent
     * follows when attachToParent is true, so that flag requires a non-null parent.
     */
    public static ProfileDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds2.profileDetails, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The search order is button, infoContainer, titleText, icon, actionContainer, badgeIcon,
     * subtitleText, footerText. The three TextViews and two ImageViews share types, so swapping
     * two of their ids would still bind without error but fill the wrong fields.
     */
    public static ProfileDetailsBinding bind(View rootView) {
        // A missing child view breaks out with its id for the error below.
        int id;
        missingId: {
            id = ResourceIds.profileDetailsButton;
            AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = ResourceIds.profileDetailsInfoContainer;
            LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
            if (infoContainer == null) {
                break missingId;
            }

            id = ResourceIds.profileDetailsTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.profileDetailsIcon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ResourceIds.profileDetailsActionContainer;
            LinearLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
            if (actionContainer == null) {
                break missingId;
            }

            id = ResourceIds.profileDetailsBadgeIcon;
            ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
            if (badgeIcon == null) {
                break missingId;
            }

            id = ResourceIds.profileDetailsSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.profileDetailsFooterText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // Reached only after all eight lookups return non-null. The root cast requires a
            // ConstraintLayout.
            return new ProfileDetailsBinding((ConstraintLayout) rootView, button, infoContainer,
                    titleText, icon, actionContainer, badgeIcon, subtitleText, footerText);
        }
        // id is the first id that failed. If titleText is absent, for example, the message names
        // ResourceIds.profileDetailsTitleText, and icon through footerText are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
