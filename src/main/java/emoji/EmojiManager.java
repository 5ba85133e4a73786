/*
 * Turns bracketed text codes such as "[Cry]" inside a SpannableStringBuilder into image spans, or
 * strips them out and counts them, using one table of codes held by a lazily created shared
 * instance. Each public text operation first asks getEmojiNames for the codes in table order, then
 * handles one code across the whole text before moving on to the next. For each match, the
 * drawable is chosen by getResIdForCode. A scaled bitmap is then fetched from or handed to
 * BitmapCache under the code plus a size string, and an EmojiSpanBuilder wraps it. The builders
 * passed in are edited in place and also returned, so callers may keep either reference.
 */
package emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;

import com.im.bbc.R;

import app.util.BitmapCache;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.blankj.utilcode.util.ImageUtils;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import kotlin.Unit;

import or.CollectionUtils;

/**
 * Instances normally come from companion.getInstance(), which creates one on first use, or from
 * setInstance; the table of codes lives in the emojis queue and is filled by getEmojis.
 */
public final class EmojiManager {
    // Default size of the emoji
    private static final String DEFAULT_EMOJI_SIZE = "16dp";
    // Companion object
    public static final Companion companion = new Companion(null);
    /**
     * Shared slot read and written by Companion.getInstance and setInstance; it stays null until
     * the first getInstance call unless setInstance fills it earlier.
     */
    private static EmojiManager instance;
    // Emoji list
    private final ConcurrentLinkedQueue<Emoji> emojis = new ConcurrentLinkedQueue<>();

    // replaceEmojis with the default emoji size when bit 8 of the mask is set
    public static /* synthetic */ SpannableStringBuilder replaceEmojisDefault(EmojiManager emojiManager, SpannableStringBuilder content, int widthToScale, int heightToScale, String sizeEmoji, int defaultsMask, Object marker) {
        // Only the value 8 in defaultsMask is tested, and it stands for an omitted sizeEmoji; e.g.
        // mask 8 passes "16dp", mask 0 passes the caller's sizeEmoji, while width and height are
        // always forwarded as given.
        return emojiManager.replaceEmojis(content, widthToScale, heightToScale, (defaultsMask & 8) != 0 ? DEFAULT_EMOJI_SIZE : sizeEmoji);
    }

    // Replace emoji text
    private SpannableStringBuilder replaceEmojiText(SpannableStringBuilder contentBuilder, String emoji, int widthToScale, int heightToScale, String sizeEmoji) {
        Bitmap bitmap;
        SpannableStringBuilder emojiSpanBuilder = null;
        // Check if the contentBuilder contains the emoji
        if (StringsKt.contains(contentBuilder, emoji, false)) {
            // The search always starts at position 0 of the current builder, because each earlier
            // match has already been cut out of it.
            int index = StringsKt.indexOf(contentBuilder, emoji, 0, false);
            // Unknown codes and "[Smile]" both resolve to the smile drawable, so every code gets
            // some resource id before any bitmap work.
            int resIdForCode = getResIdForCode(emoji);
            if (!StringsKt.isBlank(emoji)) {
                // sizeEmoji takes part only in the cache key, e.g. "[Cry]" with "16dp" gives
                // "[Cry]16dp"; the target size handed to the cache is widthToScale by
                // heightToScale. The first lookup passes no source bitmap, so the drawable is
                // decoded only when this returns null.
                bitmap = BitmapCache.instance.scaledBitmap(emoji + sizeEmoji, (Bitmap) null, widthToScale, heightToScale);
                if (bitmap == null) {
                    // On a miss, the drawable is decoded and passed to scaledBitmap under the same
                    // key the first lookup used.
                    Bitmap emojiBitmap = ImageUtils.getBitmap(resIdForCode);
                    bitmap = BitmapCache.instance.scaledBitmap(emoji + sizeEmoji, emojiBitmap, widthToScale, heightToScale);
                }
            } else {
                // A blank code skips the cache entirely and leaves bitmap null.
                bitmap = null;
            }
            if (bitmap != null) {
                // When there is no bitmap, emojiSpanBuilder stays null and nothing is inserted
                // below.
                emojiSpanBuilder = new EmojiSpanBuilder().withAlignment(bitmap, 2).build();
            }
            // The code text is removed whether or not a bitmap was found, so a code with no image
            // simply disappears from the output.
            contentBuilder.replace(index, emoji.length() + index, "");
            if (emojiSpanBuilder != null) {
                // The span goes in at the same index the code occupied, so the surrounding text
                // keeps its order.
                contentBuilder.insert(index, (CharSequence) emojiSpanBuilder);
            }
            // Recurses once per occurrence, each time rescanning the edited builder from the
            // start, until contains reports no further match.
            return replaceEmojiText(contentBuilder, emoji, widthToScale, heightToScale, sizeEmoji);
        }
        return contentBuilder;
    }

