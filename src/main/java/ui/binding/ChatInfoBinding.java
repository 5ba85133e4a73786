/*
 * Binds the chat info screen layout, whose root must be a CoordinatorLayout. inflate hands the
 * root to bind, which looks up the app bar, collapsing toolbar, tab strip, header, avatar,
 * operator and pager views by id in a fixed order. The first id that finds no view stops the
 * lookups and is reported by resource name in a NullPointerException, so a returned binding has
 * every field non-null. The root fills both the private rootView and the public coordinatorLayout
 * field.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.CommonTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.im.bbc.R;
import com.im.bbchat.widget.ChatInfoAvatarNameView;
import com.im.bbchat.widget.ChatInfoHeaderView;
import com.im.bbchat.widget.ChatInfoOperatorView;

public final class ChatInfoBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbarLayout;

    @NonNull
    public final View divider;

    /**
     * Not looked up by id: bind stores the cast root here, so it is the same object as rootView.
     */
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final CommonTabLayout tabLayout;

    @NonNull
    public final View topDivider;

    @NonNull
    public final ChatInfoAvatarNameView avatarNameView;

    @NonNull
    public final RelativeLayout avatarNameBox;

    @NonNull
    public final ChatInfoHeaderView headerView;

    @NonNull
    public final ChatInfoOperatorView operatorView;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final View vpDivider;

    private ChatInfoBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout,
            @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull View divider,
            @NonNull CoordinatorLayout coordinatorLayout, @NonNull CommonTabLayout tabLayout,
            @NonNull View topDivider, @NonNull ChatInfoAvatarNameView avatarNameView,
            @NonNull RelativeLayout avatarNameBox, @NonNull ChatInfoHeaderView headerView,
            @NonNull ChatInfoOperatorView operatorView, @NonNull ViewPager2 viewPager,
            @NonNull View vpDivider) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.divider = divider;
        this.coordinatorLayout = coordinatorLayout;
        this.tabLayout = tabLayout;
        this.topDivider = topDivider;
        this.avatarNameView = avatarNameView;
        this.avatarNameBox = avatarNameBox;
        this.headerView = headerView;
        this.operatorView = operatorView;
        this.viewPager = viewPager;
        this.vpDivider = vpDivider;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching; adding getRoot to a container is left
        // to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params; passing false keeps the returned view the
        // CoordinatorLayout root that bind expects, and addView then attaches it, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_chat_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatInfoBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // A break reaches the throw with id still set to the failed lookup; for example, if
        // R.id.tabResource finds nothing, the seven lookups after it never run and the message
        // names tabResource.
        missingId: {
            id = R.id.appbarChatInfo;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.collapsingToolbarLayout;
            CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbarLayout == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // This cast comes before the tab lookup, so a root that is not a CoordinatorLayout
            // throws ClassCastException before any later missing view could be reported.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;
            id = R.id.tabResource;
            CommonTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.topDivider;
            View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider == null) {
                break missingId;
            }

            id = R.id.viewChatInfoAvatarName;
            ChatInfoAvatarNameView avatarNameView = ViewBindings.findChildViewById(rootView, id);
            if (avatarNameView == null) {
                break missingId;
            }

            id = R.id.viewChatInfoAvatarNameBox;
            RelativeLayout avatarNameBox = ViewBindings.findChildViewById(rootView, id);
            if (avatarNameBox == null) {
                break missingId;
            }

            id = R.id.viewChatInfoHeader;
            ChatInfoHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }

            id = R.id.viewChatInfoOperator;
            ChatInfoOperatorView operatorView = ViewBindings.findChildViewById(rootView, id);
            if (operatorView == null) {
                break missingId;
            }

            id = R.id.vpChatInfo;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.vpDivider;
            View vpDivider = ViewBindings.findChildViewById(rootView, id);
            if (vpDivider == null) {
                break missingId;
            }

            // The root is cast a second time for rootView, so rootView and coordinatorLayout hold
            // the same object.
            return new ChatInfoBinding((CoordinatorLayout) rootView, appBarLayout, collapsingToolbarLayout,
                    divider, coordinatorLayout, tabLayout, topDivider, avatarNameView, avatarNameBox, headerView,
                    operatorView, viewPager, vpDivider);
        }
        // Only reached through a break; getResourceName converts the numeric id left in id into
        // its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
