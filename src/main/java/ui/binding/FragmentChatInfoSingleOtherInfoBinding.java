/*
 * Binds fragment_chat_info_single_other_info to typed fields for nine required child views: three
 * ConstraintLayout rows, an arrow image, a phone RecyclerView, a text view and three plain Views.
 * inflate builds the tree and hands the root to bind. bind looks the views up one at a time and
 * builds an instance only if all nine are present. The first missing one stops bind with a
 * NullPointerException whose message holds that id's resource name.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

public final class FragmentChatInfoSingleOtherInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final ConstraintLayout cancellation;

  @NonNull
  public final ConstraintLayout remark;

  @NonNull
  public final ConstraintLayout remarkPhone;

  @NonNull
  public final RecyclerView phonesList;

  @NonNull
  public final BBAppCompatTextView deleteInfo;

  /**
   * line1, line2 and phonePlane are typed as plain View, so callers get only View methods without
   * a cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View phonePlane;

  /**
   * The arguments follow the field order, while bind's lookups run in a different order. bind
   * passes them by position, so swapping two parameters of the same type, such as remark and
   * remarkPhone or line1 and line2, would still compile but bind the wrong views.
   */
  private FragmentChatInfoSingleOtherInfoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView arrow, @NonNull ConstraintLayout cancellation,
      @NonNull ConstraintLayout remark, @NonNull ConstraintLayout remarkPhone,
      @NonNull RecyclerView phonesList, @NonNull BBAppCompatTextView deleteInfo,
      @NonNull View line1, @NonNull View line2, @NonNull View phonePlane) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.cancellation = cancellation;
    this.remark = remark;
    this.remarkPhone = remarkPhone;
    this.phonesList = phonesList;
    this.deleteInfo = deleteInfo;
    this.line1 = line1;
    this.line2 = line2;
    this.phonePlane = phonePlane;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatInfoSingleOtherInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatInfoSingleOtherInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached so that bind always gets the LinearLayoutCompat root rather
    // than parent.
    View root = inflater.inflate(R.layout.fragment_chat_info_single_other_info, parent, false);
    if (attachToParent) {
      // This line runs only when attachToParent is true, so that case needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatInfoSingleOtherInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be reported by name.
    int id;
    // Each step assigns id before searching, and a null result breaks out with id naming that
    // view. For example, if layoutChatInfoRemark is absent, the first three lookups succeed and
    // the message carries the resource name of layoutChatInfoRemark.
    missingId: {
      id = R.id.ivChatInfoRemarkArrow;
      AppCompatImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.layoutChatInfoCancellation;
      ConstraintLayout cancellation = ViewBindings.findChildViewById(rootView, id);
      if (cancellation == null) {
        break missingId;
      }

      id = R.id.layoutChatInfoRemark;
      ConstraintLayout remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.layoutChatInfoRemarkPhone;
      ConstraintLayout remarkPhone = ViewBindings.findChildViewById(rootView, id);
      if (remarkPhone == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      // The field names differ from the ids here: rvChatInfoRemarkPhones is stored as phonesList,
      // tvContactDeleteInfo as deleteInfo and vChatInfoRemarkPhonePlane as phonePlane.
      id = R.id.rvChatInfoRemarkPhones;
      RecyclerView phonesList = ViewBindings.findChildViewById(rootView, id);
      if (phonesList == null) {
        break missingId;
      }

      id = R.id.tvContactDeleteInfo;
      BBAppCompatTextView deleteInfo = ViewBindings.findChildViewById(rootView, id);
      if (deleteInfo == null) {
        break missingId;
      }

      id = R.id.vChatInfoRemarkPhonePlane;
      View phonePlane = ViewBindings.findChildViewById(rootView, id);
      if (phonePlane == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayoutCompat.
      return new FragmentChatInfoSingleOtherInfoBinding((LinearLayoutCompat) rootView, arrow,
          cancellation, remark, remarkPhone, phonesList, deleteInfo, line1, line2, phonePlane);
    }
    // Only a break reaches here, so id holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
