/*
 * Holds typed references to the children of a card layout that carries three floating action
 * buttons, a photo and text. inflate creates the tree from LayoutIds2.fabCard and delegates to
 * bind. bind resolves each required child by id in a fixed order, casts the root to CardView and
 * calls the private constructor. The first child that cannot be found ends binding with a
 * NullPointerException carrying that child's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvira.datingapp.widgets.NetworkImage;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.res.LayoutIds2;
import app.res.ResourceIds;

public final class FabCardBinding implements ViewBinding {
  /**
   * Returned by getRoot; holds the same CardView as the public card field.
   */
  private final CardView rootCard;

  public final TextView titleText;

  public final FloatingActionButton firstFab;

  public final FloatingActionButton secondFab;

  public final FloatingActionButton thirdFab;

  public final ConstraintLayout contentLayout;

  /**
   * The layout's root itself, obtained by casting rootView.
   */
  public final CardView card;

  public final NetworkImage photo;

  public final TextView captionText;

  private FabCardBinding(
      CardView rootCard,
      TextView titleText,
      FloatingActionButton firstFab,
      FloatingActionButton secondFab,
      FloatingActionButton thirdFab,
      ConstraintLayout contentLayout,
      CardView card,
      NetworkImage photo,
      TextView captionText
  ) {
    this.rootCard = rootCard;
    this.titleText = titleText;
    this.firstFab = firstFab;
    this.secondFab = secondFab;
    this.thirdFab = thirdFab;
    this.contentLayout = contentLayout;
    this.card = card;
    this.photo = photo;
    this.captionText = captionText;
  }

  @Override
  public CardView getRoot() {
    return rootCard;
  }

  public static FabCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters here; it is attached in the next step, so it must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds2.fabCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FabCardBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in the order written, and id is updated before each one. For example, if the
    // title is found but fabCardFirstFab is not, the break leaves id at
    // ResourceIds.fabCardFirstFab and that id is the one reported.
    missingId: {
      id = ResourceIds.fabCardTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.fabCardFirstFab;
      FloatingActionButton firstFab = ViewBindings.findChildViewById(rootView, id);
      if (firstFab == null) {
        break missingId;
      }

      id = ResourceIds.fabCardSecondFab;
      FloatingActionButton secondFab = ViewBindings.findChildViewById(rootView, id);
      if (secondFab == null) {
        break missingId;
      }

      id = ResourceIds.fabCardThirdFab;
      FloatingActionButton thirdFab = ViewBindings.findChildViewById(rootView, id);
      if (thirdFab == null) {
        break missingId;
      }

      id = ResourceIds.fabCardContent;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // If one of the five earlier lookups fails, that is reported first; a root that is not a
      // CardView throws ClassCastException only after they all succeed.
      CardView card = (CardView) rootView;

      id = ResourceIds.fabCardPhoto;
      NetworkImage photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = ResourceIds.fabCardCaption;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // card appears twice, as the root and as the public card field.
      return new FabCardBinding(card, titleText, firstFab, secondFab, thirdFab, contentLayout, card, photo, captionText);
    }
    // Only reached through a break; converts the id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
