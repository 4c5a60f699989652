/*
 * Gives typed, final access to the views of the filter form layout, either by inflating that
 * layout first or by wrapping a view tree inflated elsewhere. Both inflate overloads end in bind.
 * bind looks up ten children by id in a fixed order and stops at the first one that is absent,
 * reporting it by resource name. Otherwise it builds the instance through the private constructor.
 * The fields are set once, so a binding always describes the exact tree it was built from, and a
 * new tree needs a new bind call.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvira.datingapp.widgets.IntegerRangeSeekBar;
import com.google.android.material.button.MaterialButton;

import app.res.LayoutIds2;
import app.res.ResourceIds;

public final class FilterFormBinding2 implements ViewBinding {
    private final ConstraintLayout root;

    public final TextView labelText;

    public final RadioButton firstOption;

    public final MaterialButton submitButton;

    public final RadioButton secondOption;

    public final RadioGroup optionGroup;

    public final ImageView previewImage;

    public final CardView card;

    public final ProgressBar progressBar;

    public final AppCompatAutoCompleteTextView searchInput;

    /**
     * Holds the slider found under ResourceIds.filterFormRangeSlider, which the constructor
     * receives as its rangeSlider parameter.
     */
    public final IntegerRangeSeekBar dlgFltSeekbar;

    private FilterFormBinding2(ConstraintLayout root, TextView labelText, RadioButton firstOption,
            MaterialButton submitButton, RadioButton secondOption, RadioGroup optionGroup,
            ImageView previewImage, CardView card, ProgressBar progressBar,
            AppCompatAutoCompleteTextView searchInput, IntegerRangeSeekBar rangeSlider) {
        this.root = root;
        this.labelText = labelText;
        this.firstOption = firstOption;
        this.submitButton = submitButton;
        this.secondOption = secondOption;
        this.optionGroup = optionGroup;
        this.previewImage = previewImage;
        this.card = card;
        this.progressBar = progressBar;
        this.searchInput = searchInput;
        this.dlgFltSeekbar = rangeSlider;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static FilterFormBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets parent but is told not to attach, so parent only supplies layout params,
     * and attaching happens afterwards through addView. attachToParent true needs a non-null
     * parent, since addView is called on it directly. The one-argument overload passes null and
     * false and so returns a detached root.
     */
    public static FilterFormBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds2.filterForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in field order from labelText to rangeSlider. Each result is assigned to a
     * variable of the widget's type, so a view that has the right id but a different class throws
     * ClassCastException instead of reaching the missing-view branch.
     */
    public static FilterFormBinding2 bind(View rootView) {
        // A missing child view breaks out with its id for the error below.
        int id;
        missingId: {
            id = ResourceIds.filterFormLabelText;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = ResourceIds.filterFormFirstOption;
            RadioButton firstOption = ViewBindings.findChildViewById(rootView, id);
            if (firstOption == null) {
                break missingId;
            }

            id = ResourceIds.filterFormSubmitButton;
            MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = ResourceIds.filterFormSecondOption;
            RadioButton secondOption = ViewBindings.findChildViewById(rootView, id);
            if (secondOption == null) {
                break missingId;
            }

            id = ResourceIds.filterFormOptionGroup;
            RadioGroup optionGroup = ViewBindings.findChildViewById(rootView, id);
            if (optionGroup == null) {
                break missingId;
            }

            id = ResourceIds.filterFormPreviewImage;
            ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
            if (previewImage == null) {
                break missingId;
            }

            id = ResourceIds.filterFormCard;
            CardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = ResourceIds.filterFormProgressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ResourceIds.filterFormSearchInput;
            AppCompatAutoCompleteTextView searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = ResourceIds.filterFormRangeSlider;
            IntegerRangeSeekBar rangeSlider = ViewBindings.findChildViewById(rootView, id);
            if (rangeSlider == null) {
                break missingId;
            }

            // Reached only when all ten lookups returned non-null. The cast requires the layout's
            // root to be a ConstraintLayout.
            return new FilterFormBinding2((ConstraintLayout) rootView, labelText, firstOption,
                    submitButton, secondOption, optionGroup, previewImage, card, progressBar, searchInput, rangeSlider);
        }
        // Only the first missing id is reported. For example, if labelText and firstOption exist
        // but submitButton does not, id still holds ResourceIds.filterFormSubmitButton here, and
        // the seven later views are never checked. getResourceName throws
        // Resources.NotFoundException for an id these resources do not know.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
