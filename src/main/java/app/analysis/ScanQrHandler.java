/*
 * Routes a chain request of type "sq" to this handler and, once it is chosen, opens the QR scanner
 * screen on the UI thread. intercept claims the request by returning this handler, or passes the
 * same type on through chain.proceed. handleCode returns a Failure while IntentParser reports it
 * is running. Otherwise it posts the launch and returns Success at once, before the screen
 * appears.
 */
package app.analysis;

import com.blankj.utilcode.util.ThreadUtils;
import com.im.bbchat.activity.qr.ScanQrCodeActivity;

import app.network.ApiException;
import app.result.Result2;
import app.util.IntentParser;

import kotlin.jvm.internal.Intrinsics;

import app.chain.AnalysisCoder;
import app.chain.AnalysisHandler;
import app.chain.ChainRequest;
import app.chain.CodeResult;

public final class ScanQrHandler extends AnalysisCoder implements AnalysisHandler {
    public ScanQrHandler(String analysisType) {
        super(analysisType);
        Intrinsics.checkNotNullParameter(analysisType, "analysisType");
    }

    private static final void execute$openScanner() {
        ScanQrCodeActivity.Launcher.startFromApplication();
    }

    @Override // app.chain.AnalysisHandler
    public CodeResult intercept(final AnalysisHandler.Chain chain) {
        Intrinsics.checkNotNullParameter(chain, "chain");
        if (chain instanceof ChainRequest) {
            if (Intrinsics.areEqual(((ChainRequest) chain).getType(), "sq")) {
                // The handler itself is the match result. Any other type goes on down the chain
                // unchanged, and a chain that is not a ChainRequest yields null.
                return this;
            }
            return chain.proceed(((ChainRequest) chain).getType());
        }
        return null;
    }

    @Override // app.chain.AnalysisHandler
    public Object handleCode(String input, int[] values, String extra, kotlin.coroutines.Continuation<? super Result2<? extends Object>> continuation) {
        if (IntentParser.INSTANCE.isRunning()) {
            return new Result2.Failure(ApiException.create());
        }
        // The launch is posted rather than run here, so the returned Success says only that the
        // launch was queued, not that the scanner opened.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                ScanQrHandler.execute$openScanner();
            }
        });
        return new Result2.Success<>(new Object());
    }
}
