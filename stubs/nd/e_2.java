// Stand-in for ZXing's renamed DecoderResult (nd.e_2; final in ZXing): holds the real com.google.zxing.common.DecoderResult.
package nd;

import com.google.zxing.common.DecoderResult;

public final class e_2 {
    public final DecoderResult result;
    public e_2(DecoderResult result) { this.result = result; }
}
