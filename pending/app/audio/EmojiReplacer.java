/*
 * Turns bracketed emoji tags such as "[Smile]" inside a SpannableStringBuilder into inline bitmap
 * image spans, or removes them and counts the removals. One shared instance, created on demand by
 * Companion.getInstance, owns a tag table that initItems fills on first use, and getTagNames
 * copies the tags out in table order. replaceEmojis walks that list and hands each tag to
 * replaceTags, which gets the drawable from getEmojiResId and the bitmap from ImageCache.
 * stripTags walks the same list with stripTag, carrying the builder and a running count from tag
 * to tag. Both public methods edit the caller's builder in place and return it.
 */
package app.audio;

import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;

import com.blankj.utilcode.util.ImageUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import kotlin.Pair;
import kotlin.Unit;
import res.R;

public final class EmojiReplacer {
    /**
     * Holds the shared instance; it stays null until Companion.getInstance creates it, and only
     * setInstance writes it.
     */
    private static EmojiReplacer instance;
    public static final Companion Companion = new Companion(null);
    /**
     * Empty until initItems runs; an empty queue is what tells initItems that the table still has
     * to be filled.
     */
    private final ConcurrentLinkedQueue<EmojiItem> emojiItems = new ConcurrentLinkedQueue<>();

    private EmojiReplacer() {
    }

