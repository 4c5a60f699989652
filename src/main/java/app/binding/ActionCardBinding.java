/*
 * Wraps an inflated card layout so callers can reach its children through typed fields instead of
 * repeated lookups. inflate inflates the layout resource, adds the root to the given parent only
 * when asked, and hands the root to bind. bind resolves each required child by ID in a fixed order
 * and stops at the first one it cannot find, throwing a NullPointerException that names that
 * resource. The root must be a CardView, and it is exposed twice: through getRoot and through the
 * cardView field.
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
import com.alvira.datingapp.widgets.RoundActionButton;

/**
 * The constructor is private, so instances come only from bind or inflate, and because every field
 * is final a binding points at the same views for its whole lifetime.
 */
public final class ActionCardBinding implements ViewBinding {
    private final CardView rootCard;
    public final TextView titleText;
    public final RoundActionButton acceptButton;
    public final RoundActionButton rejectButton;
    public final TextView nameText;
    public final ConstraintLayout detailsLayout;
    public final View divider;
    /**
     * Holds the same CardView as rootCard because bind passes the root for both, so a change made
     * through either reference affects the one view.
     */
    public final CardView cardView;
    public final NetworkImage avatarImage;
    public final TextView distanceText;
    public final ImageView badgeIcon;

    private ActionCardBinding(CardView rootCard, TextView titleText, RoundActionButton acceptButton,
                              RoundActionButton rejectButton, TextView nameText, ConstraintLayout detailsLayout,
                              View divider, CardView cardView, NetworkImage avatarImage, TextView distanceText,
                              ImageView badgeIcon) {
        this.rootCard = rootCard;
        this.titleText = titleText;
        this.acceptButton = acceptButton;
        this.rejectButton = rejectButton;
        this.nameText = nameText;
        this.detailsLayout = detailsLayout;
        this.divider = divider;
        this.cardView = cardView;
        this.avatarImage = avatarImage;
        this.distanceText = distanceText;
        this.badgeIcon = badgeIcon;
    }

    /**
     * Every child here is required. For example, if the layout lacked the reject button, the title
     * and accept lookups would succeed and the third lookup would throw, with getResourceName
     * supplying the ID's full resource name for the message.
     */
    public static ActionCardBinding bind(View view) {
        // id is reassigned before every lookup so that the exception message always names the ID
        // whose lookup just failed.
        int id = ResourceIds.actionCardTitleText;
        TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.actionCardAcceptButton;
        RoundActionButton acceptButton = ViewBindings.findChildViewById(view, id);
        if (acceptButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.actionCardRejectButton;
        RoundActionButton rejectButton = ViewBindings.findChildViewById(view, id);
        if (rejectButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.actionCardNameText;
        TextView nameText = ViewBindings.findChildViewById(view, id);
        if (nameText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.actionCardDetailsLayout;
        ConstraintLayout detailsLayout = ViewBindings.findChildViewById(view, id);
        if (detailsLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.actionCardDivider;
        View divider = ViewBindings.findChildViewById(view, id);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        // The cast throws ClassCastException when the root is not a CardView; it runs only after
        // the first six lookups succeed, so a missing child is reported before a wrong root type.
        CardView rootCard = (CardView) view;
        id = ResourceIds.actionCardAvatarImage;
        NetworkImage avatarImage = ViewBindings.findChildViewById(view, id);
        if (avatarImage == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.actionCardDistanceText;
        TextView distanceText = ViewBindings.findChildViewById(view, id);
        if (distanceText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.actionCardBadgeIcon;
        ImageView badgeIcon = ViewBindings.findChildViewById(view, id);
        if (badgeIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        // rootCard fills both the private root slot and the public cardView slot.
        return new ActionCardBinding(rootCard, titleText, acceptButton, rejectButton, nameText, detailsLayout,
            divider, rootCard, avatarImage, distanceText, badgeIcon);
    }

    /**
     * The layout is always inflated with attachToParent false, so parent only informs layout
     * parameters; attaching is done afterwards by addView, which throws NullPointerException if
     * attachToParent is true while parent is null.
     */
    public static ActionCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds2.actionCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so when a child is missing the exception is thrown while the
        // root is already a child of parent.
        return bind(root);
    }

    @Override
    public CardView getRoot() {
        return rootCard;
    }
}
