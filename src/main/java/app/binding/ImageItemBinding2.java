/*
 * Binds the image item layout: inflate creates the RelativeLayout-rooted tree, and bind collects
 * its six required children into final fields. Callers either use inflate, which ends in bind, or
 * call bind directly on a tree they inflated themselves. Two of the children are NetworkImage
 * widgets and the others are platform views. Every child is found by id under the root, and the
 * first one missing aborts the whole binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvira.datingapp.widgets.NetworkImage;

import app.res.LayoutIds2;
import app.res.ResourceIds;

public final class ImageItemBinding2 implements ViewBinding {
    private final RelativeLayout root;

    public final Button actionButton;

    public final NetworkImage mainImage;

    public final ImageView badgeIcon;

    public final LinearLayout infoContainer;

    public final NetworkImage thumbnail;

    public final TextView nameText;

    private ImageItemBinding2(RelativeLayout root, Button actionButton, NetworkImage mainImage,
            ImageView badgeIcon, LinearLayout infoContainer, NetworkImage thumbnail,
            TextView nameText) {
        this.root = root;
        this.actionButton = actionButton;
        this.mainImage = mainImage;
        this.badgeIcon = badgeIcon;
        this.infoContainer = infoContainer;
        this.thumbnail = thumbnail;
        this.nameText = nameText;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    public static ImageItemBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is used only for layout params during inflation, and the view is attached afterwards
     * by addView. Passing attachToParent true with a null parent therefore fails at addView. The
     * one-argument overload always returns a detached root.
     */
    public static ImageItemBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds2.imageItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Children are searched in the order actionButton, mainImage, badgeIcon, infoContainer,
     * thumbnail, nameText. Each must exist and match its declared class, or the assignment throws
     * ClassCastException.
     */
    public static ImageItemBinding2 bind(View rootView) {
        // A missing child view breaks out with its id for the error below.
        int id;
        missingId: {
            id = ResourceIds.imageItemActionButton;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ResourceIds.imageItemMainImage;
            NetworkImage mainImage = ViewBindings.findChildViewById(rootView, id);
            if (mainImage == null) {
                break missingId;
            }

            id = ResourceIds.imageItemBadgeIcon;
            ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
            if (badgeIcon == null) {
                break missingId;
            }

            id = ResourceIds.imageItemInfoContainer;
            LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
            if (infoContainer == null) {
                break missingId;
            }

            id = ResourceIds.imageItemThumbnail;
            NetworkImage thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = ResourceIds.imageItemNameText;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            // Reached only after all six lookups succeed. The cast requires the inflated root to
            // be a RelativeLayout.
            return new ImageItemBinding2((RelativeLayout) rootView, actionButton, mainImage,
                    badgeIcon, infoContainer, thumbnail, nameText);
        }
        // id holds the first lookup that failed. If mainImage is absent, for example, the message
        // names ResourceIds.imageItemMainImage and the last four children are not examined.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