    // Get resource id for emoji code
    private int getResIdForCode(String emoji) {
        // emoji must be non-null because hashCode is called on it first. The switch narrows by
        // hash, and equals then confirms the exact text, since different strings can share a hash;
        // a hash hit with different text breaks out to the smile fallback.
        switch (emoji.hashCode()) {
            // Hash codes for each emoji
            case -2004638410:
                if (emoji.equals("[Coffee]")) {
                    return R.drawable.coffee;
                }
                break;
            case -1751922474:
                if (emoji.equals("[CoolGuy]")) {
                    return R.drawable.cool_guy;
                }
                break;
            case -1684899544:
                if (emoji.equals("[Helpless]")) {
                    return R.drawable.helpless;
                }
                break;
            case -1663188886:
                if (emoji.equals("[ThumbsUp]")) {
                    return R.drawable.thumbs_up;
                }
                break;
            case -1625770049:
                if (emoji.equals("[BahL]")) {
                    return R.drawable.bah_l;
                }
                break;
            case -1625347488:
                if (emoji.equals("[Bomb]")) {
                    return R.drawable.bomb;
                }
                break;
            case -1624842870:
                if (emoji.equals("[Cake]")) {
                    return R.drawable.cake;
                }
                break;
            case -1623506119:
                if (emoji.equals("[Doge]")) {
                    return R.drawable.doge;
                }
                break;
            case -1620643982:
                if (emoji.equals("[Grin]")) {
                    return R.drawable.grin;
                }
                break;
            case -1617208252:
                if (emoji.equals("[Kiss]")) {
                    return R.drawable.kiss;
                }
                break;
            case -1616287614:
                if (emoji.equals("[Lips]")) {
                    return R.drawable.lips;
                }
                break;
            case -1615186463:
                if (emoji.equals("[Moon]")) {
                    return R.drawable.moon;
                }
                break;
            case -1612415838:
                if (emoji.equals("[Poop]")) {
                    return R.drawable.poop;
                }
                break;
            case -1612241277:
                if (emoji.equals("[Puke]")) {
                    return R.drawable.puke;
                }
                break;
            case -1610565293:
                if (emoji.equals("[Rose]")) {
                    return R.drawable.rose;
                }
                break;
            case -1609860787:
                if (emoji.equals("[Shhh]")) {
                    return R.drawable.shhh;
                }
                break;
            case -1609831957:
                if (emoji.equals("[Sigh]")) {
                    return R.drawable.sigh;
                }
                break;
            case -1609699370:
                if (emoji.equals("[Smug]")) {
                    return R.drawable.smug;
                }
                break;
            case -1606132696:
                if (emoji.equals("[Wilt]")) {
                    return R.drawable.wilt;
                }
                break;
            case -1606129317:
                if (emoji.equals("[Wipe]")) {
                    return R.drawable.wipe;
                }
                break;
            case -1604513597:
                if (emoji.equals("[Yawn]")) {
                    return R.drawable.yawn;
                }
                break;
            case -1604415761:
                if (emoji.equals("[Yeah]")) {
                    return R.drawable.yeah;
                }
                break;
            case -1561574601:
                if (emoji.equals("[Shocked]")) {
                    return R.drawable.shocked;
                }
                break;
            case -1236153223:
                if (emoji.equals("[Surprise]")) {
                    return R.drawable.surprise;
                }
                break;
            case -1162130750:
                if (emoji.equals("[Worship]")) {
                    return R.drawable.worship;
                }
                break;
            case -1022415066:
                if (emoji.equals("[Drowsy]")) {
                    return R.drawable.drowsy;
                }
                break;
            case -855735859:
                if (emoji.equals("[Silent]")) {
                    return R.drawable.silent;
                }
                break;
            case -612386493:
                if (emoji.equals("[ThumbsDown]")) {
                    return R.drawable.thumbs_down;
                }
                break;
            case -455215853:
                if (emoji.equals("[Facepalm]")) {
                    return R.drawable.facepalm;
                }
                break;
            case -254938711:
                if (emoji.equals("[Concernet]")) {
                    return R.drawable.concernet;
                }
                break;
            case -245400849:
                if (emoji.equals("[GoForlt]")) {
                    return R.drawable.goforlt;
                }
                break;
            case -69517447:
                if (emoji.equals("[Joyful]")) {
                    return R.drawable.joyful;
                }
                break;
            case 2789318:
                if (emoji.equals("[OK]")) {
                    return R.drawable.ok;
                }
                break;
            case 86126122:
                if (emoji.equals("[Bye]")) {
                    return R.drawable.bye;
                }
                break;
            case 86149806:
                if (emoji.equals("[Cry]")) {
                    return R.drawable.cry;
                }
                break;
            case 86181953:
                if (emoji.equals("[Duh]")) {
                    return R.drawable.duh;
                }
                break;
            case 86301086:
                if (emoji.equals("[Hug]")) {
                    return R.drawable.hug;
                }
                break;
            case 86414639:
                if (emoji.equals("[Lol]")) {
                    return R.drawable.lol;
                }
                break;
            case 86470191:
                if (emoji.equals("[OMG]")) {
                    return R.drawable.omg;
                }
                break;
            case 86616852:
                if (emoji.equals("[Shy]")) {
                    return R.drawable.shy;
                }
                break;
            case 86620696:
                if (emoji.equals("[Sly]")) {
                    return R.drawable.sly;
                }
                break;
            case 86622866:
                if (emoji.equals("[Sob]")) {
                    return R.drawable.sob;
                }
                break;
            case 86629004:
                if (emoji.equals("[Sun]")) {
                    return R.drawable.sun;
                }
                break;
            case 86742681:
                if (emoji.equals("[Wow]")) {
                    return R.drawable.wow;
                }
                break;
            case 205455614:
                if (emoji.equals("[Tongue]")) {
                    return R.drawable.tongue;
                }
                break;
            case 772287751:
                if (emoji.equals("[BrokenHeart]")) {
                    return R.drawable.broken_heart;
                }
                break;
            case 790012775:
                if (emoji.equals("[Chuckle]")) {
                    return R.drawable.chuckle;
                }
                break;
            case 870764571:
                if (emoji.equals("[LetDown]")) {
                    return R.drawable.let_down;
                }
                break;
            case 952309136:
                if (emoji.equals("[Whimper]")) {
                    return R.drawable.whimper;
                }
                break;
            case 985921702:
                if (emoji.equals("[SpurtingBlood]")) {
                    return R.drawable.spurting_blood;
                }
                break;
            case 993204117:
                if (emoji.equals("[Flushed]")) {
                    return R.drawable.flushed;
                }
                break;
            case 1124120343:
                if (emoji.equals("[Angry]")) {
                    return R.drawable.angry;
                }
                break;
            case 1205963908:
                if (emoji.equals("[Dizzy]")) {
                    return R.drawable.dizzy;
                }
                break;
            case 1213936922:
                if (emoji.equals("[Drool]")) {
                    return R.drawable.drool;
                }
                break;
            case 1242938411:
                if (emoji.equals("[LoveYou]")) {
                    return R.drawable.love_you;
                }
                break;
            case 1271202974:
                if (emoji.equals("[Frown]")) {
                    return R.drawable.frown;
                }
                break;
            case 1291248194:
                if (emoji.equals("[GiftF]")) {
                    return R.drawable.gift_f;
                }
                break;
            case 1316033810:
                if (emoji.equals("[Heart]")) {
                    return R.drawable.heart;
                }
                break;
            case 1322518903:
                if (emoji.equals("[Onlooker]")) {
                    return R.drawable.onlooker;
                }
                break;
            case 1357130715:
                if (emoji.equals("[Handclap]")) {
                    return R.drawable.handclap;
                }
                break;
            case 1414005541:
                if (emoji.equals("[Boring]")) {
                    return R.drawable.boring;
                }
                break;
            case 1427441207:
                if (emoji.equals("[Laugh]")) {
                    return R.drawable.laugh;
                }
                break;
            case 1497173581:
                if (emoji.equals("[Broken]")) {
                    return R.drawable.broken;
                }
                break;
            case 1541751041:
                if (emoji.equals("[Panic]")) {
                    return R.drawable.panic;
                }
                break;
            case 1541881458:
                if (emoji.equals("[Party]")) {
                    return R.drawable.party;
                }
                break;
            case 1545052138:
                if (emoji.equals("[Peace]")) {
                    return R.drawable.peace;
                }
                break;
            case 1629518241:
                if (emoji.equals("[Scold]")) {
                    return R.drawable.scold;
                }
                break;
            case 1633717842:
                if (emoji.equals("[Shake]")) {
                    return R.drawable.shake;
                }
                break;
            case 1637085403:
                if (emoji.equals("[Skull]")) {
                    return R.drawable.skull;
                }
                break;
            case 1637525665:
                if (emoji.equals("[Sleep]")) {
                    return R.drawable.sleep;
                }
                break;
            case 1638574736:
                // "[Smile]" only leaves the switch here; it gets its drawable from the shared
                // fallback return below.
                if (emoji.equals("[Smile]")) {
                    // Default icon
                    break;
                }
                break;
            case 1638580688:
                if (emoji.equals("[Smirk]")) {
                    return R.drawable.smirk;
                }
                break;
            case 1647680676:
                if (emoji.equals("[Sweat]")) {
                    return R.drawable.sweat;
                }
                break;
            case 1671813029:
                if (emoji.equals("[Trick]")) {
                    return R.drawable.trick;
                }
                break;
            case 1713030546:
                if (emoji.equals("[Toasted]")) {
                    return R.drawable.toasted;
                }
                break;
            case 1757478398:
                if (emoji.equals("[Wrath]")) {
                    return R.drawable.wrath;
                }
                break;
            case 1758899463:
                if (emoji.equals("[Awkward]")) {
                    return R.drawable.awkward;
                }
                break;
            case 1832786234:
                if (emoji.equals("[NoProblem]")) {
                    return R.drawable.no_problem;
                }
                break;
            case 2016614276:
                if (emoji.equals("[Shrunken]")) {
                    return R.drawable.shrunken;
                }
                break;
            case 2038745468:
                if (emoji.equals("[Hammer]")) {
                    return R.drawable.hammer;
                }
                break;
            case 2088984444:
                if (emoji.equals("[Cheers]")) {
                    return R.drawable.cheers;
                }
                break;
        }

        // Fallback for any code not matched above, e.g. "[Unknown]" or "[smile]" both yield
        // R.drawable.smile.
        return R.drawable.smile;
    }

