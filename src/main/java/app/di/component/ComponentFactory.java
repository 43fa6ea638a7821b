package app.di.component;

import app.di.data.AppComponent;

import c.e.d.v.o_2;

import o.p.c.h_2;

public interface ComponentFactory {

    final class ComponentFactoryImpl {

        public static final ComponentFactoryImpl INSTANCE = new ComponentFactoryImpl();

        /**
         * Builds a FragmentComponent on top of the given AppComponent. A null argument ends in an
         * exception before anything is built.
         */
        public final ComponentFactory createFragmentComponent(AppComponent activityProvider) {
            if (activityProvider == null) {
                h_2.f("activityProvider");
                throw null;
            }
            FragmentComponent.FragmentComponentBuilder componentBuilder = FragmentComponent.builder();
            componentBuilder.appComponent = activityProvider;
            o_2.k(activityProvider, AppComponent.class);
            // The component wires its providers in its constructor, so every call returns a fresh
            // set.
            FragmentComponent fragmentComponent = new FragmentComponent(componentBuilder.appComponent);
            h_2.b(fragmentComponent, "DaggerFragmentComponent.…\n                .build()");
            return fragmentComponent;
        }
    }

    ComponentFactoryImpl factory = ComponentFactoryImpl.INSTANCE;
}
