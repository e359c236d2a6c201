/*
 * Paths answered (filled in by its area):
 */
package standin;

/** (to be written) */
final class TaxiSoap {
    private final StandIn standIn;

    TaxiSoap(StandIn standIn) { this.standIn = standIn; }

    void register() {
    }
}
