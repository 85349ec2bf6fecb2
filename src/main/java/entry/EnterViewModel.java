/*
 * Exposes only a read-only ads-removed flag for the enter screen, as LiveData, so an observer gets
 * its current value as soon as it starts observing.
 */
package entry;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class EnterViewModel extends ViewModel {
    /** Nothing removes the ads, so this stays false. */
    private final MutableLiveData<Boolean> adsRemoved = new MutableLiveData<>(false);

    public LiveData<Boolean> getAdsRemoved() {
        return adsRemoved;
    }
}
