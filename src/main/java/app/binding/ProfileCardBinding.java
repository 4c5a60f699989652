/*
 * Wraps an inflated profile-card layout so its two floating action buttons, texts, avatar, badge,
 * divider and details layout can be reached through typed fields. inflate inflates the layout
 * resource, adds the root to the given parent only when asked, and passes the root to bind. bind
 * looks up each required child by ID in a fixed order and throws a NullPointerException naming the
 * first missing resource. The root must be a CardView; getRoot and the cardView field both return
 * it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds2;
import app.res.ResourceIds;

import com.alvira.datingapp.widgets.NetworkImage;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The constructor is private, so instances come only from bind or inflate, and all fields are
 * final.
 */
public final class ProfileCardBinding implements ViewBinding {
    private final CardView rootCard;
    public final TextView titleText;
    public final FloatingActionButton likeButton;
    public final FloatingActionButton passButton;
    public final TextView nameText;
    public final ConstraintLayout detailsLayout;
    public final View divider;
    /**
     * The same view as rootCard, because bind supplies the root for both the root slot and this
     * field.
     */
    public final CardView cardView;
    public final NetworkImage avatarImage;
    public final TextView distanceText;
    public final ImageView badgeIcon;

    private ProfileCardBinding(CardView rootCard, TextView titleText, FloatingActionButton likeButton,
                               FloatingActionButton passButton, TextView nameText, ConstraintLayout detailsLayout,
                               View divider, CardView cardView, NetworkImage avatarImage, TextView distanceText,
                               ImageView badgeIcon) {
        this.rootCard = rootCard;
        this.titleText = titleText;
        this.likeButton = likeButton;
        this.passButton = passButton;
        this.nameText = nameText;
        this.detailsLayout = detailsLayout;
        this.divider = divider;
        this.cardView = cardView;
        this.avatarImage = avatarImage;
        this.distanceText = distanceText;
        this.badgeIcon = badgeIcon;
    }

    /**
     * Lookups are ordered and all required. For example, a layout lacking the pass button passes
     * the title and like lookups and throws at the third, with getResourceName giving the readable
     * name of the ID in the message.
     */
    public static ProfileCardBinding bind(View view) {
        // id is reassigned before every lookup so that the message always names the ID that just
        // failed.
        int id = ResourceIds.profileCardTitleText;
        TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.profileCardLikeButton;
        FloatingActionButton likeButton = ViewBindings.findChildViewById(view, id);
        if (likeButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.profileCardPassButton;
        FloatingActionButton passButton = ViewBindings.findChildViewById(view, id);
        if (passButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.profileCardNameText;
        TextView nameText = ViewBindings.findChildViewById(view, id);
        if (nameText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.profileCardDetailsLayout;
        ConstraintLayout detailsLayout = ViewBindings.findChildViewById(view, id);
        if (detailsLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.profileCardDivider;
        View divider = ViewBindings.findChildViewById(view, id);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        // ClassCastException is thrown here unless the root is a CardView; because the cast
        // follows six successful lookups, a missing child is reported first.
        CardView rootCard = (CardView) view;
        id = ResourceIds.profileCardAvatarImage;
        NetworkImage avatarImage = ViewBindings.findChildViewById(view, id);
        if (avatarImage == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.profileCardDistanceText;
        TextView distanceText = ViewBindings.findChildViewById(view, id);
        if (distanceText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.profileCardBadgeIcon;
        ImageView badgeIcon = ViewBindings.findChildViewById(view, id);
        if (badgeIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        // rootCard is passed twice, as the root and as cardView.
        return new ProfileCardBinding(rootCard, titleText, likeButton, passButton, nameText, detailsLayout,
            divider, rootCard, avatarImage, distanceText, badgeIcon);
    }

    /**
     * The layout is inflated with attachToParent false so that parent only provides layout
     * parameters; attaching is done by addView, which throws NullPointerException when
     * attachToParent is true but parent is null.
     */
    public static ProfileCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds2.profileCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so a failed lookup leaves the root already added to parent.
        return bind(root);
    }

    /**
     * Narrows the ViewBinding return type to CardView so that callers need no cast.
     */
    @Override
    public CardView getRoot() {
        return rootCard;
    }
}
