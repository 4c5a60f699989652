/*
 * Binds the web view screen layout, rooted in a ConstraintLayout, to a button, a title TextView, a
 * Toolbar, a divider View and an ObservableWebView. inflate builds the tree and ends in bind. bind
 * looks up the five children in order and returns a binding with all of them, or throws a
 * NullPointerException naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds2;
import app.res.ResourceIds;
import com.alvira.datingapp.widgets.ObservableWebView;

public final class WebViewScreenBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final Button actionButton;

    public final TextView titleText;

    public final Toolbar toolbar;

    /**
     * Typed as a plain View, so any view class with this id passes the lookup.
     */
    public final View divider;

    /**
     * Stored exactly as found. bind does no setup on the web view.
     */
    public final ObservableWebView webView;

    private WebViewScreenBinding(ConstraintLayout root, Button actionButton, TextView titleText,
            Toolbar toolbar, View divider, ObservableWebView webView) {
        this.root = root;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.divider = divider;
        this.webView = webView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static WebViewScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets parent for layout params but never attaches the view. Attaching happens
     * only through addView when attachToParent is true, which needs a non-null parent.
     */
    public static WebViewScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds2.webViewScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The search order is actionButton, titleText, toolbar, divider, webView. Apart from divider,
     * a present view of the wrong class throws ClassCastException at assignment.
     */
    public static WebViewScreenBinding bind(View rootView) {
        // A missing child view breaks out with its id for the error below.
        int id;
        missingId: {
            id = ResourceIds.webViewActionButton;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ResourceIds.webViewTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.webViewToolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ResourceIds.webViewDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ResourceIds.webViewContent;
            ObservableWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            return new WebViewScreenBinding((ConstraintLayout) rootView, actionButton, titleText,
                    toolbar, divider, webView);
        }
        // If toolbar is missing, for example, id is ResourceIds.webViewToolbar, and divider and
        // webView are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
