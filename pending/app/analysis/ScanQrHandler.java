package app.analysis;

import com.blankj.utilcode.util.p0_2;
import com.im.bbchat.activity.qr.ScanQrCodeActivity;

import app.network.ApiException;
import app.result.Result2;
import app.util.IntentParser;

import app.util.collections.o_2;

import chain.AnalysisCoder;
import chain.AnalysisHandler;
import chain.ChainRequest;
import chain.CodeResult;

/**
 * Chain handler for the code sq, which opens the QR scanner.
 */
public final class ScanQrHandler extends AnalysisCoder implements AnalysisHandler {
    public ScanQrHandler(String analysisType) {
        super(analysisType);
        o_2.f(analysisType, "analysisType");
    }

    private static final void execute$openScanner() {
        ScanQrCodeActivity.Companion.start();
    }

    @Override // chain.AnalysisHandler
    public CodeResult intercept(final AnalysisHandler.Chain chain) {
        o_2.f(chain, "chain");
        if (chain instanceof ChainRequest) {
            if (o_2.a(((ChainRequest) chain).getCode(), "sq")) {
                return this;
            }
            return chain.proceed(((ChainRequest) chain).getCode());
        }
        return null;
    }

    @Override // chain.AnalysisHandler
    public Object execute(String input, int[] values, String extra, kotlin.coroutines.Continuation<? super Result2<? extends Object>> continuation) {
        if (IntentParser.instance.getRunning()) {
            return new Result2.Failure(ApiException.Companion.create());
        }
        p0_2.l(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                ScanQrHandler.execute$openScanner();
            }
        });
        return new Result2.Success<>(new Object());
    }
}
