/*
 * Binds the list layout that carries two floating action buttons, a badge text, an empty-state
 * group, a CustomRecyclerView and a progress bar. inflate inflates the layout and passes its root
 * to bind, which looks up nine required views by ID in order and throws naming the first one
 * missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.res.LayoutIds2;
import app.res.ResourceIds;

import com.alvira.datingapp.widgets.CustomRecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FabListBinding implements ViewBinding {
    private final RelativeLayout rootLayout;

    /**
     * The three action fields are filled from constructor parameters with different names:
     * addButton feeds frgmtStrmBtFilter, refreshButton feeds frgmtStrmBtGame, and actionText feeds
     * frgmtStrmBtGameBadge; bind supplies them from the fabListAddButton, fabListRefreshButton and
     * fabListActionText IDs.
     */
    public final FloatingActionButton frgmtStrmBtFilter;
    public final FloatingActionButton frgmtStrmBtGame;
    public final AppCompatTextView frgmtStrmBtGameBadge;
    public final TextView emptyText;
    public final LinearLayout contentContainer;
    public final ImageView iconView;
    public final TextView labelView;
    public final CustomRecyclerView listView;
    public final ProgressBar progressBar;

    /**
     * The parameter order must match the argument order of bind's final call, since all arguments
     * are positional and several share a type.
     */
    private FabListBinding(RelativeLayout rootLayout, FloatingActionButton addButton, FloatingActionButton refreshButton, AppCompatTextView actionText, TextView emptyText, LinearLayout contentContainer, ImageView iconView, TextView labelView, CustomRecyclerView listView, ProgressBar progressBar) {
        this.rootLayout = rootLayout;
        this.frgmtStrmBtFilter = addButton;
        this.frgmtStrmBtGame = refreshButton;
        this.frgmtStrmBtGameBadge = actionText;
        this.emptyText = emptyText;
        this.contentContainer = contentContainer;
        this.iconView = iconView;
        this.labelView = labelView;
        this.listView = listView;
        this.progressBar = progressBar;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    /**
     * This class has only this overload; an attachToParent of true needs a non-null parent, and
     * the view is added before bind checks it.
     */
    public static FabListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds2.fabList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * viewId tracks the lookup in progress, so a null result leaves it naming the missing view for
     * the message at the end; lookups after the first failure never run.
     */
    public static FabListBinding bind(View rootView) {
        int viewId = ResourceIds.fabListAddButton;
        FloatingActionButton primaryAction = ViewBindings.findChildViewById(rootView, viewId);
        if (primaryAction != null) {
            viewId = ResourceIds.fabListRefreshButton;
            FloatingActionButton secondaryAction = ViewBindings.findChildViewById(rootView, viewId);
            if (secondaryAction != null) {
                viewId = ResourceIds.fabListActionText;
                AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, viewId);
                if (titleText != null) {
                    viewId = ResourceIds.fabListEmptyText;
                    TextView emptyText = ViewBindings.findChildViewById(rootView, viewId);
                    if (emptyText != null) {
                        viewId = ResourceIds.fabListContentContainer;
                        LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, viewId);
                        if (contentLayout != null) {
                            viewId = ResourceIds.fabListIconView;
                            ImageView iconImage = ViewBindings.findChildViewById(rootView, viewId);
                            if (iconImage != null) {
                                viewId = ResourceIds.fabListLabelView;
                                TextView messageText = ViewBindings.findChildViewById(rootView, viewId);
                                if (messageText != null) {
                                    viewId = ResourceIds.fabListRecyclerView;
                                    CustomRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, viewId);
                                    if (recyclerView != null) {
                                        viewId = ResourceIds.fabListProgressBar;
                                        ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, viewId);
                                        if (loadingBar != null) {
                                            // Unlike the drawer binding, the root is cast only
                                            // here, after all nine lookups succeed, so a root of
                                            // another type passes every check and then fails with
                                            // ClassCastException.
                                            return new FabListBinding((RelativeLayout)rootView, primaryAction, secondaryAction, titleText, emptyText, contentLayout, iconImage, messageText, recyclerView, loadingBar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if only the progress bar is absent, the first eight lookups succeed and the
        // message names the resource for fabListProgressBar.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
