package billing;

/**
 * Marks the package-private AcknowledgePurchaseParams.Builder constructor; never instantiated.
 */
final class BuilderMarker {
    private BuilderMarker() {
    }
}
