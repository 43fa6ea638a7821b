package app.browser.files;

/**
 * Holds the files fragment for helpers that act on it.
 */
public final class SecretFilesContext {
    public final SecretFilesFragment outer;

    public SecretFilesContext(SecretFilesFragment outer) {
        this.outer = outer;
    }
}
