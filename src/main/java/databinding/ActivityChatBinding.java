/*
 * Binds the views of the activity_chat layout to typed fields once, so callers reach them without
 * repeated lookups. inflate builds the layout and hands it to bind. bind looks up every required
 * id under the root in field order. It either returns a binding that holds all the views or
 * throws, naming the first id it could not find. The root itself must be a LinearLayout, since
 * bind casts it. All fields are final and non-null, so a binding never holds only part of the
 * views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvira.datingapp.widgets.NetworkImage;
import com.google.android.material.button.MaterialButton;

import app.res.R;

/**
 * Holds the views of the chat screen: header, message list, item panel and input row.
 */
public final class ActivityChatBinding implements ViewBinding {
   /**
    * The top view of the inflated layout, returned by getRoot; it is private, so callers reach it
    * only through getRoot.
    */
   @NonNull
   private final LinearLayout rootView;

   /**
    * Each public field is the view found under the root with the id of the same name; bind throws
    * rather than leave one null.
    */
   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final LinearLayout profileView;

   /**
    * NetworkImage is a class of this app, so the layout must declare that class or a subclass for
    * this id.
    */
   @NonNull
   public final NetworkImage actChatImage;

   @NonNull
   public final TextView usernameText;

   @NonNull
   public final ImageView onlineIndicator;

   @NonNull
   public final TextView onlineStatusText;

   @NonNull
   public final ImageView coinIcon;

   @NonNull
   public final TextView coinsText;

   /**
    * The buttons are typed as MaterialButton, so the layout must use that class or a subclass for
    * these ids.
    */
   @NonNull
   public final MaterialButton purchaseButton;

   @NonNull
   public final MaterialButton loadMoreButton;

   /**
    * This binding never sets an adapter or a layout manager on the message list.
    */
   @NonNull
   public final RecyclerView messageList;

   /**
    * This binding never changes the visibility of the shop panel or of any other view.
    */
   @NonNull
   public final LinearLayout shopPanel;

   @NonNull
   public final MaterialButton kissButton;

   @NonNull
   public final MaterialButton giftButton;

   @NonNull
   public final MaterialButton gifButton;

   @NonNull
   public final ImageView gifPreview;

   @NonNull
   public final NetworkImage selectedItemImage;

   @NonNull
   public final MaterialButton clearItemButton;

   @NonNull
   public final AppCompatEditText actChatInput;

   /**
    * Both send buttons are required; a layout that lacks either one makes bind throw.
    */
   @NonNull
   public final MaterialButton sendButton;

   @NonNull
   public final MaterialButton sendAlternateButton;

   /**
    * Private, so bindings come only from bind, which has found every view before it calls this.
    */
   private ActivityChatBinding(@NonNull final LinearLayout rootView, @NonNull final Toolbar toolbar, @NonNull final LinearLayout profileView, @NonNull final NetworkImage actChatImage, @NonNull final TextView usernameText, @NonNull final ImageView onlineIndicator, @NonNull final TextView onlineStatusText, @NonNull final ImageView coinIcon, @NonNull final TextView coinsText, @NonNull final MaterialButton purchaseButton, @NonNull final MaterialButton loadMoreButton, @NonNull final RecyclerView messageList, @NonNull final LinearLayout shopPanel, @NonNull final MaterialButton kissButton, @NonNull final MaterialButton giftButton, @NonNull final MaterialButton gifButton, @NonNull final ImageView gifPreview, @NonNull final NetworkImage selectedItemImage, @NonNull final MaterialButton clearItemButton, @NonNull final AppCompatEditText actChatInput, @NonNull final MaterialButton sendButton, @NonNull final MaterialButton sendAlternateButton) {
      this.rootView = rootView;
      this.toolbar = toolbar;
      this.profileView = profileView;
      this.actChatImage = actChatImage;
      this.usernameText = usernameText;
      this.onlineIndicator = onlineIndicator;
      this.onlineStatusText = onlineStatusText;
      this.coinIcon = coinIcon;
      this.coinsText = coinsText;
      this.purchaseButton = purchaseButton;
      this.loadMoreButton = loadMoreButton;
      this.messageList = messageList;
      this.shopPanel = shopPanel;
      this.kissButton = kissButton;
      this.giftButton = giftButton;
      this.gifButton = gifButton;
      this.gifPreview = gifPreview;
      this.selectedItemImage = selectedItemImage;
      this.clearItemButton = clearItemButton;
      this.actChatInput = actChatInput;
      this.sendButton = sendButton;
      this.sendAlternateButton = sendAlternateButton;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      // The root exactly as passed to bind, already cast to LinearLayout there.
      return rootView;
   }

