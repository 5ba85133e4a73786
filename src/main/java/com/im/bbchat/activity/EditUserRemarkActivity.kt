/*
 * Lets the user edit one contact's remark as a recycler list of typed rows plus alias and
 * free-text inputs. initData reads the user id, loads the profile and rows from the view model,
 * records the alias, text and phone-row hash as loaded, and shows the rows with a footer row after
 * them. initObservers sets up the top bar and registers one binder per row class: each wires its
 * input to a text watcher, its tag button to a tag popup and its delete icon to removal. The
 * footer's add button and the phone header's tap grow the list through addItems, and save hands
 * every row to CommitCoroutine.
 */
package com.im.bbchat.activity

import android.content.Context
import android.content.Intent
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.common.ResourceUtils
import app.common.ViewBindingHelper
import app.conversation.item.FooterItem
import app.conversation.item.GroupChatItem
import app.conversation.item.PinnedItem
import app.conversation.item.Remark
import app.conversation.item.ServiceItem
import app.conversation.item.SingleChatItem
import app.conversation.item.SortableItem
import app.conversation.item.SystemNoticeItem
import app.conversation.item.TitleItem
import app.conversation.item.UserRemarkTagVo
import app.util.DatePickerHelper
import app.viewmodel.EditUserRemarkViewModel
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.im.bbc.R
import com.im.bbchat.base.BaseActivity
import com.im.bbchat.dialog.SelectEditTagPopup
import com.im.bbchat.dialog.SelectEditTypePopup
import com.im.bbchat.widget.TopBarHelper
import kotlinx.coroutines.launch
import com.lxj.xpopup.XPopup
import ui.binding.EditRemarkAddressBinding
import ui.binding.EditRemarkDateItemBinding
import ui.binding.EditRemarkEmailBinding
import ui.binding.EditUserRemarkBinding
import ui.binding.EditUserRemarkCompanyBinding
import ui.binding.EditUserRemarkOtherBinding
import ui.binding.EditUserRemarkPhoneItemBinding
import ui.binding.ItemEditUserRemarkPeopleBinding
import ui.binding.ItemEditUserRemarkSchoolBinding

/**
 * Edits the remark of one contact: alias, free text and the labelled rows (phone, relation, email,
 * date, company, school, address); the right button saves every changed part at once.
 */
class EditUserRemarkActivity : BaseActivity() {

    /**
     * Set in initViews and read by initData and initObservers; as a lateinit field, any read
     * before it is set throws.
     */
    lateinit var mBinding: EditUserRemarkBinding
    val viewModel by viewModels<EditUserRemarkViewModel>()
    /**
     * Holds rows of mixed classes; addItems, save and the footer's add button cast each entry, the
     * footer row included, to SortableItem.
     */
    val adapter = BaseBinderAdapter()
    /**
     * Read from the param_uid extra in initData; empty when the extra is missing.
     */
    var userId = ""
    /**
     * The alias and free text as loaded; both are empty when the profile is null.
     */
    var originalAlias = ""
    var initialText = ""

    // Hashes of the rows as loaded; a part whose rows hash the same is not sent again.
    var phonesHash = 0
    var relationsHash = 0
    var emailsHash = 0
    var datesHash = 0
    var companyHash = 0
    var schoolsHash = 0
    var addressHash = 0

    companion object {
        val launcher get() = this

        /**
         * Puts uid under param_uid, the key initData reads; a null uid ends up as an empty userId.
         */
        fun start(context: Context, uid: String?) {
            context.startActivity(Intent(context, EditUserRemarkActivity::class.java).putExtra("param_uid", uid))
        }
    }

    override fun initViews() {
        mBinding = ViewBindingHelper.bind(EditUserRemarkBinding.inflate(layoutInflater), this)
    }

    override fun initData() {
        userId = intent.getStringExtra("param_uid") ?: ""
        // Each emitted pair replaces the alias, the free text and the whole list, so edits made
        // before a later emission are lost.
        viewModel.initEdit(userId).observe(this) { (profile, rows) ->
            originalAlias = profile?.aliasName ?: ""
            initialText = profile?.remark ?: ""
            mBinding.aliasInput.setText(originalAlias)
            mBinding.extInput.setText(initialText)
            // Phone rows are the kind-2 rows with no title and a non-blank value; the row with a
            // title is the section header. The list's hashCode combines its elements' hashes in
            // order, so the result depends on how TitleItem defines hashCode.
            phonesHash = rows.filter { it.index == 2 && it.title.isNullOrEmpty() && (it as TitleItem).summary.isNotBlank() }.toMutableList().hashCode()
            // The FooterItem row carries the add-another-kind button and is placed after the
            // loaded rows.
            adapter.setList(rows + FooterItem())
        }
    }

