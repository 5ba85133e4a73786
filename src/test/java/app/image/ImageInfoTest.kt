/*
 * Parses image urls with ImageInfo.parse: a thumb url under the path prefix from OssPathCache, a
 * bare original path, and an empty string.
 */
package app.image

import app.oss.transfer.OssPathCache
import media.cache.MediaCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An image url is taken apart into the key, object id, thumb size and format the views cache under. */
@RunWith(RobolectricTestRunner::class)
class ImageInfoTest {
    @Test
    fun thumbUrlResolvesToObjectAndItsCachedOriginal() {
        val ossPath = OssPathCache.getInstance().ossPath
        // The prefix is removed from url, and the name abcd_120_80_1 yields width 120 and height
        // 80. objectId and format drop the _120_80_1 part, giving image/ab/abcd plus .jpg.
        val info = ImageInfo.parse(ossPath + "image/ab/abcd_120_80_1.jpg")!!
        assertEquals("image/ab/abcd_120_80_1.jpg", info.url)
        assertEquals(120, info.thumbWidth)
        assertEquals(80, info.thumbHeight)
        assertEquals(
            MediaCache.companion.instance.mediaPath + "image/ab/abcd.jpg",
            MediaCache.companion.instance.mediaPath + info.objectId + info.format
        )
    }

    @Test
    fun originalHasNoThumbSizeAndBlankIsNothing() {
        val info = ImageInfo.parse("image/ab/abcd.gif")!!
        assertEquals("image/ab/abcd" to ".gif", info.objectId to info.format)
        assertEquals(0, info.thumbWidth)
        // An empty url gives null rather than an info with empty fields.
        assertNull(ImageInfo.parse(""))
    }
}
