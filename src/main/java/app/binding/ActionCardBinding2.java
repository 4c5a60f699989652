/*
 * Wraps the view tree of a card layout and keeps direct references to its child views, so callers
 * reach them without repeated lookups. inflate builds the tree from LayoutIds2.actionCard and
 * hands the root to bind. bind looks up each required child by id, casts the root to CardView and
 * builds the instance through the private constructor. If any required child is absent, bind
 * throws a NullPointerException naming the first absent id, so an instance exists only when every
 * referenced view was found.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.res.LayoutIds2;
import app.res.ResourceIds;

public final class ActionCardBinding2 implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same CardView here and to the public card field, so both
   * refer to one view.
   */
  private final CardView rootCard;

  public final TextView titleText;

  public final FloatingActionButton addFab;

  public final FloatingActionButton editFab;

  public final FloatingActionButton deleteFab;

  public final TextView subtitleText;

  public final ConstraintLayout contentLayout;

  public final View divider;

  /**
   * Same object as the root: bind takes it by casting rootView, not by an id lookup.
   */
  public final CardView card;

  public final NetworkImage photo;

  public final TextView nameText;

  public final ImageView iconImage;

  private ActionCardBinding2(
      CardView rootCard,
      TextView titleText,
      FloatingActionButton addFab,
      FloatingActionButton editFab,
      FloatingActionButton deleteFab,
      TextView subtitleText,
      ConstraintLayout contentLayout,
      View divider,
      CardView card,
      NetworkImage photo,
      TextView nameText,
      ImageView iconImage
  ) {
    this.rootCard = rootCard;
    this.titleText = titleText;
    this.addFab = addFab;
    this.editFab = editFab;
    this.deleteFab = deleteFab;
    this.subtitleText = subtitleText;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.card = card;
    this.photo = photo;
    this.nameText = nameText;
    this.iconImage = iconImage;
  }

  @Override
  public CardView getRoot() {
    return rootCard;
  }

  public static ActionCardBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed so the root gets layout parameters built for it, while attaching is
    // left to the next step. Because of that step, parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(LayoutIds2.actionCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActionCardBinding2 bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step stores its id before the lookup, so after a break id still names the view that
    // failed. For example, if the title and add button are found but the edit button is not, id is
    // left at ResourceIds.actionCardEditFab and that name is reported.
    missingId: {
      id = ResourceIds.actionCardTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.actionCardAddFab;
      FloatingActionButton addFab = ViewBindings.findChildViewById(rootView, id);
      if (addFab == null) {
        break missingId;
      }

      id = ResourceIds.actionCardEditFab;
      FloatingActionButton editFab = ViewBindings.findChildViewById(rootView, id);
      if (editFab == null) {
        break missingId;
      }

      id = ResourceIds.actionCardDeleteFab;
      FloatingActionButton deleteFab = ViewBindings.findChildViewById(rootView, id);
      if (deleteFab == null) {
        break missingId;
      }

      id = ResourceIds.actionCardSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.actionCardContent;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.actionCardDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast sits between lookups. If one of the seven earlier views is missing, that is
      // reported first; a root that is not a CardView throws ClassCastException only once those
      // seven were all found.
      CardView card = (CardView) rootView;

      id = ResourceIds.actionCardPhoto;
      NetworkImage photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = ResourceIds.actionCardName;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ResourceIds.actionCardIcon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // card fills both the private root slot and the public card slot.
      return new ActionCardBinding2(
          card,
          titleText,
          addFab,
          editFab,
          deleteFab,
          subtitleText,
          contentLayout,
          divider,
          card,
          photo,
          nameText,
          iconImage
       );
    }
    // Reached only through a break. The numeric id is turned into its resource name so the
    // exception message identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
