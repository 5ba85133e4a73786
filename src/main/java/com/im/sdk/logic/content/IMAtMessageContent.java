/*
 * Models an @-mention message body, registered as message type 15, made of ordered items, an
 * optional translated item list, a translation status, a language and a hide flag. decode fills
 * every field from JSON through Gson, and digest joins item values into a preview string.
 * getAtType turns user items into mention flags for one user. writeToParcel and ContentCreator
 * move the same fields through a Parcel in one fixed layout that both must share.
 */
package com.im.sdk.logic.content;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import app.message.MessageType;
import com.google.gson.Gson;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.group2.Message2;
import app.chat.res.IMSdk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@MessageType(type = 15)
@Keep
public final class IMAtMessageContent extends IMMessageContent {

  /**
   * getAtType treats a user item with this value as a mention of everyone.
   */
  public static final String AT_ALL = "@_all";
  public static final char AT_FLAG = '@';
  /**
   * Marks a plain-text item, which digest checks for; getAtType matches the literal "u", equal to
   * AT_TYPE_USER.
   */
  public static final String AT_TYPE_TEXT = "t";
  public static final String AT_TYPE_USER = "u";
  public static final Companion Companion = new Companion(null);
  /**
   * Android's Parcel rebuilds objects of this class through this CREATOR.
   */
  public static final Parcelable.Creator<IMAtMessageContent> CREATOR = new ContentCreator();
  private List<AtMessageContentItem> items;
  private String lang;
  private List<AtMessageContentItem> translation;
  private Integer translateStatus;
  private Integer isTranslationHide;

  public IMAtMessageContent() {
    // Mask 31 sets all five bits, so items, translation and lang start null, translateStatus
    // starts at 1 and isTranslationHide at 0.
    this(null, null, null, null, null, 31, null);
  }

  public IMAtMessageContent(List<AtMessageContentItem> items, List<AtMessageContentItem> translation, Integer translateStatus, String lang, Integer isTranslationHide) {
    this.items = items;
    this.translation = translation;
    this.translateStatus = translateStatus;
    this.lang = lang;
    this.isTranslationHide = isTranslationHide;
  }

  public IMAtMessageContent(List items, List translation, Integer translateStatus, String lang, Integer isTranslationHide, int mask, DefaultConstructorMarker marker) {
    // Each bit swaps in a default for one argument: 1 for items, 2 for translation, 4 for
    // translateStatus (1), 8 for lang and 16 for isTranslationHide (0).
    this((mask & 1) != 0 ? null : items, (mask & 2) != 0 ? null : translation, (mask & 4) != 0 ? Integer.valueOf(1) : translateStatus, (mask & 8) != 0 ? null : lang, (mask & 16) != 0 ? Integer.valueOf(0) : isTranslationHide);
  }

  @Override
  public void decode(String value) {
    IMAtMessageContent rootContent = null;
    if (value != null) {
      Gson gson = new Gson();
      try {
        rootContent = gson.fromJson(value, IMAtMessageContent.class);
      } catch (Exception e) {
        // Exceptions are only printed and other Throwables are swallowed; both paths fall through
        // to clearing the fields.
        e.printStackTrace();
      } catch (Throwable e) {
        // any other failure leaves the content empty
      }
    }
    this.items = rootContent != null ? rootContent.items : null;
    this.translation = rootContent != null ? rootContent.translation : null;
    this.translateStatus = rootContent != null ? rootContent.translateStatus : null;
    this.lang = rootContent != null ? rootContent.lang : null;
    this.isTranslationHide = rootContent != null ? rootContent.isTranslationHide : null;
  }

  @Override
  public Object digest(Message2 message2, IMSdk.ImContext imContext, Continuation<? super String> continuation) {
    String digest = "";
    List<AtMessageContentItem> items = this.items;
    if (items != null) {
      for (AtMessageContentItem atMessageContentItem : items) {
        if (Intrinsics.areEqual(atMessageContentItem.getType(), AT_TYPE_TEXT)) {
          digest = digest + " " + atMessageContentItem.getValue();
        } else {
          digest = digest + " @ " + atMessageContentItem.getValue();
        }
      }
    }
    return digest;
  }

