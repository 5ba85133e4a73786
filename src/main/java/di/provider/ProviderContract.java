package di.provider;

import nr.a_2;

/**
 * Adds no members of its own.
 */
public interface ProviderContract<T> extends a_2<T> {
}
