/*
 * Lets the user pick chats or contacts, then hands the picked list to a callback held by
 * SelectChatsUtils and closes. A SelectModel parcel in the launching intent sets the mode string,
 * preset and excluded ids, a keyword and an index on the shared SelectRecentChatViewModel. The
 * mode then decides which navigation graph the host fragment loads and how the top bar's done
 * button is labelled. Selection count events from UserDataEvent restyle that button, destination
 * changes retitle the bar, and pressing the button sends viewModel.selected onward.
 */
package com.im.bbchat.activity

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import androidx.activity.viewModels
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import ui.binding.SelectChatBinding
import app.listener.ChatPositionListener
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.Utils
import com.hjq.shape.view.ShapeTextView
import com.im.bbc.R
import com.im.bbchat.base.BaseActivity
import com.im.bbchat.dialog.SelectChatSearchPopup
import com.im.bbchat.event.UserDataEvent
import com.im.bbchat.fragment.selectchat.SelectGroupChatFragment
import com.im.bbchat.fragment.selectchat.SelectGroupMembersFragment
import com.im.bbchat.fragment.selectchat.SelectSingleChatFragment
import com.im.bbchat.fragment.selectchat.SingleSelectContactsFragment
import com.im.bbchat.utils.selectchats.SelectChatsUtils
import com.im.bbchat.utils.selectchats.SelectChatsUtils.SelectModel
import com.im.bbchat.widget.TopBarHelper
import app.common.ColorHelper
import app.common.ViewBindingHelper
import app.contact.ChatPosition
import app.contact.ConversationVo
import dq.f_2
import multitype.SelectedChatItemBinder
import multitype.SpacerAdapter
import app.viewmodel.SelectRecentChatViewModel

class SelectChatActivity : BaseActivity() {

    private val TAG = "SelectChatActivity"

    private val viewModel: SelectRecentChatViewModel by viewModels()
    private lateinit var mBinding: SelectChatBinding

    /**
     * Mode string taken from the SelectModel. It stays empty when no model is passed, which
     * selects the default graph and the plain done label.
     */
    private var mType = ""

    private var selectionListener: ChatPositionListener? = null

    private lateinit var mTitleBarView: TopBarHelper

    /**
     * Adapter for the selected chats. Each ConversationVo row's binder callback removes that id
     * from the view model.
     */
    private val selectionStore = SpacerAdapter()

    private var searchPopup: SelectChatSearchPopup? = null

    /**
     * Registers at most once per activity, with the observer tied to this lifecycle owner. The
     * event's position value is used as the current selection count.
     */
    private fun registerSelectionListener() {
        if (selectionListener != null) return
        selectionListener = object : ChatPositionListener {
            override fun onChanged(position: ChatPosition?) {
                if (position == null) return
                updateDoneButtonCount(position.position)
            }
        }
        selectionListener?.let { listener ->
            UserDataEvent.observe(this, listener)
        }
    }



