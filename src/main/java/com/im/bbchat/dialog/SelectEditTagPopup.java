/*
 * Shows a bottom-sheet list of label choices for one field and reports the picked label through a
 * callback. The section string picks a fixed set of entries, each holding a localized display name
 * and a constant identifier that matches its string resource name, and every set ends with
 * label_other. onCreate binds the layout and wires the RecyclerView, adapter, row binder, dividers
 * and click handlers, then fills the adapter. TagBinder reads the outer popup's selectId each time
 * it binds a row to decide which row is highlighted. A row tap sends the name and identifier to
 * the callback, if one is set, and closes the popup.
 */
package com.im.bbchat.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;

import kotlin.jvm.internal.Intrinsics;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.im.bbc.R;
import com.im.bbchat.widget.SectionItemDecoration;
import com.lxj.xpopup.core.BottomPopupView;

import app.common.ColorHelper;
import app.common.ViewUtils;

import ui.binding.SelectEditTagBinding;
import ui.binding.SelectEditTypeDialogBinding;

import com.chad.library.adapter.base.BaseBinderAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class SelectEditTagPopup extends BottomPopupView {
    /**
     * Used only for highlighting. TagBinder compares it with each row's display name, so a row
     * shows as chosen only when this holds that localized name rather than the constant
     * identifier. A null or unmatched value leaves every row plain.
     */
    private String selectId;
    /**
     * Chooses which label set getData builds. It must be non-null when onCreate runs, because a
     * Java switch on a null String throws NullPointerException.
     */
    private String section;
    /**
     * Single adapter that lives as long as the popup. Rows are bound by item class, and only
     * SelectEditTagDate gets a binder.
     */
    private final BaseBinderAdapter mAdapter = new BaseBinderAdapter();
    /**
     * Receives the tapped row's display name and identifier. It is optional: when it is null a tap
     * still closes the popup but reports nothing.
     */
    private Function2<? super String, ? super String, Unit> callback;

    /**
     * Assigned in onCreate and null before then, so only code that runs after onCreate may use it.
     */
    private SelectEditTypeDialogBinding mBinding;

    /**
     * Stores the initial selection and section only; the views are bound later, in onCreate.
     */
    public SelectEditTagPopup(String selectId, String section, Context context) {
        super(context);
        this.selectId = selectId;
        this.section = section;
    }

    // Fills the list with the tag options of the current section.
    private final void getData() {
        // A new list is built on every call and handed to the adapter at the end, replacing any
        // earlier items.
        List list = new ArrayList();
        // Matching is exact and case-sensitive. For example, "Phone" does not hit the "phone" case
        // and falls through to default.
        switch (section) {
            // Address fields get three entries, in the order home address, company address,
            // label_other.
            case "address": {
                SelectEditTagDate tag1 = new SelectEditTagDate(null, null, 3, null);
                String string = getContext().getString(R.string.label_home_address);
                tag1.setSelectEditTagName(string);
                tag1.setSelectEditTagId("label_home_address");
                list.add(tag1);
                SelectEditTagDate tag2 = new SelectEditTagDate(null, null, 3, null);
                String string2 = getContext().getString(R.string.label_company_address);
                tag2.setSelectEditTagName(string2);
                tag2.setSelectEditTagId("label_company_address");
                list.add(tag2);
                SelectEditTagDate tag3 = new SelectEditTagDate(null, null, 3, null);
                String string3 = getContext().getString(R.string.label_other);
                tag3.setSelectEditTagName(string3);
                tag3.setSelectEditTagId("label_other");
                list.add(tag3);
                break;
            }
            // Email fields get four entries. The third uses the school resource and an identifier
            // without the label_ prefix that the others carry.
            case "email": {
                SelectEditTagDate selectEditTagDate = new SelectEditTagDate(null, null, 3, null);
                String string4 = getContext().getString(R.string.label_person);
                selectEditTagDate.setSelectEditTagName(string4);
                selectEditTagDate.setSelectEditTagId("label_person");
                list.add(selectEditTagDate);
                SelectEditTagDate selectEditTagDate2 = new SelectEditTagDate(null, null, 3, null);
                String string5 = getContext().getString(R.string.label_job);
                selectEditTagDate2.setSelectEditTagName(string5);
                selectEditTagDate2.setSelectEditTagId("label_job");
                list.add(selectEditTagDate2);
                SelectEditTagDate selectEditTagDate3 = new SelectEditTagDate(null, null, 3, null);
                String string6 = getContext().getString(R.string.school);
                selectEditTagDate3.setSelectEditTagName(string6);
                selectEditTagDate3.setSelectEditTagId("school");
                list.add(selectEditTagDate3);
                SelectEditTagDate selectEditTagDate4 = new SelectEditTagDate(null, null, 3, null);
                String string7 = getContext().getString(R.string.label_other);
                selectEditTagDate4.setSelectEditTagName(string7);
                selectEditTagDate4.setSelectEditTagId("label_other");
                list.add(selectEditTagDate4);
                break;
            }
            // Phone fields get label_phone, label_home, label_company and label_other, the same
            // four entries the default branch builds.
            case "phone": {
                SelectEditTagDate tag11 = new SelectEditTagDate(null, null, 3, null);
                String string8 = getContext().getString(R.string.label_phone);
                tag11.setSelectEditTagName(string8);
                tag11.setSelectEditTagId("label_phone");
                list.add(tag11);
                SelectEditTagDate tag22 = new SelectEditTagDate(null, null, 3, null);
                String string9 = getContext().getString(R.string.label_home);
                tag22.setSelectEditTagName(string9);
                tag22.setSelectEditTagId("label_home");
                list.add(tag22);
                SelectEditTagDate tag31 = new SelectEditTagDate(null, null, 3, null);
                String string10 = getContext().getString(R.string.label_company);
                tag31.setSelectEditTagName(string10);
                tag31.setSelectEditTagId("label_company");
                list.add(tag31);
                SelectEditTagDate tag4 = new SelectEditTagDate(null, null, 3, null);
                String string11 = getContext().getString(R.string.label_other);
                tag4.setSelectEditTagName(string11);
                tag4.setSelectEditTagId("label_other");
                list.add(tag4);
                break;
            }
            // Date fields get four entries. The first two identifiers, birthday and event_date,
            // also lack the label_ prefix.
            case "select_date": {
                SelectEditTagDate tag111 = new SelectEditTagDate(null, null, 3, null);
                String string12 = getContext().getString(R.string.birthday);
                tag111.setSelectEditTagName(string12);
                tag111.setSelectEditTagId("birthday");
                list.add(tag111);
                SelectEditTagDate tag221 = new SelectEditTagDate(null, null, 3, null);
                String string13 = getContext().getString(R.string.event_date);
                tag221.setSelectEditTagName(string13);
                tag221.setSelectEditTagId("event_date");
                list.add(tag221);
                SelectEditTagDate tag311 = new SelectEditTagDate(null, null, 3, null);
                String string14 = getContext().getString(R.string.label_marry);
                tag311.setSelectEditTagName(string14);
                tag311.setSelectEditTagId("label_marry");
                list.add(tag311);
                SelectEditTagDate tag41 = new SelectEditTagDate(null, null, 3, null);
                String string15 = getContext().getString(R.string.label_other);
                tag41.setSelectEditTagName(string15);
                tag41.setSelectEditTagId("label_other");
                list.add(tag41);
                break;
            }
            // This is the longest set, with 22 entries: label_people1 through label_people21 in
            // numeric order, then label_other.
            case "people_input_tip": {
                SelectEditTagDate tag11111 = new SelectEditTagDate(null, null, 3, null);
                String label_people1 = getContext().getString(R.string.label_people1);
                tag11111.setSelectEditTagName(label_people1);
                tag11111.setSelectEditTagId("label_people1");
                list.add(tag11111);
                SelectEditTagDate tag22221 = new SelectEditTagDate(null, null, 3, null);
                String label_people2 = getContext().getString(R.string.label_people2);
                tag22221.setSelectEditTagName(label_people2);
                tag22221.setSelectEditTagId("label_people2");
                list.add(tag22221);
                SelectEditTagDate tag33 = new SelectEditTagDate(null, null, 3, null);
                String label_people3 = getContext().getString(R.string.label_people3);
                tag33.setSelectEditTagName(label_people3);
                tag33.setSelectEditTagId("label_people3");
                list.add(tag33);
                SelectEditTagDate tag44 = new SelectEditTagDate(null, null, 3, null);
                String label_people4 = getContext().getString(R.string.label_people4);
                tag44.setSelectEditTagName(label_people4);
                tag44.setSelectEditTagId("label_people4");
                list.add(tag44);
                SelectEditTagDate tag5 = new SelectEditTagDate(null, null, 3, null);
                String label_people5 = getContext().getString(R.string.label_people5);
                tag5.setSelectEditTagName(label_people5);
                tag5.setSelectEditTagId("label_people5");
                list.add(tag5);
                SelectEditTagDate tag6 = new SelectEditTagDate(null, null, 3, null);
                String label_people6 = getContext().getString(R.string.label_people6);
                tag6.setSelectEditTagName(label_people6);
                tag6.setSelectEditTagId("label_people6");
                list.add(tag6);
                SelectEditTagDate tag7 = new SelectEditTagDate(null, null, 3, null);
                String label_people7 = getContext().getString(R.string.label_people7);
                tag7.setSelectEditTagName(label_people7);
                tag7.setSelectEditTagId("label_people7");
                list.add(tag7);
                SelectEditTagDate tag8 = new SelectEditTagDate(null, null, 3, null);
                String label_people8 = getContext().getString(R.string.label_people8);
                tag8.setSelectEditTagName(label_people8);
                tag8.setSelectEditTagId("label_people8");
                list.add(tag8);
                SelectEditTagDate tag9 = new SelectEditTagDate(null, null, 3, null);
                String label_people9 = getContext().getString(R.string.label_people9);
                tag9.setSelectEditTagName(label_people9);
                tag9.setSelectEditTagId("label_people9");
                list.add(tag9);
                SelectEditTagDate tag10 = new SelectEditTagDate(null, null, 3, null);
                String label_people10 = getContext().getString(R.string.label_people10);
                tag10.setSelectEditTagName(label_people10);
                tag10.setSelectEditTagId("label_people10");
                list.add(tag10);
                SelectEditTagDate tag11 = new SelectEditTagDate(null, null, 3, null);
                String label_people11 = getContext().getString(R.string.label_people11);
                tag11.setSelectEditTagName(label_people11);
                tag11.setSelectEditTagId("label_people11");
                list.add(tag11);
                SelectEditTagDate tag12 = new SelectEditTagDate(null, null, 3, null);
                String label_people12 = getContext().getString(R.string.label_people12);
                tag12.setSelectEditTagName(label_people12);
                tag12.setSelectEditTagId("label_people12");
                list.add(tag12);
                SelectEditTagDate tag13 = new SelectEditTagDate(null, null, 3, null);
                String label_people13 = getContext().getString(R.string.label_people13);
                tag13.setSelectEditTagName(label_people13);
                tag13.setSelectEditTagId("label_people13");
                list.add(tag13);
                SelectEditTagDate tag14 = new SelectEditTagDate(null, null, 3, null);
                String label_people14 = getContext().getString(R.string.label_people14);
                tag14.setSelectEditTagName(label_people14);
                tag14.setSelectEditTagId("label_people14");
                list.add(tag14);
                SelectEditTagDate tag15 = new SelectEditTagDate(null, null, 3, null);
                String label_people15 = getContext().getString(R.string.label_people15);
                tag15.setSelectEditTagName(label_people15);
                tag15.setSelectEditTagId("label_people15");
                list.add(tag15);
                SelectEditTagDate tag16 = new SelectEditTagDate(null, null, 3, null);
                String label_people16 = getContext().getString(R.string.label_people16);
                tag16.setSelectEditTagName(label_people16);
                tag16.setSelectEditTagId("label_people16");
                list.add(tag16);
                SelectEditTagDate tag17 = new SelectEditTagDate(null, null, 3, null);
                String label_people17 = getContext().getString(R.string.label_people17);
                tag17.setSelectEditTagName(label_people17);
                tag17.setSelectEditTagId("label_people17");
                list.add(tag17);
                SelectEditTagDate tag18 = new SelectEditTagDate(null, null, 3, null);
                String label_people18 = getContext().getString(R.string.label_people18);
                tag18.setSelectEditTagName(label_people18);
                tag18.setSelectEditTagId("label_people18");
                list.add(tag18);
                SelectEditTagDate tag19 = new SelectEditTagDate(null, null, 3, null);
                String label_people19 = getContext().getString(R.string.label_people19);
                tag19.setSelectEditTagName(label_people19);
                tag19.setSelectEditTagId("label_people19");
                list.add(tag19);
                SelectEditTagDate tag20 = new SelectEditTagDate(null, null, 3, null);
                String label_people20 = getContext().getString(R.string.label_people20);
                tag20.setSelectEditTagName(label_people20);
                tag20.setSelectEditTagId("label_people20");
                list.add(tag20);
                SelectEditTagDate tag21 = new SelectEditTagDate(null, null, 3, null);
                String label_people21 = getContext().getString(R.string.label_people21);
                tag21.setSelectEditTagName(label_people21);
                tag21.setSelectEditTagId("label_people21");
                list.add(tag21);
                SelectEditTagDate tag22 = new SelectEditTagDate(null, null, 3, null);
                String label_other = getContext().getString(R.string.label_other);
                tag22.setSelectEditTagName(label_other);
                tag22.setSelectEditTagId("label_other");
                list.add(tag22);
                break;
            }
            // Any other non-null section, including an empty string, falls back to the phone set,
            // so the list is never empty.
            default: {
                SelectEditTagDate tag = new SelectEditTagDate(null, null, 3, null);
                String defaultTag = getContext().getString(R.string.label_phone);
                tag.setSelectEditTagName(defaultTag);
                tag.setSelectEditTagId("label_phone");
                list.add(tag);
                SelectEditTagDate tag2 = new SelectEditTagDate(null, null, 3, null);
                String string16 = getContext().getString(R.string.label_home);
                tag2.setSelectEditTagName(string16);
                tag2.setSelectEditTagId("label_home");
                list.add(tag2);
                SelectEditTagDate tag3 = new SelectEditTagDate(null, null, 3, null);
                String string17 = getContext().getString(R.string.label_company);
                tag3.setSelectEditTagName(string17);
                tag3.setSelectEditTagId("label_company");
                list.add(tag3);
                SelectEditTagDate tag4 = new SelectEditTagDate(null, null, 3, null);
                String string18 = getContext().getString(R.string.label_other);
                tag4.setSelectEditTagName(string18);
                tag4.setSelectEditTagId("label_other");
                list.add(tag4);
                break;
            }
        }
        // setList replaces the adapter data and refreshes the list. The call depends on the binder
        // that onCreate registers before it calls this method.
        mAdapter.setList(list);
    }

    /**
     * Same effect as setSelectId. Both only change the field, so rows already drawn keep their
     * highlight until they are bound again.
     */
    public final void setCardId(String id) {
        this.selectId = id;
    }

    @Override
    protected int getImplLayoutId() {
        // BottomPopupView inflates this layout as the popup body, and onCreate then binds that
        // body through SelectEditTypeDialogBinding.
        return R.layout.dialog_select_edit_type;
    }

    public final String getSection() {
        return this.section;
    }

    public final String getSelectId() {
        return this.selectId;
    }

    /**
     * getData is called only from onCreate, so changing section afterwards does not rebuild the
     * list.
     */
    public final void setSection(String str) {
        this.section = str;
    }

    /**
     * Takes effect on the next bind of each row, for example the full rebind that a row tap
     * triggers.
     */
    public final void setSelectId(String selectId) {
        this.selectId = selectId;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Binds the body view inflated from getImplLayoutId. The binding is kept for the remaining
        // steps here and for later use.
        SelectEditTypeDialogBinding bind = SelectEditTypeDialogBinding.bind(getPopupImplView());
        this.mBinding = bind;
        bind.titleText.setText(getContext().getString(R.string.label_select));
        this.mBinding.editTypeList.setAdapter(this.mAdapter);
        this.mBinding.editTypeList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Registers the row binder for SelectEditTagDate. It must be in place before getData's
        // setList supplies items of that class.
        this.mAdapter.addItemBinder(SelectEditTagDate.class, new TagBinder(), null);
        SectionItemDecoration.Companion companion = SectionItemDecoration.Companion;
        Context context = getContext();
        // Builds dividers 0.5dp tall drawn with decoration_start_16_bg. setDrawLastItem(true) also
        // draws one under the final row, so a four-entry list gets four dividers.
        SectionItemDecoration remarkItemDecorationCreate = companion.create(context).setDividerHeight(ColorHelper.getDimensionPx(R.dimen.dp_0_5)).setDividerDrawableRes(R.drawable.decoration_start_16_bg).setDrawLastItem(true).build();
        this.mBinding.editTypeList.addItemDecoration(remarkItemDecorationCreate);
        // Handles row taps. The item is read back from the adapter at the tapped position, not
        // captured at bind time, so it always matches the current data.
        this.mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Object item = adapter.getItem(position);
            // Guards the cast below. A non-tag item leaves the popup open and calls nothing.
            if (!(item instanceof SelectEditTagDate)) {
                return;
            }
            // Rebinds every row against the current selectId. The tap itself does not change
            // selectId, so the highlight still reflects the value the caller set.
            this.mAdapter.notifyDataSetChanged();
            // The field is copied to a local so that the null check and the call see the same
            // reference.
            Function2<? super String, ? super String, Unit> function2 = this.callback;
            if (function2 != null) {
                SelectEditTagDate selectEditTagDate = (SelectEditTagDate) item;
                // The name goes first and the identifier second. For the first address entry that
                // is the localized home-address string, then "label_home_address".
                function2.invoke(selectEditTagDate.getSelectEditTagName(), selectEditTagDate.getSelectEditTagId());
            }

            // Runs after reporting, so the callback executes while the popup is still showing. The
            // popup is dismissed whether or not a callback was set.
            dismiss();
        });

        // The cancel icon closes the popup without calling the callback, so the caller gets no
        // result from this path.
        this.mBinding.cancelIcon.setOnClickListener(view -> dismiss());
        // Runs last, after the adapter, binder and decoration are attached, so the first items
        // bind with everything in place.
        getData();
    }

    /**
     * The tap listener reads this field at tap time, so a callback set at any point before a tap
     * is the one that receives it.
     */
    public final void setCallback(Function2<? super String, ? super String, Unit> callback) {
        this.callback = callback;
    }

    /**
     * Declared as an inner (non-static) class so convert can read the outer popup's selectId every
     * time a row binds.
     */
    public final class TagBinder extends QuickViewBindingItemBinder<SelectEditTagDate, SelectEditTagBinding> {
        public TagBinder() {
        }

        // Highlights the entry matching the current selection.
        @Override // com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
        public void convert(BinderVBHolder<SelectEditTagBinding> holder, SelectEditTagDate data) {
            // Intrinsics.areEqual is a null-safe equality check. With selectId null, no row
            // matches. With selectId equal to a row's localized name, that row gets the
            // text_00C6DB color and the check icon.
            if (Intrinsics.areEqual(SelectEditTagPopup.this.getSelectId(), data.getSelectEditTagName())) {
                holder.getViewBinding().tagNameText.setTextColor(ColorUtils.getColor(R.color.text_00C6DB));
                AppCompatImageView appCompatImageView = holder.getViewBinding().tagChooseIcon;
                ViewUtils.show(appCompatImageView);
            } else {
                // Both branches set the color and the icon visibility because RecyclerView reuses
                // row views. Otherwise a recycled row would keep the highlight of the row it
                // showed before.
                holder.getViewBinding().tagNameText.setTextColor(ColorUtils.getColor(R.color.text_0D1324));
                AppCompatImageView appCompatImageView2 = holder.getViewBinding().tagChooseIcon;
                ViewUtils.hide(appCompatImageView2);
            }

            // The text is set on every bind, whichever branch ran above, so a reused view never
            // shows the previous row's label.
            holder.getViewBinding().tagNameText.setText(data.getSelectEditTagName());
        }

        @Override // com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
        public SelectEditTagBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
            // attachToParent is false because RecyclerView adds the row view to the parent itself.
            // The parent is still passed so the row's layout params are generated from it.
            SelectEditTagBinding selectEditTagBindingInflate = SelectEditTagBinding.inflate(layoutInflater, parent, false);
            return selectEditTagBindingInflate;
        }
    }
}
