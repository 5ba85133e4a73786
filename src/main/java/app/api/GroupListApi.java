/*
 * Requests group information for a list of ids over the current IM session. fetchGroupList
 * resolves the connection client, then its session, then the session's network service named
 * bc_service_name. It serializes the request to JSON and hands it, with the path /getGroupList and
 * a Gson response type, to ApiClient2. If any link in that chain is missing, it returns a
 * network-error failure at once instead of calling the client.
 */
package app.api;

import app.common.JsonSerializer;
import app.result.Result2;
import kotlin.jvm.internal.Intrinsics;
import com.blankj.utilcode.util.GsonUtils;
import com.im.bbchat.api.GetGroupListRequest;
import com.im.bbchat.api.GetGroupListResponse;
import com.im.bbchat.api.GroupInfoItem;
import com.im.bbchat.api.UserExtInfoAvatar;
import com.im.bbchat.db.AppDataBase;
import com.im.bbchat.db.ShareAppDataBase;
import com.im.bbchat.manager.IMManager;
import com.im.common.net.BaseResponseEntity;
import app.common2.UserSpace;
import app.im.ImSession;
import app.net.NetService;
import app.net.ServiceRegistry;
import app.network.ApiException;
import app.http.ApiClient2;
import kotlin.coroutines.Continuation;

import java.lang.reflect.Type;
import java.util.List;

public final class GroupListApi {

    /**
     * The sole instance; the private constructor prevents others from being created.
     */
    public static final GroupListApi INSTANCE = new GroupListApi();

    private GroupListApi() {
    }

    /**
     * Returns Object in continuation-passing form: either whatever ApiClient2.request returns for
     * this continuation, or a Result2.Failure when no service is available.
     */
    public final Object fetchGroupList(List<String> list, Continuation<? super Result2<GetGroupListResponse>> continuation) {
        GetGroupListRequest getGroupListRequest = new GetGroupListRequest(list);
        // A parameterized type built from BaseResponseEntity and the three response classes, which
        // the client uses to parse the reply.
        Type parameterizedType = GsonUtils.getType(BaseResponseEntity.class, GetGroupListResponse.class, GroupInfoItem.class, UserExtInfoAvatar.class);
        UserSpace userSpaceConnectionClient = IMManager.Companion.getInstance().getConnectionClient();
        ImSession<AppDataBase, ShareAppDataBase> session = userSpaceConnectionClient != null ? userSpaceConnectionClient.getSession() : null;
        if (session != null) {
            ServiceRegistry<AppDataBase> netFactory = session.getNetFactory();
            // A null registry or a null service both fall through to the network-error failure
            // below.
            NetService netService = netFactory != null ? netFactory.getOrCreate("bc_service_name", session) : null;
            if (netService != null) {
                ApiClient2 apiClient2 = ApiClient2.INSTANCE;
                String string = JsonSerializer.toJsonObject(getGroupListRequest).toString();
                // These checks throw a NullPointerException naming the expression if either value
                // is null, instead of passing null on.
                Intrinsics.checkNotNullExpressionValue(string, "req.toJson().toString()");
                Intrinsics.checkNotNullExpressionValue(parameterizedType, "type");
                return apiClient2.request(string, "/getGroupList", parameterizedType, netService, (Continuation) continuation);
            }
        }
        return new Result2.Failure(ApiException.Companion.networkError());
    }
}
