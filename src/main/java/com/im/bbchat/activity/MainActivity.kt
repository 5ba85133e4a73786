package com.im.bbchat.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.common.ViewBindingHelper
import app.common2.CommonModule
import app.startup.DialogChainManager
import app.startup.StartPopupManager
import com.im.bbchat.base.BaseActivity
import com.im.bbchat.fragment.ContactsListFragment
import com.im.bbchat.fragment.ConversationListFragment
import com.im.bbchat.fragment.MeFragment
import com.im.bbchat.ui.view.BottomNavigationItemsKt
import ui.binding.MainBinding

/**
 * The main screen: a bottom bar of three tabs (chats, contacts, me) over a pager holding the
 * conversation list, the contacts list and the me page.
 */
class MainActivity : BaseActivity() {

    private lateinit var binding: MainBinding

    /** The unread count shown on the chats tab. */
    private var chatBadgeCount = 0

    override fun initViews() {
        binding = ViewBindingHelper.bind(MainBinding.inflate(layoutInflater), this)
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.offscreenPageLimit = TAB_COUNT
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = TAB_COUNT

            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> ConversationListFragment()
                1 -> ContactsListFragment()
                else -> MeFragment()
            }
        }
        BottomNavigationItemsKt.createTabItems(binding.bottomNavigation)
    }

    override fun initListeners() {
        binding.bottomNavigation.setOnItemSelectedListener { position ->
            binding.viewPager.setCurrentItem(position, false)
        }
    }

    override fun initData() {
        // The signed-in user's first sync (its popup on a first start) and the push listener.
        CommonModule.getInstance().init(null)
        runDialogChain()
        // The version check's answer adds the update prompt to the chain and runs it again.
        StartPopupManager.getInstance().showStartPopup()
    }

    override fun initObservers() {
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        runDialogChain()
    }

    /** Runs the dialogs queued for the main screen: the update prompt, links opened from outside. */
    private fun runDialogChain() {
        DialogChainManager.holder.getInstance()?.runChain()
    }

    fun getChatBadgeCount(): Int = chatBadgeCount

    companion object {
        private const val TAB_COUNT = 3

        @JvmStatic
        fun start(context: Context) {
            start(context, null)
        }

        /**
         * Returns to the main screen (the pages opened over it close; onNewIntent takes the new intent).
         * A link opened from outside is passed on as the intent's data.
         */
        @JvmStatic
        fun start(context: Context, data: Uri?) {
            val intent = Intent(context, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.data = data
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
