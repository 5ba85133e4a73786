/*
 * Shows a local image file through Glide. It is configured by chained setters that each return the
 * view, and then loaded by showImage. The path is parsed by ImageInfo for thumbnail dimensions,
 * and loadVideo builds the request: GIFs load animated, while other files are center-cropped,
 * resized when both dimensions are known and watched by a CoverRequestListener that deletes the
 * file on failure. showImage runs on attach when the context is a LifecycleOwner.
 */
package com.im.meeting.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import app.image.ImageInfo
import app.meeting.AttrIds
import app.util.ContextUtils
import com.blankj.utilcode.util.FileUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import java.io.File
import java.util.Locale

open class MeetingAvatarImageView : ShapeableImageView {

    constructor(context: Context) : super(context)

    /**
     * Only the constructors that take attributes read isHaveLogoPreview; the one-argument form
     * keeps the true default.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttrs(attrs, defStyleAttr)
    }

    private var mHeight = 0
    private var mOriginHeight = 0
    private var mOriginWidth = 0
    private var mWidth = 0
    private var mSize = 0
    private var mPlaceHolder: Int = 0
    private var mErrorHolder: Int = 0
    /**
     * Set by load(); showImage treats it as a local file path and also passes it to
     * ImageInfo.parse for the thumbnail size.
     */
    private var mImageUrl: String? = ""
    private var compressType: Int = 998
    private var quality: Int = 1
    private val TAG = "IMAvatarImageView"
    fun originSize(originWidth: Int, originHeight: Int): MeetingAvatarImageView {
        mOriginWidth = originWidth
        mOriginHeight = originHeight
        return this
    }

    fun overrideSize(targetSize: Int): MeetingAvatarImageView {
        mSize = targetSize
        return this
    }

    fun overrideSize(targetWidth: Int, targetHeight: Int): MeetingAvatarImageView {
        mWidth = targetWidth
        mHeight = targetHeight
        return this
    }

    /**
     * 与originSize(originSize, originSize)等效
     * @param originSize 图片原始的宽度和高度
     */
    fun originSize(originSize: Int): MeetingAvatarImageView {
        mOriginWidth = originSize
        mOriginHeight = originSize
        return this
    }


    private var isHaveLogoPreview = true

    fun quality(compressType: Int, quality: Int): MeetingAvatarImageView {
        this.compressType = compressType
        this.quality = quality
        return this
    }

    private var mBucketId = ""
    fun defaultStrategy(
        bucketId: String?,
        originSize: Int?,
        targetSize: Int?,
        quality: Int = 1
    ): MeetingAvatarImageView {
        this.mBucketId = bucketId ?: ""
        return this
    }

    fun placeHolder(placeHolderRes: Int): MeetingAvatarImageView {
        this.mPlaceHolder = placeHolderRes
        return this
    }

    fun errorHolder(errorRes: Int): MeetingAvatarImageView {
        this.mErrorHolder = errorRes
        return this
    }


    fun style(shapeAppearanceModel: ShapeAppearanceModel): MeetingAvatarImageView {
        this.shapeAppearanceModel = shapeAppearanceModel
        return this
    }

    /**
     * Only records the path; nothing is loaded until showImage runs, either directly or on attach.
     */
    fun load(mImageUrl: String?): MeetingAvatarImageView {
        this.mImageUrl = mImageUrl
        return this
    }

    private var isAlreadyShow: Boolean = false

    fun showImage() {
        isAlreadyShow = false
        val imageInfo = ImageInfo.parse(mImageUrl)
        // An existing file is loaded with the parsed thumbnail size and both holder resources.
        if (FileUtils.isFileExists(mImageUrl)) {
            loadVideo(
                mImageUrl ?: "",
                imageInfo?.thumbWidth,
                imageInfo?.thumbHeight,
                mPlaceHolder, mErrorHolder,
            )
        } else {
            // Missing file: the error resource becomes the background, and then a request for an
            // empty path is still issued with the same holders and size.
            if (mErrorHolder != 0) {
                setBackgroundResource(mErrorHolder)
            }
            loadVideo(
                "",
                imageInfo?.thumbWidth,
                imageInfo?.thumbHeight,
                mPlaceHolder, mErrorHolder,
            )
        }
    }

    private fun initAttrs(attrs: AttributeSet?, defStyleAttr: Int = 0) {
        val ta = context.obtainStyledAttributes(
            attrs,
            AttrIds.attributeIds,
            defStyleAttr, 0
        )
        // Reads the boolean at index AttrIds.attributeCount and keeps the current value when it is
        // unset; recycle must come after the read.
        isHaveLogoPreview =
            ta.getBoolean(
                AttrIds.attributeCount, isHaveLogoPreview
            )
        ta.recycle()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Other contexts get no automatic load and need an explicit showImage call.
        if (context is LifecycleOwner) {
            showImage()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
    }


    /**
     * 加载本地文件，gif 文件按动图加载
     */
    private fun loadVideo(
        cover: String,
        width: Int? = 0,
        height: Int? = 0,
        placeHolderDrawable: Int = 0,
        errorDrawable: Int = 0
    ) {
        // No request is started for a context that ContextUtils reports as invalid.
        if (!ContextUtils.isValid(context)) return
        var load: RequestBuilder<out Drawable>
        // Lowercased with Locale.ROOT, so "a.GIF" gives "gif" on any device locale.
        val ext = FileUtils.getFileExtension(cover).lowercase(Locale.ROOT)
        // GIFs get no crop, size override or listener, so a failed GIF load leaves its file in
        // place.
        if (ext == "gif") {
            load = Glide.with(context).asGif()
                .load(File(cover))
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
        } else {
            // Disk caching is off and the memory cache stays on; the listener deletes the file
            // when this load fails.
            load = Glide.with(context).asDrawable()
                .load(File(cover))
                .centerCrop()
                .skipMemoryCache(false)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(
                    CoverRequestListener(
                        cover
                    )
                )
            // Both sizes are needed: a 200x150 thumbnail decodes at 200x150, while a null height
            // leaves sizing to the view; the builder that override returns is reassigned to load.
            if (width != null && height != null) {
                val target = load.override(width, height)
                load = target
            }
        }
        if (placeHolderDrawable != 0) {
            load.placeholder(placeHolderDrawable)
        }
        if (errorDrawable != 0) {
            load.error(errorDrawable)
        }
        // Binding to this view replaces any earlier Glide request on it.
        load.into(this)
    }
}
