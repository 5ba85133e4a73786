package app.result;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.network.ApiException;

/**
 * Sealed-style result: the private constructor leaves only the nested Success and Failure as
 * subclasses.
 */
public abstract class Result2<T> {
    private Result2() {
    }

    /**
     * The marker is ignored; this constructor exists so the nested subclasses can call
     * super(null).
     */
    public Result2(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Wraps a value, which may be null; equality and hash depend only on that value.
     */
    public static final class Success<T> extends Result2<T> {
        private final T value;

        public Success(T value) {
            super(null);
            this.value = value;
        }

        public final T getValue() {
            return this.value;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Success)) {
                return false;
            }
            // Intrinsics.areEqual treats two null values as equal.
            return Intrinsics.areEqual(this.value, ((Success) other).value);
        }

        @Override
        public int hashCode() {
            T value = this.value;
            if (value != null) {
                return value.hashCode();
            }
            // A null value hashes to 0, which stays consistent with equals.
            return 0;
        }

        @Override
        public String toString() {
            T value = this.value;
            return "Success(value=" + value + ")";
        }
    }

    /**
     * Extends the raw Result2, so it can be assigned to any Result2<T>.
     */
    public static final class Failure extends Result2 {
        private final ApiException throwable;

        public Failure(ApiException apiException) {
            super(null);
            this.throwable = apiException;
        }

        public final ApiException getThrowable() {
            return this.throwable;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Failure)) {
                return false;
            }
            // Equality falls to ApiException.equals, which is identity unless that class overrides
            // it.
            return Intrinsics.areEqual(this.throwable, ((Failure) other).throwable);
        }

        @Override
        public int hashCode() {
            ApiException apiException = this.throwable;
            return apiException == null ? 0 : apiException.hashCode();
        }

        @Override
        public String toString() {
            return "Failure(throwable=" + this.throwable + ')';
        }
    }
}
