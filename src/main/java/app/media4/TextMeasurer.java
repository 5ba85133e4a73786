/*
 * Estimates how much horizontal space message text needs, using one shared static Paint whose size
 * defaults to 15sp. EmojiManager strips the emoji tags, and each stripped emoji is counted at a
 * fixed emoji width instead of measuring its tag text. measureWidth and measureLineCount pool all
 * newline-separated lines into one continuous run. measureLayoutWidth instead wraps the text
 * through a StaticLayout and takes the widest line.
 */
package app.media4;

import android.graphics.Paint;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.appcompat.widget.AppCompatTextView;

import emoji.EmojiManager;
import app.chat.res.Dimens;
import app.res2.DimensionExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Pair;

public final class TextMeasurer {

   public static final TextMeasurer INSTANCE = new TextMeasurer();
   /**
    * Any value below 1 counts as unset and is replaced by 15sp on the next measurement;
    * setTextSize overrides it for every later call.
    */
   private static float textSize = 0.0F;
   private static final Paint paint;
   /**
    * Cached pixel width of one emoji, computed lazily on first use.
    */
   private static float emojiWidth = 0.0F;

   private TextMeasurer() {
   }

   public final int measureLineCount(String text, int maxWidth) {
      Intrinsics.checkNotNullParameter(text, "text");
      if (textSize < 1.0F) {
         textSize = DimensionExtensionsKt.getSpDimensionPixelSize(15.0F);
      }

      paint.setTextSize(textSize);
      Pair stripped = EmojiManager.companion.getInstance().stripTags(new SpannableStringBuilder(text));
      SpannableStringBuilder sbl = (SpannableStringBuilder)stripped.getFirst();
      int emoji = ((Number)stripped.getSecond()).intValue();
      if (emojiWidth < 1.0F) {
         emojiWidth = DimensionExtensionsKt.getDimensionPixelSize(Dimens.emojiSize);
      }

      // Sum of the widths of all lines plus the space taken by the stripped emojis
      Iterable lines = (Iterable)StringsKt.split(sbl, new String[]{"\n"}, false, 0);
      Collection<Float> widths = (Collection<Float>)(new ArrayList(CollectionsKt.collectionSizeOrDefault(lines, 10)));

      for(String line : (Iterable<String>)lines) {
         widths.add(paint.measureText(line));
      }

      List strings = CollectionsKt.toMutableList((Collection)widths);
      strings.add(emoji * emojiWidth);
      float sum = 0.0f;
      for (Object screenCharCount : strings) {
         sum += ((Number)screenCharCount).floatValue();
      }
      // Example: lines of 300 and 150 px plus 2 emoji at 40 px sum to 530, and at maxWidth 200
      // that is ceil(2.65) = 3 lines. Because widths are pooled, a short line never rounds up on
      // its own. A maxWidth of 0 with a nonzero sum divides to infinity, which the int cast turns
      // into Integer.MAX_VALUE.
      return (int) Math.ceil(sum / maxWidth);
   }

   /**
    * Wraps the text at widthPxForCalc using only the view's text size, not its typeface, and
    * returns the widest resulting line rounded up; a null view gives 0.
    */
   public final int measureLayoutWidth(AppCompatTextView tv, String text, int widthPxForCalc) {
      Intrinsics.checkNotNullParameter(text, "text");
      if (tv == null) return 0;
      TextPaint paint = new TextPaint();
      paint.setTextSize((float)tv.getTextSize());
      StaticLayout layout = StaticLayout.Builder
              .obtain(text, 0, text.length(), paint, widthPxForCalc)
              .setAlignment(Layout.Alignment.ALIGN_NORMAL)
              .setLineSpacing(0.0F, 1.0F)
              .setIncludePad(true)
              .build();
      Intrinsics.checkNotNullExpressionValue(layout, "obtain(text, 0, text.len\u2026rue)\n            .build()");
      float maxLineWidth = 0.0F;
      for (int i = 0; i < layout.getLineCount(); i++) {
         maxLineWidth = Math.max(maxLineWidth, layout.getLineWidth(i));
      }
      return (int) Math.ceil(maxLineWidth);
   }

   public final int measureWidth(String text) {
      Intrinsics.checkNotNullParameter(text, "text");
      if (textSize < 1.0F) {
         textSize = DimensionExtensionsKt.getSpDimensionPixelSize(15.0F);
      }

      paint.setTextSize(textSize);
      Pair stripped = EmojiManager.companion.getInstance().stripTags(new SpannableStringBuilder(text));
      SpannableStringBuilder sbl = (SpannableStringBuilder)stripped.getFirst();
      int emoji = ((Number)stripped.getSecond()).intValue();
      if (emojiWidth < 1.0F) {
         emojiWidth = DimensionExtensionsKt.getDimensionPixelSize(Dimens.emojiSize);
      }

      Iterable lines = (Iterable)StringsKt.split(sbl, new String[]{"\n"}, false, 0);
      Collection<Float> widths = (Collection<Float>)(new ArrayList(CollectionsKt.collectionSizeOrDefault(lines, 10)));
      for(String line : (Iterable<String>)lines) {
         widths.add(paint.measureText(line));
      }
      List strings = CollectionsKt.toMutableList((Collection)widths);
      strings.add(emoji * emojiWidth);
      float sum = 0.0f;
      for (Object screenCharCount : strings) {
         sum += ((Number)screenCharCount).floatValue();
      }
      // Truncates the pooled width toward zero, where measureLineCount rounds up.
      return (int) sum;
   }

   public final void setTextSize(float size) {
      textSize = size;
   }

   static {
      // This initial size is never used for measuring, since each measuring call sets textSize on
      // the paint first.
      Paint defaultPaint = new Paint();
      defaultPaint.setTextSize(10.0F);
      paint = defaultPaint;
   }
}
