/*
 * Binds the plain list layout: a title, an empty-state container with an icon and a message, a
 * CustomRecyclerView and a progress bar. inflate hands the inflated root to bind, which requires
 * all six views and throws naming the first one not found.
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

import app.res.LayoutIds2;
import app.res.ResourceIds;

import com.alvira.datingapp.widgets.CustomRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding implements ViewBinding {
    private final RelativeLayout rootLayout;

    public final TextView titleView;
    public final LinearLayout container;
    public final ImageView iconView;
    public final TextView messageView;
    public final CustomRecyclerView listView;
    public final ProgressBar progressBar;

    /**
     * Arguments are positional and two share the TextView type, so bind's final call must follow
     * this exact order.
     */
    private ListScreenBinding(RelativeLayout rootLayout, TextView titleView, LinearLayout container, ImageView iconView, TextView messageView, CustomRecyclerView listView, ProgressBar progressBar) {
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.container = container;
        this.iconView = iconView;
        this.messageView = messageView;
        this.listView = listView;
        this.progressBar = progressBar;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    /**
     * An attachToParent of true requires a non-null parent; the view is added before bind runs, so
     * it stays attached even if bind throws.
     */
    public static ListScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds2.listScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Local names differ from the fields they feed: titleLabel feeds titleView, content feeds
     * container, captionText feeds messageView and loadingBar feeds progressBar.
     */
    public static ListScreenBinding bind(View rootView) {
        int viewId = ResourceIds.listTitleView;
        TextView titleLabel = ViewBindings.findChildViewById(rootView, viewId);
        if (titleLabel != null) {
            viewId = ResourceIds.listContainer;
            LinearLayout content = ViewBindings.findChildViewById(rootView, viewId);
            if (content != null) {
                viewId = ResourceIds.listIconView;
                ImageView iconImage = ViewBindings.findChildViewById(rootView, viewId);
                if (iconImage != null) {
                    viewId = ResourceIds.listMessageView;
                    TextView captionText = ViewBindings.findChildViewById(rootView, viewId);
                    if (captionText != null) {
                        viewId = ResourceIds.listRecyclerView;
                        CustomRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, viewId);
                        if (recyclerView != null) {
                            viewId = ResourceIds.listProgressBar;
                            ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, viewId);
                            if (loadingBar != null) {
                                // Reached only when all six lookups succeeded; the root cast comes
                                // last, so a root that is not a RelativeLayout fails with
                                // ClassCastException rather than the missing-view error.
                                return new ListScreenBinding((RelativeLayout)rootView, titleLabel, content, iconImage, captionText, recyclerView, loadingBar);
                            }
                        }
                    }
                }
            }
        }
        // viewId still holds the ID whose lookup returned null, and getResourceName expands it to
        // the full resource name used in the message.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