    override fun initObservers() {
        // Back only finishes the screen; the right-hand save text is the only path to save().
        TopBarHelper().bindLinearLayout(
            mBinding.root, ResourceUtils.getString(R.string.edit), R.drawable.ic_bb_back, "", { finish() },
            0, ResourceUtils.getString(R.string.save), { save() }, 0, null
        )
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mBinding.recyclerView.adapter = adapter
        // A TitleItem with no title is one phone entry; one with a title is the phone header, and
        // tapping it adds an empty phone row tagged label_phone and stamped with the current time.
        adapter.addItemBinder(TitleItem::class.java, rowBinder(EditUserRemarkPhoneItemBinding::inflate) { b, item: TitleItem, position ->
            if (item.title.isNullOrEmpty()) {
                b.typeText.text = item.detail?.tagValue
                b.remarkPhoneInput.watch(item.summary, ConvertTextWatcher(item))
                b.tagLayout.setOnClickListener { pickTag(item.detail?.tagId, "phone", PhoneTagSelectListener(item, position, this)) }
                b.deleteIcon.setOnClickListener { adapter.remove(item) }
            } else {
                b.typeText.text = item.title
                b.typeText.setOnClickListener {
                    addItems(mutableListOf(TitleItem("").apply {
                        setTimestamp(System.currentTimeMillis())
                        detail = UserRemarkTagVo("label_phone", getString(R.string.label_phone))
                    }))
                }
            }
        })
        // ServiceItem rows are the relation entries; their tag comes from the people_input_tip
        // section of the tag popup.
        adapter.addItemBinder(ServiceItem::class.java, rowBinder(ItemEditUserRemarkPeopleBinding::inflate) { b, item: ServiceItem, position ->
            b.tvEditRemarkPeopleTag.text = item.detail?.tagValue
            b.etUserRemarkPeopleValue.watch(item.summary, NameTextWatcher(item))
            b.layoutEditRemarkPeopleTag.setOnClickListener { pickTag(item.detail?.tagId, "people_input_tip", ContactFieldUpdater(item, this, position)) }
            b.ivEditRemarkPeopleDel.setOnClickListener { adapter.remove(item) }
        })
        adapter.addItemBinder(PinnedItem::class.java, rowBinder(EditRemarkEmailBinding::inflate) { b, item: PinnedItem, position ->
            b.addEmailTypeText.text = item.title
            b.emailTagText.text = item.detail?.tagValue
            b.remarkEmailValue.watch(item.summary, AliasTextWatcher(item))
            b.emailTagLayout.setOnClickListener { pickTag(item.detail?.tagId, "email", EmailFieldUpdater(item, this, position)) }
            b.emailDelIcon.setOnClickListener { adapter.remove(item) }
        })
        // Date rows get no text watcher: the value changes only through the picker, which stores
        // year, month and day in level, rank and priority and writes summary from them, so values
        // 2020, 3 and 7 give "2020-3-7".
        adapter.addItemBinder(SystemNoticeItem::class.java, rowBinder(EditRemarkDateItemBinding::inflate) { b, item: SystemNoticeItem, position ->
            b.typeText.text = item.title
            b.tagText.text = item.detail?.tagValue
            b.remarkDateInput.setText(item.summary)
            // the date comes from the date picker: year, month and day kept on the row
            b.remarkDateInput.setOnClickListener {
                // The picker is one shared instance, so its callback is set again on each tap to
                // point at this row.
                DatePickerHelper.instance.setOnDateSelected { year, month, day ->
                    item.level = year.toInt()
                    item.rank = month.toInt()
                    item.priority = day.toInt()
                    item.summary = "$year-$month-$day"
                    // The row's index is looked up at pick time rather than taken from the bound
                    // position, so the right row refreshes even after rows above it were added or
                    // removed.
                    adapter.notifyItemChanged(adapter.data.indexOf(item))
                }
                DatePickerHelper.instance.show(this, null)
            }
            b.tagLayout.setOnClickListener { pickTag(item.detail?.tagId, "select_date", DateFieldUpdater(item, this, position)) }
            b.deleteIcon.setOnClickListener { adapter.remove(item) }
        })
        // Company rows have no tag picker, only the value input and delete.
        adapter.addItemBinder(SingleChatItem::class.java, rowBinder(EditUserRemarkCompanyBinding::inflateWithParent) { b, item: SingleChatItem, _ ->
            b.tagText.text = item.detail?.tagValue
            b.companyValueEdit.watch(item.summary, CompanyTextWatcher(item))
            b.deleteIcon.setOnClickListener { adapter.remove(item) }
        })
        // Remark rows keep their tag in remark and their value in content, not in detail and
        // summary.
        adapter.addItemBinder(Remark::class.java, rowBinder(ItemEditUserRemarkSchoolBinding::inflateAndAttach) { b, item: Remark, _ ->
            b.tagText.text = item.remark?.tagValue
            b.remarkSchoolInput.watch(item.content, TagTextWatcher(item))
            b.removeIcon.setOnClickListener { adapter.remove(item) }
        })
        adapter.addItemBinder(GroupChatItem::class.java, rowBinder(EditRemarkAddressBinding::inflate) { b, item: GroupChatItem, position ->
            b.addressTypeText.text = item.title
            b.addressTagText.text = item.detail?.tagValue
            b.remarkAddressInput.watch(item.summary, AddressTextWatcher(item))
            b.addressTagLayout.setOnClickListener { pickTag(item.detail?.tagId, "address", AddressFieldUpdater(item, this, position)) }
            b.removeAddressIcon.setOnClickListener { adapter.remove(item) }
        })
        adapter.addItemBinder(FooterItem::class.java, rowBinder(EditUserRemarkOtherBinding::inflate) { b, _: FooterItem, _ ->
            b.tvAddEditRemarkOtherType.setOnClickListener {
                // present is the distinct list of row kinds in the list, footer included; the type
                // popup gets it and FieldAddHandler receives the chosen kind.
                val present = adapter.data.map { (it as SortableItem).index }.distinct()
                XPopup.Builder(this).asCustom(SelectEditTypePopup(present, this).apply { setCallback(FieldAddHandler(this@EditUserRemarkActivity)) }).show()
            }
        })
    }

