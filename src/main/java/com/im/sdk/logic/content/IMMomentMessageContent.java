/*
 * Holds the fields of a shared-moment message and refills them from a JSON body. decode parses the
 * text with Gson into a scratch instance of this same class, then copies its four fields onto this
 * one. ImageItem has only getters, so its values come from that parse alone.
 */
package com.im.sdk.logic.content;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import app.message.MessageType;

/**
 * A shared moment: the moment's id, its author, its text and its first image.
 */
@Keep
@MessageType(type = 10)
public final class IMMomentMessageContent extends IMMessageContent {
    private String mid;
    private String uid;
    private String text;
    private ImageItem image;

    public final String getMid() {
        return mid;
    }

    public final void setMid(String mid) {
        this.mid = mid;
    }

    public final String getUid() {
        return uid;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final String getText() {
        return text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final ImageItem getImage() {
        return image;
    }

    public final void setImage(ImageItem image) {
        this.image = image;
    }

    /**
     * Unparsable JSON leaves every field null.
     */
    @Override
    public void decode(String json) {
        IMMomentMessageContent content = null;
        if (json != null) {
            try {
                // Gson fills the private fields by reflection, so the JSON keys must match the
                // field names mid, uid, text and image.
                content = new Gson().fromJson(json, IMMomentMessageContent.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Every field is overwritten, so decoding null, bad JSON or JSON lacking a key clears
        // whatever an earlier decode set.
        mid = content != null ? content.mid : null;
        uid = content != null ? content.uid : null;
        text = content != null ? content.text : null;
        image = content != null ? content.image : null;
    }

    /**
     * An image stored in a bucket, with its pixel size; mediaType 1 is a picture.
     */
    @Keep
    public static final class ImageItem {
        private String bucketId;
        private String objectId;
        private String fileType;
        /**
         * The sizes are boxed, so a key absent from the JSON stays null instead of reading as
         * zero.
         */
        private Integer width;
        private Integer height;
        private Integer mediaType;

        public final String getBucketId() {
            return bucketId;
        }

        public final String getObjectId() {
            return objectId;
        }

        public final String getFileType() {
            return fileType;
        }

        public final Integer getWidth() {
            return width;
        }

        public final Integer getHeight() {
            return height;
        }

        public final Integer getMediaType() {
            return mediaType;
        }
    }
}
