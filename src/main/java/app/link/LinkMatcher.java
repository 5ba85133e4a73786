package app.link;

import android.util.Patterns;

import java.util.regex.Pattern;

/** Finds links in message text. */
public final class LinkMatcher {

    private LinkMatcher() {
    }

    /** The web-address pattern, made once. */
    public static final class LinkPatternHolder {
        public static final Pattern PATTERN = Patterns.WEB_URL;

        private LinkPatternHolder() {
        }
    }
}
