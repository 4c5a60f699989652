/*
 * Binds a card layout holding a frame container, a photo, a title and a divider. inflate creates
 * the tree from LayoutIds2.profileCard and passes its root to bind. bind finds each child by id,
 * stops with a NullPointerException naming the first missing one, and otherwise builds the
 * instance with the root cast to CardView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvira.datingapp.widgets.NetworkImage;

import app.res.LayoutIds2;
import app.res.ResourceIds;

public final class ProfileCardBinding2 implements ViewBinding {
  private final CardView rootCard;

  public final FrameLayout container;

  /**
   * Same view as the root returned by getRoot.
   */
  public final CardView card;

  public final NetworkImage photo;

  public final TextView titleText;

  public final View divider;

  private ProfileCardBinding2(
      CardView rootCard,
      FrameLayout container,
      CardView card,
      NetworkImage photo,
      TextView titleText,
      View divider
  ) {
    this.rootCard = rootCard;
    this.container = container;
    this.card = card;
    this.photo = photo;
    this.titleText = titleText;
    this.divider = divider;
  }

  @Override
  public CardView getRoot() {
    return rootCard;
  }

  public static ProfileCardBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since it is attached in the next step.
    View root = inflater.inflate(LayoutIds2.profileCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProfileCardBinding2 bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Order decides which failure is reported: title, container and divider are checked before the
    // root cast, and photo after it.
    missingId: {
      id = ResourceIds.profileCardTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.profileCardContainer;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.profileCardDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      CardView card = (CardView) rootView;

      id = ResourceIds.profileCardPhoto;
      NetworkImage photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      // The root is cast a second time here; it is the same object already held in card.
      return new ProfileCardBinding2((CardView) rootView, container, card, photo, titleText, divider);
    }
    // Reached only through a break; id still holds the id of the view that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
