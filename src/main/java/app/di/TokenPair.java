/*
 * Immutable pair of strings, an identifier and a label, which ConsentFormHolder receives as its
 * params.
 */
package app.di;

public final class TokenPair {
    public final String identifier;
    public final String label;

    public TokenPair(String identifier, String label) {
        this.identifier = identifier;
        this.label = label;
    }
}
