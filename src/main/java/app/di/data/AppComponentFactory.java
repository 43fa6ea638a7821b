/*
 * Extends AppComponent and exposes one shared AppComponentFactoryImpl through the implicitly
 * static factory field.
 */
package app.di.data;

public interface AppComponentFactory extends AppComponent {

    final class AppComponentFactoryImpl {

        public static final AppComponentFactoryImpl INSTANCE = new AppComponentFactoryImpl();
    }

    AppComponentFactoryImpl factory = AppComponentFactoryImpl.INSTANCE;
}
