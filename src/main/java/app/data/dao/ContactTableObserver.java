/*
 * Forwards each change to the watched tables to the ContactLiveData that created it, which then
 * recomputes its list of contacts. Only the liveData link is kept, and the names of the changed
 * tables are not used.
 */
package app.data.dao;

import androidx.room.InvalidationTracker;

import java.util.Set;

public class ContactTableObserver extends InvalidationTracker.Observer {
    public final ContactLiveData liveData;

    public ContactTableObserver(ContactLiveData liveData,String firstTable,String... rest){
        super(firstTable,rest);
        this.liveData=liveData;
    }
    @Override
    public void onInvalidated(Set<String> tables) {
        this.liveData.invalidate();
    }
}
