/*
 * Hosts the app settings screens in a navigation host and keeps one shared toolbar in step with
 * the current destination. initViews inflates and binds the layout. initObservers then looks up
 * the toolbar views and the NavHostFragment. onResume attaches a destination listener that sets
 * the title, the right button and the background. Back presses, including the toolbar's navigation
 * icon, pop the navigation back stack first and fall back to the default back handling.
 */
package com.im.bbchat.activity.setting

import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import ui.binding.AppSettingsContainerBinding
import com.google.android.material.appbar.MaterialToolbar
import com.im.bbc.R
import com.im.bbchat.base.BaseActivity
import ext.bindBd
import common.hide
import app.common.ToolbarHelper
import common.show
import app.viewmodel.AppSettingViewModel

class AppSettingsContainerActivity : BaseActivity() {


    private val viewModel: AppSettingViewModel by viewModels()
    private lateinit var mBinding: AppSettingsContainerBinding

    private var toolbar: MaterialToolbar? = null

    private var titleView: TextView? = null
    private var rightBtnView: View? = null
    /**
     * Set in initObservers and null until then. While it is null, onResume, onPause and
     * onBackPressed skip their navigation calls.
     */
    private var navHostFragment: NavHostFragment? = null

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // popBackStack returns false when nothing is left to pop, and a null host gives a non-true
        // result. In both cases the default back handling runs.
        if (navHostFragment?.findNavController()?.popBackStack() != true)
            super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        navHostFragment?.findNavController()?.removeOnDestinationChangedListener(navListener)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only logs how many permissions and results arrived; nothing is acted on here.
        Log.w(
            "TAG",
            "requestPer: permissions:${permissions.size},grantResults:${grantResults.size}"
        )
    }

    // Kept as one instance so that onPause removes the listener added in onResume
    private val navListener = NavController.OnDestinationChangedListener { _, destination, _ ->
        if (destination.id == R.id.appSettingsAboutFragment) {
            // The about screen still gets its label as the title text, but the title is hidden
            // there.
            titleView?.text = destination.label
            titleView?.hide()
        } else {
            titleView?.text = destination.label
            titleView?.show()
        }

        // The right toolbar button is shown only on the language screen.
        if (destination.id == R.id.appSettingLanguageFragment) {
            rightBtnView?.show()
        } else {
            rightBtnView?.hide()
        }

        // The language screen gets a white background; every other destination uses the
        // color_F3F5F9 resource.
        when (destination.id) {

            R.id.appSettingLanguageFragment ->
                mBinding.rootLayout.setBackgroundResource(R.color.white)

            else -> mBinding.rootLayout.setBackgroundResource(R.color.color_F3F5F9)
        }
    }

    override fun onResume() {
        super.onResume()
        // The listener is added on every resume and removed in onPause, so toolbar updates run only
        // while the activity is in the foreground.
        navHostFragment?.findNavController()?.addOnDestinationChangedListener(navListener)
    }

    override fun onStop() {
        super.onStop()

    }


    override fun initViews() {

        // Must run before initObservers and before any destination change, since both read
        // mBinding and a lateinit read before this assignment throws.
        mBinding = AppSettingsContainerBinding.inflate(layoutInflater).bindBd(this)

    }

    override fun initListeners() {

    }

    override fun initData() {

    }

    override fun initObservers() {


        toolbar = mBinding.root.findViewById(R.id.toolbar)
        titleView = toolbar?.findViewById(R.id.titleView)
        rightBtnView = toolbar?.findViewById(R.id.toolbarRightBtn)

        // The toolbar's navigation icon is routed through onBackPressed, so it pops the navigation
        // stack before leaving. When no toolbar is found, the whole chain is skipped.
        toolbar?.let { ToolbarHelper.setupToolbarWithDefaults(it, "", 0, 0, false, 0, 0, 0, 126, null) }?.setNavigationOnClickListener {
            onBackPressed()
        }
        // The cast throws if the container is missing or is not a NavHostFragment.
        navHostFragment = supportFragmentManager.findFragmentById(R.id.appSettingsContainerView) as NavHostFragment
    }
}
