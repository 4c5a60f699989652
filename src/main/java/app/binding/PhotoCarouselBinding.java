/*
 * Wraps a photo-carousel layout whose root is a FrameLayout and gives typed access to its pager
 * and page indicator, photo card and image, side containers and icons, two round action buttons,
 * several text labels, a scroll container and a toolbar. inflate forwards to inflateWithParent
 * with no parent; inflateWithParent inflates the layout resource, attaches it to a parent only on
 * request, and calls bind. bind resolves twenty-one required children by ID in a fixed order,
 * throwing a NullPointerException that names the first ID it cannot find. The root view itself
 * fills both the root slot and bottomContainer.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.res.LayoutIds2;
import app.res.ResourceIds;

import com.alvira.datingapp.widgets.RoundActionButton;

import me.relex.circleindicator.CircleIndicator3;

/**
 * The constructor is private and every field is final, so a binding comes only from bind and keeps
 * the same views for its lifetime.
 */
public final class PhotoCarouselBinding implements ViewBinding {
    /**
     * Set from the same root view as bottomContainer, and returned by getRoot.
     */
    private final FrameLayout rootLayout;
    public final ImageView photoImage;
    public final RoundActionButton primaryButton;
    public final RoundActionButton secondaryButton;
    public final TextView titleText;
    public final TextView subtitleText;
    public final LinearLayout leftContainer;
    public final LinearLayout rightContainer;
    public final FrameLayout overlayContainer;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final ConstraintLayout contentLayout;
    /**
     * This class only finds the indicator and photoPager; nothing here links one to the other, so
     * any such wiring is done by the code that uses the binding.
     */
    public final CircleIndicator3 pageIndicator;
    public final TextView captionText;
    public final TextView counterText;
    public final ViewPager2 photoPager;
    public final CardView photoCard;
    public final RelativeLayout infoLayout;
    /**
     * Not found by ID: bind fills it with the root view itself, so it is the same FrameLayout that
     * getRoot returns.
     */
    public final FrameLayout bottomContainer;
    public final NestedScrollView scrollContainer;
    public final TextView nameText;
    public final TextView ageText;
    public final Toolbar toolbar;

    /**
     * The argument order in bind must match this parameter order exactly, because many parameters
     * share a type: six TextViews, three ImageViews, three FrameLayouts, two LinearLayouts and two
     * RoundActionButtons. A swap would still compile but would silently store the wrong view in a
     * field.
     */
    private PhotoCarouselBinding(FrameLayout rootLayout, ImageView photoImage, RoundActionButton primaryButton,
                                 RoundActionButton secondaryButton, TextView titleText, TextView subtitleText,
                                 LinearLayout leftContainer, LinearLayout rightContainer, FrameLayout overlayContainer,
                                 ImageView leftIcon, ImageView rightIcon, ConstraintLayout contentLayout,
                                 CircleIndicator3 pageIndicator, TextView captionText, TextView counterText,
                                 ViewPager2 photoPager, CardView photoCard, RelativeLayout infoLayout,
                                 FrameLayout bottomContainer, NestedScrollView scrollContainer, TextView nameText,
                                 TextView ageText, Toolbar toolbar) {
        this.rootLayout = rootLayout;
        this.photoImage = photoImage;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.overlayContainer = overlayContainer;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.contentLayout = contentLayout;
        this.pageIndicator = pageIndicator;
        this.captionText = captionText;
        this.counterText = counterText;
        this.photoPager = photoPager;
        this.photoCard = photoCard;
        this.infoLayout = infoLayout;
        this.bottomContainer = bottomContainer;
        this.scrollContainer = scrollContainer;
        this.nameText = nameText;
        this.ageText = ageText;
        this.toolbar = toolbar;
    }

