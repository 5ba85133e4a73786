package app.chat.store;

/** The user database's key-value rows (bb_common_data). */
public interface FriendshipDao {
}
