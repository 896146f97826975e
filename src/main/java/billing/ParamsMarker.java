package billing;

/**
 * Marks the package-private Purchase2 constructor; never instantiated.
 */
final class ParamsMarker {
    private ParamsMarker() {
    }
}
