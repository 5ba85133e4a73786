/*
 * Holds a selected PoiLocation in an AndroidViewModel, alongside read-only getters for coordinates
 * and a Repository. The values therefore outlive configuration changes of the owning screen.
 */
package app.location;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.data.Repository;
import app.map2.PoiLocation;

public final class LocationViewModel extends AndroidViewModel
{
    private double      latitude;
    private double      longitude;
    private Repository  repository;

    private PoiLocation selectedPlace;

//--------------------------------------------------------------------------------------------------

    public                          LocationViewModel(Application application)
    {
        // Hands the Application to AndroidViewModel, which keeps it for getApplication().
        super(application);
    }

    public final PoiLocation        getSelectedPlace() { return selectedPlace; }
    /**
     * Overwrites the current selection; passing null clears it.
     */
    public final void              setSelectedPlace(PoiLocation place) { selectedPlace = place; }

    public final double             getLatitude ()      { return latitude; }
    public final double             getLongitude()      { return longitude; }
    public final Repository          getRepository()     { return repository; }



}
