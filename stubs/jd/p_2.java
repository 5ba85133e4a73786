// Stand-in for ZXing's renamed Result (jd.p_2; result of jd.j_2.a): hands on to com.google.zxing.Result.
package jd;

import com.google.zxing.Result;

public final class p_2 {
    public final Result result;
    public p_2(Result result) { this.result = result; }
    /** getText() */
    public String f() { return result.getText(); }
}
