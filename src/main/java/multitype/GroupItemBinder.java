/*
 * Fills one row of a group list from a GroupItemInfo: the avatar loads from the group's avatar,
 * tagged with its group id, and the name and member count go into their text views.
 */
package multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;

import ui.binding.GroupOfMySaveBinding;

/**
 * Binds one of my groups: its avatar, name and member count.
 */
public final class GroupItemBinder extends QuickViewBindingItemBinder<GroupItemInfo, GroupOfMySaveBinding> {

    @Override
    public GroupOfMySaveBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return GroupOfMySaveBinding.inflate(layoutInflater, parent, false);
    }

    @Override
    public void convert(BinderVBHolder<GroupOfMySaveBinding> holder, GroupItemInfo data) {
        GroupOfMySaveBinding binding = holder.getViewBinding();
        // A null group id is passed as an empty resources id.
        binding.avatar.load(data.getAvatar())
                .setResourcesId(data.getGroupId() == null ? "" : data.getGroupId())
                .showImage();
        binding.nameText.setText(data.getName());
        // A null count shows as empty text, because String.valueOf on a null Integer would show
        // the word null.
        binding.countText.setText(data.getCount() == null ? "" : String.valueOf(data.getCount()));
    }
}
