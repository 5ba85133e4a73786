/*
 * Marker interface extending the Firebase Provider; InstanceProvider implements it.
 */
package di.provider;

import com.google.firebase.inject.Provider;

public interface ProviderContract<T> extends Provider<T> {
}
