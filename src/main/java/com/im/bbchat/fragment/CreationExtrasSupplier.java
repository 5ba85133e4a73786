/*
 * Supplies the CreationExtras for building a view model. An optional callback is asked first, and
 * the host activity's default extras are the fallback. As a zero-argument function object, it can
 * be passed to lazy view model helpers that call it only when the value is first read.
 */
package com.im.bbchat.fragment;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.viewmodel.CreationExtras;

public final class CreationExtrasSupplier extends Lambda<CreationExtras> implements kotlin.jvm.functions.Function0<CreationExtras> {
    final kotlin.jvm.functions.Function0 callback;
    final Fragment fragment;

    public CreationExtrasSupplier(kotlin.jvm.functions.Function0 callback, Fragment fragment) {
        super(0);
        this.callback = callback;
        this.fragment = fragment;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras creationExtras;
        kotlin.jvm.functions.Function0 unitCallback = this.callback;
        // Falls through to the activity when the callback is null or returns null. requireActivity
        // throws if the fragment is detached at that moment.
        if (unitCallback != null && (creationExtras = (CreationExtras) unitCallback.invoke()) != null) {
            return creationExtras;
        }
        CreationExtras defaultViewModelCreationExtras = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
        return defaultViewModelCreationExtras;
    }
}
