/*
 * Lets the user enter a new phone number and requests a verification code for it, then hands off
 * to VerifyPhoneActivity. initViews must run first because it sets the lateinit binding that every
 * other method reads. Edits to the country code go through formatPhonePrefix and matchCountryCode,
 * which show the matching country and re-run validation. Edits to the number go straight to
 * verifyPhoneNumber, which turns Next on or off. submitPhone locks the inputs through the
 * submitting flag and a rotating spinner, calls sendCaptcha, and on success opens the verify
 * screen with VerifyPhoneParams carrying oldCode.
 */
package com.im.bbchat.activity.login

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import ui.binding.PhoneLoginBinding
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.KeyboardUtils
import com.im.bbc.R
import com.im.bbchat.activity.setting.AccountSecurityActivity
import com.im.bbchat.base.BaseActivity
import com.im.bbchat.widget.CheckResult
import app.common.ColorHelper
import app.common.ToolbarHelper
import app.common.ViewUtils
import app.common.ViewBindingHelper
import app.network.ErrorCode
import com.google.i18n.phonenumbers.PhoneNumberUtil
import app.result.Result2
import app.util.PhoneValidator
import app.util.PinyinHelper
import util.LastCountryStore
import app.util.ToastHelper
import app.viewmodel.CountryViewModel
import app.viewmodel.VerifyPhoneViewModel
import app.entity.PhoneNumber

class PhoneChangeActivity : BaseActivity() {

    /**
     * Set in initViews. Any method called before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: PhoneLoginBinding

    /**
     * Spinner animation on the Next button. startNextLoading replaces it, and stopNextLoading and
     * onDestroy cancel it and null it.
     */
    private var nextLoadingAnimator: ObjectAnimator? = null
    /**
     * Set true just before the country list request and cleared when its observer fires.
     */
    private var countryLoading = false
    /**
     * Guards submitPhone against a second sendCaptcha while one is pending. Only the sendCaptcha
     * observer clears it.
     */
    private var submitting = false

    /**
     * Old verification code from the "param_id" extra, or empty if the extra is absent. It is
     * passed on unchanged inside VerifyPhoneParams.
     */
    private var oldCode: String = ""

    private val countryViewModel by viewModels<CountryViewModel>()
    private val phoneViewModel by viewModels<VerifyPhoneViewModel>()

