/*
 * Binds a CardView root and nine views found by id beneath it: three TextViews, two
 * RoundActionButton instances, a ConstraintLayout, a NetworkImage, an ImageView and a plain View.
 * inflate builds the tree from LayoutIds2.profileCardLayout, optionally adds it to the parent, and
 * passes it to bind. bind checks the ids in a fixed order and throws a NullPointerException naming
 * the first one that is absent. cardContainer is not a child but the root exposed a second time.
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

import com.alvira.datingapp.widgets.NetworkImage;
import com.alvira.datingapp.widgets.RoundActionButton;
import app.res.LayoutIds2;
import app.res.ResourceIds;

public final class ProfileCardBinding3 implements ViewBinding {
  private final CardView cardRoot;

  public final TextView nameText;

  public final RoundActionButton passButton;

  public final RoundActionButton likeButton;

  public final TextView ageText;

  public final ConstraintLayout infoLayout;

  /**
   * bind sets this to the root view itself, so it is the same CardView that getRoot returns.
   */
  public final CardView cardContainer;

  public final NetworkImage photo;

  public final TextView distanceText;

  public final ImageView badgeIcon;

  public final View divider;

  private ProfileCardBinding3(final CardView cardRoot, final TextView nameText,
      final RoundActionButton passButton, final RoundActionButton likeButton,
      final TextView ageText, final ConstraintLayout infoLayout, final CardView cardContainer,
      final NetworkImage photo, final TextView distanceText, final ImageView badgeIcon,
      final View divider) {
    this.cardRoot = cardRoot;
    this.nameText = nameText;
    this.passButton = passButton;
    this.likeButton = likeButton;
    this.ageText = ageText;
    this.infoLayout = infoLayout;
    this.cardContainer = cardContainer;
    this.photo = photo;
    this.distanceText = distanceText;
    this.badgeIcon = badgeIcon;
    this.divider = divider;
  }

  @Override
  public CardView getRoot() {
    return cardRoot;
  }

  public static ProfileCardBinding3 bind(final View view) {
    int viewId;
    viewId = ResourceIds.nameTextId;
    // Lookups run nameText, passButton, likeButton, ageText, infoLayout, photo, distanceText,
    // badgeIcon, divider. If photoId is absent, the exception names it and distanceText onward are
    // never searched.
    final TextView nameText = (TextView) ViewBindings.findChildViewById(view, viewId);
    if (nameText == null) {
      throwMissing(view, viewId);
      return null;
    }
    viewId = ResourceIds.passButtonId;
    final RoundActionButton passButton = (RoundActionButton) ViewBindings.findChildViewById(view, viewId);
    if (passButton == null) {
      throwMissing(view, viewId);
      return null;
    }
    viewId = ResourceIds.likeButtonId;
    final RoundActionButton likeButton = (RoundActionButton) ViewBindings.findChildViewById(view, viewId);
    if (likeButton == null) {
      throwMissing(view, viewId);
      return null;
    }
    viewId = ResourceIds.ageTextId;
    final TextView ageText = (TextView) ViewBindings.findChildViewById(view, viewId);
    if (ageText == null) {
      throwMissing(view, viewId);
      return null;
    }
    viewId = ResourceIds.infoLayoutId;
    final ConstraintLayout infoLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, viewId);
    if (infoLayout == null) {
      throwMissing(view, viewId);
      return null;
    }
    // This cast is reached only after the first five lookups succeed, so a root that is not a
    // CardView fails here with ClassCastException.
    final CardView cardContainer = (CardView) view;
    viewId = ResourceIds.photoId;
    final NetworkImage photo = (NetworkImage) ViewBindings.findChildViewById(view, viewId);
    if (photo == null) {
      throwMissing(view, viewId);
      return null;
    }
    viewId = ResourceIds.distanceTextId;
    final TextView distanceText = (TextView) ViewBindings.findChildViewById(view, viewId);
    if (distanceText == null) {
      throwMissing(view, viewId);
      return null;
    }
    viewId = ResourceIds.badgeIconId;
    final ImageView badgeIcon = (ImageView) ViewBindings.findChildViewById(view, viewId);
    if (badgeIcon == null) {
      throwMissing(view, viewId);
      return null;
    }
    viewId = ResourceIds.dividerId;
    // divider is kept as a plain View, so a view of any type with this id is accepted.
    final View divider = ViewBindings.findChildViewById(view, viewId);
    if (divider == null) {
      throwMissing(view, viewId);
      return null;
    }
    return new ProfileCardBinding3((CardView) view, nameText, passButton, likeButton, ageText,
        infoLayout, cardContainer, photo, distanceText, badgeIcon, divider);
  }

  /**
   * The inflater is always told not to attach, so the parent only supplies layout parameters. When
   * attachToRoot is true the view is added by hand afterwards, and a null parentView then throws
   * at addView.
   */
  public static ProfileCardBinding3 inflate(final LayoutInflater inflater,
      final ViewGroup parentView, final boolean attachToRoot) {
    final View view = inflater.inflate(LayoutIds2.profileCardLayout, parentView, false);
    if (attachToRoot) {
      parentView.addView(view);
    }
    // bind runs after the optional addView, so a layout missing a required id throws while the
    // view is already a child of parentView.
    return bind(view);
  }

  // Always throws; the callers' return statements only satisfy the compiler.
  private static void throwMissing(final View contextView, final int viewId) {
    throw new NullPointerException("Missing required view with ID: "
        + contextView.getResources().getResourceName(viewId));
  }
}
