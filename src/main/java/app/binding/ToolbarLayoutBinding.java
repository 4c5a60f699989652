/*
 * Binds a layout whose root is a ConstraintLayout holding a toolbar, a title, a content frame and
 * a divider. inflate creates the tree from LayoutIds2.toolbarLayout and passes its root to bind.
 * bind resolves the four children by id in order, throws a NullPointerException naming the first
 * missing one, and otherwise builds the instance with the root cast to ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds2;
import app.res.ResourceIds;

public final class ToolbarLayoutBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;

  public final FrameLayout contentFrame;

  public final TextView titleText;

  public final Toolbar toolbar;

  public final View divider;

  private ToolbarLayoutBinding(
      ConstraintLayout rootLayout,
      FrameLayout contentFrame,
      TextView titleText,
      Toolbar toolbar,
      View divider
  ) {
    this.rootLayout = rootLayout;
    this.contentFrame = contentFrame;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.divider = divider;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Passes no parent and no attachment, leaving the returned root for the caller to place.
   */
  public static ToolbarLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ToolbarLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent must be non-null when attachToParent is true, because it is attached in the next
    // step.
    View root = inflater.inflate(LayoutIds2.toolbarLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ToolbarLayoutBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each lookup. For example, if the content frame and title are found but the
    // toolbar is not, the break leaves id at ResourceIds.toolbarLayoutToolbar and that name is
    // reported.
    missingId: {
      id = ResourceIds.toolbarLayoutContent;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = ResourceIds.toolbarLayoutTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.toolbarLayoutToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.toolbarLayoutDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast comes only after all four lookups succeed, so a missing child is reported before
      // any ClassCastException for a root of another type.
      return new ToolbarLayoutBinding((ConstraintLayout) rootView, contentFrame, titleText, toolbar, divider);
    }
    // Reached only through a break; turns the numeric id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