    private int getResIdForEmoji(Emoji emoji) {
        // Resolves through the code string rather than the resource id stored in the Emoji, so the
        // switch above decides which drawable is used.
        return getResIdForCode(emoji.getCode()) ;
    }

    // Replace emoji spans
    public final SpannableStringBuilder replaceEmojiSpans(SpannableStringBuilder content, int widthToScale, int heightToScale, String sizeEmoji) {
        // Works like replaceEmojis but goes through replaceEmojiAt, whose spans carry an Emoji
        // object and whose search moves forward past each insertion instead of restarting at 0.
        SpannableStringBuilder contentBuilder = content;
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(sizeEmoji, "sizeEmoji");
        // Codes come in table order from getEmojis; each code is replaced throughout the text
        // before the next code is looked at.
        Iterator<String> it = getEmojiNames().iterator();
        while (it.hasNext()) {
            // Each code starts at offset 0, and the same builder, already edited, is handed on to
            // the next code.
            contentBuilder = replaceEmojiAt(contentBuilder, it.next(), widthToScale, heightToScale, sizeEmoji, 0);
        }
        return contentBuilder;
    }

    // Replace emoji from emoji code, searching from startPos onwards
    private SpannableStringBuilder replaceEmojiAt(SpannableStringBuilder contentBuilder, String emoji, int widthToScale, int heightToScale, String sizeEmoji, int startPos) {
        CharSequence remainingText;
        Bitmap bitmap;
        // Stops when fewer than two characters remain from startPos, e.g. length 10 with startPos
        // 9; the shortest table code, "[OK]", needs four, and this check also ends the recursion
        // after a span near the end.
        if (startPos >= contentBuilder.length() - 1) {
            return contentBuilder;
        }
        // At offset 0 the builder itself is searched; later offsets search a String copy of the
        // tail, so any index found there is relative to startPos.
        if (startPos == 0) {
            remainingText = contentBuilder;
        } else {
            remainingText = contentBuilder.subSequence(startPos, contentBuilder.length()).toString();
        }
        // Case-sensitive contains on the remaining text; when nothing matches, the builder comes
        // back with every earlier replacement for this code in place.
        if (StringsKt.contains(remainingText, emoji, false)) {
            int index = StringsKt.indexOf(remainingText, emoji, 0, false);
            int resId = getResIdForCode(emoji);
            // A fresh Emoji of type 1 is built from the code and the id from getResIdForCode, not
            // taken from the entry held in the table.
            Emoji catEmoji = new Emoji(1, emoji, resId);
            if (!StringsKt.isBlank(emoji)) {
                // Uses the same key form as replaceEmojiText, code plus size string, so both
                // methods share cache entries for a given code and size.
                bitmap = BitmapCache.instance.scaledBitmap(emoji + sizeEmoji, (Bitmap) null, widthToScale, heightToScale);
                if (bitmap == null) {
                    Bitmap emojiBitmap = ImageUtils.getBitmap(resId);
                    bitmap = BitmapCache.instance.scaledBitmap(emoji + sizeEmoji, emojiBitmap, widthToScale, heightToScale);
                }
            } else {
                bitmap = null;
            }
            // Unlike replaceEmojiText, this span is built with withEmoji and carries the Emoji
            // object along with the bitmap.
            SpannableStringBuilder emojiSpan = bitmap != null ? new EmojiSpanBuilder().withEmoji(bitmap, catEmoji).build() : null;
            // Converts the relative index back into a builder position; e.g. startPos 4 and a
            // match at index 0 of the tail give i = 4.
            int i = index + startPos;
            // The code text is cut even when no span follows, so a code without a bitmap is
            // deleted from the output.
            contentBuilder.replace(i, emoji.length() + i, "");
            if (emojiSpan != null) {
                contentBuilder.insert(i, (CharSequence) emojiSpan);
            }
            // The next search starts after the inserted span, which holds the code's own text, or
            // at i when nothing was inserted because there was no bitmap.
            return replaceEmojiAt(contentBuilder, emoji, widthToScale, heightToScale, sizeEmoji, emojiSpan != null ? i + emoji.length() : i);
        }
        return contentBuilder;
    }