    /**
     * Lets Companion build the instance through the private constructor; Companion passes null,
     * and the marker only selects this overload.
     */
    public EmojiReplacer(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Returns null before the first Companion.getInstance call, so callers that need a ready
     * instance should go through Companion.
     */
    public static final EmojiReplacer getInstance() {
        return instance;
    }

    /**
     * Setting null here makes the next Companion.getInstance call create a new instance.
     */
    public static final void setInstance(EmojiReplacer instance) {
        EmojiReplacer.instance = instance;
    }

    // Bit 8 of the mask marks sizeEmoji as omitted, which then defaults to "16dp"
    public static SpannableStringBuilder replaceEmojis$default(EmojiReplacer replacer, SpannableStringBuilder content,
            int width, int emojiSize, String sizeEmoji, int mask, Object marker) {
        // Example: mask 8 with a null sizeEmoji calls replaceEmojis with "16dp"; mask 0 passes
        // sizeEmoji through, so a null there fails the non-null check in replaceEmojis.
        return replacer.replaceEmojis(content, width, emojiSize, (mask & 8) != 0 ? "16dp" : sizeEmoji);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The first null test skips the lock once the instance exists; the second one, inside the
         * lock, makes a thread that waited behind another see the instance already created instead
         * of building a second one.
         */
        public final EmojiReplacer getInstance() {
            if (EmojiReplacer.getInstance() == null) {
                // Locks the Companion object that the call goes through; calls through the static
                // EmojiReplacer.Companion field therefore share one lock.
                synchronized (this) {
                    if (EmojiReplacer.getInstance() == null) {
                        EmojiReplacer.setInstance(new EmojiReplacer(null));
                    }
                    Unit unit = Unit.INSTANCE;
                }
            }
            EmojiReplacer instance = EmojiReplacer.getInstance();
            // After the block the instance is non-null unless setInstance(null) ran in between, so
            // this check normally passes.
            kotlin.jvm.internal.Intrinsics.checkNotNull(instance);
            return instance;
        }
    }

    /**
     * The table is filled once; later calls see a non-empty queue and return it as is. Filling
     * holds the instance lock, so a second thread waits until the table is complete.
     */
    private final synchronized ConcurrentLinkedQueue<EmojiItem> initItems() {
        if (!this.emojiItems.isEmpty()) {
            return this.emojiItems;
        }
        // replaceTags takes the drawable id from getEmojiResId, not from this table, so a new tag
        // needs a case there as well. The insertion order here is the order in which replaceEmojis
        // and stripTags visit the tags.
        this.emojiItems.add(new EmojiItem(1, "[Smile]", R.drawable.smile));
        this.emojiItems.add(new EmojiItem(1, "[Drool]", R.drawable.drool));
        this.emojiItems.add(new EmojiItem(1, "[CoolGuy]", R.drawable.cool_guy));
        this.emojiItems.add(new EmojiItem(1, "[Sob]", R.drawable.sob));
        this.emojiItems.add(new EmojiItem(1, "[Shy]", R.drawable.shy));
        this.emojiItems.add(new EmojiItem(1, "[Silent]", R.drawable.silent));
        this.emojiItems.add(new EmojiItem(1, "[Sleep]", R.drawable.sleep));
        this.emojiItems.add(new EmojiItem(1, "[Cry]", R.drawable.cry));
        this.emojiItems.add(new EmojiItem(1, "[Awkward]", R.drawable.awkward));
        this.emojiItems.add(new EmojiItem(1, "[Angry]", R.drawable.angry));
        this.emojiItems.add(new EmojiItem(1, "[Tongue]", R.drawable.tongue));
        this.emojiItems.add(new EmojiItem(1, "[Grin]", R.drawable.grin));
        this.emojiItems.add(new EmojiItem(1, "[Surprise]", R.drawable.surprise));
        this.emojiItems.add(new EmojiItem(1, "[Frown]", R.drawable.frown));
        this.emojiItems.add(new EmojiItem(1, "[Puke]", R.drawable.puke));
        this.emojiItems.add(new EmojiItem(1, "[Chuckle]", R.drawable.chuckle));
        this.emojiItems.add(new EmojiItem(1, "[Joyful]", R.drawable.joyful));
        this.emojiItems.add(new EmojiItem(1, "[Smug]", R.drawable.smug));
        this.emojiItems.add(new EmojiItem(1, "[Drowsy]", R.drawable.drowsy));
        this.emojiItems.add(new EmojiItem(1, "[Panic]", R.drawable.panic));
        this.emojiItems.add(new EmojiItem(1, "[Sweat]", R.drawable.sweat));
        this.emojiItems.add(new EmojiItem(1, "[Laugh]", R.drawable.laugh));
        this.emojiItems.add(new EmojiItem(1, "[Scold]", R.drawable.scold));
        this.emojiItems.add(new EmojiItem(1, "[Shocked]", R.drawable.shocked));
        this.emojiItems.add(new EmojiItem(1, "[Shhh]", R.drawable.shhh));
        this.emojiItems.add(new EmojiItem(1, "[Dizzy]", R.drawable.dizzy));
        this.emojiItems.add(new EmojiItem(1, "[Toasted]", R.drawable.toasted));
        this.emojiItems.add(new EmojiItem(1, "[Skull]", R.drawable.skull));
        this.emojiItems.add(new EmojiItem(1, "[Hammer]", R.drawable.hammer));
        this.emojiItems.add(new EmojiItem(1, "[Bye]", R.drawable.bye));
        this.emojiItems.add(new EmojiItem(1, "[Wipe]", R.drawable.wipe));
        this.emojiItems.add(new EmojiItem(1, "[Handclap]", R.drawable.handclap));
        this.emojiItems.add(new EmojiItem(1, "[Flushed]", R.drawable.flushed));
        this.emojiItems.add(new EmojiItem(1, "[Trick]", R.drawable.trick));
        this.emojiItems.add(new EmojiItem(1, "[BahL]", R.drawable.bah_l));
        this.emojiItems.add(new EmojiItem(1, "[Yawn]", R.drawable.yawn));
        this.emojiItems.add(new EmojiItem(1, "[Shrunken]", R.drawable.shrunken));
        this.emojiItems.add(new EmojiItem(1, "[Sly]", R.drawable.sly));
        this.emojiItems.add(new EmojiItem(1, "[Kiss]", R.drawable.kiss));
        this.emojiItems.add(new EmojiItem(1, "[Whimper]", R.drawable.whimper));
        this.emojiItems.add(new EmojiItem(1, "[Lol]", R.drawable.lol));
        this.emojiItems.add(new EmojiItem(1, "[Wrath]", R.drawable.wrath));
        this.emojiItems.add(new EmojiItem(1, "[LetDown]", R.drawable.let_down));
        this.emojiItems.add(new EmojiItem(1, "[Duh]", R.drawable.duh));
        this.emojiItems.add(new EmojiItem(1, "[Helpless]", R.drawable.helpless));
        this.emojiItems.add(new EmojiItem(1, "[Facepalm]", R.drawable.facepalm));
        this.emojiItems.add(new EmojiItem(1, "[Smirk]", R.drawable.smirk));
        this.emojiItems.add(new EmojiItem(1, "[Concernet]", R.drawable.concernet));
        this.emojiItems.add(new EmojiItem(1, "[Yeah]", R.drawable.yeah));
        this.emojiItems.add(new EmojiItem(1, "[Onlooker]", R.drawable.onlooker));
        this.emojiItems.add(new EmojiItem(1, "[GoForlt]", R.drawable.go_for_it));
        this.emojiItems.add(new EmojiItem(1, "[OMG]", R.drawable.omg));
        this.emojiItems.add(new EmojiItem(1, "[Doge]", R.drawable.doge));
        this.emojiItems.add(new EmojiItem(1, "[NoProblem]", R.drawable.no_problem));
        this.emojiItems.add(new EmojiItem(1, "[Wow]", R.drawable.wow));
        this.emojiItems.add(new EmojiItem(1, "[Boring]", R.drawable.boring));
        this.emojiItems.add(new EmojiItem(1, "[Sigh]", R.drawable.sigh));
        this.emojiItems.add(new EmojiItem(1, "[SpurtingBlood]", R.drawable.spurting_blood));
        this.emojiItems.add(new EmojiItem(1, "[Broken]", R.drawable.broken));
        this.emojiItems.add(new EmojiItem(1, "[Lips]", R.drawable.lips));
        this.emojiItems.add(new EmojiItem(1, "[Heart]", R.drawable.heart));
        this.emojiItems.add(new EmojiItem(1, "[BrokenHeart]", R.drawable.broken_heart));
        this.emojiItems.add(new EmojiItem(1, "[Hug]", R.drawable.hug));
        this.emojiItems.add(new EmojiItem(1, "[ThumbsUp]", R.drawable.thumbs_up));
        this.emojiItems.add(new EmojiItem(1, "[ThumbsDown]", R.drawable.thumbs_down));
        this.emojiItems.add(new EmojiItem(1, "[Shake]", R.drawable.shake));
        this.emojiItems.add(new EmojiItem(1, "[Peace]", R.drawable.peace));
        this.emojiItems.add(new EmojiItem(1, "[LoveYou]", R.drawable.love_you));
        this.emojiItems.add(new EmojiItem(1, "[OK]", R.drawable.ok));
        this.emojiItems.add(new EmojiItem(1, "[Worship]", R.drawable.worship));
        this.emojiItems.add(new EmojiItem(1, "[Cheers]", R.drawable.cheers));
        this.emojiItems.add(new EmojiItem(1, "[Coffee]", R.drawable.coffee));
        this.emojiItems.add(new EmojiItem(1, "[Cake]", R.drawable.cake));
        this.emojiItems.add(new EmojiItem(1, "[Rose]", R.drawable.rose));
        this.emojiItems.add(new EmojiItem(1, "[Wilt]", R.drawable.wilt));
        this.emojiItems.add(new EmojiItem(1, "[Bomb]", R.drawable.bomb));
        this.emojiItems.add(new EmojiItem(1, "[Poop]", R.drawable.poop));
        this.emojiItems.add(new EmojiItem(1, "[Moon]", R.drawable.moon));
        this.emojiItems.add(new EmojiItem(1, "[Sun]", R.drawable.sun));
        this.emojiItems.add(new EmojiItem(1, "[Party]", R.drawable.party));
        this.emojiItems.add(new EmojiItem(1, "[GiftF]", R.drawable.gift_f));
        // Returns the shared queue itself, so callers iterate the live table rather than a copy.
        return this.emojiItems;
    }

    // Replaces every occurrence of the tag with an image span, one occurrence per recursion step
    private final SpannableStringBuilder replaceTags(SpannableStringBuilder content, String tag, int width, int emojiSize, String sizeEmoji) {
        Bitmap bitmapDrawable;
        SpannableStringBuilder spannableStringBuilder = content;
        // The match is case-sensitive; once no occurrence is left, the recursion stops and the
        // builder is returned as it stands.
        if (kotlin.text.StringsKt.contains(spannableStringBuilder, tag, false)) {
            // Searching from 0 is enough because every earlier occurrence was already replaced in
            // a previous step.
            int start = kotlin.text.StringsKt.indexOf(spannableStringBuilder, tag, 0, false);
            int resId = getEmojiResId(tag);
            // A blank tag skips the cache, which leaves bitmapDrawable null and no span to insert.
            if (!kotlin.text.StringsKt.isBlank(tag)) {
                ImageCache cache = ImageCache.instance;
                // This first lookup passes no source bitmap and acts as a probe. The key joins tag
                // and size, so "[Smile]" with "16dp" gives "[Smile]16dp", and each size gets its
                // own entry.
                bitmapDrawable = cache.get(tag + sizeEmoji, null, width, emojiSize);
                if (bitmapDrawable == null) {
                    // The drawable is decoded only on a cache miss, and the second call passes it
                    // under the same key together with width and emojiSize.
                    Bitmap source = ImageUtils.getBitmap(resId);
                    bitmapDrawable = cache.get(tag + sizeEmoji, source, width, emojiSize);
                }
            } else {
                bitmapDrawable = null;
            }
            SpannableStringBuilder spannable = bitmapDrawable != null ? new ImageSpanBuilder().withBitmap(bitmapDrawable, 2).build() : null;
            // Deleting the tag and then inserting at the same start puts the image exactly where
            // the tag was. In "hi [Smile]!" start is 3, the 7 tag characters go, leaving "hi !",
            // and the span goes in at 3.
            spannableStringBuilder.replace(start, start + tag.length(), "");
            spannableStringBuilder.insert(start, spannable);
            // Each step removes one occurrence, so the recursion ends, and its depth equals the
            // number of occurrences of this tag.
            spannableStringBuilder = replaceTags(spannableStringBuilder, tag, width, emojiSize, sizeEmoji);
        }
        return spannableStringBuilder;
    }

    /**
     * Triggers initItems on the first call and returns the tag names in queue order.
     */
    private final List<String> getTagNames() {
        Iterable items = initItems();
        Collection tagNames = new ArrayList(or.o_2.s(items, 10));
        for (Object item : items) {
            EmojiItem it = (EmojiItem) item;
            tagNames.add(it.getTagName());
        }
        return or.o_2.q0(tagNames);
    }

    /**
     * The null checks run before the try, so a null content or sizeEmoji throws instead of being
     * caught. Each tag is replaced everywhere before the next one is looked at, and the closing
     * bracket keeps "[Broken]" from matching inside "[BrokenHeart]".
     */
    public final SpannableStringBuilder replaceEmojis(SpannableStringBuilder content, int width, int emojiSize, String sizeEmoji) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(content, "content");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sizeEmoji, "sizeEmoji");
        try {
            Iterator<String> iterator = this.getTagNames().iterator();
            while (iterator.hasNext()) {
                String tag = iterator.next();
                content = this.replaceTags(content, tag, width, emojiSize, sizeEmoji);
            }

        } catch (Exception e) {
            // The loop stops at the first exception, and the builder comes back with the tags
            // handled so far already replaced.
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Returns the builder with all known tags removed, together with the total number removed. For
     * example, "a[OK]b[OK][Sun]" gives "ab" and 3. A null content throws before the try.
     */
    public final Pair<SpannableStringBuilder, Integer> stripTags(SpannableStringBuilder content) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(content, "content");
        SpannableStringBuilder tmp = content;
        int count = 0;

        try {
            Iterator<String> iterator = this.getTagNames().iterator();
            while (iterator.hasNext()) {
                String tag = iterator.next();
                // count is threaded through each call, so stripTag adds to the running total
                // instead of starting again at zero.
                Pair<SpannableStringBuilder, Integer> result = this.stripTag(tmp, count, tag);
                tmp = result.getFirst();
                count = result.getSecond().intValue();
            }
        } catch (Exception e) {
            // After an exception the count covers only the tags whose stripTag call finished. The
            // builder may also lack occurrences that the unfinished call had already removed.
            e.printStackTrace();
        }
        return new Pair<SpannableStringBuilder, Integer>(tmp, count);
    }

