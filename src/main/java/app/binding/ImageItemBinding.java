/*
 * Wraps a LinearLayout root together with a NetworkImage and a TextView found by id beneath it,
 * and exposes them as public final fields. bind is the only way to build one. It throws a
 * NullPointerException naming the first child id it cannot find. The root is stored twice, as
 * rootLayout and as innerLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvira.datingapp.widgets.NetworkImage;
import app.res.ResourceIds;

public final class ImageItemBinding implements ViewBinding {
  private final LinearLayout rootLayout;

  public final NetworkImage avatarImage;

  /**
   * This is not a child lookup: bind fills it with the root view cast to LinearLayout, so it is
   * the same object that getRoot returns.
   */
  public final LinearLayout innerLayout;

  public final TextView captionText;

  private ImageItemBinding(final LinearLayout rootLayout, final NetworkImage avatarImage,
      final LinearLayout innerLayout, final TextView captionText) {
    this.rootLayout = rootLayout;
    this.avatarImage = avatarImage;
    this.innerLayout = innerLayout;
    this.captionText = captionText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }

  public static ImageItemBinding bind(final View view) {
    int viewId;
    viewId = ResourceIds.avatarImageId;
    final NetworkImage avatarImage = (NetworkImage) ViewBindings.findChildViewById(view, viewId);
    if (avatarImage == null) {
      throwMissing(view, viewId);
      return null;
    }
    // This cast runs only after the image lookup has succeeded, so a root that is not a
    // LinearLayout fails here with a ClassCastException rather than the missing-view error.
    final LinearLayout innerLayout = (LinearLayout) view;
    viewId = ResourceIds.captionTextId;
    final TextView captionText = (TextView) ViewBindings.findChildViewById(view, viewId);
    if (captionText == null) {
      throwMissing(view, viewId);
      return null;
    }
    return new ImageItemBinding((LinearLayout) view, avatarImage, innerLayout, captionText);
  }

  // Always throws; the callers' return statements only satisfy the compiler.
  private static void throwMissing(final View contextView, final int viewId) {
    throw new NullPointerException("Missing required view with ID: "
        + contextView.getResources().getResourceName(viewId));
  }
}
