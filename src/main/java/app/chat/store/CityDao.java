package app.chat.store;

/**
 * Data access for the bb_city table of the shared database (cities by language and parent id).
 * Nothing queries it yet.
 */
public interface CityDao {
}
