/*
 * Paths answered (filled in by its area):
 */
package standin;

/** (to be written) */
final class TaxiApi {
    private final StandIn standIn;

    TaxiApi(StandIn standIn) { this.standIn = standIn; }

    void register() {
    }
}
