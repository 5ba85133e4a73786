package im.status;

public interface Flagged extends Leveled {

    boolean isFlagged();

    final class FlagOrder {
        // Flagged entries rank one above unflagged ones.
        public static int rankOf(Flagged s) {
            // Returns -99 when flagged and -100 otherwise.
            return s.isFlagged() ? -99 : -100;
        }
    }
}
