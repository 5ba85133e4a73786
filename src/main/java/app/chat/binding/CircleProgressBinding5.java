/*
 * Gives typed access to the three views of a video transfer overlay that is merged into a
 * caller-supplied parent. inflate attaches the layout's children directly to that parent and then
 * binds against it. bind resolves the blockView, centerView and videoProgress ids in that order
 * and throws on the first that is absent. The public fields carry names that differ from the ids
 * they are read from.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import at.grabner.circleprogress.CircleProgressView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class CircleProgressBinding5 implements ViewBinding {
  private final View rootView;

  /**
   * Read from the blockView id and typed as a plain View, so any widget kind is accepted there.
   */
  public final View ivMessageFileDownloadProgress;

  public final AppCompatImageView ivVideoTransferCover;

  public final CircleProgressView progressView;

  /**
   * Parameters follow the resource ids and fields use other names: blockView goes to
   * ivMessageFileDownloadProgress, centerView to ivVideoTransferCover, and videoProgress to
   * progressView.
   */
  private CircleProgressBinding5(View rootView, View blockView, AppCompatImageView centerView,
      CircleProgressView videoProgress) {
    this.rootView = rootView;
    this.ivMessageFileDownloadProgress = blockView;
    this.ivVideoTransferCover = centerView;
    this.progressView = videoProgress;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * A null parent throws at once with the message "parent", because the merged children need a
   * container to attach to. The binding's root is that parent.
   */
  public static CircleProgressBinding5 inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.videoTransfer, parent);
    return bind(parent);
  }

  /**
   * If centerView and videoProgress are both missing, the message names centerView, because it is
   * the first failed lookup.
   */
  public static CircleProgressBinding5 bind(View rootView) {
    // Leaves the block at the first missing view, with id still naming it.
    int id;
    missingId: {
      id = ResourceIds.blockView;
      View blockView = ViewBindings.findChildViewById(rootView, id);
      if (blockView == null) {
        break missingId;
      }

      id = ResourceIds.centerView;
      AppCompatImageView centerView = ViewBindings.findChildViewById(rootView, id);
      if (centerView == null) {
        break missingId;
      }

      id = ResourceIds.videoProgress;
      // CircleProgressView comes from the grabner circleprogress library; a view of another type
      // under this id fails the assignment with ClassCastException.
      CircleProgressView videoProgress = ViewBindings.findChildViewById(rootView, id);
      if (videoProgress == null) {
        break missingId;
      }

      return new CircleProgressBinding5(rootView, blockView, centerView, videoProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
