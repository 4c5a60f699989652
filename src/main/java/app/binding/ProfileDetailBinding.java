/*
 * Gives typed access to the views of a screen layout whose root is a ConstraintLayout: text views,
 * buttons, a progress bar, an image, a photo and several rows and frames. Either inflate overload
 * builds the tree from LayoutIds2.profileDetail and passes the root to bind. bind looks up each
 * required child in a fixed order, casts the root to ConstraintLayout, and passes everything
 * positionally to the private constructor. The first id that cannot be found stops binding with a
 * NullPointerException naming it.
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

public final class ProfileDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same view here and to contentLayout.
   */
  private final ConstraintLayout rootLayout;

  public final TextView titleText;

  public final View divider;

  /**
   * Not looked up by id: bind obtains it by casting rootView, so it is the root itself.
   */
  public final ConstraintLayout contentLayout;

  public final TextView subtitleText;

  public final MaterialButton primaryButton;

  public final FrameLayout contentFrame;

  public final MaterialButton secondaryButton;

  /**
   * Holds the ImageView that bind finds under ResourceIds.profileDetailIcon, received through the
   * constructor parameter iconImage.
   */
  public final ImageView actSplashAltnvAlternativeIcon;

  public final ProgressBar progressBar;

  public final MaterialButton selectButton;

  /**
   * Holds the LinearLayout that bind finds under ResourceIds.profileDetailHeaderRow, received
   * through the constructor parameter headerRow.
   */
  public final LinearLayout infoRow;

  public final MaterialButton ctaButton;

  public final TextView nameText;

  public final MaterialButton filtersButton;

  public final LinearLayout tabs;

  public final TextView captionText;

  public final NetworkImage photo;

  public final TextView statusText;

  public final LinearLayout bottomBar;

  private ProfileDetailBinding(
      ConstraintLayout rootLayout,
      TextView titleText,
      View divider,
      ConstraintLayout contentLayout,
      TextView subtitleText,
      MaterialButton primaryButton,
      FrameLayout contentFrame,
      MaterialButton secondaryButton,
      ImageView iconImage,
      ProgressBar progressBar,
      MaterialButton selectButton,
      LinearLayout headerRow,
      MaterialButton ctaButton,
      TextView nameText,
      MaterialButton filtersButton,
      LinearLayout tabs,
      TextView captionText,
      NetworkImage photo,
      TextView statusText,
      LinearLayout bottomBar
  ) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.divider = divider;
    this.contentLayout = contentLayout;
    this.subtitleText = subtitleText;
    this.primaryButton = primaryButton;
    this.contentFrame = contentFrame;
    this.secondaryButton = secondaryButton;
    this.actSplashAltnvAlternativeIcon = iconImage;
    this.progressBar = progressBar;
    this.selectButton = selectButton;
    this.infoRow = headerRow;
    this.ctaButton = ctaButton;
    this.nameText = nameText;
    this.filtersButton = filtersButton;
    this.tabs = tabs;
    this.captionText = captionText;
    this.photo = photo;
    this.statusText = statusText;
    this.bottomBar = bottomBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Supplies no parent and does not attach, so the root gets no layout parameters generated from a
   * parent; the caller places the returned root itself.
   */
  public static ProfileDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ProfileDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because the next step adds the root to
    // it.
    View root = inflater.inflate(LayoutIds2.profileDetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProfileDetailBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so a break leaves it at the failing view. For example, if the
    // title and divider are found but the subtitle is not, the reported name is that of
    // ResourceIds.profileDetailSubtitle.
    missingId: {
      id = ResourceIds.profileDetailTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.profileDetailDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Two lookups precede this cast. If either fails, the missing view is reported; otherwise a
      // root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ResourceIds.profileDetailSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.profileDetailPrimaryButton;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ResourceIds.profileDetailContentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = ResourceIds.profileDetailSecondaryButton;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ResourceIds.profileDetailIcon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.profileDetailProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.profileDetailSelectButton;
      MaterialButton selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      id = ResourceIds.profileDetailHeaderRow;
      LinearLayout headerRow = ViewBindings.findChildViewById(rootView, id);
      if (headerRow == null) {
        break missingId;
      }

      id = ResourceIds.profileDetailCtaButton;
      MaterialButton ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = ResourceIds.profileDetailNameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ResourceIds.profileDetailFiltersButton;
      MaterialButton filtersButton = ViewBindings.findChildViewById(rootView, id);
      if (filtersButton == null) {
        break missingId;
      }

      id = ResourceIds.profileDetailTabs;
      LinearLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = ResourceIds.profileDetailCaption;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ResourceIds.profileDetailPhoto;
      NetworkImage photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = ResourceIds.profileDetailStatusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ResourceIds.profileDetailBottomBar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      // Arguments are positional and several share a type, so they must follow the constructor's
      // parameter order exactly. contentLayout fills both the root and the contentLayout slot.
      return new ProfileDetailBinding(
          contentLayout,
          titleText,
          divider,
          contentLayout,
          subtitleText,
          primaryButton,
          contentFrame,
          secondaryButton,
          iconImage,
          progressBar,
          selectButton,
          headerRow,
          ctaButton,
          nameText,
          filtersButton,
          tabs,
          captionText,
          photo,
          statusText,
          bottomBar
       );
    }
    // Only a break reaches this point; the id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
