/*
 * Holds tap-counting state: the touch count saved in preferences, read once at creation, a
 * promptVisible flag starting false, and two thresholds taken from AdConfig. The thresholds are
 * final, so later AdConfig changes do not reach an existing instance.
 */
package app.main;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.cache.store.AdConfig;
import app.cache.store.StorageRepository;
import app.billing.subscription.Preferences;
import app.billing.subscription.PreferencesHolder;

public final class TouchCountViewModel extends ViewModel {
    public int touchCount;
    public final MutableLiveData<Boolean> promptVisible;
    public final int touchLimit;
    public final int adLimit;
    public final AdConfig adConfig;
    public final StorageRepository repository;

    public TouchCountViewModel(AdConfig adConfig, StorageRepository repository) {
        super();

        this.adConfig = adConfig;
        this.repository = repository;
        Preferences preferences = PreferencesHolder.preferences;
        // Starts from the value saved under touchCount, or 0 when none was saved.
        this.touchCount = preferences.prefs.getInt("touchCount", 0);
        this.promptVisible = new MutableLiveData<>();
        this.promptVisible.setValue(false);

        // Unset limits fall back to 50 taps.
        int limit = this.adConfig.tapForOnboarding;
        // For example, tapForOnboarding 0 gives 50 and 30 gives 30; a negative value is kept as it
        // is.
        this.touchLimit = (limit == 0 ? 50 : limit);

        limit = this.adConfig.tapForAd;
        this.adLimit = (limit == 0 ? 50 : limit);
    }
}
