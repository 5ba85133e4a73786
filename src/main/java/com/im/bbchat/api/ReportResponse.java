/*
 * Response type with no fields, so Gson drops every key of a reply parsed into it.
 */
package com.im.bbchat.api;

import androidx.annotation.Keep;

@Keep
public final class ReportResponse {
   public ReportResponse() {
   }
}
