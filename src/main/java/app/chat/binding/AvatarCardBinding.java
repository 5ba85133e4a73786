/*
 * Binds a card layout made of an avatar, an image and four text views, where the inflated content
 * goes directly into a caller-supplied parent. inflate requires a parent, inflates the layout into
 * it and then binds the parent itself, so the binding's root is that parent rather than a view
 * created by the inflation. bind checks six children in order and throws naming the first that is
 * absent; the root is kept as a plain View with no cast.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.sdk.view.image.IMAvatarImageView;
import com.im.sdk.view.image.IMImageView;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class AvatarCardBinding implements ViewBinding {
    private final View root;

    public final IMAvatarImageView avatar;

    public final IMImageView image;

    public final AppCompatTextView badgeText;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView timeText;

    public final AppCompatTextView titleText;

    private AvatarCardBinding(View view, IMAvatarImageView avatarImageView, IMImageView imageView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView1, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3) {
        this.root = view;
        this.avatar = avatarImageView;
        this.image = imageView;
        this.titleText = appCompatTextView;
        this.subtitleText = appCompatTextView1;
        this.timeText = appCompatTextView2;
        this.badgeText = appCompatTextView3;
    }

    /**
     * Lookup order is avatar, image, title, subtitle, time, badge; i is reassigned before each
     * call, so the exception below reports the first id whose view could not be found among view's
     * descendants.
     */
    public static AvatarCardBinding bind(View view) {
        int i = ResourceIds.avatar;
        IMAvatarImageView avatarImageView = (IMAvatarImageView) ViewBindings.findChildViewById(view, i);
        if (avatarImageView != null) {
            i = ResourceIds.image;
            IMImageView imageView = (IMImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = ResourceIds.titleText;
                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                if (appCompatTextView != null) {
                    i = ResourceIds.subtitleText;
                    AppCompatTextView appCompatTextView1 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                    if (appCompatTextView1 != null) {
                        i = ResourceIds.timeText;
                        AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                        if (appCompatTextView2 != null) {
                            i = ResourceIds.badgeText;
                            AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                            if (appCompatTextView3 != null) {
                                /* LayoutIds.avatarCard */
                                return new AvatarCardBinding(view, avatarImageView, imageView, appCompatTextView, appCompatTextView1, appCompatTextView2, appCompatTextView3);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * viewGroup is mandatory: a null value is rejected with a NullPointerException whose message
     * is "parent" before any inflation happens.
     */
    public static AvatarCardBinding inflate(LayoutInflater inflater, ViewGroup viewGroup) {
        if (viewGroup == null) {
            throw new NullPointerException("parent");
        }
        /* LayoutIds.avatarCard */
        inflater.inflate(LayoutIds.avatarCard, viewGroup);
        // The two-argument inflate attaches the inflated views to viewGroup, so binding viewGroup
        // finds them as its descendants; calling this twice on the same parent adds a second copy
        // of the content.
        return bind(viewGroup);
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.root;
    }
}
