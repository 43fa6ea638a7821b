package app.di.context;

/**
 * Exposes a ContextDeps, despite the getter's name.
 */
public interface ContextSource {
    ContextDeps getContext();
}
