/*
 * Reacts to the map finishing its load, with kind choosing both the type of target and the effect,
 * so one class serves two kinds of caller.
 */
package zallevio.client.app.map.compose;

import androidx.compose.runtime.MutableState;

import com.google.android.gms.maps.GoogleMap;

public final class MapLoadedCallback implements GoogleMap.OnMapLoadedCallback {
    public final int kind;
    public final Object target;

    /**
     * target must match kind: a MapCoordinator for 0 and a MutableState for any other value, or
     * the cast in onMapLoaded fails.
     */
    public MapLoadedCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Kind 0 marks the coordinator, any other kind sets a loaded state to true
    @Override // com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback
    public final void onMapLoaded() {
        switch (this.kind) {
            case 0:
                ((MapCoordinator) this.target).pendingUpdate = true;
                break;
            default:
                ((MutableState) this.target).setValue(Boolean.TRUE);
                break;
        }
    }
}
