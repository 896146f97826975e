package billing;

/**
 * Marks the package-private Purchase2.Builder constructor; never instantiated.
 */
final class BuilderMarker {
    private BuilderMarker() {
    }
}
