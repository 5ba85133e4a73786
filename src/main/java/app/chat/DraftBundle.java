/*
 * Models an unsent chat draft as a value: an optional quoted message paired with optional typed
 * text and its mention content. All three classes behave like Kotlin data classes, building
 * equals, hashCode and toString field by field, so two drafts compare equal when every nested
 * field does. Each class has a full constructor, a mask constructor that fills in defaults, and a
 * no-arg constructor that passes an all-bits mask.
 */
package app.chat;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.im.sdk.logic.content.IMAtMessageContent;

public final class DraftBundle {
    /**
     * Typed text plus its mention content. Both fields have setters, so changing either one alters
     * equals and hashCode for an instance already stored in a hash set or map.
     */
    public static final class DraftText {
        private CharSequence text;
        private IMAtMessageContent atContent;

        public DraftText(CharSequence text, IMAtMessageContent atContent) {
            this.text = text;
            this.atContent = atContent;
        }

        // Each set bit in mask replaces the matching argument with its default value.
        public DraftText(CharSequence text, IMAtMessageContent atContent, int mask, DefaultConstructorMarker marker) {
            // Bit 1 clears text and bit 2 clears atContent, so mask 2 keeps the text and sets
            // atContent to null.
            this((mask & 1) != 0 ? null : text, (mask & 2) != 0 ? null : atContent);
        }

        public DraftText() {
            // Mask 3 sets both bits, so both fields start null; the marker argument only selects
            // the overload.
            this(null, null, 3, null);
        }

        public final IMAtMessageContent getAtContent() {
            return atContent;
        }

        public final CharSequence getText() {
            return text;
        }

        public final void setAtContent(IMAtMessageContent atContent) {
            this.atContent = atContent;
        }

        public final void setText(CharSequence text) {
            this.text = text;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof DraftText)) {
                return false;
            }
            DraftText draftText = (DraftText) obj;
            // areEqual treats two nulls as equal and otherwise calls the left value's equals, so
            // text equality depends on the CharSequence's runtime type.
            if (!Intrinsics.areEqual(text, draftText.text)) {
                return false;
            }
            if (!Intrinsics.areEqual(atContent, draftText.atContent)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            CharSequence charSequence = text;
            // Computes h(text) * 31 + h(atContent), with null counting as 0. A String text hashing
            // to 97 with a null atContent gives 97 * 31 = 3007, and two nulls give 0.
            int hashCode = (charSequence == null ? 0 : charSequence.hashCode()) * 31;
            IMAtMessageContent content = atContent;
            return hashCode + (content != null ? content.hashCode() : 0);
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("DraftMessage(textMessage=");
            sb.append(text);
            sb.append(", atMessageContent=");
            sb.append(atContent);
            sb.append(')');
            return sb.toString();
        }
    }

    /**
     * The quoted message plus two strings, quoteAmid and quoteSender. It has no setters, so its
     * fields are fixed once it is constructed.
     */
    public static final class DraftQuote {
        private CharSequence quoteMessage;
        private String quoteAmid;
        private String quoteSender;

        public DraftQuote(CharSequence quoteMessage, String quoteAmid, String quoteSender) {
            this.quoteMessage = quoteMessage;
            this.quoteAmid = quoteAmid;
            this.quoteSender = quoteSender;
        }

        // Each set bit in mask replaces the matching argument with its default value.
        public DraftQuote(CharSequence quoteMessage, String quoteAmid, String quoteSender, int mask, DefaultConstructorMarker marker) {
            // Bits 1, 2 and 4 map to the three arguments in order. quoteAmid defaults to an empty
            // string while the other two default to null, so mask 2 only empties quoteAmid.
            this((mask & 1) != 0 ? null : quoteMessage, (mask & 2) != 0 ? "" : quoteAmid, (mask & 4) != 0 ? null : quoteSender);
        }

        public DraftQuote() {
            // Mask 7 sets all three bits, giving null, an empty string and null.
            this(null, null, null, 7, null);
        }

        public final CharSequence getQuoteMessage() {
            return quoteMessage;
        }

        public final String getQuoteAmid() {
            return quoteAmid;
        }

        public final String getQuoteSender() {
            return quoteSender;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof DraftQuote)) {
                return false;
            }
            DraftQuote draftQuote = (DraftQuote) obj;
            if (!Intrinsics.areEqual(quoteMessage, draftQuote.quoteMessage)) {
                return false;
            }
            if (!Intrinsics.areEqual(quoteAmid, draftQuote.quoteAmid)) {
                return false;
            }
            if (!Intrinsics.areEqual(quoteSender, draftQuote.quoteSender)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            CharSequence charSequence = quoteMessage;
            // Computes ((h1 * 31) + h2) * 31 + h3, with null counting as 0; hashes 1, 2 and 3 give
            // 33 * 31 + 3 = 1026.
            int hashCode = (((charSequence == null ? 0 : charSequence.hashCode()) * 31) + (quoteAmid == null ? 0 : quoteAmid.hashCode())) * 31;
            String sender = quoteSender;
            return hashCode + (sender != null ? sender.hashCode() : 0);
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("DraftQuoteMessage(quoteMessage=");
            sb.append(quoteMessage);
            sb.append(", quoteMessageAmid=");
            sb.append(quoteAmid);
            sb.append(", quoteMessageSender=");
            sb.append(quoteSender);
            sb.append(')');
            return sb.toString();
        }
    }

    /**
     * Both parts are optional and have no setters here, but DraftText's own setters can still
     * change the text held inside a bundle.
     */
    private DraftQuote quote;
    private DraftText draft;

    public DraftBundle(DraftQuote draftQuote, DraftText draftText) {
        this.quote = draftQuote;
        this.draft = draftText;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public DraftBundle(DraftQuote draftQuote, DraftText draftText, int mask, DefaultConstructorMarker marker) {
        // Bit 1 drops the quote and bit 2 drops the text, so mask 1 keeps only the text.
        this((mask & 1) != 0 ? null : draftQuote, (mask & 2) != 0 ? null : draftText);
    }

    public DraftBundle() {
        this(null, null, 3, null);
    }

    public final DraftText getDraft() {
        return draft;
    }

    public final DraftQuote getQuote() {
        return quote;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DraftBundle)) {
            return false;
        }
        DraftBundle draftBundle = (DraftBundle) obj;
        // Relies on the nested classes' equals, so two bundles match only when every nested field
        // matches; null parts match each other.
        if (!Intrinsics.areEqual(quote, draftBundle.quote)) {
            return false;
        }
        if (!Intrinsics.areEqual(draft, draftBundle.draft)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        DraftQuote draftQuote = quote;
        // Uses the same scheme as the nested classes, so a bundle with both parts null hashes to
        // 0.
        int hashCode = (draftQuote == null ? 0 : draftQuote.hashCode()) * 31;
        DraftText draftText = draft;
        return hashCode + (draftText != null ? draftText.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Nests each part's own toString, for example IMDraftMessage(quoteMessage=null,
        // draftMessage=DraftMessage(textMessage=hi, atMessageContent=null)).
        sb.append("IMDraftMessage(quoteMessage=");
        sb.append(quote);
        sb.append(", draftMessage=");
        sb.append(draft);
        sb.append(')');
        return sb.toString();
    }
}
