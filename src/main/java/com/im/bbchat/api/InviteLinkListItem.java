/*
 * Describes one invite link of a group as the server lists it, and converts it into a
 * GroupQrCodeEntity. Gson fills the fields by their SerializedName keys after the no-argument
 * constructor has set defaults: empty strings, an empty byte array and zeros, except limitCount,
 * joinedCount and users, which default to null. toGroupInviteLinks copies the fields one to one,
 * turns the raw value bytes into URL-safe Base64 text, stores the joined users as a single JSON
 * string, and takes the enable flag from its caller.
 */
package com.im.bbchat.api;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.im.bbchat.db.model.GroupQrCodeEntity;

import kotlin.text.StringsKt;

import java.util.Collection;
import java.util.List;

import app.common.JsonSerializer;

import com.google.gson.JsonElement;

import com.google.gson.annotations.SerializedName;

@Keep
public final class InviteLinkListItem {
   @SerializedName("id")
   private String id;
   @SerializedName("gid")
   private String gid;
   @SerializedName("name")
   private String name;
   @SerializedName("link_url")
   private String linkUrl;
   @SerializedName("url_pre")
   private String urlPre;
   /**
    * Read from a JSON array of numbers, one number per byte.
    */
   @SerializedName("value")
   private byte[] value;
   @SerializedName("create_time")
   private long createTime;
   @SerializedName("update_time")
   private long updateTime;
   /**
    * The JSON key "expire" is read into endTime. Because the field is a primitive long, it reads 0
    * when the key is absent.
    */
   @SerializedName("expire")
   private long endTime;
   @SerializedName("duration")
   private Long duration;
   @SerializedName("left_time")
   private Long leftTime;
   /**
    * The JSON key "uid" is stored as creator.
    */
   @SerializedName("uid")
   private String creator;
   /**
    * limitCount and joinedCount are boxed, unlike the times. They stay null when absent and by
    * default, and they reach the entity as null.
    */
   @SerializedName("limit_count")
   private Integer limitCount;
   @SerializedName("join_count")
   private Integer joinedCount;
   /**
    * Parsed from "join_list". The field stays null when the key is missing, because the defaults
    * give it no list.
    */
   @SerializedName("join_list")
   private List<InviteLinkUserItem> users;
   @SerializedName("err_code")
   private Integer errorCode;
   @SerializedName("err_msg")
   private String errorMsg;

   public InviteLinkListItem(String id, String gid, String name, String linkUrl, String urlPre, byte[] value, long createTime, long updateTime, long endTime, Long duration, Long leftTime, String creator, Integer limitCount, Integer joinedCount, List<InviteLinkUserItem> users, Integer errorCode, String errorMsg) {
      this.id = id;
      this.gid = gid;
      this.name = name;
      this.linkUrl = linkUrl;
      this.urlPre = urlPre;
      this.value = value;
      this.createTime = createTime;
      this.updateTime = updateTime;
      this.endTime = endTime;
      this.duration = duration;
      this.leftTime = leftTime;
      this.creator = creator;
      this.limitCount = limitCount;
      this.joinedCount = joinedCount;
      this.users = users;
      this.errorCode = errorCode;
      this.errorMsg = errorMsg;
   }

   // Each set bit in mask replaces the matching argument with its default value.
   public InviteLinkListItem(String id, String gid, String name, String linkUrl, String urlPre, byte[] value, long createTime, long updateTime, long endTime, Long duration, Long leftTime, String creator, Integer limitCount, Integer joinedCount, List users, Integer errorCode, String errorMsg, int mask, DefaultConstructorMarker marker) {
      // Bits 4096, 8192 and 16384 map limitCount, joinedCount and users to null, so for these
      // three a set bit gives the same result as a null argument.
      this((mask & 1) != 0 ? "" : id,
            (mask & 2) != 0 ? "" : gid,
            (mask & 4) != 0 ? "" : name,
            (mask & 8) != 0 ? "" : linkUrl,
            (mask & 16) != 0 ? "" : urlPre,
            (mask & 32) != 0 ? new byte[0] : value,
            (mask & 64) != 0 ? 0L : createTime,
            (mask & 128) != 0 ? 0L : updateTime,
            (mask & 256) != 0 ? 0L : endTime,
            (mask & 512) != 0 ? Long.valueOf(0L) : duration,
            (mask & 1024) != 0 ? Long.valueOf(0L) : leftTime,
            (mask & 2048) != 0 ? "" : creator,
            (mask & 4096) != 0 ? null : limitCount,
            (mask & 8192) != 0 ? null : joinedCount,
            (mask & 16384) != 0 ? null : users,
            (mask & 32768) != 0 ? Integer.valueOf(0) : errorCode,
            (mask & 65536) != 0 ? "" : errorMsg);
   }

   public InviteLinkListItem() {
      // 131071 is 2^17 - 1, which sets all seventeen bits, so every argument takes its default.
      this((String)null, (String)null, (String)null, (String)null, (String)null, (byte[])null, 0L, 0L, 0L, (Long)null, (Long)null, (String)null, (Integer)null, (Integer)null, (List)null, (Integer)null, (String)null, 131071, (DefaultConstructorMarker)null);
   }

