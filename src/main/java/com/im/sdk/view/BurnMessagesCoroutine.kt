/*
 * Takes a snapshot of the adapter's current items, derives a message set from that snapshot and
 * burnList through o_2 helpers, then switches to the main thread to apply it. The snapshot is
 * shared through listRef so the update step diffs against it as the old list.
 */
package com.im.sdk.view

import app.chat.MessageVo
import chat.ui.MessageAdapter
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import or.o_2

internal class BurnMessagesCoroutine(
    private val listRef: Ref.ObjectRef<CopyOnWriteArrayList<MessageVo>>,
    private val adapter: MessageAdapter,
    private val burnList: List<MessageVo>,
    private val view: ChatListView,
    private val idSet: Set<String>
) {
    suspend fun execute() {
        // Copying before any change keeps a stable old list for the diff that follows.
        listRef.element = CopyOnWriteArrayList(adapter.items)
        val set = o_2.r0(
            o_2.k0(listRef.element, o_2.s0(burnList))
        )
        // List and view changes must run on the main thread.
        withContext(Dispatchers.Main) {
            BurnMessagesUpdateCoroutine(view, idSet, listRef, set, adapter).execute()
        }
    }
}
