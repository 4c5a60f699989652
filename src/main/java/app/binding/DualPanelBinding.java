/*
 * Gives typed access to an already inflated FrameLayout and the two panels inside it. Callers get
 * an instance only through bind, because the class has no inflate method. bind finds the top
 * panel, then the bottom panel, passes each found view to PanelBinding.bind, and stores both
 * results together with the root.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;

public final class DualPanelBinding implements ViewBinding {
    private final FrameLayout root;

    public final FrameLayout container;

    public final PanelBinding topPanel;

    public final PanelBinding bottomPanel;

    private DualPanelBinding(FrameLayout root, FrameLayout container, PanelBinding topPanel,
            PanelBinding bottomPanel) {
        this.root = root;
        this.container = container;
        this.topPanel = topPanel;
        this.bottomPanel = bottomPanel;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static DualPanelBinding bind(View rootView) {
        // A missing child view breaks out with its id for the error below.
        int id;
        missingId: {
            // container and root are the same object: rootView is cast here and again in the
            // constructor call. A root that is not a FrameLayout therefore fails with
            // ClassCastException before any child lookup runs.
            FrameLayout container = (FrameLayout) rootView;

            id = ResourceIds.dualPanelTop;
            View topPanel = ViewBindings.findChildViewById(rootView, id);
            if (topPanel == null) {
                break missingId;
            }
            PanelBinding binding_topPanel = PanelBinding.bind(topPanel);

            id = ResourceIds.dualPanelBottom;
            View bottomPanel = ViewBindings.findChildViewById(rootView, id);
            if (bottomPanel == null) {
                break missingId;
            }
            PanelBinding binding_bottomPanel = PanelBinding.bind(bottomPanel);

            return new DualPanelBinding((FrameLayout) rootView, container, binding_topPanel,
                    binding_bottomPanel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
