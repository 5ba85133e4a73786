/*
 * Subclasses the AndroidX FileProvider without adding any behaviour.
 */
package com.im.bbchat.widget.web.core.x5;

import androidx.core.content.FileProvider;

public final class StWebFileProvider extends FileProvider {
}
