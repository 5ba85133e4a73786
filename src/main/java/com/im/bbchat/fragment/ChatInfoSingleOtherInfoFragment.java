/*
 * Shows a chat peer's remark phone numbers and a remark entry row in the chat info screen, or a
 * cancellation panel instead when ChatInfoLogic.canKick() is true. Data comes from a
 * ChatInfoViewModel held in the host activity's store, so other fragments of that activity see the
 * same instance. initView wires the phone list, the throttled remark-row click that opens
 * UserRemarkInfoActivity and the phone-row click that opens a PhoneOptFragment sheet, then calls
 * refreshPhoneViews, which fills the list and ends with updateRemarkVisibility. refreshPhoneViews
 * reads the binding, so calls belong after the view is inflated.
 */
package com.im.bbchat.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.im.bbc.R;
import com.im.bbchat.activity.UserRemarkInfoActivity;
import com.im.bbchat.base.BaseFragment;
import com.im.bbchat.dialog.PhoneOptFragment;
import com.im.bbchat.manager.LoginManager;

import kotlin.Lazy;
import kotlin.Unit;

import app.viewmodel.ChatInfoViewModel;
import app.contact.UserProfile;
import app.groupmember.UserRemarkAddressDto;
import app.groupmember.UserRemarkBirthDayDto;
import app.groupmember.UserRemarkCompanyDto;
import app.groupmember.UserRemarkEmailDto;
import app.groupmember.UserRemarkPhoneDto;
import app.groupmember.UserRemarkRelationDto;
import app.groupmember.UserRemarkSchoolDto;

import app.util.LabelStrings;
import app.common.ColorHelper;
import app.common.RecyclerViewKt;
import app.common.ViewUtils;
import app.common2.ChatInfoLogic;

import ui.binding.ChatInfoRemarkPhoneBinding;
import ui.binding.FragmentChatInfoSingleOtherInfoBinding;

import java.util.ArrayList;
import java.util.List;

public final class ChatInfoSingleOtherInfoFragment extends BaseFragment<FragmentChatInfoSingleOtherInfoBinding> {