    /**
     * For example, a layout without the page indicator would pass the first eleven lookups and
     * throw at the twelfth, with getResourceName supplying the readable resource name for the ID
     * behind ResourceIds.photoCarouselPageIndicator.
     */
    public static PhotoCarouselBinding bind(View view) {
        // id is reassigned before each lookup so the message in every throw names exactly the ID
        // whose lookup failed.
        int id = ResourceIds.photoCarouselPhotoImage;
        ImageView photoImage = ViewBindings.findChildViewById(view, id);
        if (photoImage == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.photoCarouselPrimaryButton;
        RoundActionButton primaryButton = ViewBindings.findChildViewById(view, id);
        if (primaryButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.photoCarouselSecondaryButton;
        RoundActionButton secondaryButton = ViewBindings.findChildViewById(view, id);
        if (secondaryButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.photoCarouselTitleText;
        TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.photoCarouselSubtitleText;
        TextView subtitleText = ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.photoCarouselLeftContainer;
        LinearLayout leftContainer = ViewBindings.findChildViewById(view, id);
        if (leftContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.photoCarouselRightContainer;
        LinearLayout rightContainer = ViewBindings.findChildViewById(view, id);
        if (rightContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        // Unlike bottomContainer, this FrameLayout is a child found by ID, not the root.
        id = ResourceIds.photoCarouselOverlayContainer;
        FrameLayout overlayContainer = ViewBindings.findChildViewById(view, id);
        if (overlayContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.photoCarouselLeftIcon;
        ImageView leftIcon = ViewBindings.findChildViewById(view, id);
        if (leftIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.photoCarouselRightIcon;
        ImageView rightIcon = ViewBindings.findChildViewById(view, id);
        if (rightIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.photoCarouselContentLayout;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, id);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.photoCarouselPageIndicator;
        CircleIndicator3 pageIndicator = ViewBindings.findChildViewById(view, id);
        if (pageIndicator == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.photoCarouselCaptionText;
        TextView captionText = ViewBindings.findChildViewById(view, id);
        if (captionText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.photoCarouselCounterText;
        TextView counterText = ViewBindings.findChildViewById(view, id);
        if (counterText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        // Only the pager view is found here; no adapter or page callback is set by the binding.
        id = ResourceIds.photoCarouselPhotoPager;
        ViewPager2 photoPager = ViewBindings.findChildViewById(view, id);
        if (photoPager == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.photoCarouselPhotoCard;
        CardView photoCard = ViewBindings.findChildViewById(view, id);
        if (photoCard == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.photoCarouselInfoLayout;
        RelativeLayout infoLayout = ViewBindings.findChildViewById(view, id);
        if (infoLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        // The cast comes after seventeen successful lookups and throws ClassCastException when the
        // root is not a FrameLayout; the same root object later fills both the root slot and
        // bottomContainer.
        FrameLayout bottomContainer = (FrameLayout) view;
        id = ResourceIds.photoCarouselScrollContainer;
        NestedScrollView scrollContainer = ViewBindings.findChildViewById(view, id);
        if (scrollContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.photoCarouselNameText;
        TextView nameText = ViewBindings.findChildViewById(view, id);
        if (nameText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.photoCarouselAgeText;
        TextView ageText = ViewBindings.findChildViewById(view, id);
        if (ageText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.photoCarouselToolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        // bottomContainer is passed first, as the root, and again in the nineteenth slot, so
        // getRoot and the bottomContainer field return the same FrameLayout.
        return new PhotoCarouselBinding(bottomContainer, photoImage, primaryButton, secondaryButton, titleText,
            subtitleText, leftContainer, rightContainer, overlayContainer, leftIcon, rightIcon, contentLayout,
            pageIndicator, captionText, counterText, photoPager, photoCard, infoLayout, bottomContainer,
            scrollContainer, nameText, ageText, toolbar);
    }

    /**
     * Passes a null parent, so the inflater has no parent to derive layout parameters from and
     * nothing is attached.
     */
    public static PhotoCarouselBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * Inflation always passes false for attaching so that parent is used only for layout
     * parameters; attaching is then a separate addView call, which needs a non-null parent
     * whenever attachToParent is true.
     */
    public static PhotoCarouselBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds2.photoCarousel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional attach, so a missing child throws while the root is already
        // a child of parent.
        return bind(root);
    }

    /**
     * Narrows the ViewBinding return type to FrameLayout so that callers need no cast.
     */
    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
