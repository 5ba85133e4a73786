/*
 * Singleton that fetches the third-party account record stored under the id "google", or null if
 * there is none.
 */
package com.im.bbchat.manager;

import app.chat.store.ThirdPartAccountStore;

import app.entity.PhoneNumber2;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class MapProviderManager {
    public static final MapProviderManager INSTANCE = new MapProviderManager();

    private MapProviderManager() {
    }

    public final PhoneNumber2 getGoogleProvider(){
        List<PhoneNumber2> list = ThirdPartAccountStore.instance.findByIds(CollectionsKt.listOf(new String[]{"google"}));
        // getOrNull on index 0 yields null for an empty list instead of throwing.
        return  list!=null?CollectionsKt.getOrNull(list, 0):null;
    }
}
