package app.browser.files;

/**
 * Holds the files fragment for helpers that act on it.
 */
public final class SecretFilesFragmentHolder {
    public final SecretFilesFragment owner;

    public SecretFilesFragmentHolder(SecretFilesFragment owner) {
        this.owner = owner;
    }
}
