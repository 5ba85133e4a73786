/*
 * Creates the single ChatEventHub for ChatEventHub's synchronized Lazy; invoke calls the marker
 * constructor with null.
 */
package app.chat.store;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class Initializer extends Lambda<ChatEventHub> implements Function0<ChatEventHub> {

    public static final Initializer INSTANCE = new Initializer();

    Initializer() {
        super(0);
    }

    @Override
    public ChatEventHub invoke() {
        return new ChatEventHub(null);
    }
}
