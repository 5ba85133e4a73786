/*
 * Represents an API failure as an unchecked exception carrying an optional integer code and an
 * optional data payload, with a message usually looked up from ErrorCode. Static factories build a
 * network error or a common error, and each call makes a new instance. fromException turns a
 * caught exception into a Result2.Failure: a network error if the exception's exact class is in
 * networkExceptionClasses, and a common error otherwise. The static initializer fills these shared
 * fields once, when the class loads.
 */
package app.network;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.result.Result2;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLProtocolException;

public final class ApiException extends RuntimeException {
    /**
     * Nullable; the message-only and ErrorCode constructors first set it to 0.
     */
    private Integer code;
    /**
     * The only mutable payload after construction, changed through setData.
     */
    private Object data;
    public static final Companion Companion;
    /** The ready network error Kotlin callers read as ApiException.networkExceptionTypes / networkException. */
    public static final ApiException networkExceptionTypes;
    public static final ApiException networkException;
    /**
     * Matched by exact class, not by subtype, so listing a parent class does not cover its
     * subclasses.
     */
    private static final List<Object> networkExceptionClasses;

    public ApiException(final Integer code, final String message, final Object data) {
        super(message);
        this.code = code;
        this.data = data;
    }

    // Default-argument constructor: a set bit in mask selects the default value
    public ApiException(final Integer code, final String message, final Object data, final int mask, final DefaultConstructorMarker marker) {
        // Bit 1 is never tested, so code is always taken as given; for example, mask 4 keeps the
        // message and forces data to null.
        this(code, (mask & 2) != 0 ? "" : message, (mask & 4) != 0 ? null : data);
    }

    public ApiException(final String message) {
        super(message);
        this.code = 0;
    }

    public ApiException(final ErrorCode errorCode) {
        // checkErrorCode runs inside the super call so a null argument fails its not-null check
        // before getMessage would dereference it.
        super(checkErrorCode(errorCode).getMessage());
        this.code = 0;
        // Overwrites the 0 set just above with the enum's own code.
        this.code = errorCode.getCode();
    }

    // Validates the argument before it is handed to the super constructor
    private static ErrorCode checkErrorCode(final ErrorCode errorCode) {
        Intrinsics.checkNotNullParameter(errorCode, "error");
        return errorCode;
    }

    public final Integer getCode() {
        return this.code;
    }

    public final Object getData() {
        return this.data;
    }

    /** The network error callers hand to a Failure when no service or session is there. */
    public static ApiException getNetworkExceptionTypes() {
        return networkError();
    }

    public static ApiException networkExceptionTypes() {
        return networkError();
    }

    public static ApiException getNetworkException() {
        return networkError();
    }

    /**
     * Passes mask 4 so data becomes null while the message comes from ErrorCode's lookup for the
     * same network code.
     */
    public static ApiException networkError() {
        return new ApiException(ErrorCode.ERROR_NETWORK.getCode(), ErrorCode.Companion.getMessageByCode(ErrorCode.ERROR_NETWORK.getCode()), null, 4, null);
    }

    /**
     * create, unknown and defaultError all return the same kind of fresh common error.
     */
    public static ApiException create() {
        return Companion.createCommonError();
    }

    public static ApiException unknown() {
        return Companion.createCommonError();
    }

    public static ApiException defaultError() {
        return Companion.createCommonError();
    }

    public static <T> Result2<T> fromException(final Exception ex) {
        return Companion.fromException(ex);
    }

    public static <T> Result2<T> failureOf(final Exception ex) {
        return Companion.fromException(ex);
    }

    /**
     * Passes a null message, so getMessage returns null unless a subclass overrides it.
     */
    public ApiException(final Integer code) {
        this(code, null, null);
    }

    public ApiException(final Integer code, final String message) {
        this(code, message, null);
    }

    public final void setData(final Object data) {
        this.data = data;
    }
    
    static {
        // Builds two separate network-error instances here, while the static getters above build a
        // new one on every call rather than returning these fields.
        Companion = new Companion(null);
        networkExceptionTypes = networkError();
        networkException = networkError();
        networkExceptionClasses = java.util.Arrays.asList(UnknownHostException.class, ConnectException.class, NoRouteToHostException.class, UnknownHostException.class, SocketTimeoutException.class, SSLException.class, SSLHandshakeException.class, SSLProtocolException.class, InterruptedIOException.class, IOException.class, SocketException.class);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(final DefaultConstructorMarker marker) {
            this();
        }

        public final ApiException createCommonError() {
            return new ApiException(ErrorCode.ERROR_COMMON.getCode(), ErrorCode.Companion.getMessageByCode(ErrorCode.ERROR_COMMON.getCode()), null, 4, null);
        }

        public final ApiException networkError() {
            return ApiException.networkError();
        }

        public final <T> Result2<T> fromException(final Exception ex) {
            Intrinsics.checkNotNullParameter(ex, "e");
            // For example, a FileNotFoundException is a subclass of IOException but is not listed
            // itself, so it falls through to the common error.
            return networkExceptionClasses.contains(ex.getClass()) ? new Result2.Failure(new ApiException(ErrorCode.ERROR_NETWORK.getCode(), ErrorCode.Companion.getMessageByCode(ErrorCode.ERROR_NETWORK.getCode()), null, 4, null)) : new Result2.Failure(new ApiException(ErrorCode.ERROR_COMMON.getCode(), ErrorCode.Companion.getMessageByCode(ErrorCode.ERROR_COMMON.getCode()), null, 4, null));
        }
    }
}
