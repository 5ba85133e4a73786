/*
 * Turns a stored user entity into a UserInfo for the chat layer. It parses the entity's avatar
 * JSON into MediaInfo and builds the avatar URL from the OSS base path plus a cache file name
 * sized from the image dimensions. One shared instance is made lazily through
 * Companion.getInstance or shared().
 */
package im.command.helper;

import app.chat.core.CacheFileName;
import app.conversation.UserEntity;
import app.group2.UserInfo;
import app.media.MediaInfo;
import app.oss.transfer.OssPathCache;
import image.size.ImageSizeCalculator;
import com.google.gson.Gson;

import kotlin.Pair;

public final class ImMessageMapper {
    /**
     * Volatile, so a thread that skips the lock in Companion.getInstance still sees a fully built
     * mapper.
     */
    private static volatile ImMessageMapper instance;

    /**
     * Fetched when the mapper is constructed, and its getOssPath supplies the prefix for every
     * avatar URL.
     */
    private OssPathCache config = OssPathCache.Companion.getInstanceLazy();

    private ImMessageMapper() {
    }

    public static final Companion Companion = new Companion();

    public final UserInfo toMessage(UserEntity entity) {
        // A null entity still yields a UserInfo, with every entity-derived field null. The shown
        // name (name3, which the app fills with the user's title) is the nickname the chat reads.
        UserInfo userInfo = new UserInfo(entity != null ? entity.getUid() : null
                , entity != null ? entity.getAUid() : null, entity != null ? entity.getDisplayName() : null
                , entity != null ? entity.getDisplayName() : null, null
                , entity != null ? entity.getName() : null, null, null, false);
        String avatarJson = entity != null ? entity.getAvatar() : null;
        // Gson returns null for null JSON, which leaves the avatar fields unset, while malformed
        // JSON throws out of toMessage.
        MediaInfo avatarInfo = new Gson().fromJson(avatarJson, MediaInfo.class);
        userInfo.setAvatarInfo(avatarInfo);
        if (avatarInfo != null) {
            // The first and second values of this pair become the size arguments of the cache file
            // name.
            Pair size = ImageSizeCalculator.INSTANCE.defaultSize(avatarInfo.getWidth(), avatarInfo.getHeight());
            String name = avatarInfo.getText();
            if (name == null) {
                // A null text becomes an empty string before CacheFileName.create is called.
                name = "";
            }
            // Third build argument is left to its default value (mask 4)
            StringBuilder path = new StringBuilder().append(CacheFileName.buildName$default(CacheFileName.Companion.create(name), ((Number)size.getFirst()).intValue(), ((Number)size.getSecond()).intValue(), 0, 4, null)).append('.').append(avatarInfo.getFileType());
            // The URL is the OSS prefix followed directly by the name, a dot and the file type, so
            // prefix P, name N and type jpg give PN.jpg.
            userInfo.setAvatarUrl(this.config.getOssPath() + path);
        }
        return userInfo;
    }

    /** The shared mapper, made on first use (Companion.getInstance), for Kotlin callers. */
    public static ImMessageMapper shared() {
        return Companion.getInstance();
    }

    public static final ImMessageMapper getInstance() {
        return ImMessageMapper.instance;
    }

    public static final void setInstance(ImMessageMapper mapper) {
        ImMessageMapper.instance = mapper;
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * The unlocked check avoids the lock once the mapper exists, and the check inside the lock
         * ensures that only one mapper is ever created.
         */
        public final ImMessageMapper getInstance() {
            if (ImMessageMapper.getInstance() == null) {
                synchronized(this) {
                    if (ImMessageMapper.getInstance() == null) {
                        ImMessageMapper.setInstance(new ImMessageMapper());
                    }
                }
            }

            ImMessageMapper mapper = ImMessageMapper.getInstance();
            return mapper;
        }
    }
}
