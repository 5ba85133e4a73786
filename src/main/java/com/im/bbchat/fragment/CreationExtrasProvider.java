/*
 * Supplies CreationExtras for a ViewModel lazy: it calls the given producer and returns its
 * extras, falling back to the host activity's default creation extras when the producer is null or
 * returns null. That fallback calls requireActivity, so it needs the fragment attached.
 */
package com.im.bbchat.fragment;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreationExtrasProvider extends Lambda<CreationExtras> implements Function0<CreationExtras> {
    final Function0 extrasProducer;
    final  Fragment fragment;
    public CreationExtrasProvider(Function0 extrasProducer,Fragment fragment) {
        super(0);
        this.extrasProducer=extrasProducer;
        this.fragment=fragment;
    }


    @Override
    public final CreationExtras invoke() {
        Function0 producer = this.extrasProducer;
        CreationExtras creationExtras;
        return (producer == null || (creationExtras = (CreationExtras) producer.invoke()) == null)
                ? this.fragment.requireActivity().getDefaultViewModelCreationExtras()
                : creationExtras;
    }
}
