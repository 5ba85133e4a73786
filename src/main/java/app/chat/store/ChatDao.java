package app.chat.store;

/** The user database's users (bb_user). */
public interface ChatDao {
}
