/*
 * Connects the invalidation tracker to an ImageLiveData: each report of a change to the watched
 * tables invalidates it, so its list of images is loaded again.
 */
package app.data.dao;

import androidx.room.InvalidationTracker;

import java.util.Set;

public class ImageTableObserver extends InvalidationTracker.Observer {
    public final ImageLiveData liveData;

    public ImageTableObserver(ImageLiveData liveData, String firstTable, String... rest){
        super(firstTable,rest);
        this.liveData=liveData;
    }
    @Override
    public void onInvalidated(Set<String> tables) {
       this.liveData.invalidate();
    }
}
