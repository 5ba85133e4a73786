/*
 * Shows the signed-in user's profile from the activity's UserViewModel and opens an editor for
 * each field. Every change made here (default or picked avatar, region) calls an update on the
 * view model and then loadUserProfile when that update emits. The userInfo LiveData then delivers
 * the new profile to bindUserInfo. onResume and user events for the current uid also reload, so
 * changes saved elsewhere show up too.
 */
package com.im.bbchat.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.contact.UserProfile
import app.viewmodel.UserViewModel
import com.blankj.utilcode.util.ImageUtils
import com.im.bbchat.activity.AreaActivity
import com.im.bbchat.activity.MyProfileEditActivity
import com.im.bbchat.activity.qr.UserQrCodeOfShowActivity
import com.im.bbchat.base.BaseFragment
import com.im.bbchat.dialog.AvatarDefaultSelectFragment
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.manager.UserManager
import app.event.listener.SessionEventListener
import image.loader.ChooseImageUtils
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import ui.binding.MyProfileBinding
import com.luck.picture.lib.interfaces.OnResultCallbackListener

/**
 * The signed-in user's profile (start of nav_my_profile): each row opens the screen that edits it.
 */
class MyProfileFragment : BaseFragment<MyProfileBinding>() {
    // Shared with UserGenderDialogFragment, which reads and updates the activity's UserViewModel.
    private val viewModel: UserViewModel by activityViewModels()

    override fun onBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): MyProfileBinding {
        return MyProfileBinding.inflate(inflater, container, false)
    }

    /**
     * Wires every row's click before observing userInfo, so the rows work even before a profile
     * arrives.
     */
    override fun initView() {
        binding.profilePhotoTitle.setOnClickListener {
            // The first callback resets the user to the default avatar and then reloads. The
            // second opens the gallery through pickAvatar.
            AvatarDefaultSelectFragment.FACTORY.newInstance(
                { viewModel.updateDefaultUserAvatar().observe(viewLifecycleOwner) { viewModel.loadUserProfile() } },
                { pickAvatar() }, null
            ).show(childFragmentManager, "AvatarDefaultSelectFragment")
        }
        // Modes of MyProfileEditActivity: 0 edits the name, 1 the bio, 2 the BB id.
        binding.profileNameTitle.setOnClickListener {
            // Passes the row's title and the value currently shown, so the editor opens prefilled
            // with them.
            MyProfileEditActivity.starter.start(this, 0, binding.profileNameTitle.text.toString(), binding.profileName.text.toString(), null)
        }
        binding.profileBioTitle.setOnClickListener {
            MyProfileEditActivity.starter.start(this, 1, binding.profileBioTitle.text.toString(), binding.profileBio.text.toString(), null)
        }
        binding.profileIdTitle.setOnClickListener {
            MyProfileEditActivity.starter.start(this, 2, binding.profileIdTitle.text.toString(), binding.profileId.text.toString(), null)
        }
        binding.profileGenderTitle.setOnClickListener {
            UserGenderDialogFragment().show(childFragmentManager, "UserGenderDialogFragment")
        }
        // The chosen area returns through onActivityResult.
        binding.profileRegionTitle.setOnClickListener { AreaActivity.Companion(null).launch(this) }
        // Always opens the QR code of the signed-in uid, not of the profile shown.
        binding.layoutCode.setOnClickListener { UserQrCodeOfShowActivity.start(LoginManager.uid) }
        // Each new profile redraws all fields; a null profile is ignored by bindUserInfo.
        viewModel.userInfo.observe(viewLifecycleOwner) { bindUserInfo(it) }
        // Changes saved while this page stays open (the gender dialog) come back as user events.
        UserManager.getInstance().observeUserEvents(viewLifecycleOwner, SessionEventListener { event ->
            if (event?.uids?.contains(LoginManager.uid) == true) viewModel.loadUserProfile()
        })
    }

    override fun onResume() {
        super.onResume()
        // Picks up what the edit screens and the gender dialog saved.
        viewModel.loadUserProfile()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1200 with RESULT_OK is handled. Cancelled or other results are
        // ignored.
        if (requestCode == 1200 && resultCode == Activity.RESULT_OK) {
            // If parseResult finds no area in the result, nothing is sent.
            val area = AreaActivity.Companion(null).parseResult(data) ?: return
            // The region is saved by id and name, then the profile is reloaded so the new region
            // is shown.
            viewModel.updateUserRegion(area.id, area.name).observe(viewLifecycleOwner) { viewModel.loadUserProfile() }
        }
    }

    private fun pickAvatar() {
        // Limited to one image of image type. Only the first result is used.
        ChooseImageUtils.chooseImages(requireActivity(), 1, mediaType = SelectMimeType.ofImage(),
            listener = object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(images: ArrayList<LocalMedia>?) {
                    // A null or empty result means no avatar change.
                    val media = images?.firstOrNull() ?: return
                    // The cropped file is used when there is one; otherwise the original file is
                    // used.
                    val path = media.cutPath ?: media.realPath
                    // A width of 0 is treated as unknown and read by decoding the file. For
                    // example, width 0 and a 640-pixel-wide bitmap send 640.
                    val width = if (media.width == 0) ImageUtils.getBitmap(path).width else media.width
                    val height = if (media.height == 0) ImageUtils.getBitmap(path).height else media.height
                    // Sends the file, its size and the signed-in uid, then reloads the profile
                    // once the update emits.
                    viewModel.updateUserAvatar(path, width, height, LoginManager.uid)
                        .observe(viewLifecycleOwner) { viewModel.loadUserProfile() }
                }

                // Cancelling the picker leaves the avatar unchanged.
                override fun onCancel() {}
            })
    }

    /**
     * Fields as BookMapper fills the profile: nickname is the name, identity the id, alias and
     * realName the phone prefix and number, aliasName the region, hometown the bio.
     */
    private fun bindUserInfo(userInfo: UserProfile?) {
        // A null profile leaves the fields showing their previous values.
        if (userInfo == null) return
        // The avatar loads from the signature field, keyed by uid, with the stored size (0 when
        // unknown) as its origin size.
        binding.profileAvatar.load(userInfo.signature ?: "")
            .setResourcesId(userInfo.uid ?: "")
            .originSize(userInfo.avatar?.width ?: 0, userInfo.avatar?.height ?: 0)
            .defaultStrategy(userInfo.avatar?.bucketId, userInfo.avatar?.width, userInfo.avatar?.height).showImage()
        binding.profileName.text = userInfo.nickname
        binding.profileId.text = userInfo.identity
        // Joined as "+<alias> <realName>". For example, alias "1" and realName "5550100" show "+1
        // 5550100".
        binding.profilePhone.text = "+${userInfo.alias} ${userInfo.realName}"
        binding.profileGender.text = userInfo.genderText
        binding.profileRegion.text = userInfo.aliasName
        binding.profileBio.text = userInfo.hometown
    }
}