    /**
     * The label is compared with fully qualified fragment class names, so any destination whose
     * label differs lands in the else branch and shows the default title with the button visible.
     * The group and contact pages hide the button with INVISIBLE, so the bar keeps its layout
     * space.
     */
    private fun onNavDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        bundle: Bundle?
    ) {

        when (destination.label) {
            SelectGroupChatFragment::class.qualifiedName -> {
                mTitleBarView.title?.text = getString(R.string.group)
                mTitleBarView.rightText?.visibility = View.INVISIBLE
            }

            SelectSingleChatFragment::class.qualifiedName, SingleSelectContactsFragment::class.qualifiedName -> {
                mTitleBarView.title?.text = getString(R.string.navigation_bar_contacts)
                mTitleBarView.rightText?.visibility = View.INVISIBLE
            }

            SelectGroupMembersFragment::class.qualifiedName -> {
                mTitleBarView.title?.text = ""
                mTitleBarView.rightText?.visibility = View.VISIBLE
            }


            else -> {
                mTitleBarView.title?.text = getString(R.string.select_chat)
                mTitleBarView.rightText?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Finishes whenever state is saved, so this screen is closed instead of being recreated from
     * saved state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        this.finish()
    }


    override fun initViews() {
        mBinding = ViewBindingHelper.bind(SelectChatBinding.inflate(layoutInflater), this)
    }

    override fun initListeners() {
    }

    /**
     * unavailableIds go straight into selectedSet, while selectIds pass one by one through
     * addSelected. chatFunctionLogic becomes selectedIndex, which is later handed to the search
     * popup.
     */
    override fun initData() {
        val model = intent.getParcelableExtra<SelectModel>("param_object")

        mType = model?.type ?: ""

        viewModel.mode = mType
        model?.unavailableIds?.let { viewModel.selectedSet.addAll(it) }
        model?.selectIds?.forEach {
            viewModel.addSelected(it)
        }
        model?.chatId?.let {
            viewModel.keyword = it
        }
        model?.chatFunctionLogic?.let {
            viewModel.selectedIndex = it.toInt()
        }
        registerSelectionListener()
    }

    /**
     * Reads mType and mBinding, so initViews and initData must already have run. Otherwise the
     * graph choice and the button label fall back to the empty-mode defaults.
     */
    override fun initObservers() {
        SelectChatsUtils.getInstance().bindLifecycle(this)
        SelectChatsUtils.getInstance().chatFilter?.init(this)

        mTitleBarView = TopBarHelper().bindLinearLayout(
            mBinding.root,
            getString(R.string.select_chat),
            0, "", null, 0,
            if (mType == "type_forward_message") getString(R.string.send_just) else getString(R.string.done),
            {
               submitSelection()
            },
            R.drawable.ic_bb_back,
            {
                // With nothing below the current destination, back cancels the whole activity with
                // RESULT_CANCELED. Otherwise it only pops one page within the graph.
                if (mBinding.selectedChatNav.findNavController().previousBackStackEntry == null) {
                    setResult(RESULT_CANCELED)
                    finish()
                    return@bindLinearLayout
                }
                mBinding.selectedChatNav.findNavController().navigateUp()
            }
        )

        // The button starts disabled until a selection count above zero arrives.
        applyDisabledDoneStyle(mTitleBarView.rightText)


        selectionStore.addItemBinder(
            ConversationVo::class.java,
            SelectedChatItemBinder { id: String? ->
                viewModel.removeSelected(id)
            },
            null
        )


        val navHostFragment = supportFragmentManager.findFragmentById(R.id.navSelectedChat) as NavHostFragment
        val navController = navHostFragment.navController
        // The three group-member modes share one graph, while type_single_user and
        // type_invite_user each get their own contact graph. Any other value, including the empty
        // default, uses nav_select_chat.
        val graph = when (mType) {
            "type_invite_user_group" -> {
                (navController.navInflater).inflate(R.navigation.nav_select_group_members)
            }

            "type_del_group_member" -> {
                (navController.navInflater).inflate(R.navigation.nav_select_group_members)
            }

            "type_invite_group_member" -> {
                (navController.navInflater).inflate(R.navigation.nav_select_group_members)
            }

            "type_single_user" -> {
                (navController.navInflater).inflate(R.navigation.nav_single_select_contact)
            }

            "type_invite_user" -> {
                (navController.navInflater).inflate(R.navigation.nav_select_contact)
            }

            else -> {
                (navController.navInflater).inflate(R.navigation.nav_select_chat)
            }
        }
        navController.graph = graph
        // Added after the graph is set. NavController calls a new listener at once with the
        // current destination, so the start page's title is applied immediately.
        navHostFragment.navController.addOnDestinationChangedListener { controller, destination, bundle ->
            onNavDestinationChanged(controller, destination, bundle)
        }

        // Opens the search popup; repeated clicks within debounceInterval ms are ignored
        mBinding.searchLayout.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L
            private val debounceInterval = 600L
            override fun onClick(v: View) {
                if (debounceInterval == 0L) {
                    // The popup is built once and reused, so it keeps the selectedIndex from the
                    // first click.
                    if (searchPopup == null) {
                        searchPopup = SelectChatSearchPopup(this@SelectChatActivity, viewModel.selectedIndex)
                    }
                    f_2.a_2(this@SelectChatActivity)
                        .g(false)
                        .i(true)
                        .e(true)
                        .a(200)
                        .c(searchPopup)
                        .show()
                } else {
                    if (SystemClock.elapsedRealtime() - lastClickTime > debounceInterval) {
                        if (searchPopup == null) {
                            searchPopup = SelectChatSearchPopup(this@SelectChatActivity,viewModel.selectedIndex)
                        }
                        f_2.a_2(this@SelectChatActivity)
                            .g(false)
                            .i(true)
                            .e(true)
                            .a(200)
                            .c(searchPopup)
                            .show()
                    }
                    // Updated on every click, including ignored ones, so steady tapping keeps
                    // extending the window. For example, a click at 1000 ms opens the popup, a
                    // click at 1400 ms is ignored (400 ≤ 600), and a click at 1900 ms is also
                    // ignored, because 1900 − 1400 = 500.
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            }
        })
    }

    /**
     * listener takes precedence over resultCallback, and with neither set nothing happens and the
     * activity stays open. toList passes a snapshot of the selection. In the resultCallback path,
     * a loading dialog stays up and finish waits until the completion lambda runs.
     */
    private fun submitSelection() {
        var data = SelectChatsUtils.getInstance().listener
        var resultCallback = SelectChatsUtils.getInstance().resultCallback
        if (data != null) {
            data.onPermissionsDenied(viewModel.selected.toList())
            this@SelectChatActivity.finish()
        } else if (resultCallback != null) {
            showLoadingDialog(false, null, false, null)
            resultCallback.requestPermissions(viewModel.selected.toList()) {
                hideLoadingDialog()
                this@SelectChatActivity.finish()
            }
        }
    }


    /**
     * Resets the button to grey, converts 16 dp text to pixels, disables it and sets the label
     * without a count.
     */
    private fun applyDisabledDoneStyle(tv: ShapeTextView?) {
        tv?.setTextColor(ColorHelper.getColor(R.color.text_A2A8C3))
        tv?.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.common.ViewUtils.dpFloatToPx(16f).toFloat())
        tv?.isEnabled = false
        tv?.text = if (mType == "type_forward_message") StringUtils.getString(R.string.send_just) else StringUtils.getString(R.string.done)
    }

    /**
     * A count of 0 or less falls back to the disabled style. A count of 3 in forward mode gives
     * the send_just string followed by "(3)", enabled and in the accent colour.
     */
    private fun updateDoneButtonCount(count: Int) {

        val tv = mTitleBarView.rightText
        if (count <= 0) {
            applyDisabledDoneStyle(tv)
            return
        }

        tv?.setTextColor(ColorHelper.getColor(R.color.color_0BCADE_0D1428))
        tv?.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.common.ViewUtils.dpFloatToPx(16f).toFloat())
        tv?.isEnabled = true
        tv?.text = if (mType == "type_forward_message") {
            StringUtils.getString(R.string.send_just) + "(" + count + ")"
        } else {
            StringUtils.getString(R.string.done) + "(" + count + ")"
        }
    }

    companion object {
        private const val KEY_TYPE = "type"
        private const val KEY_IDS = "ids"
        private const val KEY_IDS_RESULT = "ids_result"

        /**
         * Starts from the application context, which requires FLAG_ACTIVITY_NEW_TASK because there
         * is no calling activity's task to join. The model travels under "param_object", the same
         * key initData reads.
         */
        fun start(model: SelectModel) {
            val intent = Intent(Utils.getApp(), SelectChatActivity::class.java)
            intent.putExtra("param_object", model)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            Utils.getApp().startActivity(intent)
        }
    }
}
