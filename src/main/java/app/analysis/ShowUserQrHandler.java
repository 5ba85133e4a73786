/*
 * Routes a chain request of type "mqr" to this handler and, once it is chosen, opens the QR screen
 * for the uid held by LoginManager. intercept claims the request or forwards its type through
 * chain.proceed. handleCode returns a Failure while IntentParser reports it is running. Otherwise
 * it reads the uid on the calling thread and posts the screen launch to the UI thread, returning
 * Success without waiting.
 */
package app.analysis;

import com.blankj.utilcode.util.ThreadUtils;
import com.im.bbchat.activity.qr.UserQrCodeOfShowActivity;
import com.im.bbchat.manager.LoginManager;

import app.network.ApiException;
import app.result.Result2;
import app.util.IntentParser;

import kotlin.jvm.internal.Intrinsics;

import app.chain.AnalysisCoder;
import app.chain.AnalysisHandler;
import app.chain.ChainRequest;
import app.chain.CodeResult;

public final class ShowUserQrHandler extends AnalysisCoder implements AnalysisHandler {
    public ShowUserQrHandler(String analysisType) {
        super(analysisType);
        Intrinsics.checkNotNullParameter(analysisType, "analysisType");
    }

    private static final void execute$openUserQrCode(String uid) {
        // A null uid makes this check throw on the UI thread, after handleCode has already
        // returned Success.
        Intrinsics.checkNotNullParameter(uid, "$uid");
        UserQrCodeOfShowActivity.Companion.start(uid);
    }

    @Override // app.chain.AnalysisHandler
    public CodeResult intercept(final AnalysisHandler.Chain chain) {
        Intrinsics.checkNotNullParameter(chain, "chain");
        if (chain instanceof ChainRequest) {
            if (Intrinsics.areEqual(((ChainRequest) chain).getType(), "mqr")) {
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
        // The uid is read here, at request time, and captured by the runnable, so a later change
        // in LoginManager does not affect this launch.
        final String uid = LoginManager.INSTANCE.getUid();
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                ShowUserQrHandler.execute$openUserQrCode(uid);
            }
        });
        return new Result2.Success<>(new Object());
    }
}
