/*
 * Kotlin zero-argument function object that supplies the CreationExtras a ViewModelLazy uses when
 * creating a view model for the held activity.
 */
package com.im.bbchat.activity.login;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreationExtrasProvider extends Lambda<CreationExtras> implements Function0<CreationExtras> {
    final Function0<CreationExtras> extrasProvider;
    final ComponentActivity activity;

    public CreationExtrasProvider(Function0<CreationExtras> extrasProvider, ComponentActivity activity) {
        // Arity 0 matches Function0.
        super(0);
        this.extrasProvider = extrasProvider;
        this.activity = activity;
    }

    // Uses the given provider's extras when present, else the activity's defaults.
    @Override
    public final CreationExtras invoke() {
        Function0<CreationExtras> provider = extrasProvider;
        CreationExtras extras;
        // Both a null provider and a provider that returns null fall back;
        // LoginAuthorizationActivity passes null, so it always gets the activity's defaults.
        if (provider == null || (extras = (CreationExtras) provider.invoke()) == null) {
            extras = activity.getDefaultViewModelCreationExtras();
            return extras;
        }
        return extras;
    }

}
