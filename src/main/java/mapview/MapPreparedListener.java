package mapview;

/**
 * Told once when a map view has finished loading its map.
 */
public interface MapPreparedListener {
    void onMapPrepared(MapViewApi mapView);
}