    // Replace emojis
    public final SpannableStringBuilder replaceEmojis(SpannableStringBuilder content, int widthToScale, int heightToScale, String sizeEmoji) {
        SpannableStringBuilder contentBuilder = content;
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(sizeEmoji, "sizeEmoji");
        Iterator<String> it = getEmojiNames().iterator();
        while (it.hasNext()) {
            // Each code is replaced everywhere through replaceEmojiText, which rescans from the
            // start after every edit; codes are handled in table order.
            contentBuilder = replaceEmojiText(contentBuilder, it.next(), widthToScale, heightToScale, sizeEmoji);
        }
        return contentBuilder;
    }

    /**
     * Strips every table code from the builder in place and totals the removals across all codes;
     * e.g. "hi[OK][Cry][OK]" leaves "hi" with a count of 3.
     */
    public final kotlin.Pair<SpannableStringBuilder, Integer> stripTags(SpannableStringBuilder content) {
        Intrinsics.checkNotNullParameter(content, "content");
        SpannableStringBuilder tmp = content;
        // Running total carried from one stripTag call into the next, so the final count covers
        // every tag.
        int count = 0;

        try {
            Iterator<String> iterator = this.getEmojiNames().iterator();
            while (iterator.hasNext()) {
                String tag = iterator.next();
                // Each tag is fully stripped before the next is tried, so text that only forms an
                // earlier tag after a later removal stays; e.g. "[Sm[Cry]ile]" ends as "[Smile]"
                // with count 1, since "[Smile]" comes before "[Cry]" in the table.
                kotlin.Pair<SpannableStringBuilder, Integer> result = this.stripTag(tmp, count, tag);
                tmp = result.getFirst();
                count = result.getSecond().intValue();
            }
        } catch (Exception e) {
            // The exception is only printed; the loop stops, and the builder as edited so far plus
            // the count reached so far are returned.
            e.printStackTrace();
        }
        return new kotlin.Pair<SpannableStringBuilder, Integer>(tmp, count);
    }

