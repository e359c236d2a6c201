/*
 * Supplies a marker icon on demand, using kind to pick the drawable: 0 gives the origin marker and
 * any other value the destination marker, each built by the coordinator's descriptorFor.
 */
package zallevio.client.app.map.compose;

import zallevio.client.app.R;

import kotlin.jvm.functions.Function0;

public final class MarkerIconProvider implements Function0 {
    public final int kind;
    public final MapCoordinator coordinator;

    public MarkerIconProvider(MapCoordinator mapCoordinator, int kind) {
        this.kind = kind;
        this.coordinator = mapCoordinator;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.coordinator.descriptorFor(R.drawable.ui_marker_origin);
            default:
                return this.coordinator.descriptorFor(R.drawable.ui_marker_destiny);
        }
    }
}
