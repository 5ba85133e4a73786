/*
 * Sends a logout request through the active IM session's network service. The body is an empty
 * JSON object, posted to /loginOut, and the response type is the raw BaseResponseEntity with no
 * payload type given. When the connection client, session, registry or service is absent, it
 * returns a network-error failure without contacting the client.
 */
package app.api;

import app.common2.UserSpace;
import app.im.ImSession;
import app.net.NetService;
import app.net.ServiceRegistry;
import app.network.ApiException;
import app.result.Result2;
import kotlin.jvm.internal.Intrinsics;
import app.http.ApiClient2;
import com.blankj.utilcode.util.GsonUtils;
import com.im.bbchat.db.AppDataBase;
import com.im.bbchat.db.ShareAppDataBase;
import com.im.bbchat.manager.IMManager;
import com.im.common.net.BaseResponseEntity;
import kotlin.coroutines.Continuation;
import java.lang.reflect.Type;
import com.google.gson.JsonObject;

public final class LogoutApi {

    public static final LogoutApi INSTANCE = new LogoutApi();

    private LogoutApi() {
    }

    /**
     * The result is either ApiClient2.request's return value for this continuation or the
     * immediate failure, so callers must handle both.
     */
    public final Object logout(Continuation<? super Result2<? extends Object>> continuation) {
        Type parameterizedType = GsonUtils.getType(BaseResponseEntity.class);
        UserSpace userSpaceConnectionClient = IMManager.Companion.getInstance().getConnectionClient();
        ImSession<AppDataBase, ShareAppDataBase> session = userSpaceConnectionClient != null ? userSpaceConnectionClient.getSession() : null;
        if (session != null) {
            ServiceRegistry<AppDataBase> netFactory = session.getNetFactory();
            NetService netService = netFactory != null ? netFactory.getOrCreate("bc_service_name", session) : null;
            if (netService != null) {
                ApiClient2 apiClient2 = ApiClient2.INSTANCE;
                // Gson renders an empty JsonObject as {}, so the body carries no fields.
                String string = new JsonObject().toString();
                Intrinsics.checkNotNullExpressionValue(string, "JsonObject().toString()");
                Intrinsics.checkNotNullExpressionValue(parameterizedType, "type");
                return apiClient2.request(string, "/loginOut", parameterizedType, netService, continuation);
            }
        }
        // Reached when any step of the lookup produced null.
        return new Result2.Failure(ApiException.Companion.networkError());
    }
}
