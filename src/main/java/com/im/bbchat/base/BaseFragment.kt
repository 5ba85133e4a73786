/*
 * Generic fragment base that inflates a view binding and manages two loading popups. onCreate
 * caches the host activity, and onCreateView stores the binding returned by the subclass's
 * onBindView. onViewCreated then calls initView, so subclasses can use binding there. Both popups
 * are dismissed in onDestroy before the superclass call.
 */
package com.im.bbchat.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ThreadUtils
import com.im.bbchat.ui.view.LoadingPopupWindow
import com.im.bbchat.ui.view.PageLoadingDialog

abstract class BaseFragment<T : ViewBinding> : Fragment() {
    /**
     * Assigned in onCreateView; reading it earlier throws because it is lateinit.
     */
    lateinit var binding: T
    /**
     * Cached in onCreate, so it can be read from onCreate onward.
     */
    lateinit var requireActivity: FragmentActivity
    private var loadingDialog: PageLoadingDialog? = null
    private var loadingPopupWindow: LoadingPopupWindow? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity = requireActivity()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = onBindView(inflater, container, savedInstanceState)
        return binding.root
    }

    override fun onDestroy() {
        hiddenLoadingView()
        hideLoading()
        super.onDestroy()
    }

    /**
     * Called on each view creation; the root of the returned binding becomes the fragment's view.
     */
    protected abstract fun onBindView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): T

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    protected abstract fun initView()

    /**
     * When cancelable is true, outside touch, outside dismiss and back press are all enabled; when
     * it is false, those three settings are not touched on the new dialog.
     */
    fun showLoading(cancelable: Boolean = false) {
        // A new dialog replaces the field on every call; an earlier one is dismissed first.
        loadingDialog?.dismiss()
        loadingDialog = PageLoadingDialog(this)
        if (cancelable) {
            loadingDialog?.setOutSideTouchable(true)
            loadingDialog?.setOutSideDismiss(true)
            loadingDialog?.setBackPressEnable(true)
        }
        loadingDialog?.showPopupWindow()
    }

    fun hideLoading() {
        // The delayed dismiss reads the field when it runs, so it acts on whichever dialog is held
        // 50 ms later.
        if (loadingDialog?.isShowing() == true) {
            loadingDialog?.dismiss()
        } else {
            // Not showing yet: dismiss shortly after, in case it is about to appear
            ThreadUtils.runOnUiThreadDelayed({
                loadingDialog?.dismiss()
            }, 50L)
        }
    }

    /**
     * status is used only when the window is first created; for example, showLoadingView(1) then
     * showLoadingView(2) keeps the window built with 1.
     */
    fun showLoadingView(
        status: Int = 0
    ) {
        if (loadingPopupWindow == null) loadingPopupWindow =
            LoadingPopupWindow(requireContext(), status)
        // A window that is already showing is left as is, so repeated calls do not stack.
        if (loadingPopupWindow?.isShowing() == true) return else loadingPopupWindow?.showPopupWindow()
    }

    /**
     * The window is kept after dismissal and reused by the next showLoadingView.
     */
    fun hiddenLoadingView() {
        if (loadingPopupWindow?.isShowing() == true) {
            loadingPopupWindow?.dismiss()
        } else {
            // Not showing yet: dismiss shortly after, in case it is about to appear
            ThreadUtils.runOnUiThreadDelayed({
                loadingPopupWindow?.dismiss()
            }, 50L)
        }
    }
}
