/*
 * Empty reply type for a user-region update; @Keep retains it through shrinking.
 */
package com.im.bbchat.api;

import androidx.annotation.Keep;

@Keep
public final class UpdateUserRegionResponse {
}