    override fun initListeners() {
    }

    /** New rows join the list in sort order (kind first, then title and time). */
    fun addItems(items: MutableList<SortableItem>) {
        // Rebuilds the whole list from the current rows plus the new ones, sorted by
        // SortableItem's natural order; the footer's position also follows that order.
        adapter.setList((adapter.data.map { it as SortableItem } + items).sorted())
    }

    private fun save() {
        // The loading dialog shows before the coroutine starts; CommitCoroutine gets the activity
        // and every row, the footer included.
        showLoadingDialog()
        lifecycleScope.launch {
            CommitCoroutine(this@EditUserRemarkActivity, remarkSaveCoroutine(this@EditUserRemarkActivity, adapter.data.map { it as SortableItem })).run()
        }
    }

    /**
     * Passes the row's current tagId and the section name to the tag popup; callback receives the
     * two strings the popup returns.
     */
    private fun pickTag(tagId: String?, section: String, callback: (String, String) -> Unit) {
        XPopup.Builder(this).asCustom(SelectEditTagPopup(tagId, section, this).apply { setCallback(callback) }).show()
    }

    /**
     * A recycled view keeps the previous row's watcher in its tag. Removing it before setText
     * stops the new row's text from being written into the old row; the new watcher is then added
     * and stored in tag for the next bind.
     */
    private fun EditText.watch(text: String, watcher: TextWatcher) {
        (tag as? TextWatcher)?.let { removeTextChangedListener(it) }
        setText(text)
        addTextChangedListener(watcher)
        tag = watcher
    }

    /**
     * Builds an item binder from an inflate function and a bind lambda. inflate is called with
     * attachToParent false, since RecyclerView adds the view itself, and bind gets
     * bindingAdapterPosition as it was at bind time.
     */
    private fun <T : Any, VB : ViewBinding> rowBinder(
        inflate: (LayoutInflater, ViewGroup, Boolean) -> VB,
        bind: (VB, T, Int) -> Unit
    ) = object : QuickViewBindingItemBinder<T, VB>() {
        override fun onCreateViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int) =
            inflate(layoutInflater, parent, false)

        override fun convert(holder: BinderVBHolder<VB>, data: T) =
            bind(holder.viewBinding, data, holder.bindingAdapterPosition)
    }
}
