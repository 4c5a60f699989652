/*
 * Collects the slot machine screen's views into final fields on top of a FrameLayout root. These
 * include text and image views, two confetti views, two columns, slide controls, a SlotMachine and
 * a Wheel. inflate builds the tree and passes it to bind. bind runs twenty id lookups in a fixed
 * order and throws a NullPointerException naming the first missing one. overlayFrame is not looked
 * up: it is the root itself. Everything is resolved once at bind time, so the fields keep pointing
 * at the views that existed then.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvira.datingapp.widgets.SlideButton;
import com.alvira.datingapp.widgets.SlideLayout;
import com.alvira.datingapp.widgets.SlotMachine;
import com.alvira.datingapp.widgets.Wheel;

import nl.dionsegijn.konfetti.xml.KonfettiView;

import app.res.LayoutIds2;
import app.res.ResourceIds;

public final class SlotMachineScreenBinding implements ViewBinding {
    private final FrameLayout root;

    public final SlideButton slideButton;

    public final AppCompatTextView titleText;

    public final KonfettiView confettiLeft;

    public final KonfettiView confettiRight;

    public final FrameLayout contentFrame;

    public final LinearLayout leftColumn;

    public final LinearLayout rightColumn;

    public final AppCompatTextView statusText;

    public final AppCompatTextView balanceText;

    public final AppCompatTextView bonusText;

    public final AppCompatImageView coinIcon;

    public final AppCompatTextView winText;

    public final AppCompatImageView starIcon;

    /**
     * Not a child view: bind fills this with rootView, so overlayFrame and getRoot() return the
     * same FrameLayout.
     */
    public final FrameLayout overlayFrame;

    public final SlideLayout slideLayout;

    public final SlotMachine slotMachine;

    public final AppCompatTextView hintText;

    public final AppCompatTextView scoreText;

    public final Wheel wheel;

    public final AppCompatTextView resultText;

    public final AppCompatTextView footerText;

    /**
     * The arguments follow the field order exactly. Many of them share the type AppCompatTextView,
     * so swapping two still compiles and silently fills the wrong fields. This parameter list and
     * the constructor call in bind must therefore change together.
     */
    private SlotMachineScreenBinding(FrameLayout root, SlideButton slideButton,
            AppCompatTextView titleText, KonfettiView confettiLeft, KonfettiView confettiRight,
            FrameLayout contentFrame, LinearLayout leftColumn, LinearLayout rightColumn,
            AppCompatTextView statusText, AppCompatTextView balanceText,
            AppCompatTextView bonusText, AppCompatImageView coinIcon, AppCompatTextView winText,
            AppCompatImageView starIcon, FrameLayout overlayFrame, SlideLayout slideLayout,
            SlotMachine slotMachine, AppCompatTextView hintText, AppCompatTextView scoreText,
            Wheel wheel, AppCompatTextView resultText, AppCompatTextView footerText) {
        this.root = root;
        this.slideButton = slideButton;
        this.titleText = titleText;
        this.confettiLeft = confettiLeft;
        this.confettiRight = confettiRight;
        this.contentFrame = contentFrame;
        this.leftColumn = leftColumn;
        this.rightColumn = rightColumn;
        this.statusText = statusText;
        this.balanceText = balanceText;
        this.bonusText = bonusText;
        this.coinIcon = coinIcon;
        this.winText = winText;
        this.starIcon = starIcon;
        this.overlayFrame = overlayFrame;
        this.slideLayout = slideLayout;
        this.slotMachine = slotMachine;
        this.hintText = hintText;
        this.scoreText = scoreText;
        this.wheel = wheel;
        this.resultText = resultText;
        this.footerText = footerText;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static SlotMachineScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent gives the inflater layout params, but the inflater does not attach the view.
     * Attaching is done by addView only when attachToParent is true, which then requires a
     * non-null parent.
     */
    public static SlotMachineScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds2.slotMachineScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run from slideButton to footerText in field order. Each result is assigned to its
     * declared widget class, so a view with a matching id but another class throws
     * ClassCastException rather than reaching the missing-id message.
     */
    public static SlotMachineScreenBinding bind(View rootView) {
        // A missing child view breaks out with its id for the error below.
        int id;
        missingId: {
            id = ResourceIds.slotScreenSlideButton;
            SlideButton slideButton = ViewBindings.findChildViewById(rootView, id);
            if (slideButton == null) {
                break missingId;
            }

            id = ResourceIds.slotScreenTitleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The left and right confetti views use separate ids, and both must be present for
            // bind to succeed.
            id = ResourceIds.slotScreenConfettiLeft;
            KonfettiView confettiLeft = ViewBindings.findChildViewById(rootView, id);
            if (confettiLeft == null) {
                break missingId;
            }

            id = ResourceIds.slotScreenConfettiRight;
            KonfettiView confettiRight = ViewBindings.findChildViewById(rootView, id);
            if (confettiRight == null) {
                break missingId;
            }

            id = ResourceIds.slotScreenContentFrame;
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = ResourceIds.slotScreenLeftColumn;
            LinearLayout leftColumn = ViewBindings.findChildViewById(rootView, id);
            if (leftColumn == null) {
                break missingId;
            }

            id = ResourceIds.slotScreenRightColumn;
            LinearLayout rightColumn = ViewBindings.findChildViewById(rootView, id);
            if (rightColumn == null) {
                break missingId;
            }

            id = ResourceIds.slotScreenStatusText;
            AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = ResourceIds.slotScreenBalanceText;
            AppCompatTextView balanceText = ViewBindings.findChildViewById(rootView, id);
            if (balanceText == null) {
                break missingId;
            }

            id = ResourceIds.slotScreenBonusText;
            AppCompatTextView bonusText = ViewBindings.findChildViewById(rootView, id);
            if (bonusText == null) {
                break missingId;
            }

            id = ResourceIds.slotScreenCoinIcon;
            AppCompatImageView coinIcon = ViewBindings.findChildViewById(rootView, id);
            if (coinIcon == null) {
                break missingId;
            }

            id = ResourceIds.slotScreenWinText;
            AppCompatTextView winText = ViewBindings.findChildViewById(rootView, id);
            if (winText == null) {
                break missingId;
            }

            id = ResourceIds.slotScreenStarIcon;
            AppCompatImageView starIcon = ViewBindings.findChildViewById(rootView, id);
            if (starIcon == null) {
                break missingId;
            }

            // Sets no id, so if a later lookup fails, id names that later view and never the root.
            // The cast throws ClassCastException when the root is not a FrameLayout, before
            // slideLayout is looked up.
            FrameLayout overlayFrame = (FrameLayout) rootView;

            id = ResourceIds.slotScreenSlideLayout;
            SlideLayout slideLayout = ViewBindings.findChildViewById(rootView, id);
            if (slideLayout == null) {
                break missingId;
            }

            // SlotMachine and Wheel are custom widgets. bind only checks that views with these ids
            // exist and have these classes, and it configures nothing on them.
            id = ResourceIds.slotScreenSlotMachine;
            SlotMachine slotMachine = ViewBindings.findChildViewById(rootView, id);
            if (slotMachine == null) {
                break missingId;
            }

            id = ResourceIds.slotScreenHintText;
            AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = ResourceIds.slotScreenScoreText;
            AppCompatTextView scoreText = ViewBindings.findChildViewById(rootView, id);
            if (scoreText == null) {
                break missingId;
            }

            id = ResourceIds.slotScreenWheel;
            Wheel wheel = ViewBindings.findChildViewById(rootView, id);
            if (wheel == null) {
                break missingId;
            }

            id = ResourceIds.slotScreenResultText;
            AppCompatTextView resultText = ViewBindings.findChildViewById(rootView, id);
            if (resultText == null) {
                break missingId;
            }

            id = ResourceIds.slotScreenFooterText;
            AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // Reached only after all twenty lookups succeed. rootView is passed both as root and,
            // through overlayFrame, again in the fifteenth slot.
            return new SlotMachineScreenBinding((FrameLayout) rootView, slideButton, titleText,
                    confettiLeft, confettiRight, contentFrame, leftColumn, rightColumn, statusText,
                    balanceText, bonusText, coinIcon, winText, starIcon, overlayFrame, slideLayout,
                    slotMachine, hintText, scoreText, wheel, resultText, footerText);
        }
        // Only the first missing view is reported. For example, if the first twelve lookups
        // succeed and starIcon is absent, id is ResourceIds.slotScreenStarIcon, and the seven
        // lookups after it never run. getResourceName throws Resources.NotFoundException for an id
        // unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
