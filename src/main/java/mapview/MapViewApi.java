package mapview;

/**
 * A map screen's view (H5MapView draws its map in a web page).
 */
public interface MapViewApi {
}
