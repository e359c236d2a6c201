/*
 * Paths answered (filled in by its area):
 */
package standin;

/** (to be written) */
final class TaxiRides {
    private final StandIn standIn;

    TaxiRides(StandIn standIn) { this.standIn = standIn; }

    void register() {
    }
}
