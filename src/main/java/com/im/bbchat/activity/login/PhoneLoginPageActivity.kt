/*
 * Runs a phone-number entry screen. The user picks or types a country calling code and a number,
 * the pair is checked as it is typed, and Next asks LoginViewModel whether the number is
 * registered, then opens either the password page or the registration page. Country data lives in
 * CountryViewModel's countries list, which is loaded once and sorted by pinyin.
 * updateCountryFromCode matches the typed code against that list and stores the outcome in
 * countryText.tag as the string "true" or "false". Text watchers on both fields call
 * validatePhoneNumber, whose animated check (or refreshPhoneStatus, without animation) sets the
 * error text and Next state from PhoneValidator and that tag.
 */
package com.im.bbchat.activity.login

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.activity.viewModels
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ThreadUtils
import com.im.bbc.R
import com.im.bbchat.base.BaseActivity
import com.im.bbchat.widget.CheckResult
import app.common.ColorHelper
import app.common.ToolbarHelper
import app.common.ViewBindingHelper
import app.common.ViewUtils
import ui.binding.PhoneLoginBinding
import app.network.ErrorCode
import com.google.i18n.phonenumbers.PhoneNumberUtil
import app.result.Result2
import util.LastCountryStore
import app.util.PhoneValidator
import app.util.PinyinHelper
import app.util.ToastHelper
import app.viewmodel.CountryViewModel
import app.viewmodel.LoginViewModel

class PhoneLoginPageActivity : BaseActivity() {
    private lateinit var binding: PhoneLoginBinding
    /**
     * Despite its name, this is the CountryViewModel whose countries list is filled by
     * loadCountryList and read by updateCountryFromCode.
     */
    private val loginViewModel: CountryViewModel by viewModels()
    private val registerViewModel: LoginViewModel by viewModels()
    private var loadingAnimator: ObjectAnimator? = null
    private var countryListLoading = false
    /**
     * Set while an isRegister request is in flight, so repeated taps on Next or the keyboard
     * action start no second request.
     */
    private var submitting = false
    /**
     * Read by onPhoneKeyDown and updated 50 ms after each phone edit, so it always reflects the
     * field's content from slightly earlier.
     */
    private var backspaceFocusEnabled = true

    companion object {
        fun start(context: Context) {
            Intent(context, PhoneLoginPageActivity::class.java).let {
                context.startActivity(it)
            }
        }
    }


    override fun initViews() {
        binding = ViewBindingHelper.bind(PhoneLoginBinding.inflate(layoutInflater), this)
    }

    override fun initListeners() {
        loadCountryList()
    }

    /**
     * Pre-fills the calling code from the last stored region, converted by libphonenumber's
     * getCountryCodeForRegion; for example "GB" gives 44 and is shown as "+44".
     */
    override fun initData() {
        val last = LastCountryStore.read(this)
        var code = PhoneNumberUtil.getInstance().getCountryCodeForRegion(last)
        // getCountryCodeForRegion returns 0 for a region it does not know, so the fixed code 65 is
        // used instead.
        if (code == 0) {
            code = 65
        }
        binding.countryCodeInput.setText(StringBuilder().append("+").append(code).toString())
        val appName = getString(R.string.app_name)
        binding.subtitleText.text = getString(R.string.enter_phone_detail, appName)
    }

