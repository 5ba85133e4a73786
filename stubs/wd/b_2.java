// Stand-in for ZXing's renamed data character (wd.b_2): hands on to com.google.zxing.oned.rss.DataCharacter.
package wd;

import com.google.zxing.oned.rss.DataCharacter;

public final class b_2 {
    public final DataCharacter character;
    public b_2(DataCharacter character) { this.character = character; }
    /** getValue() */
    public int b() { return character.getValue(); }
}