    // Removes every occurrence of the tag and adds the number of removals to count
    private kotlin.Pair<SpannableStringBuilder, Integer> stripTag(SpannableStringBuilder content, int count, String tag) {
        // indexOf runs on a fresh String of the whole builder each time, so the scan restarts at 0
        // and also catches a tag that the previous removal has just formed; e.g. "[O[OK]K]" with
        // "[OK]" gives count 2 and empty text.
        int start = content.toString().indexOf(tag);
        if (start >= 0) {
            content.replace(start, start + tag.length(), "");
            // One recursive call per removal, each adding 1 to count; the chain ends when indexOf
            // returns -1.
            return stripTag(content, count + 1, tag);
        }
        return new kotlin.Pair<SpannableStringBuilder, Integer>(content, count);
    }

    public final List<String> getEmojiNames() {
        // getEmojis fills the table on its first call, so the names are available even when no one
        // has touched the table before.
        Iterable<Emoji> values = getEmojis();
        // The list's initial capacity comes from CollectionUtils.collectionSizeOrDefault, with 10
        // passed as the default.
        List arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(values, 10));
        // ConcurrentLinkedQueue iterates in insertion order, so names come out in the order
        // getEmojis added them, starting with "[Smile]".
        for (Emoji innerEmojiCode : values) {
            arrayList.add(innerEmojiCode.getCode());
        }
        return CollectionUtils.toList(arrayList);
    }

    /**
     * Decodes the drawable chosen by getResIdForCode for the emoji's code and scales it to exactly
     * width by height with filtering, without going through BitmapCache.
     */
    public final Bitmap createEmojiBitmap(Context context, Emoji emoji, int width, int height) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(emoji, "emoji");
        Bitmap bitmap = Bitmap.createScaledBitmap(ImageUtils.getBitmap(getResIdForEmoji(emoji)), width, height, true);
        // Kotlin check that throws if createScaledBitmap handed back null.
        Intrinsics.checkNotNullExpressionValue(bitmap, "bitmap");
        return bitmap;
    }

    /**
     * Lazily fills the list on first use. Filling holds the instance lock, so a second thread
     * waits until the list is complete. Each entry here must have a matching case in
     * getResIdForCode, or it falls back to the smile drawable.
     */
    public final synchronized ConcurrentLinkedQueue<Emoji> getEmojis() {
        // No code in this class removes entries, so once filled, this check makes every later call
        // return at once without adding duplicates.
        if (!this.emojis.isEmpty()) {
            return this.emojis;
        }

        // Insertion order is the order getEmojiNames reports, and so the order in which
        // replaceEmojis, replaceEmojiSpans and stripTags handle codes. The resource id stored here
        // is not what those methods use; they call getResIdForCode on the code text.
        emojis.add(new Emoji(1, "[Smile]", R.drawable.smile));
        emojis.add(new Emoji(1, "[Drool]", R.drawable.drool));
        emojis.add(new Emoji(1, "[CoolGuy]", R.drawable.cool_guy));
        emojis.add(new Emoji(1, "[Sob]", R.drawable.sob));
        emojis.add(new Emoji(1, "[Shy]", R.drawable.shy));
        emojis.add(new Emoji(1, "[Silent]", R.drawable.silent));
        emojis.add(new Emoji(1, "[Sleep]", R.drawable.sleep));
        emojis.add(new Emoji(1, "[Cry]", R.drawable.cry));
        emojis.add(new Emoji(1, "[Awkward]", R.drawable.awkward));
        emojis.add(new Emoji(1, "[Angry]", R.drawable.angry));
        emojis.add(new Emoji(1, "[Tongue]", R.drawable.tongue));
        emojis.add(new Emoji(1, "[Grin]", R.drawable.grin));
        emojis.add(new Emoji(1, "[Surprise]", R.drawable.surprise));
        emojis.add(new Emoji(1, "[Frown]", R.drawable.frown));
        emojis.add(new Emoji(1, "[Puke]", R.drawable.puke));
        emojis.add(new Emoji(1, "[Chuckle]", R.drawable.chuckle));
        emojis.add(new Emoji(1, "[Joyful]", R.drawable.joyful));
        emojis.add(new Emoji(1, "[Smug]", R.drawable.smug));
        emojis.add(new Emoji(1, "[Drowsy]", R.drawable.drowsy));
        emojis.add(new Emoji(1, "[Panic]", R.drawable.panic));
        emojis.add(new Emoji(1, "[Sweat]", R.drawable.sweat));
        emojis.add(new Emoji(1, "[Laugh]", R.drawable.laugh));
        emojis.add(new Emoji(1, "[Scold]", R.drawable.scold));
        emojis.add(new Emoji(1, "[Shocked]", R.drawable.shocked));
        emojis.add(new Emoji(1, "[Shhh]", R.drawable.shhh));
        emojis.add(new Emoji(1, "[Dizzy]", R.drawable.dizzy));
        emojis.add(new Emoji(1, "[Toasted]", R.drawable.toasted));
        emojis.add(new Emoji(1, "[Skull]", R.drawable.skull));
        emojis.add(new Emoji(1, "[Hammer]", R.drawable.hammer));
        emojis.add(new Emoji(1, "[Bye]", R.drawable.bye));
        emojis.add(new Emoji(1, "[Wipe]", R.drawable.wipe));
        emojis.add(new Emoji(1, "[Handclap]", R.drawable.handclap));
        emojis.add(new Emoji(1, "[Flushed]", R.drawable.flushed));
        emojis.add(new Emoji(1, "[Trick]", R.drawable.trick));
        emojis.add(new Emoji(1, "[BahL]", R.drawable.bah_l));
        emojis.add(new Emoji(1, "[Yawn]", R.drawable.yawn));
        emojis.add(new Emoji(1, "[Shrunken]", R.drawable.shrunken));
        emojis.add(new Emoji(1, "[Sly]", R.drawable.sly));
        emojis.add(new Emoji(1, "[Kiss]", R.drawable.kiss));
        emojis.add(new Emoji(1, "[Whimper]", R.drawable.whimper));
        emojis.add(new Emoji(1, "[Lol]", R.drawable.lol));
        emojis.add(new Emoji(1, "[Wrath]", R.drawable.wrath));
        emojis.add(new Emoji(1, "[LetDown]", R.drawable.let_down));
        emojis.add(new Emoji(1, "[Duh]", R.drawable.duh));
        emojis.add(new Emoji(1, "[Helpless]", R.drawable.helpless));
        emojis.add(new Emoji(1, "[Facepalm]", R.drawable.facepalm));
        emojis.add(new Emoji(1, "[Smirk]", R.drawable.smirk));
        emojis.add(new Emoji(1, "[Concernet]", R.drawable.concernet));
        emojis.add(new Emoji(1, "[Yeah]", R.drawable.yeah));
        emojis.add(new Emoji(1, "[Onlooker]", R.drawable.onlooker));
        emojis.add(new Emoji(1, "[GoForlt]", R.drawable.goforlt));
        emojis.add(new Emoji(1, "[OMG]", R.drawable.omg));
        emojis.add(new Emoji(1, "[Doge]", R.drawable.doge));
        emojis.add(new Emoji(1, "[NoProblem]", R.drawable.no_problem));
        emojis.add(new Emoji(1, "[Wow]", R.drawable.wow));
        emojis.add(new Emoji(1, "[Boring]", R.drawable.boring));
        emojis.add(new Emoji(1, "[Sigh]", R.drawable.sigh));
        emojis.add(new Emoji(1, "[SpurtingBlood]", R.drawable.spurting_blood));
        emojis.add(new Emoji(1, "[Broken]", R.drawable.broken));
        emojis.add(new Emoji(1, "[Lips]", R.drawable.lips));
        emojis.add(new Emoji(1, "[Heart]", R.drawable.heart));
        emojis.add(new Emoji(1, "[BrokenHeart]", R.drawable.broken_heart));
        emojis.add(new Emoji(1, "[Hug]", R.drawable.hug));
        emojis.add(new Emoji(1, "[ThumbsUp]", R.drawable.thumbs_up));
        emojis.add(new Emoji(1, "[ThumbsDown]", R.drawable.thumbs_down));
        emojis.add(new Emoji(1, "[Shake]", R.drawable.shake));
        emojis.add(new Emoji(1, "[Peace]", R.drawable.peace));
        emojis.add(new Emoji(1, "[LoveYou]", R.drawable.love_you));
        emojis.add(new Emoji(1, "[OK]", R.drawable.ok));
        emojis.add(new Emoji(1, "[Worship]", R.drawable.worship));
        emojis.add(new Emoji(1, "[Cheers]", R.drawable.cheers));
        emojis.add(new Emoji(1, "[Coffee]", R.drawable.coffee));
        emojis.add(new Emoji(1, "[Cake]", R.drawable.cake));
        emojis.add(new Emoji(1, "[Rose]", R.drawable.rose));
        emojis.add(new Emoji(1, "[Wilt]", R.drawable.wilt));
        emojis.add(new Emoji(1, "[Bomb]", R.drawable.bomb));
        emojis.add(new Emoji(1, "[Poop]", R.drawable.poop));
        emojis.add(new Emoji(1, "[Moon]", R.drawable.moon));
        emojis.add(new Emoji(1, "[Sun]", R.drawable.sun));
        emojis.add(new Emoji(1, "[Party]", R.drawable.party));
        emojis.add(new Emoji(1, "[GiftF]", R.drawable.gift_f));

        // Callers get the shared queue itself, so anything they add or remove changes the table
        // for every later call.
        return this.emojis;
    }

    public static final EmojiManager getInstance() {
        // Delegates to the companion, which creates the instance on the first call.
        return companion.getInstance();
    }

    public static final void setInstance(EmojiManager emojiManager) {
        // Replaces the shared instance without taking the companion's lock; getInstance returns
        // whatever was set here whenever it is non-null.
        instance = emojiManager;
    }

    private EmojiManager() {
    }

    /**
     * Forwards to the private constructor; the companion calls it with null.
     */
    public /* synthetic */ EmojiManager(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    /**
     * Holds the lazy accessor; its own monitor guards creation of the shared instance.
     */
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final EmojiManager getInstance() {
            // Double-checked creation: the unlocked check skips the lock once an instance exists,
            // and the second check inside the lock keeps two racing threads from both creating
            // one.
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        EmojiManager.setInstance(new EmojiManager(null));
                    }
                    Unit unit = Unit.INSTANCE;
                }
            }
            EmojiManager emojiManager = instance;
            // Kotlin check that throws if instance is still null when read here.
            Intrinsics.checkNotNull(emojiManager);
            return emojiManager;
        }
    }
}
