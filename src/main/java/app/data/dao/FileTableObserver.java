/*
 * Tells a FileLiveData to recompute whenever the invalidation tracker reports a change to any
 * table it was built with; the set of changed tables is not inspected.
 */
package app.data.dao;

import androidx.room.InvalidationTracker;

import java.util.Set;

public class FileTableObserver extends InvalidationTracker.Observer {

    public final FileLiveData liveData;

    public FileTableObserver(FileLiveData liveData,String firstTable,String... rest){
        super(firstTable,rest);
        this.liveData=liveData;
    }
    @Override
    public void onInvalidated(Set<String> tables) {
        this.liveData.invalidate();
    }
}
