// Stand-in for androidx.recyclerview.widget.DiffUtil under a renamed name: b_2 is DiffUtil.Callback with its members renamed
// (a areContentsTheSame, b areItemsTheSame, c getChangePayload, d getNewListSize, e getOldListSize); extends it.
package androidx.recyclerview.widget;

public final class j_2 {
    private j_2() {
    }

    public abstract static class b_2 extends DiffUtil.Callback {
        public abstract boolean a(int oldItemPosition, int newItemPosition);

        public abstract boolean b(int oldItemPosition, int newItemPosition);

        public Object c(int oldItemPosition, int newItemPosition) {
            return null;
        }

        public abstract int d();

        public abstract int e();

        @Override
        public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return a(oldItemPosition, newItemPosition);
        }

        @Override
        public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return b(oldItemPosition, newItemPosition);
        }

        @Override
        public final Object getChangePayload(int oldItemPosition, int newItemPosition) {
            return c(oldItemPosition, newItemPosition);
        }

        @Override
        public final int getNewListSize() {
            return d();
        }

        @Override
        public final int getOldListSize() {
            return e();
        }
    }
}
