package com.im.bbchat.widget;

import android.view.View;

import app.contact.UserProfile;
import multitype.ItemViewHolder;
import ui.binding.BlockUserItemBinding;

/**
 * A blocked user's row of the block list: avatar and name; a tap goes to the list's listener.
 */
public final class BlockUserViewHolder extends ItemViewHolder<UserProfile> {

    public BlockUserViewHolder(View view) {
        super(view);
    }

    @Override
    public void bind(UserProfile user, int position) {
        BlockUserItemBinding row = BlockUserItemBinding.bind(itemView);
        row.userName.setText(user.getNickname());
        row.avatar.load(user.getSignature()).setResourcesId(user.getUid() == null ? "" : user.getUid()).showImage();
        itemView.setOnClickListener(v -> dispatchEvent(v, getLayoutPosition(), user, true));
    }
}
