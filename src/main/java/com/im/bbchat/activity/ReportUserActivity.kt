/*
 * Screen where a user writes a report about an id of a given type. Callers open it through start
 * or the typed helpers, and onCreate then binds the layout, reads the extras and wires the
 * buttons. The report button is handled by ClickDebounceListener, which reads reportId, reportType
 * and mBinding straight from this activity.
 */
package com.im.bbchat.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.im.bbchat.base.BaseActivity
import app.common.ViewBindingHelper
import ui.binding.ReportUserBinding

class ReportUserActivity : BaseActivity() {
    /**
     * These are internal, and mBinding is public, so that ClickDebounceListener can read them.
     */
    internal var reportId: String = ""
    internal var reportType: Int = 0
    lateinit var mBinding: ReportUserBinding



    override fun initObservers() {}

    override fun initListeners() {}

    override fun initData() {}

    override fun initViews() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding and extras must be set before initClick, because the listeners read them.
        mBinding = ViewBindingHelper.bind(ReportUserBinding.inflate(layoutInflater), this)
        readIntentExtras()
        initClick()
    }


    private fun onCancelClick(view: View?) {
        finish()
    }

    fun initClick() {
        mBinding.tvReportCancel.setOnClickListener(this::onCancelClick)

        // Report taps within 600 ms of the last tap are ignored.
        mBinding.btnReport.setOnClickListener(ClickDebounceListener(600L, this))
    }

    companion object ReportUserActivityLauncher {
        /**
         * A null reportId is stored in the intent and read back as an empty string.
         */
        fun start(context: Context, reportId: String?, reportType: Int) {
            val intent = Intent(context, ReportUserActivity::class.java).apply {
                putExtra("param_id", reportId)
                putExtra("param_type", reportType)
            }
            context.startActivity(intent)
        }

        /**
         * These helpers only fix the type number passed to start.
         */
        fun startType3(context: Context, reportId: String?) {
            start(context, reportId, 3)
        }

        fun startType4(context: Context, reportId: String?) {
            start(context, reportId, 4)
        }

        fun startType2(context: Context, reportId: String?) {
            start(context, reportId, 2)
        }

    }

    fun readIntentExtras() {
        reportId = intent.getStringExtra("param_id") ?: ""
        // A missing type falls back to 0.
        reportType = intent.getIntExtra("param_type", 0)
    }
}
