package app.di.data;

import android.app.Application;

import app.cache.store.CacheDao;

/**
 * Parent dependencies that a FragmentComponent reads: the Application and the CacheDao.
 */
public interface AppComponent {

    Application getApplication();

    CacheDao getRepository();

}