    /**
     * Resolved on the first getViewModel() call; the store and the factory both come from
     * requireActivity(), so that first access needs the fragment attached, and the instance lives
     * as long as the activity's store.
     */
    private final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ChatInfoViewModel.class), new ActivityViewModelStoreProvider(this), new ViewModelFactoryProvider(this));

    /**
     * Backs the phone list; its rows change only through setList in refreshPhoneViews, and its one
     * binder is the UserRemarkPhoneDto binder added in initView.
     */
    private final BaseBinderAdapter adapter =new BaseBinderAdapter();


    private ChatInfoViewModel getViewModel() {
        return (ChatInfoViewModel) viewModel.getValue();
    }

    /**
     * Item-click callback for the phone list; rows that are not UserRemarkPhoneDto are ignored,
     * and the number passed on may be null.
     */
    private static final void onPhoneItemClick( ChatInfoSingleOtherInfoFragment fragment,BaseQuickAdapter adapter,View view, int position) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(view, "view");
        Object item = adapter.getItem(position);
        if (!(item instanceof UserRemarkPhoneDto)) {
            return;
        }
        fragment.showPhoneOptions(((UserRemarkPhoneDto) item).getVal());

    }

    /**
     * Decides whether the remark row is shown. Each profile field is read with a null fallback:
     * real name and job to "", last seen to 0, and the six lists (badges, medals, groups,
     * relations, comments, albums) to empty so their sizes add 0 to count. A null profile always
     * ends hidden: either both uids compare equal as null, or count is 0 and the full name is
     * blank.
     */
    private  void updateRemarkVisibility() {
        CharSequence label;
        UserProfile profile = getViewModel().getChatInfoLogic().getConversation();
        CharSequence displayName = "";
        if (profile == null || (label = profile.getRealName()) == null) {
            label = displayName;
        }

         Long date= 0L;
        Long lastSeen;
        CharSequence uid;
        if (profile != null && (lastSeen = profile.getLastSeen()) != null) { date = lastSeen; }
        boolean canVisible;
        if (profile == null || (uid = profile.getJob()) == null) {

            uid = displayName;
        }

         // True only when the real name is empty and last seen is 0 or null; a nonzero last seen
         // makes it false even with no real name.
         boolean realNameMissing = (label.length() == 0) && date == 0L;


         // Same test for the job field, again tied to last seen, so both flags are false whenever
         // last seen is nonzero.
         boolean jobMissing = (uid.length() == 0) && date == 0L;

      // The starting list is replaced by getBadges(), and a null result swaps in a new empty list;
      // the same pattern repeats for each list below.
      List<UserRemarkRelationDto> badges =  new ArrayList<>();
        if (profile == null || (badges = profile.getBadges()) == null) {
            badges = new ArrayList<>();
        }
        int remarkCount = badges.size() ;
        List<UserRemarkEmailDto> labels = new ArrayList<>();
        if (profile == null || (labels = profile.getMedals()) == null) {
            labels = new ArrayList<>();
        }
        int rs =(remarkCount + labels.size()) ;
        List<UserRemarkBirthDayDto> sources = new ArrayList<>();
        if (profile == null || (sources= profile.getGroups()) == null) {
            sources = new ArrayList<>();
        }
        int count = rs + sources.size();
        List<UserRemarkCompanyDto>  relations = new ArrayList<>();
        if (profile == null || (relations = profile.getRelations()) == null) {
            relations = new ArrayList<>();
        }
        count =count +  relations.size();
        List<UserRemarkAddressDto>  comments = new ArrayList<>();
        if (profile == null || (comments = profile.getComments()) == null) {
            comments = new ArrayList<>();
        }
        count =count + comments.size();

        List<UserRemarkSchoolDto>  feeds = new ArrayList<>();
        if (profile == null || (feeds = profile.getAlbums()) == null) {
            feeds = new ArrayList<>();
        }
        count =count + feeds.size();
        // displayName still holds "" here, having only served as the fallback above, so a missing
        // full name leaves it empty.
        if (profile != null) {
            String fullName = profile.getFullName();
            if (fullName != null) {
                displayName = fullName;
            }
        }
        // isBlank treats whitespace-only names such as "  " as blank.
        boolean fullNameBlank = StringsKt.isBlank(displayName);
        // The remark entry is hidden for the own account and when there is nothing to show
        if (Intrinsics.areEqual(profile == null ? null : profile.getUid(), LoginManager.INSTANCE.getUid())) {
            canVisible = false;
        } else if (profile != null && profile.isOnOrOff()) {
            // Example with isOnOrOff true: job empty, last seen 0, no list entries and full name
            // "Ann" give count 0 but a non-blank name, so the row shows; make the name blank and
            // it hides. One list entry alone also shows it.
            canVisible = !((realNameMissing || jobMissing) && count == 0 && fullNameBlank);
        } else {
            // Without isOnOrOff the missing-name flags play no part: the row shows when any list
            // has an entry or the full name is not blank.
            canVisible = !(count == 0 && fullNameBlank);
        }
        if (canVisible) {
            ConstraintLayout constraintLayout = ((FragmentChatInfoSingleOtherInfoBinding) getBinding()).remark;
            Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.layoutChatInfoRemark");
            ViewUtils.show(constraintLayout);
        } else {
            ConstraintLayout constraintLayout2 = ((FragmentChatInfoSingleOtherInfoBinding) getBinding()).remark;
            Intrinsics.checkNotNullExpressionValue(constraintLayout2, "binding.layoutChatInfoRemark");
            ViewUtils.hide(constraintLayout2);
        }


    }
    /**
     * The call action dials the tapped number when it runs, not when the sheet opens. A null
     * number gives an empty string.
     */
    private final void showPhoneOptions(final String str) {
        PhoneOptFragment.Companion companion = PhoneOptFragment.Companion;
        // Local Function0 that the sheet invokes for its call action; it captures str and the
        // enclosing fragment.
        final class CallPhoneAction extends Lambda implements kotlin.jvm.functions.Function0 {
            CallPhoneAction() {
                super(0);
            }

            public final void callPhone() {
                String shortName;
                UserProfile profile = fetchViewModel(ChatInfoSingleOtherInfoFragment.this).getChatInfoLogic().getConversation();
                if (profile == null || (shortName = profile.getShortName()) == null) {
                    shortName = "";
                }
                Intent intent = IntentUtils.getDialIntent(str != null ? str : "");
                Context context = ChatInfoSingleOtherInfoFragment.this.getContext();
                // getContext() is null once the fragment is detached; then the tap does nothing
                // instead of throwing.
                if (context != null) {
                    context.startActivity(intent);
                }
            }

            @Override
            public Object invoke() {
                callPhone();
                return Unit.INSTANCE;
            }
        }
        // Shown through the child fragment manager, so the sheet belongs to this fragment; the tag
        // is the simple class name of the PhoneOptFragment companion.
        companion.newInstance(new CallPhoneAction(), new CopyPhoneAction(str, this))
                .show(ChatInfoSingleOtherInfoFragment.this.getChildFragmentManager(), companion.getClass().getSimpleName());
    }

    /**
     * The binder is registered before refreshPhoneViews calls setList, so rows added there already
     * have a binder for UserRemarkPhoneDto.
     */
    @Override
    protected void initView() {
        final ChatInfoSingleOtherInfoFragment fragment = this;
        RecyclerView recyclerView = ((FragmentChatInfoSingleOtherInfoBinding) getBinding()).phonesList;
         recyclerView.setAdapter(adapter);
         recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView rv = ((FragmentChatInfoSingleOtherInfoBinding) getBinding()).phonesList;
        int color = ColorHelper.getColor(R.color.color_dee5);
        int dpDimen1 = ColorHelper.getDimensionPx(R.dimen.dp_0_5);
        int dpDimen2 = ColorHelper.getDimensionPx(R.dimen.dp_48);
        Intrinsics.checkNotNullExpressionValue(rv, "rvChatInfoRemarkPhones");
        // Passes color_dee5, the dp_48 size and the dp_0_5 size to RecyclerViewKt's divider helper
        // in the positions its signature defines; the other arguments take that helper's defaults
        // through the generated $default call.
        RecyclerViewKt.addDividerDecoration$default(rv, color, null, null, 0, dpDimen2, 0, dpDimen1, false, null, null, null, null, null, 7982, null);
        adapter.addItemBinder( UserRemarkPhoneDto.class, new RemarkPhoneBinder(),null);
        View root = ((FragmentChatInfoSingleOtherInfoBinding) getBinding()).remark;
        Intrinsics.checkNotNullExpressionValue(root, "binding.layoutChatInfoRemark");
        // Minimum gap in milliseconds between two launches of the remark screen.
        final  long clickDuration = 600;
         // Ignores repeated clicks that come within clickDuration milliseconds
         root.setOnClickListener(new View.OnClickListener() {
             // Starts at 0, so the first click passes as soon as elapsedRealtime exceeds 600 ms.
             private long lastClickTime;
             @Override
             public void onClick(View v) {
                 Intrinsics.checkNotNullParameter(v, "v");
                 if (0 == clickDuration) {
                     UserRemarkInfoActivity.Launcher launcher = UserRemarkInfoActivity.Launcher;
                     Context requireContext = fragment.requireContext();
                     Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                     UserProfile conversation = fragment.getViewModel().getChatInfoLogic().getConversation();
                     String uid;
                     if (conversation == null || (uid = conversation.getUid()) == null) {
                         uid = "";
                     }
                     launcher.start(requireContext, uid, fragment.getViewModel().getChatType(), fragment.getViewModel().getChatAlias(), fragment.getViewModel().getChatInfoLogic().getConversationKey().getTargetId());
                     return;
                 }else if (SystemClock.elapsedRealtime() - lastClickTime > clickDuration) {
                     UserRemarkInfoActivity.Launcher launcher = UserRemarkInfoActivity.Launcher;
                     Context requireContext = fragment.requireContext();
                     Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                     UserProfile conversation = fragment.getViewModel().getChatInfoLogic().getConversation();
                     String uid;
                     if (conversation == null || (uid = conversation.getUid()) == null) {
                         uid = "";
                     }
                     // Launches with the peer's uid, or "" when the conversation or its uid is
                     // null, plus the chat type, alias and the conversation key's target id.
                     launcher.start(requireContext, uid, fragment.getViewModel().getChatType(), fragment.getViewModel().getChatAlias(), fragment.getViewModel().getChatInfoLogic().getConversationKey().getTargetId());
                 }
                 // Updated on every click, ignored ones included, so steady tapping faster than
                 // every 600 ms keeps being dropped.
                 lastClickTime = SystemClock.elapsedRealtime();
             }
         });

        adapter.setOnItemClickListener( ( baseAdapter,  view,  position)-> onPhoneItemClick(fragment, baseAdapter,view,position));

        // Fills the phone list and sets section visibility for the first time.
        refreshPhoneViews();
    }

     /**
      * Chooses the layout: with canKick() the fragment turns transparent and shows only the
      * cancellation panel, returning before updateRemarkVisibility, so the remark row stays
      * hidden. Otherwise the phone section is shown, hidden again if there are no tags, and the
      * remark row is decided last.
      */
     public final void refreshPhoneViews() {
        ChatInfoLogic chatInfoLogic = getViewModel().getChatInfoLogic();
        if (chatInfoLogic.canKick()) {
            // 0 is a fully transparent ARGB color.
            getBinding().getRoot().setBackgroundColor(0);
            ConstraintLayout constraintLayout = ((FragmentChatInfoSingleOtherInfoBinding) getBinding()).remarkPhone;
            Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.layoutChatInfoRemarkPhone");
            ViewUtils.hide(constraintLayout);
            ConstraintLayout constraintLayout2 = ((FragmentChatInfoSingleOtherInfoBinding) getBinding()).remark;
            Intrinsics.checkNotNullExpressionValue(constraintLayout2, "binding.layoutChatInfoRemark");
            ViewUtils.hide(constraintLayout2);
            ConstraintLayout constraintLayout3 = ((FragmentChatInfoSingleOtherInfoBinding) getBinding()).cancellation;
            Intrinsics.checkNotNullExpressionValue(constraintLayout3, "binding.layoutChatInfoCancellation");
            ViewUtils.show(constraintLayout3);
            return;
        }
        ConstraintLayout constraintLayout4 = ((FragmentChatInfoSingleOtherInfoBinding) getBinding()).remarkPhone;
        Intrinsics.checkNotNullExpressionValue(constraintLayout4, "binding.layoutChatInfoRemarkPhone");
        ViewUtils.show(constraintLayout4);
        ConstraintLayout constraintLayout5 = ((FragmentChatInfoSingleOtherInfoBinding) getBinding()).cancellation;
        Intrinsics.checkNotNullExpressionValue(constraintLayout5, "binding.layoutChatInfoCancellation");
        ViewUtils.hide(constraintLayout5);
        UserProfile conversation = chatInfoLogic.getConversation();

        List<UserRemarkPhoneDto> tags = new ArrayList<>();
        if (conversation == null || (tags = conversation.getTags()) == null) {
            tags = new ArrayList<>();
        }
        // A null conversation or tag list becomes an empty list before this check. When CollectionUtils.isEmpty
        // returns true the section hides and the adapter keeps its previous rows.
        if (CollectionUtils.isEmpty(tags)) {
            ConstraintLayout remarkPhoneLayout = ((FragmentChatInfoSingleOtherInfoBinding) getBinding()).remarkPhone;
            Intrinsics.checkNotNullExpressionValue(remarkPhoneLayout, "binding.layoutChatInfoRemarkPhone");
            ViewUtils.hide(remarkPhoneLayout);
        } else {
            ConstraintLayout remarkPhoneLayout2 = ((FragmentChatInfoSingleOtherInfoBinding) getBinding()).remarkPhone;
            Intrinsics.checkNotNullExpressionValue(remarkPhoneLayout2, "binding.layoutChatInfoRemarkPhone");
            ViewUtils.show(remarkPhoneLayout2);
            // Replaces the adapter's rows with the tag list; RemarkPhoneBinder draws each row.
            adapter.setList(tags);

        }
        // Runs on every refresh, since the remark row depends on the current conversation just as
        // the phone section does.
        updateRemarkVisibility();
        if (!chatInfoLogic.canMute()) {
            chatInfoLogic.canManage();
        }
    }

    /**
     * Inflates with attachToRoot false, passing the container through as given.
     */
    @Override
    protected FragmentChatInfoSingleOtherInfoBinding onBindView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");

        FragmentChatInfoSingleOtherInfoBinding inflate =FragmentChatInfoSingleOtherInfoBinding.inflate(layoutInflater,viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, container, false)");
        return inflate;
    }

    /**
     * Static accessor that CallPhoneAction uses to read the conversation from the fragment's view
     * model when the call action runs.
     */
    public static final ChatInfoViewModel fetchViewModel(
            ChatInfoSingleOtherInfoFragment fragment) {
        return fragment.getViewModel();
    }

    /**
     * Binds one UserRemarkPhoneDto row: the number, or "" when null, as content and LabelStrings'
     * label for the dto id as title.
     */
    public final class RemarkPhoneBinder extends QuickViewBindingItemBinder<UserRemarkPhoneDto, ChatInfoRemarkPhoneBinding> {

        @Override
        public void convert(QuickViewBindingItemBinder.BinderVBHolder<ChatInfoRemarkPhoneBinding> holder, UserRemarkPhoneDto data) {


            Intrinsics.checkNotNullParameter(holder, "holder");
            Intrinsics.checkNotNullParameter(data, "data");
            // Only the first row shows the thumb; others call makeInvisible. With three numbers,
            // rows 1 and 2 have no visible thumb.
            if (holder.getAdapterPosition() == 0) {
                AppCompatImageView imageView = holder.getViewBinding().ivChatInfoRemarkPhoneThumb;
                Intrinsics.checkNotNullExpressionValue(imageView, "holder.viewBinding.ivChatInfoRemarkPhoneThumb");
                ViewUtils.show(imageView);
            } else {
                AppCompatImageView imageView2 = holder.getViewBinding().ivChatInfoRemarkPhoneThumb;
                Intrinsics.checkNotNullExpressionValue(imageView2, "holder.viewBinding.ivChatInfoRemarkPhoneThumb");
                ViewUtils.makeInvisible(imageView2);
            }
            String val = data.getVal();
            holder.getViewBinding().tvChatInfoRemarkPhoneContent.setText(val != null ? val : "");
            holder.getViewBinding().tvChatInfoRemarkPhoneTitle.setText(LabelStrings.INSTANCE.getLabel(data.getId()));

        }

        @Override
        public ChatInfoRemarkPhoneBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
            Intrinsics.checkNotNullParameter(parent, "parent");
            ChatInfoRemarkPhoneBinding inflate =ChatInfoRemarkPhoneBinding.inflate(layoutInflater,parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater, parent, false)");
            return inflate;
        }
    }
}
