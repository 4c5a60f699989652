/*
 * Binds the message list layout, whose root is a LinearLayout, to six typed fields: two
 * MaterialButtons, two EditTexts, a TextView and a RecyclerView. inflate creates the tree and then
 * hands it to bind. bind can also be called on a tree inflated elsewhere. bind checks each id in
 * turn, throws on the first that is missing, and otherwise returns an instance whose fields never
 * change, so replacing a view in the tree later is not reflected here.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutIds2;
import app.res.ResourceIds;

public final class MessageListBinding implements ViewBinding {
    private final LinearLayout root;

    public final MaterialButton sendButton;

    public final TextView emptyText;

    public final EditText messageInput;

    public final EditText searchInput;

    public final RecyclerView messageList;

    public final MaterialButton attachButton;

    private MessageListBinding(LinearLayout root, MaterialButton sendButton, TextView emptyText,
            EditText messageInput, EditText searchInput, RecyclerView messageList,
            MaterialButton attachButton) {
        this.root = root;
        this.sendButton = sendButton;
        this.emptyText = emptyText;
        this.messageInput = messageInput;
        this.searchInput = searchInput;
        this.messageList = messageList;
        this.attachButton = attachButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static MessageListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater receives parent only for layout params and never attaches the view itself.
     * Attaching happens through addView when attachToParent is true, which requires parent to be
     * non-null.
     */
    public static MessageListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds2.messageList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The search order is sendButton, emptyText, messageInput, searchInput, messageList,
     * attachButton. A view with the right id but a different class, such as a plain Button under
     * the send id, throws ClassCastException at assignment instead of reaching the error below.
     */
    public static MessageListBinding bind(View rootView) {
        // A missing child view breaks out with its id for the error below.
        int id;
        missingId: {
            id = ResourceIds.messageListSendButton;
            MaterialButton sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missingId;
            }

            id = ResourceIds.messageListEmptyText;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = ResourceIds.messageListMessageInput;
            EditText messageInput = ViewBindings.findChildViewById(rootView, id);
            if (messageInput == null) {
                break missingId;
            }

            id = ResourceIds.messageListSearchInput;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            // The RecyclerView is found under ResourceIds.messageListRecycler but stored in the
            // field named messageList.
            id = ResourceIds.messageListRecycler;
            RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
            if (messageList == null) {
                break missingId;
            }

            id = ResourceIds.messageListAttachButton;
            MaterialButton attachButton = ViewBindings.findChildViewById(rootView, id);
            if (attachButton == null) {
                break missingId;
            }

            return new MessageListBinding((LinearLayout) rootView, sendButton, emptyText,
                    messageInput, searchInput, messageList, attachButton);
        }
        // Only the first missing view is named. For example, with messageInput absent, id still
        // equals ResourceIds.messageListMessageInput here, and searchInput, messageList and
        // attachButton are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