    override fun initObservers() {
        refreshPhoneStatus()
        binding.countryText.text = getString(R.string.select_from_list)
        // The tag is the only record of whether the typed code matches a known country;
        // CheckStatusCallback and refreshPhoneStatus enable Next only when it equals "true".
        binding.countryText.tag = "false"
        binding.phoneInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                validatePhoneNumber()
            }
            override fun afterTextChanged(editable: Editable?) {
                // The delay makes the flag lag the text, so a key press handled right after the
                // field becomes empty still sees the earlier value and does not yet move the
                // focus.
                binding.phoneInput.postDelayed({
                    backspaceFocusEnabled = binding.phoneInput.text.toString().isEmpty()
                }, 50)
            }
        })
        binding.phoneInput.setOnKeyListener { view: View?, keyCode: Int, event: KeyEvent? -> onPhoneKeyDown(view, keyCode, event) }
        binding.countryCodeInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                normalizePhonePrefix()
                // Once the prefix reaches five characters, such as "+1234", focus jumps to the
                // phone field, since longer codes are not expected.
                if (binding.countryCodeInput.text.toString().length >= 5) {
                    binding.phoneInput.requestFocus()
                }
            }
            override fun afterTextChanged(editable: Editable?) {}
        })
        binding.nextButton.setOnClickListener { key: View? -> onNextClick(key) }
        // Taps closer together than 600 ms are ignored so that the country picker is not opened
        // twice.
        binding.countryLayout.setOnClickListener(CountryClickListener(600, this))
        ToolbarHelper.setupToolbarWithDefaults(binding.toolbar, "", 0, 0, false, 0, 0, 0, 126, null).setNavigationOnClickListener { key: View? -> onBackClick(key) }
        // Delayed 200 ms so the field can take focus and raise the keyboard after the layout is
        // ready.
        binding.phoneInput.postDelayed({ focusPhoneInput() }, 200)
        binding.phoneInput.setOnEditorActionListener { view: TextView?, actionId: Int, event: KeyEvent? -> onEditorAction(view, actionId, event) }
        binding.boxPlane.setOnClickListener(BoxPlaneClickListener(600, this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results change nothing.
        if (resultCode != RESULT_OK) return
        if (requestCode == 1400 && data != null) {
            data.getIntExtra("RESPONSE_COUNTRY_CODE", 0)
            val codeStr = data.getStringExtra("RESPONSE_COUNTRY_CODE_STRING")
            val name = data.getStringExtra("RESPONSE_COUNTRY_NAME")
            val nationalCode = data.getStringExtra("RESPONSE_COUNTRY_NATIONAL")
            // setText fires the code watcher at once, which runs updateCountryFromCode; the name,
            // tag and flag set below then overwrite whatever that lookup chose.
            binding.countryCodeInput.setText(codeStr)
            binding.countryCodeInput.setSelection(binding.countryCodeInput.text.toString().length)
            // Clearing the number makes the phone watcher validate again against the new code.
            binding.phoneInput.setText("")
            binding.countryText.text = name
            binding.countryText.tag = "true"
            ViewUtils.loadFlag(binding.countryIconView, nationalCode)
        }
    }

    /**
     * Looks up the typed code, with spaces and "+" removed (so "+ 44" becomes "44"), in the cached
     * country list, and sets the label, tag and flag to match. Each path ends by validating again,
     * except when a match is found and the phone field is empty.
     */
    private fun updateCountryFromCode() {
        val codeDigits = binding.countryCodeInput.editableText.toString()
            .replace("\\s".toRegex(), "").replace("+", "")
        if (codeDigits.isEmpty()) {
            binding.countryText.text = getString(R.string.select_from_list)
            binding.countryText.tag = "false"
            ViewUtils.hide(binding.countryIconView)
            validatePhoneNumber()
            return
        }
        val country = loginViewModel.countries
        // Until loadCountryList has filled the list, every code counts as unknown; the lookup runs
        // again once the list arrives.
        if (country.isEmpty()) {
            binding.countryText.text = getString(R.string.select_from_list)
            binding.countryText.tag = "false"
            ViewUtils.hide(binding.countryIconView)
            validatePhoneNumber()
            return
        }
        // The first entry whose countryCode equals the digits wins, so of two entries sharing a
        // code, only the earlier one in pinyin order is ever shown.
        for (info in country) {
            if (info.countryCode == codeDigits) {
                binding.countryText.text = info.userId ?: ""
                binding.countryText.tag = "true"
                ViewUtils.loadFlag(binding.countryIconView, info.fullNumber)
                val phoneDigits = binding.phoneInput.editableText.toString().replace("\\s".toRegex(), "")
                if (!TextUtils.isEmpty(phoneDigits)) {
                    validatePhoneNumber()
                }
                return
            }
        }
        // A non-empty code with no match shows the invalid-code message, which CheckStatusCallback
        // then copies into the error text.
        binding.countryText.text = getString(R.string.invaild_country_code)
        binding.countryText.tag = "false"
        ViewUtils.hide(binding.countryIconView)
        validatePhoneNumber()
    }

    private fun validatePhoneNumber() {
        val phone = binding.phoneInput.editableText.toString().replace("\\s".toRegex(), "")
        val prefix = binding.countryCodeInput.editableText.toString().replace("\\s".toRegex(), "").replace("+", "")
        val result = PhoneValidator.validate(prefix, phone)
        // A failure with PhoneValidator.getNotSupportedCode() is treated as "not ready yet" rather than
        // an error: the button is disabled but no message or checking animation is shown. Any
        // other outcome starts the animated check, whose callback applies the final state.
        if (result is Result2.Failure && result.throwable?.code == PhoneValidator.getNotSupportedCode()) {
            setNextButtonEnabled(false)
            binding.errorText.visibility = android.view.View.GONE
            binding.progressBar.showMessageStatus(CheckResult.Succeed)
            binding.progressBar.setGone()
            return
        }
        binding.errorText.visibility = android.view.View.GONE
        // The callback reads both fields again when it runs, so text typed while the check
        // animates is what decides the final state.
        binding.progressBar.showMessageStatus(CheckResult.Checking, true, CheckStatusCallback(this))
    }

    /**
     * A nested class that holds the activity explicitly. It applies the final state when the
     * checking animation finishes, following the same rules as refreshPhoneStatus.
     */
    private class CheckStatusCallback(
        private val owner: PhoneLoginPageActivity
    ) : () -> Unit {
        override fun invoke() {
            val phone = owner.binding.phoneInput.editableText.toString().replace("\\s".toRegex(), "")
            val prefix = owner.binding.countryCodeInput.editableText.toString()
                .replace("\\s".toRegex(), "").replace("+", "")
            val result = PhoneValidator.validate(prefix, phone)
            if (result is Result2.Failure) {
                val code = result.throwable?.code
                if (code != null && code == PhoneValidator.getNotSupportedCode()) {
                    owner.setNextButtonEnabled(false)
                    owner.binding.errorText.visibility = android.view.View.GONE
                    owner.binding.progressBar.showMessageStatus(CheckResult.Succeed)
                    owner.binding.progressBar.setGone()
                } else {
                    owner.binding.progressBar.showMessageStatus(CheckResult.Fail)
                    owner.setNextButtonEnabled(false)
                    owner.binding.errorText.visibility = android.view.View.VISIBLE
                    owner.binding.errorText.text = result.throwable?.message
                }
                return
            }
            // Even a number PhoneValidator accepts is rejected unless the code matched a known
            // country.
            if (owner.binding.countryText.tag == "true") {
                owner.binding.progressBar.showMessageStatus(CheckResult.Succeed)
                owner.setNextButtonEnabled(true)
                owner.binding.errorText.visibility = android.view.View.GONE
            } else {
                owner.binding.progressBar.showMessageStatus(CheckResult.Fail)
                owner.setNextButtonEnabled(false)
                owner.binding.errorText.visibility = android.view.View.VISIBLE
                owner.binding.errorText.text = owner.binding.countryText.text
            }
        }
    }

    // Applies the validation state at once, without the checking animation.
    private fun refreshPhoneStatus() {
        val phone = binding.phoneInput.editableText.toString().replace("\\s".toRegex(), "")
        val prefix = binding.countryCodeInput.editableText.toString()
            .replace("\\s".toRegex(), "").replace("+", "")
        val result = PhoneValidator.validate(prefix, phone)
        if (result is Result2.Failure) {
            val code = result.throwable?.code
            if (code != null && code == PhoneValidator.getNotSupportedCode()) {
                setNextButtonEnabled(false)
                binding.errorText.visibility = android.view.View.GONE
                binding.progressBar.showMessageStatus(CheckResult.Fail)
                binding.progressBar.setGone()
            } else {
                binding.progressBar.showMessageStatus(CheckResult.Fail)
                setNextButtonEnabled(false)
                binding.errorText.visibility = android.view.View.VISIBLE
                binding.errorText.text = result.throwable?.message
            }
            return
        }
        // A valid number still needs a matched country before Next is enabled.
        if (binding.countryText.tag == "true") {
            binding.progressBar.showMessageStatus(CheckResult.Succeed)
            setNextButtonEnabled(true)
            binding.errorText.visibility = android.view.View.GONE
        } else {
            binding.progressBar.showMessageStatus(CheckResult.Fail)
            setNextButtonEnabled(false)
            binding.errorText.visibility = android.view.View.VISIBLE
            binding.errorText.text = binding.countryText.text
        }
    }

    /**
     * Changes only how Next looks and whether it accepts taps; it does not touch the submitting
     * flag.
     */
    private fun setNextButtonEnabled(enabled: Boolean) {
        binding.nextButton.isEnabled = enabled
        if (enabled) {
            binding.nextButton.setBackgroundResource(R.drawable.drawable_bg_btn_ok)
            binding.nextButton.setTextColor(ColorHelper.getColor(R.color.white))
        } else {
            binding.nextButton.setBackgroundResource(R.drawable.drawable_bg_btn_no)
            binding.nextButton.setTextColor(ColorHelper.getColor(R.color.white_alpha_50))
        }
    }

    /**
     * Keeps the prefix in the form "+digits". Its setText calls run this watcher again from inside
     * itself, and the inner pass finds the text already normalised and makes no further change.
     */
    private fun normalizePhonePrefix() {
        val value = binding.countryCodeInput.editableText.toString()
        val clean = value.replace("\\s".toRegex(), "")
        // A bare "+" is cleared so the field falls back to empty and shows the "select from list"
        // state.
        if (clean == "+") {
            binding.countryCodeInput.setText("")
        }
        // For example, typing "86" becomes "+86" with the cursor moved to the end.
        if (!TextUtils.isEmpty(clean) && !clean.startsWith("+")) {
            binding.countryCodeInput.setText(StringBuilder().append("+").append(clean).toString())
            binding.countryCodeInput.setSelection(StringBuilder().append("+").append(clean).toString().length)
        }
        updateCountryFromCode()
    }

    /**
     * Replaces any running spinner first, so at most one animator is ever held.
     */
    private fun startLoadingAnimation() {
        loadingAnimator?.cancel()
        loadingAnimator = null
        binding.nextButton.text = ""
        ViewUtils.show(binding.imViewNextLoading)
        // The pivot is half the dp_15 dimension on both axes, which is the centre of a view of
        // that size.
        binding.imViewNextLoading.pivotX = (ColorHelper.getDimensionPx(R.dimen.dp_15) / 2).toFloat()
        binding.imViewNextLoading.pivotY = (ColorHelper.getDimensionPx(R.dimen.dp_15) / 2).toFloat()
        loadingAnimator = ObjectAnimator.ofFloat(binding.imViewNextLoading, "rotation", 0f, 360f).apply {
            duration = 1200
            interpolator = LinearInterpolator()
        }
        // A linear interpolator with infinite repeats gives a steady rotation of one full turn
        // every 1200 ms.
        loadingAnimator?.repeatCount = ValueAnimator.INFINITE
        loadingAnimator?.start()
    }

    /**
     * Can be called more than once: the animator is cleared after its first cancel, and any
     * exception is swallowed.
     */
    private fun resetNextButton() {
        try {
            loadingAnimator?.cancel()
            loadingAnimator = null
            ViewUtils.hide(binding.imViewNextLoading)
            binding.nextButton.setText(R.string.next_button)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Does nothing while a request is pending or when the number field is empty after spaces are
     * removed.
     */
    private fun checkPhoneRegistered() {
        if (submitting) return
        val phoneNumber = binding.phoneInput.editableText.toString().replace("\\s".toRegex(), "")
        if (TextUtils.isEmpty(phoneNumber)) return
        startLoadingAnimation()
        submitting = true
        // Inputs and the toolbar stay disabled until the observer below runs.
        binding.nextButton.isEnabled = false
        binding.countryLayout.isEnabled = false
        binding.countryCodeInput.isEnabled = false
        binding.phoneInput.isEnabled = false
        binding.toolbar.isEnabled = false
        val countryCode = binding.countryCodeInput.editableText.toString()
            .replace("\\s".toRegex(), "").replace("+", "")
        // The observer runs for each value the LiveData emits and opens the next screen on
        // success.
        registerViewModel.isRegister(countryCode, phoneNumber).observe(this) { result ->
            if (result is Result2.Success) {
                if (result.value?.isRegister == true) {
                    PasswordPageActivity.Companion.launch(this, countryCode, phoneNumber)
                } else {
                    RegisterPageActivity.starter.start(this, countryCode, phoneNumber, 0)
                }
                // The Next label comes back 200 ms later, so the spinner stays visible while the
                // next screen opens.
                ThreadUtils.runOnUiThreadDelayed(Runnable { resetNextButton() }, 200)
            } else if (result is Result2.Failure) {
                val errorCode = result.throwable?.code
                // Network and common server errors show fixed messages; any other failure shows
                // the error's own message if it has one, and nothing otherwise.
                if (errorCode != null && errorCode == ErrorCode.ERROR_NETWORK.code) {
                    ToastHelper.showShortRes(R.string.net_something)
                } else if (errorCode != null && errorCode == ErrorCode.ERROR_COMMON.code) {
                    ToastHelper.showShortRes(R.string.error_remind_500_server)
                } else if (result.throwable?.message != null) {
                    ToastHelper.showShortToast(result.throwable!!.message!!)
                }
                resetNextButton()
            }
            // Every control disabled above is enabled again, whatever the result.
            submitting = false
            binding.nextButton.isEnabled = true
            binding.countryLayout.isEnabled = true
            binding.countryCodeInput.isEnabled = true
            binding.phoneInput.isEnabled = true
            binding.toolbar.isEnabled = true
        }
    }

    // Backspace on an empty phone field moves the focus back to the country code.
    private fun onPhoneKeyDown(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Key code 67 is the backspace that the comment above refers to; returning true consumes
        // the key.
        if (backspaceFocusEnabled && keyCode == 67) {
            val s = binding.phoneInput.text
            if (s == null || s.isEmpty()) {
                binding.countryCodeInput.requestFocus()
                binding.countryCodeInput.setSelection(binding.countryCodeInput.text.toString().length)
                return true
            }
        }
        return false
    }

    private fun onNextClick(v: View?) {
        checkPhoneRegistered()
    }

    private fun onBackClick(v: View?) {
        finish()
    }

    /**
     * The list is kept in the view model, so when it is already filled no reload happens and the
     * code is only matched again.
     */
    private fun loadCountryList() {
        val countries = loginViewModel.countries
        if (countries.isNotEmpty()) {
            updateCountryFromCode()
            return
        }
        countryListLoading = true
        loginViewModel.loadCountryCodes().observe(this) { fetched ->
            var sorted = fetched
            if (!sorted.isNullOrEmpty()) {
                // Countries are ordered by comparing the string that PinyinHelper.ccs2Pinyin
                // returns for each name, with a null name treated as "".
                sorted = sorted.sortedWith(Comparator { a, b ->
                    compareValues(
                        PinyinHelper.ccs2Pinyin(a.userId ?: ""),
                        PinyinHelper.ccs2Pinyin(b.userId ?: ""))
                }).toMutableList()
            }
            // A null result leaves the cached list unchanged; an empty one clears it.
            if (sorted != null) {
                loginViewModel.countries.clear()
                loginViewModel.countries.addAll(sorted.toMutableList())
                updateCountryFromCode()
            }
            countryListLoading = false
        }
    }

    /**
     * Opens the country picker after hiding the keyboard. With a minInterval of 0 it opens on
     * every click.
     */
    private class CountryClickListener(
        private val minInterval: Long,
        private val owner: PhoneLoginPageActivity
    ) : View.OnClickListener {
        private var lastClickTime: Long = 0
        override fun onClick(v: View) {
            if (minInterval == 0L) {
                KeyboardUtils.hideSoftInputByToggle(owner)
                CountryCodeActivity.start(owner)
                return
            }
            // With a 600 ms interval, a tap at 1000 ms opens the picker and one at 1500 ms is
            // ignored. lastClickTime still moves to 1500, so the next tap must come after 2100 ms.
            if (SystemClock.elapsedRealtime() - lastClickTime > minInterval) {
                KeyboardUtils.hideSoftInputByToggle(owner)
                CountryCodeActivity.start(owner)
            }
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }

    /**
     * Hides the keyboard when the background area is tapped, throttled in the same way as
     * CountryClickListener.
     */
    private class BoxPlaneClickListener(
        private val minInterval: Long,
        private val owner: PhoneLoginPageActivity
    ) : View.OnClickListener {
        private var lastClickTime: Long = 0
        override fun onClick(v: View) {
            if (minInterval == 0L) {
                KeyboardUtils.hideSoftInput(owner)
                return
            }
            if (SystemClock.elapsedRealtime() - lastClickTime > minInterval) {
                KeyboardUtils.hideSoftInput(owner)
            }
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }

    private fun focusPhoneInput() {
        binding.phoneInput.requestFocus()
        KeyboardUtils.showSoftInput(binding.phoneInput)
    }

    private fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // The editor action with id 4 submits only while Next is enabled; any other action is
        // passed on by returning false.
        if (actionId == 4) {
            if (binding.nextButton.isEnabled) {
                checkPhoneRegistered()
                return true
            }
        }
        return false
    }

    /**
     * Stops the progress bar and the spinner when the screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.progressBar.hideLoading()
        resetNextButton()
        if (loadingAnimator != null) {
            loadingAnimator!!.cancel()
            loadingAnimator = null
        }
    }

    override fun onResume() {
        super.onResume()
    }
}