    companion object {
        // Puts oldCode under "param_id", the key initViews reads back.
        fun start(oldCode: String) {
            val context = Utils.getApp()
            val intent = Intent(context, PhoneChangeActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK is set because the start context comes from Utils.getApp() and may
            // not be an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("param_id", oldCode)
            ContextCompat.startActivity(context, intent, null)
        }
    }

    /**
     * Hides the progress view and restores the Next button text before the animator reference is
     * dropped.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.progressBar.hideLoading()
        stopNextLoading()
        nextLoadingAnimator?.cancel()
        nextLoadingAnimator = null
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initViews() {
        binding = ViewBindingHelper.bind(PhoneLoginBinding.inflate(layoutInflater), this)
        oldCode = intent.getStringExtra("param_id") ?: ""
    }

    override fun initListeners() {
        loadCountries()
    }

    override fun initData() {
        // getCountryCodeForRegion returns 0 for a region it does not know, and updateCountryCode
        // turns 0 into "+65". A stored region with calling code 44 gives "+44".
        updateCountryCode(PhoneNumberUtil.getInstance().getCountryCodeForRegion(LastCountryStore.read(this)))

        binding.titleText.text = getString(R.string.new_phone_change_title)
        binding.subtitleText.text = getString(R.string.input_phone_tip)
    }

    override fun initObservers() {

        // Sets the starting Next state and error text from whatever the fields hold before the
        // watchers below are attached.
        restoreVerifyState()

        // Every change to the number re-runs validation, so Next always reflects the current text.
        binding.phoneInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                verifyPhoneNumber()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // formatPhonePrefix may call setText on this same field, which fires this watcher again.
        // The second pass finds the text already formatted and changes nothing.
        binding.countryCodeInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                formatPhonePrefix()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding.nextButton.setOnClickListener {
            onNextClicked(it)
        }

        // Ignores clicks that follow the previous one within the interval
        binding.countryLayout.setOnClickListener(object : View.OnClickListener {
            // Rapid taps only extend the quiet window. Taps at 0, 500 and 1000 ms open the picker
            // once, because each gap of 500 ms is not above 600 and lastClickTime is updated even
            // on ignored taps.
            private val interval = 600L
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                if (interval == 0L) {
                    KeyboardUtils.hideSoftInputByToggle(this@PhoneChangeActivity)
                    CountryCodeActivity.start(this@PhoneChangeActivity)
                    return
                }
                if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                    KeyboardUtils.hideSoftInputByToggle(this@PhoneChangeActivity)
                    CountryCodeActivity.start(this@PhoneChangeActivity)
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })

        // Pressing the toolbar navigation icon closes this screen.
        ToolbarHelper.setupToolbarWithDefaults(binding.toolbar, "", 0, 0, false, 0, 0, 0, 126, null).setNavigationOnClickListener {
            onBackClicked(it)
        }

        // Tapping the background hides the keyboard, with the same 600 ms debounce as the country
        // row.
        binding.boxPlane.setOnClickListener(object : View.OnClickListener {
            private val interval = 600L
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                if (interval == 0L) {
                    KeyboardUtils.hideSoftInput(this@PhoneChangeActivity)
                    return
                }
                if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                    KeyboardUtils.hideSoftInput(this@PhoneChangeActivity)
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })

        // Makes the keyboard's send key act like Next.
        binding.phoneInput.setOnEditorActionListener { v, actionId, event ->
            onEditorActionDone(v, actionId, event)
        }
    }

    private fun onBackClicked(v: View) {
        finish()
    }

    /**
     * Returns true, consuming the key, only for IME_ACTION_SEND while Next is enabled. Any other
     * action returns false so the default handling runs.
     */
    private fun onEditorActionDone(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        return if (actionId == EditorInfo.IME_ACTION_SEND) {
            if (binding.nextButton.isEnabled) {
                submitPhone()
                true
            } else {
                false
            }
        } else {
            false
        }
    }

    private fun onNextClicked(v: View) {
        submitPhone()
    }

    /**
     * Keeps the enabled flag, background and text colour in step. The disabled state uses the 50%
     * white text.
     */
    private fun setNextEnabled(isEnabled: Boolean) {
        binding.nextButton.isEnabled = isEnabled
        if (isEnabled) {
            binding.nextButton.setBackgroundResource(R.drawable.drawable_bg_btn_ok)
            binding.nextButton.setTextColor(ColorHelper.getColor(R.color.white))
        } else {
            binding.nextButton.setBackgroundResource(R.drawable.drawable_bg_btn_no)
            binding.nextButton.setTextColor(ColorHelper.getColor(R.color.white_alpha_50))
        }
    }

    /**
     * Reuses the list cached in the activity-scoped view model if there is one. Otherwise it loads
     * the list, sorts it and caches it, then matches the typed code against it.
     */
    private fun loadCountries() {
        if (countryViewModel.countries.isNotEmpty()) {
            matchCountryCode()
            return
        }
        countryLoading = true
        countryViewModel.loadCountryCodes().observe(this@PhoneChangeActivity) {
            var countries: List<PhoneNumber>? = it
            if (!countries.isNullOrEmpty()) {
                // Sorts by the pinyin form of userId, with a null userId sorting as an empty
                // string.
                countries = countries.sortedWith { o1, o2 ->
                    compareValues(
                        PinyinHelper.ccs2Pinyin(
                            o1.userId ?: ""
                        ), PinyinHelper.ccs2Pinyin(
                            o2.userId ?: ""
                        )
                    )
                }
            }
            // A null result leaves the cache as it was. An empty list replaces the cache with
            // nothing, and matchCountryCode then shows the select prompt.
            if (countries != null) {
                countryViewModel.countries.clear()
                countryViewModel.countries.addAll(countries.toMutableList())
                matchCountryCode()
            }
            countryLoading = false
        }
    }

    /**
     * A code of 0 means no region was resolved, so 65 is used instead.
     */
    private fun updateCountryCode(code: Int) {
        val countryCode = if (code == 0) {
            "65"
        } else {
            code.toString()
        }
        binding.countryCodeInput.setText("+$countryCode")
    }

    /**
     * Strips all whitespace and "+" before comparing, so "+ 8 6" is looked up as "86". An empty
     * code shows the select prompt, and an empty list shows the prompt and revalidates. A match
     * shows its name and flag, and revalidates only when a number is typed. With no match, the
     * invalid-code text is shown and the flag is hidden.
     */
    private fun matchCountryCode() {
        val code: String =
            binding.countryCodeInput.editableText.toString()
                .replace(Regex("\\s"), "")
                .replace("+", "")
        if (code.isEmpty()) {
            binding.countryText.text = getString(R.string.select_from_list)
            ViewUtils.gone(binding.countryIconView)
            return
        }
        if (countryViewModel.countries.isEmpty()) {
            binding.countryText.text = getString(R.string.select_from_list)
            ViewUtils.gone(binding.countryIconView)
            verifyPhoneNumber()
            return
        }
        for (country in countryViewModel.countries) {
            if (country.countryCode == code) {
                binding.countryText.text = country.userId ?: ""
                ViewUtils.loadFlag(binding.countryIconView, country.fullNumber)
                val pNumber =
                    binding.phoneInput.editableText.toString()
                        .replace(Regex("\\s"), "")
                if (!TextUtils.isEmpty(pNumber)) {
                    verifyPhoneNumber()
                }
                return
            }
        }
        binding.countryText.text = getString(R.string.invaild_country_code)
        ViewUtils.gone(binding.countryIconView)
    }

    /**
     * Replaces the Next text with a view rotating about the centre of a dp_15 square. Each turn
     * takes 1200 ms at constant speed, repeating until stopNextLoading cancels it.
     */
    private fun startNextLoading() {
        nextLoadingAnimator?.cancel()
        nextLoadingAnimator = null
        binding.nextButton.text = ""
        ViewUtils.visible(binding.imViewNextLoading)
        binding.imViewNextLoading.pivotX = (ColorHelper.getDimensionPx(R.dimen.dp_15) / 2).toFloat()
        binding.imViewNextLoading.pivotY = (ColorHelper.getDimensionPx(R.dimen.dp_15) / 2).toFloat()
        nextLoadingAnimator =
            ObjectAnimator.ofFloat(binding.imViewNextLoading, "rotation", 0f, 360f).apply {
                duration = 1200
                interpolator = LinearInterpolator()
                repeatCount = ValueAnimator.INFINITE
                start()
            }
    }

    /**
     * Any exception from cancelling or from the view updates is ignored.
     */
    private fun stopNextLoading() {
        try {
            nextLoadingAnimator?.cancel()
            nextLoadingAnimator = null
            ViewUtils.gone(binding.imViewNextLoading)
            binding.nextButton.setText(R.string.next_button)
        } catch (it: Exception) {
        }
    }

    /**
     * Returns at once while a request is pending. Otherwise it disables every input until the
     * sendCaptcha result arrives.
     */
    private fun submitPhone() {
        if (submitting) return
        startNextLoading()
        submitting = true

        // Disable UI
        binding.nextButton.isEnabled = false
        binding.countryLayout.isEnabled = false
        binding.countryCodeInput.isEnabled = false
        binding.phoneInput.isEnabled = false
        binding.toolbar.isEnabled = false

        // Strips the number and code the same way as the validators, so the request uses exactly
        // the validated values.
        val pNumber = binding.phoneInput.editableText.toString()
            .replace(Regex("\\s"), "")
        val ccode =
            binding.countryCodeInput.editableText.toString()
                .replace(Regex("\\s"), "").replace("+", "")

        phoneViewModel.sendCaptcha(
            ccode,
            pNumber,
            4
        ).observe(this) {
            // Any result clears the flag and re-enables all inputs before the result is inspected.
            submitting = false

            // Enable UI
            binding.nextButton.isEnabled = true
            binding.countryLayout.isEnabled = true
            binding.countryCodeInput.isEnabled = true
            binding.phoneInput.isEnabled = true
            binding.toolbar.isEnabled = true

            if (it is Result2.Failure) {
                stopNextLoading()
                hideLoadingDialog()

                // Network and common errors map to fixed strings. Any other failure shows its own
                // message, or nothing if the message is null.
                when (it.throwable?.code) {
                    ErrorCode.ERROR_NETWORK.code -> {
                        ToastHelper.showShortRes(R.string.net_something)
                    }

                    ErrorCode.ERROR_COMMON.code -> {
                        ToastHelper.showShortRes(R.string.error_remind_500_server)
                    }

                    else -> {
                        it.throwable?.message?.let { message ->
                            ToastHelper.showShortToast(message)
                        }
                    }
                }
            } else {
                // On success the verify screen is opened first, and the spinner is stopped 200 ms
                // later on the main thread.
                openVerifyPhone(ccode, pNumber)

                ThreadUtils.runOnUiThreadDelayed({
                    stopNextLoading()
                }, 200)
            }
        }
    }

    /**
     * Wraps action 4 and oldCode so the verify screen can carry them through and call back into
     * onRequestCode.
     */
    private fun openVerifyPhone(ccode: String, pNumber: String) {
        val param = VerifyPhoneParams(4, oldCode)
        VerifyPhoneActivity.Companion.start(
            this,
            ccode,
            pNumber,
            param,
            3
        )
    }

    /**
     * A lone "+" is cleared, and a code without "+" gets one added, with the cursor placed at the
     * end. For example, "86" becomes "+86" with the selection at 3. matchCountryCode runs on every
     * pass, including the one fired by setText.
     */
    private fun formatPhonePrefix() {
        val s = binding.countryCodeInput.editableText.toString().replace(Regex("\\s"), "")
        if (s == "+") {
            binding.countryCodeInput.setText("")
        }
        if (!TextUtils.isEmpty(s) && !s.startsWith("+")) {
            binding.countryCodeInput.setText("+$s")
            binding.countryCodeInput.setSelection("+$s".length)
        }
        matchCountryCode()
    }

    /**
     * Runs a synchronous check first. The not-supported code disables Next and hides both the
     * status and the error. Any other result shows the Checking status, whose callback decides the
     * final state.
     */
    private fun verifyPhoneNumber() {
        val pNumber =
            binding.phoneInput.editableText.toString().replace(Regex("\\s"), "")
        val ccode = binding.countryCodeInput.editableText.toString()
            .replace(Regex("\\s"), "").replace("+", "")

        val dao = PhoneValidator
        val result = dao.validate(ccode, pNumber)
        if (result is Result2.Failure &&
            result.throwable?.code == dao.getNotSupportedCode()
        ) {
            setNextEnabled(false)
            binding.errorText.visibility = View.GONE

            binding.progressBar.showMessageStatus(
                CheckResult.Succeed
            )
            binding.progressBar.setGone()
            return
        }
        binding.errorText.visibility = View.GONE
        binding.progressBar.showMessageStatus(
            CheckResult.Checking,
            true
        ) {
            // Reads the fields again inside the callback, so the result matches the text at the
            // time the check completes, not when it was scheduled.
            val pn =
                binding.phoneInput.editableText.toString().replace(Regex("\\s"), "")
            val cc = binding.countryCodeInput.editableText.toString()
                .replace(Regex("\\s"), "").replace("+", "")
            val res = PhoneValidator.validate(cc, pn)
            if (res is Result2.Failure) {
                val isPhoneExits = res.throwable
                // Handled the same way as the early return above: Next is off, no error is shown,
                // and the status view is hidden.
                if (isPhoneExits?.code == PhoneValidator.getNotSupportedCode()) {
                    setNextEnabled(false)
                    binding.errorText.visibility = View.GONE

                    binding.progressBar.showMessageStatus(
                        CheckResult.Succeed
                    )
                    binding.progressBar.setGone()
                } else {
                    binding.progressBar.showMessageStatus(
                        CheckResult.Fail
                    )
                    setNextEnabled(false)
                    binding.errorText.visibility = View.VISIBLE
                    binding.errorText.text = res.throwable?.message
                }

            } else {
                binding.progressBar.showMessageStatus(
                    CheckResult.Succeed
                )
                setNextEnabled(true)
                binding.errorText.visibility = View.GONE
            }
        }
    }

    /**
     * Applies the same rules as the Checking callback, but without the Checking step. Here the
     * not-supported case shows Fail rather than Succeed before the status is hidden.
     */
    private fun restoreVerifyState() {
        val pNumber =
            binding.phoneInput.editableText.toString().replace(Regex("\\s"), "")
        val ccode = binding.countryCodeInput.editableText.toString()
            .replace(Regex("\\s"), "").replace("+", "")

        val dao = PhoneValidator
        val result = dao.validate(ccode, pNumber)
        if (result is Result2.Failure) {
            val isPhoneExits = result.throwable
            if (isPhoneExits?.code == dao.getNotSupportedCode()) {
                setNextEnabled(false)
                binding.errorText.visibility = View.GONE

                binding.progressBar.showMessageStatus(
                    CheckResult.Fail
                )
                binding.progressBar.setGone()
            } else {
                binding.progressBar.showMessageStatus(
                    CheckResult.Fail
                )
                setNextEnabled(false)
                binding.errorText.visibility = View.VISIBLE
                binding.errorText.text = result.throwable?.message
            }
        } else {
            binding.progressBar.showMessageStatus(
                CheckResult.Succeed
            )
            setNextEnabled(true)
            binding.errorText.visibility = View.GONE
        }
    }

    /**
     * Only RESULT_OK with request code 1400 and non-null data is handled. Setting the code fires
     * its watcher, and clearing the number fires the phone watcher, so validation runs again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            1400 -> if (data != null) {
                data.getIntExtra("RESPONSE_COUNTRY_CODE", 0)
                val cCode = data.getStringExtra("RESPONSE_COUNTRY_CODE_STRING")
                val cName = data.getStringExtra("RESPONSE_COUNTRY_NAME")
                val cNational = data.getStringExtra("RESPONSE_COUNTRY_NATIONAL")

                binding.countryCodeInput.setText(cCode)
                binding.countryCodeInput.setSelection(cCode.toString().length)
                binding.phoneInput.setText("")

                // Name and flag come from the returned extras rather than from a lookup in the
                // cached list.
                binding.countryText.text = cName
                ViewUtils.loadFlag(binding.countryIconView, cNational)
            }
        }
    }

    /**
     * Parcelable value passed to VerifyPhoneActivity. It carries the action and the old code, and
     * hooks the moment a code is requested.
     */
    class VerifyPhoneParams(
        private val mAction: Int,
        private val oldCode: String
    ) : VerifyPhoneActivity.VerifyActionVo(mAction, oldCode) {

        /**
         * After the base handling, it notifies AccountSecurityActivity that the phone has changed
         * and closes through the callback if one was given.
         */
        override fun onRequestCode(code: String?, callback: VerifyPhoneActivity.CloseCallback?) {
            super.onRequestCode(code, callback)

            AccountSecurityActivity.onPhoneChanged()
            callback?.onClose()
        }

        /**
         * Two instances are equal when both mAction and oldCode match, and hashCode below uses the
         * same two fields.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VerifyPhoneParams) return false
            if (mAction != other.mAction) return false
            if (oldCode != other.oldCode) return false
            return true
        }

        override fun hashCode(): Int {
            // Standard 31-multiplier combination: the action's hash times 31, plus the hash of
            // oldCode.
            var result = mAction.hashCode()
            result = 31 * result + oldCode.hashCode()
            return result
        }

        override fun toString(): String =
            "BindPhoneVerifyPhoneVo(mAction=$mAction, oldCode=$oldCode)"

        /**
         * Writes the int and then the string. createFromParcel must read them in the same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(mAction)
            dest.writeString(oldCode)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<VerifyPhoneParams> =
                object : Parcelable.Creator<VerifyPhoneParams> {
                    // readString()!! depends on a non-null oldCode having been written, which the
                    // non-null constructor parameter ensures.
                    override fun createFromParcel(`in`: Parcel): VerifyPhoneParams =
                        VerifyPhoneParams(`in`.readInt(), `in`.readString()!!)

                    override fun newArray(size: Int): Array<VerifyPhoneParams?> =
                        arrayOfNulls(size)
                }
        }
    }
}
