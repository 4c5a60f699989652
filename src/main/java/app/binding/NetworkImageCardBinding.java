/*
 * Binds the network image card layout, a RelativeLayout holding a button, two NetworkImage
 * widgets, a nested RelativeLayout and a caption TextView. inflate builds the tree and passes it
 * to bind. bind finds the five children in declaration order and returns a binding holding them,
 * or throws a NullPointerException that names the first id it could not find. Instances come only
 * from bind, so every field is non-null once created.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvira.datingapp.widgets.NetworkImage;
import com.google.android.material.button.MaterialButton;

import app.res.LayoutIds2;
import app.res.ResourceIds;

public final class NetworkImageCardBinding implements ViewBinding {
    private final RelativeLayout root;

    public final MaterialButton actionButton;

    public final NetworkImage primaryImage;

    /**
     * Found by ResourceIds.networkImageCardOverlayLayout. The root field instead holds the
     * RelativeLayout passed to bind.
     */
    public final RelativeLayout overlayLayout;

    public final NetworkImage secondaryImage;

    public final TextView captionText;

    private NetworkImageCardBinding(RelativeLayout root, MaterialButton actionButton,
            NetworkImage primaryImage, RelativeLayout overlayLayout, NetworkImage secondaryImage,
            TextView captionText) {
        this.root = root;
        this.actionButton = actionButton;
        this.primaryImage = primaryImage;
        this.overlayLayout = overlayLayout;
        this.secondaryImage = secondaryImage;
        this.captionText = captionText;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    public static NetworkImageCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent supplies layout params to the inflater but is never attached by it. addView runs only
     * when attachToParent is true and needs a non-null parent.
     */
    public static NetworkImageCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds2.networkImageCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup assigns to its widget type, so a present view of the wrong class throws
     * ClassCastException. Lookups stop at the first missing id.
     */
    public static NetworkImageCardBinding bind(View rootView) {
        // A missing child view breaks out with its id for the error below.
        int id;
        missingId: {
            id = ResourceIds.networkImageCardActionButton;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ResourceIds.networkImageCardPrimaryImage;
            NetworkImage primaryImage = ViewBindings.findChildViewById(rootView, id);
            if (primaryImage == null) {
                break missingId;
            }

            id = ResourceIds.networkImageCardOverlayLayout;
            RelativeLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
            if (overlayLayout == null) {
                break missingId;
            }

            id = ResourceIds.networkImageCardSecondaryImage;
            NetworkImage secondaryImage = ViewBindings.findChildViewById(rootView, id);
            if (secondaryImage == null) {
                break missingId;
            }

            id = ResourceIds.networkImageCardCaptionText;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            // Reached only when all five children were found. rootView must be a RelativeLayout
            // for this cast.
            return new NetworkImageCardBinding((RelativeLayout) rootView, actionButton,
                    primaryImage, overlayLayout, secondaryImage, captionText);
        }
        // If primaryImage is missing, for example, id is ResourceIds.networkImageCardPrimaryImage
        // and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
