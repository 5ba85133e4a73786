/*
 * Binds the chat search screen's layout, activity_chat_search, to typed references for seven
 * required child views under a LinearLayoutCompat root. inflate builds the view tree and hands its
 * root to bind, which looks each view up by id and builds an instance only when all seven are
 * found. A missing view ends bind with a NullPointerException naming that view's id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.TouchRecyclerView;

public final class ActivityChatSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageButton btnChatSearchClear;

  @NonNull
  public final AppCompatEditText etChatSearchContent;

  @NonNull
  public final AppCompatImageView searchThumb;

  @NonNull
  public final View line;

  @NonNull
  public final ConstraintLayout searchLayout;

  @NonNull
  public final AppCompatTextView tvChatSearchCancel;

  @NonNull
  public final TouchRecyclerView rvChatSearchResult;

  /**
   * The parameter order differs from both the field order and the lookup order. bind is the only
   * caller and passes arguments by position, so a change here must be matched in the call at the
   * end of bind.
   */
  private ActivityChatSearchBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageButton btnChatSearchClear, @NonNull AppCompatEditText etChatSearchContent,
      @NonNull AppCompatImageView searchThumb, @NonNull View line,
      @NonNull ConstraintLayout searchLayout, @NonNull AppCompatTextView tvChatSearchCancel,
      @NonNull TouchRecyclerView rvChatSearchResult) {
    this.rootView = rootView;
    this.btnChatSearchClear = btnChatSearchClear;
    this.etChatSearchContent = etChatSearchContent;
    this.searchThumb = searchThumb;
    this.line = line;
    this.searchLayout = searchLayout;
    this.tvChatSearchCancel = tvChatSearchCancel;
    this.rvChatSearchResult = rvChatSearchResult;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, and it stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it. The false flag
    // stops the inflater from attaching, since attaching would make it return parent. Attaching by
    // hand below means bind always gets the layout's own root.
    View root = inflater.inflate(R.layout.activity_chat_search, parent, false);
    if (attachToParent) {
      // This line runs only when attachToParent is true, so that case needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be reported by name.
    int id;
    // Each successful lookup falls through to the return. A null lookup breaks out with id still
    // set to the missing view. Lookups run in id-name order, so if both btnChatSearchClear and
    // rvChatSearchResult are absent, btnChatSearchClear is the one reported.
    missingId: {
      id = R.id.btnChatSearchClear;
      AppCompatImageButton btnChatSearchClear = ViewBindings.findChildViewById(rootView, id);
      if (btnChatSearchClear == null) {
        break missingId;
      }

      id = R.id.etChatSearchContent;
      AppCompatEditText etChatSearchContent = ViewBindings.findChildViewById(rootView, id);
      if (etChatSearchContent == null) {
        break missingId;
      }

      // Field names do not match ids here: ivChatSearchThumb is stored as searchThumb,
      // layoutChatSearch as searchLayout and lineview as line.
      id = R.id.ivChatSearchThumb;
      AppCompatImageView searchThumb = ViewBindings.findChildViewById(rootView, id);
      if (searchThumb == null) {
        break missingId;
      }

      id = R.id.layoutChatSearch;
      ConstraintLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.lineview;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rvChatSearchResult;
      TouchRecyclerView rvChatSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (rvChatSearchResult == null) {
        break missingId;
      }

      id = R.id.tvChatSearchCancel;
      AppCompatTextView tvChatSearchCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvChatSearchCancel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a LinearLayoutCompat,
      // before any missing-view error could be reported.
      return new ActivityChatSearchBinding((LinearLayoutCompat) rootView, btnChatSearchClear, etChatSearchContent,
          searchThumb, line, searchLayout, tvChatSearchCancel, rvChatSearchResult);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
