/*
 * Gives FragmentComponent a static entry point. The factory constant holds the one
 * ComponentFactoryImpl, whose createFragmentComponent wires a new FragmentComponent to the
 * AppComponent it is given.
 */
package app.di.component;

import app.di.data.AppComponent;

import dagger.internal.Preconditions;

import kotlin.jvm.internal.Intrinsics;

public interface ComponentFactory {

    final class ComponentFactoryImpl {

        public static final ComponentFactoryImpl INSTANCE = new ComponentFactoryImpl();

        public final FragmentComponent createFragmentComponent(AppComponent appComponent) {
            if (appComponent == null) {
                Intrinsics.throwJavaNpe("appComponent");
                throw null;
            }
            // The builder serves only as a holder; the component is constructed directly from its
            // appComponent field.
            FragmentComponent.FragmentComponentBuilder componentBuilder = FragmentComponent.builder();
            componentBuilder.appComponent = appComponent;
            // Throws IllegalStateException when appComponent is null.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            FragmentComponent fragmentComponent = new FragmentComponent(componentBuilder.appComponent);
            Intrinsics.checkExpressionValueIsNotNull(fragmentComponent, "DaggerFragmentComponent.…\n                .build()");
            return fragmentComponent;
        }
    }

    /**
     * Interface fields are implicitly static and final, so every implementer shares this one
     * instance.
     */
    ComponentFactoryImpl factory = ComponentFactoryImpl.INSTANCE;
}
