package app.chat.store;

/** A DAO type of the user database that AppDataBase_Impl lists for type converters; it has no getter. */
public interface DaoProvider {
}
