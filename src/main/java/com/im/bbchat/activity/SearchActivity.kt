/*
 * Hosts a search screen. initViews binds the layout, attaches a navigation host and focuses the
 * search field. onStart then installs the nav graph chosen by the launch intent and wires the
 * back, search and clear controls. Input from both the search button and the keyboard's search
 * action goes to the AddContactSearchFragment found inside the nav host. The three click listeners
 * share one throttling scheme based on elapsed realtime, and the Launcher companion builds the
 * intent that carries the navigation id.
 */
package com.im.bbchat.activity

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.navigation.findNavController
import ui.binding.SearchBinding
import com.blankj.utilcode.util.Utils
import com.im.bbc.R
import com.im.bbchat.base.BaseActivity
import com.im.bbchat.fragment.AddContactSearchFragment
import app.common.NavigationKt
import app.common.ViewBindingHelper

class SearchActivity : BaseActivity() {

    /**
     * Assigned in initViews and read by onStart and every nested listener, so initViews must have
     * run before any of them.
     */
    private lateinit var mBinding: SearchBinding

    override fun initViews() {

        mBinding = ViewBindingHelper.bind(SearchBinding.inflate(
            layoutInflater
        ), this)

        NavigationKt.setNavHostFragment(
            mBinding.fragmentContainer,
            this,
            R.navigation.nav_search
        )

        mBinding.searchEdit.postDelayed(
            {
                // Focus the search field once the view has been posted
                focusEditText(mBinding.searchEdit)
            }, 0
        )
    }

    override fun initData() {
    }

    override fun initListeners() {
    }

    private fun setupListeners() {
        mBinding.searchBackIcon.setOnClickListener(BackClickListener(600L, this))

        // Assumes the nav host is the first fragment of this activity and its first child is an
        // AddContactSearchFragment; with any other start destination the search listeners do nothing.
        val addContactHostFragment =
            supportFragmentManager.fragments.firstOrNull()
        // Runs queued child transactions so the fragment added by setNavGraph is already in the
        // child list; without this the lookup below can find nothing.
        addContactHostFragment?.childFragmentManager?.executePendingTransactions()
        val addContactSearchFragment =
            addContactHostFragment?.childFragmentManager?.fragments?.firstOrNull() as? AddContactSearchFragment

        // When no such fragment is found, the search text gets no click listener at all.
        addContactSearchFragment?.let {
            mBinding.searchSureText.setOnClickListener(
                SearchClickListener(
                    600L,
                    this,
                    it
                )
            )
        }

        mBinding.searchEdit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (!mBinding.searchEdit.text.isNullOrEmpty()) {
                    addContactSearchFragment?.loadSearchResult(mBinding.searchEdit.text.toString())
                }
                // Returns true for the search action even when the field is empty, so that action
                // is always consumed; other actions fall through to default handling.
                true
            }else
                false
        }

        mBinding.editDeleteIcon.setOnClickListener(ClearClickListener(600L, this))
    }

    override fun initObservers() {}

    override fun onStart() {
        super.onStart()

        // Falls back to the add-contact destination when the extra is absent.
        val navId = intent.getIntExtra("navigationId", R.id.addContactSearchFragment)

        NavigationKt.setNavGraph(
            mBinding.fragmentContainer,
            navId
        )

        // Must follow setNavGraph, because setupListeners looks up the fragment that graph
        // creates.
        setupListeners()
    }

    fun focusEditText(editText: EditText) {
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        // Asks the window to show the soft keyboard with the focused field.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    override fun onBackPressed() {
        // 导航结果 当前导航是否可以被提前
        val navController = findNavController(R.id.fragmentContainer)
        // popBackStack returns false when the nav stack has nothing left to pop, and only then
        // does the default back handling run.
        val flag = navController.popBackStack()
        if (!flag)
            super.onBackPressed()
    }

    class BackClickListener(
        private val interval: Long, private val activity: SearchActivity
    ) : View.OnClickListener {
        /**
         * Starts at 0, and elapsedRealtime counts from boot, so the first click passes. It is
         * updated on every click, even ignored ones. With 600 ms, clicks at 1000, 1400 and 1900 ms
         * act only at 1000, since the gaps of 400 and 500 ms are not over 600.
         */
        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            // An interval of 0 turns throttling off, so every click finishes the activity.
            if (interval == 0L) {
                activity.finish()
            } else {
                val nowTime = SystemClock.elapsedRealtime()
                if (nowTime - lastClickTime > interval) {
                    activity.finish()
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        }
    }

    class SearchClickListener(
        private val interval: Long,
        private val activity: SearchActivity,
        private val fragment: AddContactSearchFragment,
    ) : View.OnClickListener {
        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            if (interval == 0L) {
                activity.mBinding.searchEdit.text.let {
                    // A blank field is ignored, so no search runs for an empty keyword.
                    if (!it.isNullOrEmpty()) {
                        val keyword = activity.mBinding.searchEdit.text.toString()

                        fragment.loadSearchResult(keyword)
                    }
                }
            } else {
                val nowTime = SystemClock.elapsedRealtime()
                if (nowTime - lastClickTime > interval) {
                    activity.mBinding.searchEdit.text.let {
                        if (!it.isNullOrEmpty()) {
                            val keyword = activity.mBinding.searchEdit.text.toString()

                            fragment.loadSearchResult(keyword)
                        }
                    }
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        }
    }

    /**
     * Uses the same throttling as BackClickListener, but empties the search field.
     */
    class ClearClickListener(val interval: Long, private val activity: SearchActivity) :
        View.OnClickListener {
        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            if (interval == 0L) {
                activity.mBinding.searchEdit.setText("")
            } else {
                val nowTime = SystemClock.elapsedRealtime()
                if (nowTime - lastClickTime > interval) {
                    activity.mBinding.searchEdit.setText("")
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        }
    }

    companion object Launcher {


        fun start(
            context: Context,
            navigationId: Int = R.id.addContactSearchFragment
        ) {
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtra("navigationId", navigationId)
            // Starts from the caller's context, so no new-task flag is added.
            ContextCompat.startActivity(context, intent, null)
        }

        fun startFromAppContext(
            navigationId: Int = R.id.addContactSearchFragment
        ) =
            with(Intent(Utils.getApp(), SearchActivity::class.java)) {
                putExtra("navigationId", navigationId)
                // Required because the application context is not an activity and cannot start one
                // without a new task.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                Utils.getApp().startActivity(this, null)
            }
    }
}
