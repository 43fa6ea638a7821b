/*
 * Calls invalidate on its NoteLiveData whenever the invalidation tracker reports a change to a
 * watched table, so the notes are loaded again; which tables changed is ignored.
 */
package app.data.dao;

import androidx.room.InvalidationTracker;

import java.util.Set;

public class NoteTableObserver extends InvalidationTracker.Observer {

    public final NoteLiveData liveData;

    public NoteTableObserver(NoteLiveData liveData,String firstTable,String... rest){
        super(firstTable,rest);
        this.liveData=liveData;
    }

    @Override
    public void onInvalidated(Set<String> tables) {
        liveData.invalidate();
    }
}
