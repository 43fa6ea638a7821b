/*
 * Links Room's invalidation tracker to a BookmarkLiveData: whenever a named table changes, it
 * invalidates that live data so its list is computed again.
 */
package app.data.dao;

import androidx.room.InvalidationTracker;

import java.util.Set;

public class BookmarkTableObserver extends InvalidationTracker.Observer {
	public final BookmarkLiveData liveData;

	public BookmarkTableObserver(BookmarkLiveData liveData, String firstTable, String... rest) {
		super(firstTable, rest);
		this.liveData = liveData;
	}

	@Override
	public void onInvalidated(Set<String> tables) {
		// The set of changed tables is ignored, so any change triggers a full reload.
		liveData.invalidate();
	}
}
