package app.di.context;

/**
 * Exposes a ContextDeps.
 */
public interface ContextSource {
    ContextDeps getContextComponent();
}
