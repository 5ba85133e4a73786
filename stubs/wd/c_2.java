// Stand-in for ZXing's renamed finder pattern (wd.c_2): hands on to com.google.zxing.oned.rss.FinderPattern.
package wd;

import com.google.zxing.oned.rss.FinderPattern;

public final class c_2 {
    public final FinderPattern pattern;
    public c_2(FinderPattern pattern) { this.pattern = pattern; }
    /** getValue() */
    public int c() { return pattern.getValue(); }
}