    // Removes every occurrence of the tag and adds the number of removals to count
    private final Pair<SpannableStringBuilder, Integer> stripTag(SpannableStringBuilder content, int count, String tag) {
        if (kotlin.text.StringsKt.contains(content, tag, false)) {
            int start = kotlin.text.StringsKt.indexOf(content, tag, 0, false);
            // Removes the first remaining occurrence; as in replaceTags, searching from 0 finds
            // the next one on the following step.
            content.replace(start, start + tag.length(), "");
            int count1 = count + 1;
            // Example: called with count 2 on a builder holding the tag twice, it recurses twice
            // more and returns count 4.
            return stripTag(content, count1, tag);
        }
        // Once no occurrence is left, the builder and the count are returned as received.
        return new Pair<SpannableStringBuilder, Integer>(content, count);
    }

    /**
     * Maps a tag to its drawable id; the cases mirror the table in initItems.
     */
    private final int getEmojiResId(String tag) {
        switch (tag){
            case "[Smile]": return R.drawable.smile;
            case "[Drool]": return R.drawable.drool;
            case "[CoolGuy]": return R.drawable.cool_guy;
            case "[Sob]": return R.drawable.sob;
            case "[Shy]": return R.drawable.shy;
            case "[Silent]": return R.drawable.silent;
            case "[Sleep]": return R.drawable.sleep;
            case "[Cry]": return R.drawable.cry;
            case "[Awkward]": return R.drawable.awkward;
            case "[Angry]": return R.drawable.angry;
            case "[Tongue]": return R.drawable.tongue;
            case "[Grin]": return R.drawable.grin;
            case "[Surprise]": return R.drawable.surprise;
            case "[Frown]": return R.drawable.frown;
            case "[Puke]": return R.drawable.puke;
            case "[Chuckle]": return R.drawable.chuckle;
            case "[Joyful]": return R.drawable.joyful;
            case "[Smug]": return R.drawable.smug;
            case "[Drowsy]": return R.drawable.drowsy;
            case "[Panic]": return R.drawable.panic;
            case "[Sweat]": return R.drawable.sweat;
            case "[Laugh]": return R.drawable.laugh;
            case "[Scold]": return R.drawable.scold;
            case "[Shocked]": return R.drawable.shocked;
            case "[Shhh]": return R.drawable.shhh;
            case "[Dizzy]": return R.drawable.dizzy;
            case "[Toasted]": return R.drawable.toasted;
            case "[Skull]": return R.drawable.skull;
            case "[Hammer]": return R.drawable.hammer;
            case "[Bye]": return R.drawable.bye;
            case "[Wipe]": return R.drawable.wipe;
            case "[Handclap]": return R.drawable.handclap;
            case "[Flushed]": return R.drawable.flushed;
            case "[Trick]": return R.drawable.trick;
            case "[BahL]": return R.drawable.bah_l;
            case "[Yawn]": return R.drawable.yawn;
            case "[Shrunken]": return R.drawable.shrunken;
            case "[Sly]": return R.drawable.sly;
            case "[Kiss]": return R.drawable.kiss;
            case "[Whimper]": return R.drawable.whimper;
            case "[Lol]": return R.drawable.lol;
            case "[Wrath]": return R.drawable.wrath;
            case "[LetDown]": return R.drawable.let_down;
            case "[Duh]": return R.drawable.duh;
            case "[Helpless]": return R.drawable.helpless;
            case "[Facepalm]": return R.drawable.facepalm;
            case "[Smirk]": return R.drawable.smirk;
            case "[Concernet]": return R.drawable.concernet;
            case "[Yeah]": return R.drawable.yeah;
            case "[Onlooker]": return R.drawable.onlooker;
            case "[GoForlt]": return R.drawable.go_for_it;
            case "[OMG]": return R.drawable.omg;
            case "[Doge]": return R.drawable.doge;
            case "[NoProblem]": return R.drawable.no_problem;
            case "[Wow]": return R.drawable.wow;
            case "[Boring]": return R.drawable.boring;
            case "[Sigh]": return R.drawable.sigh;
            case "[SpurtingBlood]": return R.drawable.spurting_blood;
            case "[Broken]": return R.drawable.broken;
            case "[Lips]": return R.drawable.lips;
            case "[Heart]": return R.drawable.heart;
            case "[BrokenHeart]": return R.drawable.broken_heart;
            case "[Hug]": return R.drawable.hug;
            case "[ThumbsUp]": return R.drawable.thumbs_up;
            case "[ThumbsDown]": return R.drawable.thumbs_down;
            case "[Shake]": return R.drawable.shake;
            case "[Peace]": return R.drawable.peace;
            case "[LoveYou]": return R.drawable.love_you;
            case "[OK]": return R.drawable.ok;
            case "[Worship]": return R.drawable.worship;
            case "[Cheers]": return R.drawable.cheers;
            case "[Coffee]": return R.drawable.coffee;
            case "[Cake]": return R.drawable.cake;
            case "[Rose]": return R.drawable.rose;
            case "[Wilt]": return R.drawable.wilt;
            case "[Bomb]": return R.drawable.bomb;
            case "[Poop]": return R.drawable.poop;
            case "[Moon]": return R.drawable.moon;
            case "[Sun]": return R.drawable.sun;
            case "[Party]": return R.drawable.party;
            case "[GiftF]": return R.drawable.gift_f;
            // Any tag without a case, including one added only to initItems, gets the smile
            // drawable.
            default:  return R.drawable.smile;
        }
    }

}
