/*
 * Binds a RelativeLayout root and twenty-four views found by id beneath it into public final
 * fields: buttons, AppCompatTextView texts, four NetworkImage photos, several panels, a
 * ProgressBar and a plain divider View. Two inflate overloads build the tree from
 * LayoutIds2.profileDetailLayout and pass it to bind; the one-argument form inflates with no
 * parent. bind checks the ids in field order and throws a NullPointerException naming the first
 * one it cannot find, so a returned instance has every field non-null. contentLayout is the root
 * exposed a second time.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvira.datingapp.widgets.NetworkImage;
import com.alvira.datingapp.widgets.RoundActionButton;
import com.google.android.material.button.MaterialButton;
import app.res.LayoutIds2;
import app.res.ResourceIds;

public final class ProfileDetailBinding2 implements ViewBinding {
  private final RelativeLayout rootLayout;

  public final RoundActionButton rejectButton;

  public final MaterialButton chatButton;

  public final RoundActionButton likeButton;

  public final AppCompatTextView nameText;

  public final AppCompatTextView ageText;

  public final MaterialButton editButton;

  public final MaterialButton shareButton;

  public final ImageView badgeImage;

  public final FrameLayout overlayFrame;

  public final LinearLayout leftPanel;

  public final LinearLayout rightPanel;

  public final NetworkImage photoOne;

  public final NetworkImage photoTwo;

  public final NetworkImage photoThree;

  public final NetworkImage photoFour;

  public final ProgressBar loadingBar;

  public final LinearLayout infoPanel;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  public final MaterialButton moreButton;

  public final AppCompatTextView bioText;

  public final LinearLayout tagsPanel;

  public final AppCompatTextView footerText;

  /**
   * This is not a child lookup: bind assigns the root view here, so this field and getRoot name
   * the same RelativeLayout.
   */
  public final RelativeLayout contentLayout;

  public final View divider;

  private ProfileDetailBinding2(final RelativeLayout rootLayout,
      final RoundActionButton rejectButton, final MaterialButton chatButton,
      final RoundActionButton likeButton, final AppCompatTextView nameText,
      final AppCompatTextView ageText, final MaterialButton editButton,
      final MaterialButton shareButton, final ImageView badgeImage,
      final FrameLayout overlayFrame, final LinearLayout leftPanel,
      final LinearLayout rightPanel, final NetworkImage photoOne, final NetworkImage photoTwo,
      final NetworkImage photoThree, final NetworkImage photoFour, final ProgressBar loadingBar,
      final LinearLayout infoPanel, final AppCompatTextView titleText,
      final AppCompatTextView subtitleText, final MaterialButton moreButton,
      final AppCompatTextView bioText, final LinearLayout tagsPanel,
      final AppCompatTextView footerText, final RelativeLayout contentLayout,
      final View divider) {
    this.rootLayout = rootLayout;
    this.rejectButton = rejectButton;
    this.chatButton = chatButton;
    this.likeButton = likeButton;
    this.nameText = nameText;
    this.ageText = ageText;
    this.editButton = editButton;
    this.shareButton = shareButton;
    this.badgeImage = badgeImage;
    this.overlayFrame = overlayFrame;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.photoOne = photoOne;
    this.photoTwo = photoTwo;
    this.photoThree = photoThree;
    this.photoFour = photoFour;
    this.loadingBar = loadingBar;
    this.infoPanel = infoPanel;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.moreButton = moreButton;
    this.bioText = bioText;
    this.tagsPanel = tagsPanel;
    this.footerText = footerText;
    this.contentLayout = contentLayout;
    this.divider = divider;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * Lookups run from rejectButton to divider in the order the fields are declared. For example, a
   * layout lacking both photoTwoId and bioTextId reports only photoTwoId, and photoThree onward
   * are never searched.
   */
  public static ProfileDetailBinding2 bind(final View view) {
    int viewId;
    // viewId holds the id being tried, so the failure branch can name it in the exception message.
    viewId = ResourceIds.rejectButtonId;
    final RoundActionButton rejectButton = (RoundActionButton) ViewBindings.findChildViewById(view, viewId);
    if (rejectButton == null) {
      throwMissing(view, viewId);
      return null;
    }
    viewId = ResourceIds.chatButtonId;
    final MaterialButton chatButton = (MaterialButton) ViewBindings.findChildViewById(view, viewId);
    if (chatButton == null) {
      throwMissing(view, viewId);
      return null;
    }
    // This lookup and the next two use the detail-prefixed ResourceIds constants. Those are
    // distinct names from the likeButtonId, nameTextId and ageTextId that ProfileCardBinding3
    // looks up.
    viewId = ResourceIds.detailLikeButtonId;
    final RoundActionButton likeButton = (RoundActionButton) ViewBindings.findChildViewById(view, viewId);
    if (likeButton == null) {
      throwMissing(view, viewId);
      return null;
    }
    viewId = ResourceIds.detailNameTextId;
    // The cast is to AppCompatTextView rather than TextView, so a plain TextView instance with
    // this id raises ClassCastException.
    final AppCompatTextView nameText = (AppCompatTextView) ViewBindings.findChildViewById(view, viewId);
    if (nameText == null) {
      throwMissing(view, viewId);
      return null;
    }
    viewId = ResourceIds.detailAgeTextId;
    final AppCompatTextView ageText = (AppCompatTextView) ViewBindings.findChildViewById(view, viewId);
    if (ageText == null) {
      throwMissing(view, viewId);
      return null;
    }
    viewId = ResourceIds.editButtonId;
    final MaterialButton editButton = (MaterialButton) ViewBindings.findChildViewById(view, viewId);
    if (editButton == null) {
      throwMissing(view, viewId);
      return null;
    }
    viewId = ResourceIds.shareButtonId;
    final MaterialButton shareButton = (MaterialButton) ViewBindings.findChildViewById(view, viewId);
    if (shareButton == null) {
      throwMissing(view, viewId);
      return null;
    }
    viewId = ResourceIds.badgeImageId;
    final ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(view, viewId);
    if (badgeImage == null) {
      throwMissing(view, viewId);
      return null;
    }
    // This reads detailOverlayFrameId, whereas ProfileFrameBinding looks up its own overlayFrame
    // with overlayFrameId.
    viewId = ResourceIds.detailOverlayFrameId;
    final FrameLayout overlayFrame = (FrameLayout) ViewBindings.findChildViewById(view, viewId);
    if (overlayFrame == null) {
      throwMissing(view, viewId);
      return null;
    }
    viewId = ResourceIds.leftPanelId;
    final LinearLayout leftPanel = (LinearLayout) ViewBindings.findChildViewById(view, viewId);
    if (leftPanel == null) {
      throwMissing(view, viewId);
      return null;
    }
    viewId = ResourceIds.rightPanelId;
    final LinearLayout rightPanel = (LinearLayout) ViewBindings.findChildViewById(view, viewId);
    if (rightPanel == null) {
      throwMissing(view, viewId);
      return null;
    }
    // The four photos are looked up one after another, and each needs its own id in the layout. A
    // missing photo id stops the walk at that photo.
    viewId = ResourceIds.photoOneId;
    final NetworkImage photoOne = (NetworkImage) ViewBindings.findChildViewById(view, viewId);
    if (photoOne == null) {
      throwMissing(view, viewId);
      return null;
    }
    viewId = ResourceIds.photoTwoId;
    final NetworkImage photoTwo = (NetworkImage) ViewBindings.findChildViewById(view, viewId);
    if (photoTwo == null) {
      throwMissing(view, viewId);
      return null;
    }
    viewId = ResourceIds.photoThreeId;
    final NetworkImage photoThree = (NetworkImage) ViewBindings.findChildViewById(view, viewId);
    if (photoThree == null) {
      throwMissing(view, viewId);
      return null;
    }
    viewId = ResourceIds.photoFourId;
    final NetworkImage photoFour = (NetworkImage) ViewBindings.findChildViewById(view, viewId);
    if (photoFour == null) {
      throwMissing(view, viewId);
      return null;
    }
    viewId = ResourceIds.loadingBarId;
    final ProgressBar loadingBar = (ProgressBar) ViewBindings.findChildViewById(view, viewId);
    if (loadingBar == null) {
      throwMissing(view, viewId);
      return null;
    }
    viewId = ResourceIds.infoPanelId;
    final LinearLayout infoPanel = (LinearLayout) ViewBindings.findChildViewById(view, viewId);
    if (infoPanel == null) {
      throwMissing(view, viewId);
      return null;
    }
    viewId = ResourceIds.titleTextId;
    final AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, viewId);
    if (titleText == null) {
      throwMissing(view, viewId);
      return null;
    }
    viewId = ResourceIds.subtitleTextId;
    final AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(view, viewId);
    if (subtitleText == null) {
      throwMissing(view, viewId);
      return null;
    }
    // This reads detailMoreButtonId, not the moreButtonId that ProfileFrameBinding uses for its
    // moreButton.
    viewId = ResourceIds.detailMoreButtonId;
    final MaterialButton moreButton = (MaterialButton) ViewBindings.findChildViewById(view, viewId);
    if (moreButton == null) {
      throwMissing(view, viewId);
      return null;
    }
    viewId = ResourceIds.bioTextId;
    final AppCompatTextView bioText = (AppCompatTextView) ViewBindings.findChildViewById(view, viewId);
    if (bioText == null) {
      throwMissing(view, viewId);
      return null;
    }
    viewId = ResourceIds.tagsPanelId;
    final LinearLayout tagsPanel = (LinearLayout) ViewBindings.findChildViewById(view, viewId);
    if (tagsPanel == null) {
      throwMissing(view, viewId);
      return null;
    }
    viewId = ResourceIds.detailFooterTextId;
    final AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(view, viewId);
    if (footerText == null) {
      throwMissing(view, viewId);
      return null;
    }
    // This cast comes only after twenty-three lookups have succeeded. A root of another type is
    // therefore reported only once all those ids were found, as a ClassCastException.
    final RelativeLayout contentLayout = (RelativeLayout) view;
    viewId = ResourceIds.detailDividerId;
    // divider is taken as a plain View, so a widget of any type with this id passes.
    final View divider = ViewBindings.findChildViewById(view, viewId);
    if (divider == null) {
      throwMissing(view, viewId);
      return null;
    }
    // Arguments are positional. The root is passed twice, first as rootLayout and again as
    // contentLayout near the end. Swapping two arguments of the same type, such as photoOne and
    // photoTwo, would compile but bind the wrong views.
    return new ProfileDetailBinding2((RelativeLayout) view, rejectButton, chatButton, likeButton,
        nameText, ageText, editButton, shareButton, badgeImage, overlayFrame, leftPanel, rightPanel,
        photoOne, photoTwo, photoThree, photoFour, loadingBar, infoPanel, titleText, subtitleText,
        moreButton, bioText, tagsPanel, footerText, contentLayout, divider);
  }

  /**
   * Passing a null parent leaves the XML root's layout_ attributes with no parent to build layout
   * parameters from. The false flag keeps the three-argument form from calling addView on null.
   */
  public static ProfileDetailBinding2 inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ProfileDetailBinding2 inflate(final LayoutInflater inflater,
      final ViewGroup parentView, final boolean attachToRoot) {
    // false is always passed, so the inflater never attaches the view; the parent, if any, is used
    // only to build layout parameters.
    final View view = inflater.inflate(LayoutIds2.profileDetailLayout, parentView, false);
    // With attachToRoot true the view is added here, before bind. A missing id then throws after
    // the view is already a child of parentView, and a null parentView throws at addView.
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