   public final long getCreateTime() {
      return this.createTime;
   }

   public final String getCreator() {
      return this.creator;
   }

   public final Long getDuration() {
      return this.duration;
   }

   public final long getEndTime() {
      return this.endTime;
   }

   public final Integer getErrorCode() {
      return this.errorCode;
   }

   public final String getErrorMsg() {
      return this.errorMsg;
   }

   public final String getGid() {
      return this.gid;
   }

   public final String getId() {
      return this.id;
   }

   public final Integer getJoinedCount() {
      return this.joinedCount;
   }

   public final Long getLeftTime() {
      return this.leftTime;
   }

   public final Integer getLimitCount() {
      return this.limitCount;
   }

   public final String getLinkUrl() {
      return this.linkUrl;
   }

   public final String getName() {
      return this.name;
   }

   public final long getUpdateTime() {
      return this.updateTime;
   }

   public final String getUrlPre() {
      return this.urlPre;
   }

   public final List<InviteLinkUserItem> getUsers() {
      return this.users;
   }

   public final byte[] getValue() {
      return this.value;
   }

   public final void setCreateTime(long createTime) {
      this.createTime = createTime;
   }

   public final void setCreator(String creator) {
      this.creator = creator;
   }

   public final void setDuration(Long duration) {
      this.duration = duration;
   }

   public final void setEndTime(long endTime) {
      this.endTime = endTime;
   }

   public final void setErrorCode(Integer errorCode) {
      this.errorCode = errorCode;
   }

   public final void setErrorMsg(String errorMsg) {
      this.errorMsg = errorMsg;
   }

   public final void setGid(String gid) {
      this.gid = gid;
   }

   public final void setId(String id) {
      this.id = id;
   }

   public final void setJoinedCount(Integer joinedCount) {
      this.joinedCount = joinedCount;
   }

   public final void setLeftTime(Long leftTime) {
      this.leftTime = leftTime;
   }

   public final void setLimitCount(Integer limitCount) {
      this.limitCount = limitCount;
   }

   public final void setLinkUrl(String linkUrl) {
      this.linkUrl = linkUrl;
   }

   public final void setName(String name) {
      this.name = name;
   }

   public final void setUpdateTime(long updateTime) {
      this.updateTime = updateTime;
   }

   public final void setUrlPre(String urlPre) {
      this.urlPre = urlPre;
   }

   public final void setUsers(List<InviteLinkUserItem> users) {
      this.users = users;
   }

   public final void setValue(byte[] value) {
      this.value = value;
   }

   public final GroupQrCodeEntity toGroupInviteLinks(int enable) {
      GroupQrCodeEntity entity = new GroupQrCodeEntity();
      entity.setId(this.id);
      entity.setGid(this.gid);
      entity.setUrl(this.linkUrl);
      byte[] value = this.value;
      // Starts as an empty string so the entity always gets a non-null code, even when value is
      // missing or encoding throws.
      String code = "";
      if (value != null && value.length != 0) {
         try {
            // Example: bytes 0xFB 0xFF encode to "+/8=", which the next step turns into "-_8=";
            // every occurrence is replaced and the '=' padding is kept.
            String encoded = com.blankj.utilcode.util.EncodeUtils.base64Encode2String(value);
            // Swap '/' and '+' for URL-safe characters.
            code = StringsKt.replace(StringsKt.replace(encoded, "/", "_", false), "+", "-", false);
         } catch (Exception e) {
            // A failure is only printed; code stays "" and the rest of the entity is still filled.
            e.printStackTrace();
         }
      }

      entity.setCode(code);
      // urlPre and name are copied as they are, with no null-to-empty mapping.
      entity.setUrlPre(this.urlPre);
      entity.setName(this.name);
      entity.setCreateTime(this.createTime);
      entity.setUpdateTime(this.updateTime);
      entity.setEndTime(this.endTime);
      // duration and leftTime are passed boxed, so a null stays null in the entity.
      entity.setDuration(this.duration);
      entity.setLeftTime(this.leftTime);
      entity.setCreator(this.creator);
      entity.setLimitCount(this.limitCount);
      entity.setJoinedCount(this.joinedCount);
      // Only the caller sets enable; none of the server fields feed it.
      entity.setEnable(enable);
      Collection users = this.users;
      boolean empty;
      // A null list and an empty list are treated the same way.
      if (users != null && !users.isEmpty()) {
         empty = false;
      } else {
         empty = true;
      }

      // Stays null for an empty list, so the entity holds null rather than "[]".
      String usersJson = null;
      if (!empty) {
         List<InviteLinkUserItem> userList = this.users;
         if (userList != null) {
            // If the app's JsonSerializer returns null, the entity's users value is left null as
            // well.
            JsonElement json = JsonSerializer.toJsonObject(userList);
            if (json != null) {
               usersJson = json.toString();
            }
         }
      }

      entity.setUsers(usersJson);
      return entity;
   }
}
