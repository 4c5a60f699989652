/*
 * Wraps a list-screen layout rooted in a ConstraintLayout and exposes its toolbar, list, loading
 * bar, empty-state views, header texts and footer as typed fields. inflate forwards to
 * inflateWithParent with no parent; that method inflates the layout resource, attaches the root to
 * a parent only on request, and passes it to bind. bind looks up each required child by ID and
 * throws a NullPointerException naming the first ID it cannot find. The root view serves both
 * getRoot and the contentLayout field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds2;
import app.res.ResourceIds;

import com.alvira.datingapp.widgets.NetworkImage;

/**
 * Built only by bind through its private constructor, and all fields are final, so the binding
 * never switches to other views once created.
 */
public final class ListScreenBinding2 implements ViewBinding {
    private final ConstraintLayout rootLayout;
    public final TextView titleText;
    public final NetworkImage avatarImage;
    public final TextView subtitleText;
    public final ImageView emptyIcon;
    public final RecyclerView itemList;
    public final ProgressBar loadingBar;
    /**
     * The same object as rootLayout, not a separate child, because bind passes the root view for
     * both slots.
     */
    public final ConstraintLayout contentLayout;
    public final TextView emptyText;
    public final Toolbar toolbar;
    public final LinearLayout footerLayout;

    private ListScreenBinding2(ConstraintLayout rootLayout, TextView titleText, NetworkImage avatarImage,
                               TextView subtitleText, ImageView emptyIcon, RecyclerView itemList,
                               ProgressBar loadingBar, ConstraintLayout contentLayout, TextView emptyText,
                               Toolbar toolbar, LinearLayout footerLayout) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.avatarImage = avatarImage;
        this.subtitleText = subtitleText;
        this.emptyIcon = emptyIcon;
        this.itemList = itemList;
        this.loadingBar = loadingBar;
        this.contentLayout = contentLayout;
        this.emptyText = emptyText;
        this.toolbar = toolbar;
        this.footerLayout = footerLayout;
    }

    /**
     * Lookups run in a fixed order. For example, a layout without the toolbar passes the first
     * seven lookups and throws at the eighth, with getResourceName turning the numeric ID into a
     * readable name for the message.
     */
    public static ListScreenBinding2 bind(View view) {
        // id is reused for every lookup so that each error message names exactly the ID that
        // failed.
        int id = ResourceIds.listScreenTitleText;
        TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.listScreenAvatarImage;
        NetworkImage avatarImage = ViewBindings.findChildViewById(view, id);
        if (avatarImage == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.listScreenSubtitleText;
        TextView subtitleText = ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.listScreenEmptyIcon;
        ImageView emptyIcon = ViewBindings.findChildViewById(view, id);
        if (emptyIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.listScreenItemList;
        RecyclerView itemList = ViewBindings.findChildViewById(view, id);
        if (itemList == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.listScreenLoadingBar;
        ProgressBar loadingBar = ViewBindings.findChildViewById(view, id);
        if (loadingBar == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        // The cast throws ClassCastException unless the root is a ConstraintLayout; it sits after
        // six successful lookups, so missing children are reported before a wrong root type.
        ConstraintLayout rootLayout = (ConstraintLayout) view;
        id = ResourceIds.listScreenEmptyText;
        TextView emptyText = ViewBindings.findChildViewById(view, id);
        if (emptyText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.listScreenToolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.listScreenFooterLayout;
        LinearLayout footerLayout = ViewBindings.findChildViewById(view, id);
        if (footerLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        // rootLayout is passed as the first and the eighth argument, making getRoot and
        // contentLayout return the same view.
        return new ListScreenBinding2(rootLayout, titleText, avatarImage, subtitleText, emptyIcon,
            itemList, loadingBar, rootLayout, emptyText, toolbar, footerLayout);
    }

    /**
     * No parent is passed to the inflater, so it cannot derive layout parameters from one, and
     * nothing is attached here; whoever adds the root to a container later has to supply them.
     */
    public static ListScreenBinding2 inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * Inflation always passes false for attaching so that the inflater only reads parent for
     * layout parameters; the manual addView afterwards requires a non-null parent whenever
     * attachToParent is true.
     */
    public static ListScreenBinding2 inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds2.listScreen2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after the optional attach, so a missing child throws only after the root
        // has already been added to parent.
        return bind(root);
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout so that callers need no cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