  /**
   * Returns bit flags built from user items only: 1 when a value equals shareUserId and 2 when it
   * equals AT_ALL. So 3 means both, 0 means neither, and a null item list counts as empty.
   */
  public final int getAtType(String shareUserId) {
    Intrinsics.checkNotNullParameter(shareUserId, "shareUserId");
    int atType = 0;
    List<AtMessageContentItem> items = this.items;
    if (items == null) {
      items = new ArrayList<>();
    }
    for (AtMessageContentItem atMessageContentItem : items) {
      if (Intrinsics.areEqual(atMessageContentItem.getType(), "u")) {
        if (Intrinsics.areEqual(atMessageContentItem.getValue(), shareUserId)) {
          atType |= 1;
        }
        if (Intrinsics.areEqual(atMessageContentItem.getValue(), AT_ALL)) {
          atType |= 2;
        }
      }
    }
    return atType;
  }

  public final List<AtMessageContentItem> getItems() {
    return this.items;
  }

  public final String getLang() {
    return this.lang;
  }

  public final Integer getTranslateStatus() {
    return this.translateStatus;
  }

  public final List<AtMessageContentItem> getTranslation() {
    return this.translation;
  }

  public final Integer isTranslationHide() {
    return this.isTranslationHide;
  }

  public final void setItems(List<AtMessageContentItem> items) {
    this.items = items;
  }

  public final void setLang(String lang) {
    this.lang = lang;
  }

  public final void setTranslateStatus(Integer translateStatus) {
    this.translateStatus = translateStatus;
  }

  public final void setTranslation(List<AtMessageContentItem> translation) {
    this.translation = translation;
  }

  public final void setTranslationHide(Integer isTranslationHide) {
    this.isTranslationHide = isTranslationHide;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    Intrinsics.checkNotNullParameter(out, "out");
    // Each list is written as a presence int (0 for null, 1 for present), then its size, then each
    // item's three strings. Each Integer is written as a presence int followed by its value.
    List<AtMessageContentItem> items = this.items;
    if (items == null) {
      out.writeInt(0);
    } else {
      out.writeInt(1);
      out.writeInt(items.size());

      Iterator<AtMessageContentItem> itemIterator = items.iterator();
      while (itemIterator.hasNext()) {
        itemIterator.next().writeToParcel(out, flags);
      }
    }
    List<AtMessageContentItem> translation = this.translation;
    if (translation == null) {
      out.writeInt(0);
    } else {
      out.writeInt(1);
      out.writeInt(translation.size());

      Iterator<AtMessageContentItem> translationIterator = translation.iterator();
      while (translationIterator.hasNext()) {
        translationIterator.next().writeToParcel(out, flags);
      }
    }
    Integer translateStatus = this.translateStatus;
    if (translateStatus == null) {
      out.writeInt(0);
    } else {
      out.writeInt(1);
      out.writeInt(translateStatus);
    }
    // lang needs no presence flag because writeString records null itself.
    out.writeString(this.lang);
    Integer isTranslationHide = this.isTranslationHide;
    if (isTranslationHide == null) {
      out.writeInt(0);
    } else {
      out.writeInt(1);
      out.writeInt(isTranslationHide);
    }
  }

  public static final class Companion {
    private Companion() {}

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }

  public static final class ContentCreator implements Parcelable.Creator<IMAtMessageContent> {
    @Override
    public final IMAtMessageContent createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      // Reads the fields in exactly the order writeToParcel wrote them, so reordering either side
      // corrupts every later field.
      ArrayList<AtMessageContentItem> items = null;
      if (parcel.readInt() != 0) {
        int size = parcel.readInt();
        items = new ArrayList<>(size);
        for (int index = 0; index != size; index++) {
          items.add(AtMessageContentItem.CREATOR.createFromParcel(parcel));
        }
      }
      ArrayList<AtMessageContentItem> translation = null;
      if (parcel.readInt() != 0) {
        int translationSize = parcel.readInt();
        translation = new ArrayList<>(translationSize);
        for (int index = 0; index != translationSize; index++) {
          translation.add(AtMessageContentItem.CREATOR.createFromParcel(parcel));
        }
      }
      // Left-to-right evaluation matters here: the presence int is read, then the value only if it
      // was nonzero, then lang, then the second presence int and its value. For example, 1, 5,
      // "en", 0 gives translateStatus 5, lang "en" and a null isTranslationHide.
      return new IMAtMessageContent(items, translation, parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readString(), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()));
    }

    @Override
    public final IMAtMessageContent[] newArray(int size) {
      return new IMAtMessageContent[size];
    }
  }
}
