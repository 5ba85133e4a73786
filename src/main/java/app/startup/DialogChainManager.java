/*
 * Keeps one process-wide ChatHost dialog registry, created on first use, with at most one host per
 * concrete class. Callers get the manager through Companion.getInstance, register hosts with
 * addInterceptor and then call runChain. runChain sorts the stored list by getType and passes a
 * copy of it to ChatDelegate, starting at position 0. removeInterceptor drops every stored host
 * whose class matches the argument's class.
 */
package app.startup;

import chain.ChatDelegate;
import chain.ChatHost;

import app.audio.FileLogger;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DialogChainManager {

    public static final Companion holder = new Companion();

    /**
     * Assigned only inside the Companion lock, but getInstance reads it without the lock.
     */
    private static DialogChainManager instance ;

    public static final DialogChainManager getInstance() {
        return instance;
    }

    public static final void setInstance(DialogChainManager manager) {
        instance = manager;
    }


    private DialogChainManager() {

    }



    private final List<ChatHost> interceptors = new ArrayList<>();


    /**
     * Duplicates are detected by runtime class, not by equals. If a host of the same class is
     * already stored, the new one is dropped and the stored instance stays, so adding two new
     * StartPopupDialog objects keeps only the first. Returns this so calls can be chained.
     */
    public final DialogChainManager addInterceptor(ChatHost interceptor){
        Intrinsics.checkNotNullParameter(interceptor, "interceptor");
        Class type = interceptor.getClass();
        for (ChatHost existing: interceptors) {
            if (Intrinsics.areEqual(existing.getClass(), type)) {
                return this;
            }
        }
        interceptors.add(interceptor);
        FileLogger.debug$default(FileLogger.Companion.getInstance(), "DialogChainUtil", "addInterceptor() called with: interceptor size = "+interceptors.size(), false, false, 12, null);
        return this;
    }

    public final DialogChainManager runChain(){
        if (interceptors.isEmpty()) { //空了退出
            return this;
        }
        // This is the same list, not a copy, so sorting reorders the stored interceptors in
        // ascending getType() order.
        List filterList = interceptors;
        // A single host needs no ordering. Hosts with equal getType values keep the order in which
        // they were added, because sortWith on a mutable list is a stable sort.
        if (filterList.size() > 1) {
            // 按优先级排序
            CollectionsKt.sortWith(filterList, new Comparator() {
                @Override
                public final int compare(Object first, Object second) {
                    ChatHost firstInterceptor = (ChatHost)first;
                    ChatHost secondInterceptor = (ChatHost)second;
                    // compareValues places null before any non-null value, so the list runs in
                    // ascending type order; for example, a host of type 1 runs before one of type
                    // 3.
                    return ComparisonsKt.compareValues(firstInterceptor.getType(), secondInterceptor.getType());
                }
            });
        }
        // toList passes a copy, so adding or removing hosts while the delegate runs does not
        // change the list it walks. The stored hosts are not cleared afterwards, so a second
        // runChain hands the same hosts to ChatDelegate again.
        new ChatDelegate(CollectionsKt.toList(interceptors)).proceed(0);
        return this;
    }

    /**
     * Matching is by class, so passing any object of a stored host's class removes that stored
     * host, even if it is a different instance.
     */
    public final void removeInterceptor(ChatHost interceptor) {
        Intrinsics.checkNotNullParameter(interceptor, "interceptor");
        Class type = interceptor.getClass();
        Iterator iterator = interceptors.iterator();
        while (iterator.hasNext()) {
            Object existing = (ChatHost)iterator.next();
            if (Intrinsics.areEqual(((ChatHost)existing).getClass(), type)) {
                iterator.remove();
            }
        }
    }

    public final static class Companion {


        private Companion() {


        }

        /**
         * Double-checked creation. The outer check skips the lock once the instance exists; the
         * inner check stops two threads that both saw null from each building a manager.
         */
        public final DialogChainManager getInstance() {
            DialogChainManager manager;
            if (DialogChainManager.getInstance() == null) {
                synchronized(this) {
                    if (DialogChainManager.getInstance() == null) {
                        DialogChainManager created = new DialogChainManager();
                        DialogChainManager.setInstance(created);
                    }

                    Unit unit = Unit.INSTANCE;
                }
            }

            manager = DialogChainManager.getInstance();
            return manager;
        }
    }
}
