/*
 * Span that paints its text in a fixed color, with or without an underline; a click only checks
 * the view for null.
 */
package app.media4;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ColoredClickableSpan extends ClickableSpan {

   public static final Companion Companion = new Companion(null);
   private final String specialText;
   private final int color;
   private final int flags;
   private final boolean underlined;

   public ColoredClickableSpan(String specialText, int color, int flags, boolean underlined, int defaultMask, DefaultConstructorMarker defaultConstructorMarker) {
      // When bit 8 of defaultMask is set, the passed underlined value is ignored and false is
      // used; the marker argument only serves to tell the signatures apart.
      this(specialText, color, flags, (defaultMask & 8) != 0 ? false : underlined);
   }

   public ColoredClickableSpan(String specialText, int color, int flags, boolean underlined) {
      super();
      // specialText must not be null; color goes to the paint as-is, so it needs a full ARGB value
      // including alpha.
      Intrinsics.checkNotNullParameter(specialText, "specialText");
      this.specialText = specialText;
      this.color = color;
      this.flags = flags;
      this.underlined = underlined;
   }

   @Override
   public void onClick(View widget) {
      Intrinsics.checkNotNullParameter(widget, "widget");
   }

   @Override
   public void updateDrawState(TextPaint ds) {
      Intrinsics.checkNotNullParameter(ds, "ds");
      ds.setColor(this.color);
      ds.setUnderlineText(this.underlined);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
