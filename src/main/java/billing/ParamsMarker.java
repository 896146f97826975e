package billing;

/**
 * Marks the package-private AcknowledgePurchaseParams constructor; never instantiated.
 */
final class ParamsMarker {
    private ParamsMarker() {
    }
}
