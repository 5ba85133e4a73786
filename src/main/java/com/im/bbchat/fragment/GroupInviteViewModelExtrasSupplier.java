/*
 * Supplies CreationExtras for view-model creation. It uses the result of the optional producer
 * when that producer exists and returns non-null, and otherwise falls back to the host activity's
 * default creation extras.
 */
package com.im.bbchat.fragment;

import androidx.fragment.app.Fragment;

import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GroupInviteViewModelExtrasSupplier extends Lambda<CreationExtras> implements Function0<CreationExtras> {
    final Function0 $extrasProducer;
    final Fragment $fragment;

    public GroupInviteViewModelExtrasSupplier(Function0 unitCallback, Fragment fragment) {
        super(0);
        this.$extrasProducer = unitCallback;
        this.$fragment = fragment;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras creationExtras;
        Function0 unitCallback = this.$extrasProducer;
        // Both a null producer and a producer that returns null lead to the activity fallback.
        if (!(unitCallback == null || (creationExtras = (CreationExtras) unitCallback.invoke()) == null)) {
            return creationExtras;
        }
        // requireActivity throws if the fragment is not attached at this point.
        CreationExtras defaultViewModelCreationExtras = this.$fragment.requireActivity().getDefaultViewModelCreationExtras();
        Intrinsics.checkNotNullExpressionValue(defaultViewModelCreationExtras, "requireActivity().defaultViewModelCreationExtras");
        return defaultViewModelCreationExtras;
    }
}
