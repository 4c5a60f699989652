/*
 * Binds an onboarding screen whose root is a ConstraintLayout with seventeen required children,
 * covering navigation buttons, several text and image views, a pager with its page indicator, a
 * scroll view, a toolbar, dividers and a bottom bar. Both inflate overloads inflate the layout
 * from LayoutIds2.onboarding and hand the resulting root to bind. bind checks each child in a
 * fixed order and calls the private constructor only when all exist. Callers keep the returned
 * object to reach the views through its public fields and the root through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.res.LayoutIds2;
import app.res.ResourceIds;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import me.relex.circleindicator.CircleIndicator3;

public final class OnboardingBinding implements ViewBinding {
   @NonNull
   public final FloatingActionButton fabBack;

   @NonNull
   public final FloatingActionButton fabNext;

   @NonNull
   public final TextView textSkip;

   @NonNull
   public final ImageView imageLogo;

   @NonNull
   public final LinearLayout layoutTabs;

   @NonNull
   public final TextView textHeading;

   @NonNull
   public final FrameLayout frameContainer;

   @NonNull
   public final AppCompatImageView imageBanner;

   @NonNull
   public final CircleIndicator3 circleIndicator;

   @NonNull
   public final TextView textDescription;

   @NonNull
   public final ViewPager2 viewPager;

   @NonNull
   public final NestedScrollView scrollView;

   @NonNull
   public final TextView textFooter;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final View viewDividerTop;

   @NonNull
   public final View viewDividerBottom;

   @NonNull
   public final ConstraintLayout layoutBottom;

   /**
    * Holds the root passed to bind after its cast to ConstraintLayout; getRoot returns it
    * unchanged.
    */
   @NonNull
   private final ConstraintLayout rootView;

   /**
    * Private, so instances come only from bind. Several parameters share a type (two
    * FloatingActionButton, four TextView, three View-typed dividers and containers), so an
    * argument swapped in bind would still compile.
    */
   private OnboardingBinding(@NonNull final ConstraintLayout rootView,
         @NonNull final FloatingActionButton fabBack, @NonNull final FloatingActionButton fabNext,
         @NonNull final TextView textSkip, @NonNull final ImageView imageLogo,
         @NonNull final LinearLayout layoutTabs, @NonNull final TextView textHeading,
         @NonNull final FrameLayout frameContainer, @NonNull final AppCompatImageView imageBanner,
         @NonNull final CircleIndicator3 circleIndicator, @NonNull final TextView textDescription,
         @NonNull final ViewPager2 viewPager, @NonNull final NestedScrollView scrollView,
         @NonNull final TextView textFooter, @NonNull final Toolbar toolbar,
         @NonNull final View viewDividerTop, @NonNull final View viewDividerBottom,
         @NonNull final ConstraintLayout layoutBottom) {
      this.rootView = rootView;
      this.fabBack = fabBack;
      this.fabNext = fabNext;
      this.textSkip = textSkip;
      this.imageLogo = imageLogo;
      this.layoutTabs = layoutTabs;
      this.textHeading = textHeading;
      this.frameContainer = frameContainer;
      this.imageBanner = imageBanner;
      this.circleIndicator = circleIndicator;
      this.textDescription = textDescription;
      this.viewPager = viewPager;
      this.scrollView = scrollView;
      this.textFooter = textFooter;
      this.toolbar = toolbar;
      this.viewDividerTop = viewDividerTop;
      this.viewDividerBottom = viewDividerBottom;
      this.layoutBottom = layoutBottom;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   /**
    * Delegates with no parent and no attach. The inflater then has no parent to build layout
    * params from, so the root's own layout attributes from XML are not applied.
    */
   @NonNull
   public static OnboardingBinding inflate(@NonNull final LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * The parent, when given, only supplies layout params during inflation; attaching is done
    * separately below.
    */
   @NonNull
   public static OnboardingBinding inflate(@NonNull final LayoutInflater inflater,
         @Nullable final ViewGroup parent, final boolean attachToParent) {
      // Passing false keeps the return value as the layout's own root. With true the inflater
      // would return parent instead, and bind would search the wrong view.
      final View root = inflater.inflate(LayoutIds2.onboarding, parent, false);
      // attachToParent set to true requires a non-null parent; with null, addView throws
      // NullPointerException.
      if (attachToParent) {
         parent.addView(root);
      }
      // bind runs after any attach. If a child is missing, the exception is thrown while the root
      // is already added to parent.
      return bind(root);
   }

   /**
    * Does no inflating; it works on any existing view hierarchy, such as the one the inflate
    * overloads produce.
    */
   @NonNull
   public static OnboardingBinding bind(@NonNull final View rootView) {
      // Looks up each required child in turn; the first one missing is reported by its id.
      int id;
      // A break leaves this labeled block, skips the return and reaches the throw, with id still
      // set to the id of the failed lookup.
      missingId: {
         // For example, if fabBack and fabNext exist but textSkip does not, the break leaves id at
         // ResourceIds.textSkip. The fourteen later lookups never run, and the message names that
         // resource.
         id = ResourceIds.fabBack;
         final FloatingActionButton fabBack = ViewBindings.findChildViewById(rootView, id);
         if (fabBack == null) {
            break missingId;
         }

         id = ResourceIds.fabNext;
         final FloatingActionButton fabNext = ViewBindings.findChildViewById(rootView, id);
         if (fabNext == null) {
            break missingId;
         }

         id = ResourceIds.textSkip;
         final TextView textSkip = ViewBindings.findChildViewById(rootView, id);
         if (textSkip == null) {
            break missingId;
         }

         id = ResourceIds.imageLogo;
         final ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
         if (imageLogo == null) {
            break missingId;
         }

         id = ResourceIds.layoutTabs;
         final LinearLayout layoutTabs = ViewBindings.findChildViewById(rootView, id);
         if (layoutTabs == null) {
            break missingId;
         }

         id = ResourceIds.textHeading;
         final TextView textHeading = ViewBindings.findChildViewById(rootView, id);
         if (textHeading == null) {
            break missingId;
         }

         id = ResourceIds.frameContainer;
         final FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
         if (frameContainer == null) {
            break missingId;
         }

         id = ResourceIds.imageBanner;
         final AppCompatImageView imageBanner = ViewBindings.findChildViewById(rootView, id);
         if (imageBanner == null) {
            break missingId;
         }

         id = ResourceIds.circleIndicator;
         final CircleIndicator3 circleIndicator = ViewBindings.findChildViewById(rootView, id);
         if (circleIndicator == null) {
            break missingId;
         }

         id = ResourceIds.textDescription;
         final TextView textDescription = ViewBindings.findChildViewById(rootView, id);
         if (textDescription == null) {
            break missingId;
         }

         id = ResourceIds.viewPager;
         final ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
         if (viewPager == null) {
            break missingId;
         }

         id = ResourceIds.scrollView;
         final NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
         if (scrollView == null) {
            break missingId;
         }

         id = ResourceIds.textFooter;
         final TextView textFooter = ViewBindings.findChildViewById(rootView, id);
         if (textFooter == null) {
            break missingId;
         }

         // The toolbar field is filled from ResourceIds.onboardingToolbar, so the field name and
         // the id name differ here.
         id = ResourceIds.onboardingToolbar;
         final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
         if (toolbar == null) {
            break missingId;
         }

         id = ResourceIds.viewDividerTop;
         final View viewDividerTop = ViewBindings.findChildViewById(rootView, id);
         if (viewDividerTop == null) {
            break missingId;
         }

         id = ResourceIds.viewDividerBottom;
         final View viewDividerBottom = ViewBindings.findChildViewById(rootView, id);
         if (viewDividerBottom == null) {
            break missingId;
         }

         id = ResourceIds.layoutBottom;
         final ConstraintLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
         if (layoutBottom == null) {
            break missingId;
         }

         // The root is cast only here, after all seventeen lookups succeed; a root that is not a
         // ConstraintLayout fails at this point with ClassCastException.
         return new OnboardingBinding((ConstraintLayout) rootView, fabBack, fabNext, textSkip,
                 imageLogo, layoutTabs, textHeading, frameContainer, imageBanner, circleIndicator,
                 textDescription, viewPager, scrollView, textFooter, toolbar, viewDividerTop,
                 viewDividerBottom, layoutBottom);
      }
      // getResourceName converts the numeric id into its package:type/name form for the exception
      // message.
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
