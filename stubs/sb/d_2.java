// Stand-in for Firebase's renamed Component (sb.d_2; final in Firebase): hands on to com.google.firebase.components.Component.
package sb;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Dependency;

public final class d_2<T> {
    public final Component<T> component;
    public d_2(Component<T> component) { this.component = component; }

    /** Component.builder(anInterface) */
    public static <T> Builder<T> a(Class<T> anInterface) { return new Builder<>(Component.builder(anInterface)); }

    /** Component.intoSet(value, anInterface) */
    public static <T> d_2<T> g(T value, Class<T> anInterface) { return new d_2<>(Component.intoSet(value, anInterface)); }

    public static final class Builder<T> {
        private final Component.Builder<T> builder;
        Builder(Component.Builder<T> builder) { this.builder = builder; }
        /** add(dependency) */
        public Builder<T> b(Dependency dependency) { builder.add(dependency); return this; }
        /** factory(factory) */
        @SuppressWarnings("unchecked")
        public Builder<T> f(ComponentFactory<?> factory) { builder.factory((ComponentFactory<T>) factory); return this; }
        /** build() */
        public d_2<T> d() { return new d_2<>(builder.build()); }
    }
}
