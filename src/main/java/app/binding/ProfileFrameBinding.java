/*
 * Binds a FrameLayout root and nineteen views found by id beneath it into public final fields:
 * texts, images, MaterialButton instances, several layouts, a ProgressBar and a NetworkImage. Both
 * inflate overloads build the tree from LayoutIds2.profileFrameLayout and end in bind. bind walks
 * the ids in field order and throws a NullPointerException naming the first one missing. No field
 * repeats the root, so getRoot is the only handle to it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvira.datingapp.widgets.NetworkImage;
import com.google.android.material.button.MaterialButton;
import app.res.LayoutIds2;
import app.res.ResourceIds;

public final class ProfileFrameBinding implements ViewBinding {
  /**
   * This holds the view handed to bind, cast to FrameLayout. No public field exposes it, only
   * getRoot.
   */
  private final FrameLayout rootFrame;

  public final TextView countText;

  public final ImageView iconLeft;

  public final ImageView iconRight;

  public final ConstraintLayout headerLayout;

  public final TextView headerText;

  public final MaterialButton actionButton;

  public final FrameLayout overlayFrame;

  public final MaterialButton secondaryButton;

  public final ImageView statusIcon;

  public final ProgressBar progressBar;

  public final MaterialButton retryButton;

  public final LinearLayout footerLayout;

  public final MaterialButton moreButton;

  public final TextView footerText;

  public final MaterialButton closeButton;

  public final LinearLayout bodyLayout;

  public final TextView bodyText;

  public final NetworkImage coverImage;

  public final TextView captionText;

  private ProfileFrameBinding(final FrameLayout rootFrame, final TextView countText,
      final ImageView iconLeft, final ImageView iconRight, final ConstraintLayout headerLayout,
      final TextView headerText, final MaterialButton actionButton,
      final FrameLayout overlayFrame, final MaterialButton secondaryButton,
      final ImageView statusIcon, final ProgressBar progressBar,
      final MaterialButton retryButton, final LinearLayout footerLayout,
      final MaterialButton moreButton, final TextView footerText,
      final MaterialButton closeButton, final LinearLayout bodyLayout, final TextView bodyText,
      final NetworkImage coverImage, final TextView captionText) {
    this.rootFrame = rootFrame;
    this.countText = countText;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.headerLayout = headerLayout;
    this.headerText = headerText;
    this.actionButton = actionButton;
    this.overlayFrame = overlayFrame;
    this.secondaryButton = secondaryButton;
    this.statusIcon = statusIcon;
    this.progressBar = progressBar;
    this.retryButton = retryButton;
    this.footerLayout = footerLayout;
    this.moreButton = moreButton;
    this.footerText = footerText;
    this.closeButton = closeButton;
    this.bodyLayout = bodyLayout;
    this.bodyText = bodyText;
    this.coverImage = coverImage;
    this.captionText = captionText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootFrame;
  }

  /**
   * Each step sets viewId, searches below view, and stops on null. For example, if coverImageId is
   * absent, the seventeen earlier views are found, the exception names coverImageId, and
   * captionText is never searched.
   */
  public static ProfileFrameBinding bind(final View view) {
    int viewId;
    viewId = ResourceIds.countTextId;
    final TextView countText = (TextView) ViewBindings.findChildViewById(view, viewId);
    if (countText == null) {
      throwMissing(view, viewId);
      return null;
    }
    viewId = ResourceIds.iconLeftId;
    final ImageView iconLeft = (ImageView) ViewBindings.findChildViewById(view, viewId);
    if (iconLeft == null) {
      throwMissing(view, viewId);
      return null;
    }
    viewId = ResourceIds.iconRightId;
    final ImageView iconRight = (ImageView) ViewBindings.findChildViewById(view, viewId);
    if (iconRight == null) {
      throwMissing(view, viewId);
      return null;
    }
    // headerLayout and headerText are separate lookups, so a layout that provides one without the
    // other still fails at the missing id.
    viewId = ResourceIds.headerLayoutId;
    final ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, viewId);
    if (headerLayout == null) {
      throwMissing(view, viewId);
      return null;
    }
    viewId = ResourceIds.headerTextId;
    final TextView headerText = (TextView) ViewBindings.findChildViewById(view, viewId);
    if (headerText == null) {
      throwMissing(view, viewId);
      return null;
    }
    viewId = ResourceIds.actionButtonId;
    final MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(view, viewId);
    if (actionButton == null) {
      throwMissing(view, viewId);
      return null;
    }
    // This reads overlayFrameId, while ProfileDetailBinding2 looks up its overlayFrame with
    // detailOverlayFrameId.
    viewId = ResourceIds.overlayFrameId;
    final FrameLayout overlayFrame = (FrameLayout) ViewBindings.findChildViewById(view, viewId);
    if (overlayFrame == null) {
      throwMissing(view, viewId);
      return null;
    }
    viewId = ResourceIds.secondaryButtonId;
    final MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(view, viewId);
    if (secondaryButton == null) {
      throwMissing(view, viewId);
      return null;
    }
    viewId = ResourceIds.statusIconId;
    final ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(view, viewId);
    if (statusIcon == null) {
      throwMissing(view, viewId);
      return null;
    }
    // progressBar must be a ProgressBar. A view of another type with this id raises
    // ClassCastException before retryButton is searched.
    viewId = ResourceIds.progressBarId;
    final ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, viewId);
    if (progressBar == null) {
      throwMissing(view, viewId);
      return null;
    }
    viewId = ResourceIds.retryButtonId;
    final MaterialButton retryButton = (MaterialButton) ViewBindings.findChildViewById(view, viewId);
    if (retryButton == null) {
      throwMissing(view, viewId);
      return null;
    }
    viewId = ResourceIds.footerLayoutId;
    final LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(view, viewId);
    if (footerLayout == null) {
      throwMissing(view, viewId);
      return null;
    }
    // This reads moreButtonId, whereas ProfileDetailBinding2 uses detailMoreButtonId for its
    // moreButton.
    viewId = ResourceIds.moreButtonId;
    final MaterialButton moreButton = (MaterialButton) ViewBindings.findChildViewById(view, viewId);
    if (moreButton == null) {
      throwMissing(view, viewId);
      return null;
    }
    viewId = ResourceIds.footerTextId;
    final TextView footerText = (TextView) ViewBindings.findChildViewById(view, viewId);
    if (footerText == null) {
      throwMissing(view, viewId);
      return null;
    }
    viewId = ResourceIds.closeButtonId;
    final MaterialButton closeButton = (MaterialButton) ViewBindings.findChildViewById(view, viewId);
    if (closeButton == null) {
      throwMissing(view, viewId);
      return null;
    }
    viewId = ResourceIds.bodyLayoutId;
    final LinearLayout bodyLayout = (LinearLayout) ViewBindings.findChildViewById(view, viewId);
    if (bodyLayout == null) {
      throwMissing(view, viewId);
      return null;
    }
    viewId = ResourceIds.bodyTextId;
    final TextView bodyText = (TextView) ViewBindings.findChildViewById(view, viewId);
    if (bodyText == null) {
      throwMissing(view, viewId);
      return null;
    }
    viewId = ResourceIds.coverImageId;
    final NetworkImage coverImage = (NetworkImage) ViewBindings.findChildViewById(view, viewId);
    if (coverImage == null) {
      throwMissing(view, viewId);
      return null;
    }
    // This reads frameCaptionTextId, not the captionTextId that ImageItemBinding uses for its own
    // captionText.
    viewId = ResourceIds.frameCaptionTextId;
    final TextView captionText = (TextView) ViewBindings.findChildViewById(view, viewId);
    if (captionText == null) {
      throwMissing(view, viewId);
      return null;
    }
    // The root is cast only here, after all nineteen lookups, so a view that is not a FrameLayout
    // gets this far before failing with ClassCastException. The twenty arguments are positional
    // and must follow the constructor's order.
    return new ProfileFrameBinding((FrameLayout) view, countText, iconLeft, iconRight, headerLayout,
        headerText, actionButton, overlayFrame, secondaryButton, statusIcon, progressBar,
        retryButton, footerLayout, moreButton, footerText, closeButton, bodyLayout, bodyText,
        coverImage, captionText);
  }

  /**
   * The one-argument form inflates without a parent and never attaches. The result has no parent,
   * and the XML root's layout_ attributes have no parent to resolve against.
   */
  public static ProfileFrameBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ProfileFrameBinding inflate(final LayoutInflater inflater,
      final ViewGroup parentView, final boolean attachToRoot) {
    // false is always passed, so the inflater never attaches; parentView, when given, only
    // supplies layout parameters.
    final View view = inflater.inflate(LayoutIds2.profileFrameLayout, parentView, false);
    // The view is added by hand before bind runs, so a missing id throws after it is already a
    // child. A null parentView with attachToRoot true throws at addView.
    if (attachToRoot) {
      parentView.addView(view);
    }
    return bind(view);
  }

  // Always throws; the callers' return statements only satisfy the compiler.
  private static void throwMissing(final View contextView, final int viewId) {
    throw new NullPointerException("Missing required view with ID: "
        + contextView.getResources().getResourceName(viewId));
  }
}
