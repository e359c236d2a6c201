/*
 * Paths answered (filled in by its area):
 */
package standin;

/** (to be written) */
final class CloudApi {
    private final StandIn standIn;

    CloudApi(StandIn standIn) { this.standIn = standIn; }

    void register() {
    }
}
