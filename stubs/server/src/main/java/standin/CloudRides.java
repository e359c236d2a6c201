/*
 * Paths answered (filled in by its area):
 */
package standin;

/** (to be written) */
final class CloudRides {
    private final StandIn standIn;

    CloudRides(StandIn standIn) { this.standIn = standIn; }

    void register() {
    }
}
