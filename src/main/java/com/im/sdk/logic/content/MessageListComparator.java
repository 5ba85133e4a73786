/*
 * Compares two lists of mention parts element by element, in order, using null-safe equality; the
 * single shared INSTANCE holds no state.
 */
package com.im.sdk.logic.content;

import kotlin.jvm.internal.Intrinsics;

public final class MessageListComparator {
    public static final com.im.sdk.logic.content.MessageListComparator INSTANCE = new MessageListComparator();
    
    private MessageListComparator() {
        super();
    }
    
    public final boolean areContentListsEqual(@org.jetbrains.annotations.NotNull
    java.util.List<com.im.sdk.logic.content.AtMessagePartModel> oldList, @org.jetbrains.annotations.NotNull
    java.util.List<com.im.sdk.logic.content.AtMessagePartModel> newList) {
        Intrinsics.checkNotNullParameter(oldList, "oldList");
        Intrinsics.checkNotNullParameter(newList, "newList");
        // Lists of different sizes end early with false; two empty lists skip the loop and return
        // true.
        if (oldList.size() != newList.size()) {
            return false;
        }
        int size = oldList.size();
        for (int i = 0; i < size; i++) {
            // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so the
            // element type's equals decides the result.
            if (!Intrinsics.areEqual(oldList.get(i), newList.get(i))) {
                return false;
            }
        }
        return true;
    }
}