   @NonNull
   public static ActivityChatBinding inflate(@NonNull final LayoutInflater inflater) {
      // Inflates with no parent, so nothing is attached and the root's layout attributes from the
      // XML are not applied against any parent.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityChatBinding inflate(@NonNull final LayoutInflater inflater,
         @Nullable final ViewGroup parent, final boolean attachToParent) {
      // Always inflates with attachToParent false and adds the view itself. That way the root is
      // the layout's top view rather than the parent that LayoutInflater would return when
      // attaching.
      final View root = inflater.inflate(R.layout.activity_chat, parent, false);
      // When attachToParent is true, parent must not be null, or addView throws a
      // NullPointerException.
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static ActivityChatBinding bind(@NonNull final View rootView) {
      int id;
      // A labelled block: any missing view breaks out with id holding the failing id, and control
      // falls through to the throw below.
      missingId: {
         id = R.id.toolbar;
         // Looks among the root's children and their descendants; null means the layout has no
         // such view.
         final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
         if (toolbar == null) {
            break missingId;
         }

         // The lookups run in field order, and the first id missing in this order is the one
         // reported.
         id = R.id.profileView;
         final LinearLayout profileView = ViewBindings.findChildViewById(rootView, id);
         if (profileView == null) {
            break missingId;
         }

         id = R.id.actChatImage;
         final NetworkImage actChatImage = ViewBindings.findChildViewById(rootView, id);
         if (actChatImage == null) {
            break missingId;
         }

         id = R.id.usernameText;
         final TextView usernameText = ViewBindings.findChildViewById(rootView, id);
         if (usernameText == null) {
            break missingId;
         }

         id = R.id.onlineIndicator;
         final ImageView onlineIndicator = ViewBindings.findChildViewById(rootView, id);
         if (onlineIndicator == null) {
            break missingId;
         }

         id = R.id.onlineStatusText;
         final TextView onlineStatusText = ViewBindings.findChildViewById(rootView, id);
         if (onlineStatusText == null) {
            break missingId;
         }

         id = R.id.coinIcon;
         final ImageView coinIcon = ViewBindings.findChildViewById(rootView, id);
         if (coinIcon == null) {
            break missingId;
         }

         id = R.id.coinsText;
         final TextView coinsText = ViewBindings.findChildViewById(rootView, id);
         if (coinsText == null) {
            break missingId;
         }

         id = R.id.purchaseButton;
         final MaterialButton purchaseButton = ViewBindings.findChildViewById(rootView, id);
         if (purchaseButton == null) {
            break missingId;
         }

         id = R.id.loadMoreButton;
         final MaterialButton loadMoreButton = ViewBindings.findChildViewById(rootView, id);
         if (loadMoreButton == null) {
            break missingId;
         }

         id = R.id.messageList;
         final RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
         if (messageList == null) {
            break missingId;
         }

         id = R.id.shopPanel;
         final LinearLayout shopPanel = ViewBindings.findChildViewById(rootView, id);
         if (shopPanel == null) {
            break missingId;
         }

         id = R.id.kissButton;
         final MaterialButton kissButton = ViewBindings.findChildViewById(rootView, id);
         if (kissButton == null) {
            break missingId;
         }

         id = R.id.giftButton;
         final MaterialButton giftButton = ViewBindings.findChildViewById(rootView, id);
         if (giftButton == null) {
            break missingId;
         }

         id = R.id.gifButton;
         final MaterialButton gifButton = ViewBindings.findChildViewById(rootView, id);
         if (gifButton == null) {
            break missingId;
         }

         id = R.id.gifPreview;
         final ImageView gifPreview = ViewBindings.findChildViewById(rootView, id);
         if (gifPreview == null) {
            break missingId;
         }

         id = R.id.selectedItemImage;
         final NetworkImage selectedItemImage = ViewBindings.findChildViewById(rootView, id);
         if (selectedItemImage == null) {
            break missingId;
         }

         id = R.id.clearItemButton;
         final MaterialButton clearItemButton = ViewBindings.findChildViewById(rootView, id);
         if (clearItemButton == null) {
            break missingId;
         }

         id = R.id.actChatInput;
         final AppCompatEditText actChatInput = ViewBindings.findChildViewById(rootView, id);
         if (actChatInput == null) {
            break missingId;
         }

         id = R.id.sendButton;
         final MaterialButton sendButton = ViewBindings.findChildViewById(rootView, id);
         if (sendButton == null) {
            break missingId;
         }

         id = R.id.sendAlternateButton;
         final MaterialButton sendAlternateButton = ViewBindings.findChildViewById(rootView, id);
         if (sendAlternateButton == null) {
            break missingId;
         }

         // Reached only when all twenty-one views were found. The cast requires the root to be a
         // LinearLayout and throws ClassCastException otherwise.
         return new ActivityChatBinding((LinearLayout) rootView, toolbar, profileView, actChatImage, usernameText, onlineIndicator, onlineStatusText, coinIcon, coinsText, purchaseButton, loadMoreButton, messageList, shopPanel, kissButton, giftButton, gifButton, gifPreview, selectedItemImage, clearItemButton, actChatInput, sendButton, sendAlternateButton);
      }
      // Turns the numeric id into its full resource name, so the message says which view the
      // layout lacks.
      final String missingId = rootView.getResources().getResourceName(id);
      // Only the first missing id is reported, because the checks stop there.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
