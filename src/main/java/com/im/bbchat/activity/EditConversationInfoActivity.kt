/*
 * Runs a screen for editing a conversation's name, introduction, alias and avatar, with one of two
 * layouts chosen by PermissionLevels.canEdit on the access-right map and role passed in through
 * start. initData unpacks the intent extras and asks the view model to load the chat. The LiveData
 * observed in initListeners then feeds each ConversationVo into bindConversation. bindConversation
 * records the original values, shows one view stub and wires text watchers that enable or disable
 * the title bar's done text. Done leads to saveChanges and back leads to checkAndExit, which
 * either finishes or asks through a dialog whether to save. Picking an avatar goes through
 * updateAvatar and the permission request to AvatarUploadCallback, which marks the avatar as
 * changed and previews the chosen image.
 */
package com.im.bbchat.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.CollectionUtils
import com.google.gson.reflect.TypeToken
import com.im.bbc.R
import com.im.bbchat.base.BaseActivity
import com.im.bbchat.dialog.DialogCommon
import com.im.sdk.view.mediapreview.MediaPreview
import com.im.bbchat.widget.TopBarHelper
import ui.binding.ChatInfoEditBinding
import ui.binding.ChatInfoEditByManagerBinding
import ui.binding.ChatInfoEditByUserBinding
import app.res2.LazyViewStub as LazyView
import app.viewmodel.ChatInfoViewModel
import app.contact.ConversationVo
import app.result.Result2
import app.common.ColorHelper
import app.common.ResourceUtils
import app.common.ViewUtils
import app.common.ViewBindingHelper
import common.requestPermissions
import app.common2.PermissionLevels
import app.media2.MediaFile
import app.sandbox.ImageService
import app.sandbox.ImageTask
import image.loader.ChooseImageUtils
import media.cache.MediaCache
import preview.PreviewCallback
import mediaentity.PickedMedia as AvatarItem
import com.luck.picture.lib.interfaces.OnResultCallbackListener as UploadListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EditConversationInfoActivity : BaseActivity() {

    companion object {
        /**
         * A null paramObject becomes an empty map serialized as JSON, and a null meRoleType
         * becomes 3. That is the same fallback initData uses, so the receiving side never sees
         * missing extras from this path.
         */
        fun start(context: Context, uid: String?, paramObject: Map<String, Int>?, meRoleType: Int?) {
            val intent = Intent(context, EditConversationInfoActivity::class.java)
            intent.putExtra("param_uid", uid)
            intent.putExtra("param_object", GsonUtils.toJson(paramObject ?: LinkedHashMap<String, Int>()))
            intent.putExtra("meRoleType", meRoleType ?: 3)
            context.startActivity(intent)
        }
    }

    /**
     * Built in initViews. The lazy stub fields and the title bar in initObservers read it, so
     * initViews has to run before them.
     */
    private lateinit var mBinding: ChatInfoEditBinding

    private var uid: String? = null
    /**
     * Only one of these two bindings is ever assigned, by the branch of bindConversation that
     * canEdit selects. checkAndExit and saveChanges use isInitialized to exit early if neither has
     * been bound yet.
     */
    private lateinit var mEditByUserBinding: ChatInfoEditByUserBinding
    private lateinit var mEditByManagerBinding: ChatInfoEditByManagerBinding
    private lateinit var titleBarView: TopBarHelper
    /**
     * Holds the list from the image chooser. checkAndExit treats a non-empty list as an unsaved
     * change, and saveChanges passes it to modifyGroupInfo as the new avatar.
     */
    private var pickAvatarResult: List<AvatarItem>? = null
    /**
     * Set only by AvatarUploadCallback, through setAvatarChanged. updateBtState and the alias
     * watcher in the ChatInfoEditByUserBinding branch read it.
     */
    private  var avatarChanged = false
    private val viewModel: ChatInfoViewModel by viewModels()
    /**
     * The stub is not inflated until .view is first read in bindConversation. hideStubView checks
     * isInflated so that it never inflates a stub only to hide it.
     */
    private val userInfoStub: LazyView<View> by lazy {
        LazyView<View>(mBinding.userInfoStub)
    }
    private val managerInfoStub: LazyView<View> by lazy {
        LazyView<View>(mBinding.managerInfoStub)
    }

    private var stubView: View? = null

    /**
     * The originals are captured in bindConversation and are the baseline for every "has anything
     * changed" check. The edited text is compared against them, so a user who types a change and
     * then undoes it sees done disabled again.
     */
    private var originalName : String = ""

    /**
     * Decoded from the param_object extra. Together with meRoleType it is passed to canEdit on
     * every bind, exit and save, so all three make the same layout choice.
     */
    private var accessRightList: Map<String, Int> = LinkedHashMap()
    private var originalDescription : String = ""
    private var originalAlias : String = ""
    private var meRoleType: Int = 3

    override fun initViews() {
        mBinding = ViewBindingHelper.bind(ChatInfoEditBinding.inflate(layoutInflater), this)
    }

    /**
     * The LiveData may emit null, and such emissions are skipped. Only a non-null ConversationVo
     * reaches bindConversation.
     */
    override fun initListeners() {
        viewModel.loadConversationInfo().observe(this) { it: ConversationVo? ->
            if (it != null) {
                bindConversation(it)
            }
        }
    }

    override fun initData() {
        uid = intent.getStringExtra("param_uid")
        // A missing extra becomes an empty string. Any exception while parsing the JSON is caught
        // and replaced by an empty LinkedHashMap, so accessRightList is never left unassigned.
        val json = intent.getStringExtra("param_object") ?: ""

        lateinit var paramObject: Map<String, Int>
        paramObject = try {
            GsonUtils.fromJson(json, object : TypeToken<Map<String, Int>>() {
            }.type)
        } catch (e: Exception) {
            LinkedHashMap()
        }

       accessRightList = paramObject
        meRoleType = intent.getIntExtra("meRoleType", 3)
        // Starts loading the chat for this uid. The result arrives through the LiveData observed
        // in initListeners.
        viewModel.initChatInfo(uid)
    }


    override fun initObservers() {
        titleBarView = TopBarHelper()
        // The left action calls checkAndExit, as the back key does, and the right text labelled
        // done calls saveChanges. The right text is then styled grey until a watcher or the avatar
        // callback enables it.
        titleBarView.bindLinearLayout(
            mBinding.root,
            ResourceUtils.getString(R.string.mp_edit),
            R.drawable.ic_bb_back, "", { checkAndExit() },
            0, ResourceUtils.getString(R.string.done), { saveChanges() }, 0, null
        )

        titleBarView.rightText?.setTextColor(ColorHelper.getColor(R.color.text_A2A8C3))
        titleBarView.rightText?.textSize = 16F
    }


    /**
     * Fills the screen from a loaded conversation. It stores originalName, originalDescription and
     * originalAlias first, because the watchers and updateBtState compare against these fields.
     * When canEdit allows, it hides the other stub and binds ChatInfoEditByManagerBinding. There
     * the name, introduction and alias are editable and a click on the avatar opens the picker.
     * Otherwise it binds ChatInfoEditByUserBinding. There only the alias is editable, the name is
     * shown as text, and a click on the avatar opens a preview.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun bindConversation(conversationVo: ConversationVo) {
        originalName = conversationVo.name
        originalDescription = conversationVo.introduce
        val currentMember = viewModel.chatInfoLogic.localInfo
        originalAlias = currentMember?.userName ?: ""

        if (PermissionLevels.INSTANCE.canEdit(accessRightList,meRoleType)) {
            hideStubView(userInfoStub)
            stubView = managerInfoStub.view
            stubView?.let { ViewUtils.visible(it) }
            // The binding is made against mBinding.root after the stub view has been fetched, so
            // the stub's views are inflated by the time the binding looks them up.
            mEditByManagerBinding = ChatInfoEditByManagerBinding.bind(mBinding.root)
            mEditByManagerBinding.nameEdit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun afterTextChanged(p0: Editable?) {
                    // A null Editable counts as not empty. Only an actually empty field switches
                    // to the background marked as an error state.
                    val isNameEmpty = (p0 != null && p0.isEmpty())
                    updateBtState()
                    if(isNameEmpty){
                        mEditByManagerBinding.nameEdit.setBackgroundResource(R.drawable.bg_top_c_dce2_bottom_c_4a4a)
                    }else{
                        mEditByManagerBinding.nameEdit.setBackgroundResource(R.drawable.bg_top_bottom_line_dce2_solid_white)
                    }
                }

            })

            val originalAliasValue = viewModel.chatInfoLogic.localInfo?.userName ?: ""
            // Both of these setText calls on aliasEdit run before its watcher is added at the
            // later line, so neither one triggers updateBtState.
            mEditByManagerBinding.aliasEdit.setText(originalAliasValue)

            // The image is loaded from avatarUrl, using the conversation uid as the resource id
            // and the avatar's bucket and size for the load strategy. Missing values pass through
            // as null, and a missing uid passes through as an empty string.
            mEditByManagerBinding.avatarImage.load(conversationVo.avatarUrl)
                .setResourcesId(conversationVo.uid ?: "")
                .defaultStrategy(
                    conversationVo.avatar?.bucketId,
                    conversationVo.avatar?.width,
                    conversationVo.avatar?.height
                )
                .showImage()

            // introduceEdit is filled before its watcher is attached, so this initial text does
            // not count as an edit.
            mEditByManagerBinding.introduceEdit.setText(conversationVo.introduce)
            mEditByManagerBinding.introduceEdit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun afterTextChanged(p0: Editable?) {
                    updateBtState()
                }

            })

            mEditByManagerBinding.aliasEdit.setText(originalAlias)
            mEditByManagerBinding.aliasEdit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun afterTextChanged(p0: Editable?) {
                    updateBtState()
                }

            })

            ViewUtils.visible(mEditByManagerBinding.thumbImage)
            //群名称
            mEditByManagerBinding.nameEdit.setText(conversationVo.name)
            // Clicks within 600 ms of the previous one are ignored
            mEditByManagerBinding.avatarImage.setOnClickListener(object : View.OnClickListener {
                // The time of every click is recorded, including ignored ones. For example, with
                // clicks at t, t+500 and t+1000 ms, only the first opens the picker, because each
                // later click is within 600 ms of the one just before it.
                private val interval = 600L
                private var lastClickTime = 0L

                override fun onClick(v: View) {
                    if (interval == 0L) {
                        updateAvatar()
                        return
                    }
                    if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                        updateAvatar()
                    }
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            })
            mEditByManagerBinding.avatarText.setOnClickListener(object : View.OnClickListener {
                private val interval = 600L
                private var lastClickTime = 0L

                override fun onClick(v: View) {
                    if (interval == 0L) {
                        updateAvatar()
                        return
                    }
                    if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                        updateAvatar()
                    }
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            })

            //设置群介绍触摸监听
            mEditByManagerBinding.introduceEdit.setOnTouchListener { view, motionEvent ->
                when (view.id) {
                    // Only the introduction field with this id is handled. Any other view id
                    // returns false and is left untouched.
                    R.id.etChatInfoEditIntroduce -> {
                        if (canScrollText(mEditByManagerBinding.introduceEdit)) {
                            // While the text can scroll, the parent is told not to intercept
                            // touches, so the scroll gesture moves the text rather than the page.
                            // ACTION_UP releases that hold.
                            view.getParent().requestDisallowInterceptTouchEvent(true)
                            when (motionEvent.action) {
                                MotionEvent.ACTION_UP -> view.getParent()
                                    .requestDisallowInterceptTouchEvent(false)
                            }
                        }
                        // Returning false lets the EditText process the event as well, so the
                        // cursor and its own scrolling keep working.
                        false
                    }

                    else -> false
                }
            }
        }else{
            // The ChatInfoEditByUserBinding branch mirrors the other one, but the done state
            // depends only on the alias and avatarChanged.
            hideStubView(managerInfoStub)
            stubView = userInfoStub.view
            stubView?.let { ViewUtils.visible(it) }
            mEditByUserBinding = ChatInfoEditByUserBinding.bind(mBinding.root)
            mEditByUserBinding.avatarImage.load(conversationVo.avatarUrl)
                .setResourcesId(conversationVo.uid ?: "")
                .defaultStrategy(
                    conversationVo.avatar?.bucketId,
                    conversationVo.avatar?.width,
                    conversationVo.avatar?.height
                )
                .showImage()
            mEditByUserBinding.aliasEdit.setText(originalAlias)
            mEditByUserBinding.aliasEdit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun afterTextChanged(p0: Editable?) {
                    val aliasValue = mEditByUserBinding.aliasEdit.text.toString()
                    // getOriginalAlias and isAvatarChanged read the same fields that updateBtState
                    // uses. The difference is that this check ignores the name and introduction,
                    // which this layout cannot edit.
                    if(aliasValue == getOriginalAlias() && !isAvatarChanged()){
                        titleBarView.rightText?.setTextColor(ColorHelper.getColor(R.color.text_A2A8C3))
                        titleBarView.rightText?.isEnabled = false
                    }else{
                        titleBarView.rightText?.setTextColor(ColorHelper.getColor(R.color.text_00C6DB))
                        titleBarView.rightText?.isEnabled = true
                    }
                }

            })

            //群名称
            mEditByUserBinding.groupNameText.text = conversationVo.name

            // Clicks within 600 ms of the previous one are ignored
            mEditByUserBinding.avatarImage.setOnClickListener(object : View.OnClickListener {
                private val interval = 600L
                private var lastClickTime = 0L

                override fun onClick(v: View) {
                    if (interval == 0L) {
                        showAvatarPreview(v)
                        return
                    }
                    if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                        showAvatarPreview(v)
                    }
                    lastClickTime = SystemClock.elapsedRealtime()
                }

                private fun showAvatarPreview(v: View) {
                    // The preview URL comes from chatInfoLogic.groupInfo, not from the
                    // ConversationVo passed in. With no avatar URL, the click does nothing.
                    val avatar = viewModel.chatInfoLogic.groupInfo?.avatarUrl ?: ""
                    if (avatar.isNotEmpty()) {
                        MediaPreview.instance
                            .show(this@EditConversationInfoActivity)
                            .setFragmentManager(supportFragmentManager)
                            .setShowMenu(true)
                            .setShowSaveIcon(true)
                            .setShareForward(false)
                            .setHideDeleteIcon(false)
                            .setThumbnailView(v)
                            .setUrl(avatar)
                            .setMediaPreviewCallback(PreviewCallback(avatar))
                            .setStartPosition(1)
                            .findAndSetItemType()
                    }
                }
            })

            // Forwards to the avatar's click listener. That listener applies its own 600 ms check,
            // so one tap on the name goes through two separate click timers.
            mEditByUserBinding.groupNameText.setOnClickListener(object : View.OnClickListener {
                private val interval = 600L
                private var lastClickTime = 0L

                override fun onClick(v: View) {
                    if (interval == 0L) {
                        mEditByUserBinding.avatarImage.performClick()
                        return
                    }
                    if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                        mEditByUserBinding.avatarImage.performClick()
                    }
                    lastClickTime = SystemClock.elapsedRealtime()
                }

            })


        }
    }

    private fun hideStubView(stubLazy: LazyView<View>) {
        if (stubLazy.isInflated()) {
            stubLazy.view?.let { ViewUtils.gone(it) }
        }
    }


    /**
     * scrollRange is the laid-out text height minus the visible area inside the compound padding.
     * For example, text 500 px high in a 300 px view with 20 px padding top and bottom gives 500 -
     * (300 - 20 - 20) = 240. When the range is exactly 0, the text is treated as not scrollable.
     */
    private fun canScrollText(editText: AppCompatEditText): Boolean {
        val scrollY = editText.scrollY
        val scrollRange = (editText.layout.height
                - (editText.height - editText.compoundPaddingTop
                - editText.compoundPaddingBottom))
        if (scrollRange == 0) {
            return false
        }
        return if (scrollY > 0 || scrollY < scrollRange - 1) {
            true
        } else {
            false
        }
    }

    /**
     * On each ACTION_DOWN, if the focused view is an EditText and the touch lands outside its
     * bounds, the keyboard is hidden. The event is still passed on through super, so the touch is
     * not consumed.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if(ev.action == MotionEvent.ACTION_DOWN){
            val v: View? = currentFocus
            if (isTouchOutsideEditText(v, ev)) {
                hideKeyboard(this, v)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun hideKeyboard(context: Context, view: View?): Boolean {
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // A null view gives a null window token. The result of hideSoftInputFromWindow is returned
        // but not used by the caller.
        return inputMethodManager.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    /**
     * The bounds come from getLocationInWindow, and the comparison is strict. A touch exactly on
     * an edge pixel counts as outside. A focused view that is not an EditText, or no focused view
     * at all, never counts as outside.
     */
    private fun isTouchOutsideEditText(view: View?, event: MotionEvent): Boolean {
        if (view is EditText) {
            val location = intArrayOf(0, 0)
            view.getLocationInWindow(location)
            val left = location[0]
            val top = location[1]
            val bottom = top + view.height
            val right = left + view.width
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        return false
    }

    /**
     * The cancel action finishes the activity without saving. The confirm action calls
     * saveChanges, which finishes once the server answers.
     */
    private  fun showDiscardDialog(){
        DialogCommon.create(this)
            .setCancelAction(block = {
                finish()
            })
            .setConfirmAction(block = {
                saveChanges()
            })
            .setContent(
                ResourceUtils.getString(R.string.edit_info_save_tip),
                ResourceUtils.getString(R.string.save),
                ResourceUtils.getString(R.string.give_up)
            )
    }

    // Enables the done button only when something changed and the name is not empty
    private fun updateBtState() {
        // The name must be non-empty even when another field has changed. So clearing the name
        // keeps done disabled, regardless of alias or avatar edits.
        if ((mEditByManagerBinding.nameEdit.text.toString() != originalName
                    || mEditByManagerBinding.introduceEdit.text.toString() != originalDescription
                    || mEditByManagerBinding.aliasEdit.text.toString() != originalAlias
                    || avatarChanged)
            && mEditByManagerBinding.nameEdit.text.toString().isNotEmpty()
        ) {
            titleBarView.rightText?.setTextColor(ColorHelper.getColor(R.color.text_00C6DB))
            titleBarView.rightText?.isEnabled = true
            return
        }
        titleBarView.rightText?.setTextColor(ColorHelper.getColor(R.color.text_A2A8C3))
        titleBarView.rightText?.isEnabled = false
    }


    /**
     * Called by back and by the title bar's left action. Before any bind it finishes at once.
     * Otherwise it shows the save dialog only when the trimmed, newline-stripped values differ
     * from the originals.
     */
    fun checkAndExit(){
        if (!::mEditByManagerBinding.isInitialized && !::mEditByUserBinding.isInitialized) {
            finish()
            return
        }
        if(PermissionLevels.INSTANCE.canEdit(accessRightList,meRoleType)){
            // Names and aliases are trimmed and have their newlines removed before comparison. For
            // example, " Team\n" compares equal to "Team". An introduction made only of whitespace
            // is treated as empty.
            val name = mEditByManagerBinding.nameEdit.text.toString().trim().replace("\n", "")
            val alias = mEditByManagerBinding.aliasEdit.text.toString().trim().replace("\n", "")
            var introduce = mEditByManagerBinding.introduceEdit.text.toString()
            if(introduce.trim().isEmpty()){
                introduce = ""
            }
            // A blank name exits directly without the dialog, even if other fields or the avatar
            // were changed.
            if (name.isEmpty()) {
                finish()
                return
            }else if(name != originalName || introduce != originalDescription || alias != originalAlias || !CollectionUtils.isEmpty(pickAvatarResult)){
                showDiscardDialog()
                return
            }
        }else{
            // The alias is compared after the same trimming, so whitespace-only edits exit without
            // a prompt.
            val alias = mEditByUserBinding.aliasEdit.text.toString().trim().replace("\n", "")
            if(alias != originalAlias){
                showDiscardDialog()
                return
            }
        }
        finish()
    }

    /**
     * Sends only the fields that differ from their originals, using null to mean unchanged. The
     * request is made through modifyGroupInfo or modifyGroupAlias depending on canEdit. Once the
     * result arrives, the loading dialog is hidden and the activity finishes.
     */
    fun saveChanges(){
        if (!::mEditByManagerBinding.isInitialized && !::mEditByUserBinding.isInitialized) return
        if(PermissionLevels.INSTANCE.canEdit(accessRightList,meRoleType)){
            val name = mEditByManagerBinding.nameEdit.text.toString().trim().replace("\n", "")
            // The name and alias are sent trimmed and without newlines. The introduction is
            // compared in its raw form, with whitespace-only text counted as empty.
            var introduce = mEditByManagerBinding.introduceEdit.text?.toString() ?: ""
            if(introduce.trim().isEmpty()){
                introduce = ""
            }
            val alias = mEditByManagerBinding.aliasEdit.text.toString().trim().replace("\n", "")
            var newName: String? = null
            var newAlias: String? = null
            var newIntroduce: String? = ""
            if(originalName != name){
                newName = name
            }
            // When the introduction changed, its untrimmed text is sent. If it was cleared or
            // reduced to whitespace, an empty string is sent instead, which differs from null
            // meaning no change.
            if(originalDescription != introduce){
                if(mEditByManagerBinding.introduceEdit.text.toString().trim().isNotEmpty()){
                    newIntroduce = mEditByManagerBinding.introduceEdit.text.toString()
                }else{
                    newIntroduce = introduce
                }
             }else{
                newIntroduce = null
              }
            if(originalAlias != alias){
                newAlias = alias
            }else{
                newAlias = null
            }

            showLoadingDialog()
            // The activity finishes on both success and failure. A failure only adds a short toast
            // before closing.
            viewModel.modifyGroupInfo(newAlias, newIntroduce, newName, pickAvatarResult).observe(this@EditConversationInfoActivity) {result ->
                hideLoadingDialog()
                when (result) {
                    is Result2.Failure -> {
                        ColorHelper.showShortToast(getString(R.string.save_fail))
                    }
                    else ->{}
                }
                finish()
            }
        }else{
          // This compares the alias against chatInfoLogic.localInfo at the moment of saving, not
          // against originalAlias. If they are equal it returns without a request and without
          // finishing.
          val alias =   viewModel.chatInfoLogic.localInfo?.userName
          val inputAlias = mEditByUserBinding.aliasEdit.text.toString().trim().replace("\n", "")
            if(alias == inputAlias) return
            showLoadingDialog()
            viewModel.modifyGroupAlias(inputAlias).observe(this@EditConversationInfoActivity) {result ->
                hideLoadingDialog()

                // finish runs before the failure toast is posted, so the toast appears as the
                // screen closes.
                finish()
                when (result) {
                    is Result2.Failure -> {
                        ColorHelper.showShortToast(getString(R.string.save_fail))
                    }
                    else ->{}
                }
            }
        }

    }

    override fun onBackPressed() {
        checkAndExit()
    }


    fun getOriginalAlias(): String {
        return originalAlias
    }

    fun isAvatarChanged(): Boolean {
        return avatarChanged
    }

    fun setAvatarChanged(changed: Boolean) {
        avatarChanged = changed
    }

    /**
     * Receives the picker's result. It enables done straight away, then on the IO dispatcher
     * stores the list, prepares the first item through ImageService and shows it in the manager
     * avatar view on the main thread.
     */
    class AvatarUploadCallback(private val activity:EditConversationInfoActivity) : UploadListener<AvatarItem> {

        override fun onResult(result: ArrayList<AvatarItem>?) {
            activity.setAvatarChanged(true)
            activity.titleBarView.rightText?.setTextColor(ColorHelper.getColor(R.color.text_00C6DB))
            activity.titleBarView.rightText?.isEnabled = true
                activity.lifecycleScope.launch(Dispatchers.IO) {
                // This is stored even if it is null or empty. checkAndExit then treats it through
                // CollectionUtils.isEmpty.
                activity.pickAvatarResult = result
                val avatarItem = result?.getOrNull(0)
                // A missing first item becomes an empty path and 0 by 0 size, and this is still
                // passed to ImageService.
                val imageTask = ImageTask(avatarItem?.path ?: "",avatarItem?.width ?: 0,avatarItem?.height?:0)
                val media = ImageService.selectImage().select(imageTask, MediaFile.defaultPrefix)
                withContext(Dispatchers.Main){
                    // The preview path is the media cache directory joined with the prepared
                    // media's qualifiedText. The picked file itself is not loaded here.
                    activity.mEditByManagerBinding.avatarImage.load(MediaCache.companion.instance.mediaPath + media?.qualifiedText).defaultStrategy(media?.bucketId,media?.width,media?.height).showImage()
                }
            }

        }

        /**
         * Cancelling the picker leaves avatarChanged, pickAvatarResult and the button state
         * unchanged.
         */
        override fun onCancel() {
        }
    }


    private fun updateAvatar() {
        // From Android 13 (TIRAMISU) the granular media permissions are requested. Older versions
        // ask for external storage read and write. Both lists include CAMERA.
        val permissionList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.CAMERA
            )
        } else {
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
        }


        // The chooser is opened only if the permissions are granted, and with a limit of one
        // image. A denial shows a toast and leaves the screen unchanged.
        requestPermissions(
            *permissionList,
            onGranted = {
                ChooseImageUtils.chooseImages(this, 1, fastSelectMode = false, listener = AvatarUploadCallback(this))
            },
            onDenied = {
                ToastUtils.showShort(R.string.permission_camera_2)
            }
        )
    }

}
