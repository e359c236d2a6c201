/*
 * Holds three unrelated deferred actions behind one Function0, chosen by kind. Kind 0 forwards a
 * stop index and a coordinate to the view model's routeCallback. Kind 1 passes a state's current
 * int and a count to a two-argument callback. The default kind builds serialization descriptors
 * for enum entries. name and descriptor are untyped and are cast for each kind, so the kind given
 * to the constructor has to match what is stored in them.
 */
package zallevio.client.app.compose.features.routereview.view;

import androidx.compose.runtime.MutableIntState;

import zallevio.client.app.compose.features.routereview.viewmodel.RouteReviewViewModel;
import zallevio.client.logic.model.bean.common.BeanCoordinate;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.StructureKind;
import kotlinx.serialization.internal.EnumDescriptor;

public final class RouteReviewEventAction implements Function0 {
    public final int count;
    public final Object descriptor;
    public final int kind;
    public final Object name;

    /**
     * Fixes kind 2. count is the number of enum entries to describe, and name is the enum's serial
     * name.
     */
    public RouteReviewEventAction(int count, String name, EnumDescriptor enumDescriptor) {
        this.kind = 2;
        this.count = count;
        this.name = name;
        this.descriptor = enumDescriptor;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                RouteReviewViewModel routeReviewViewModel = (RouteReviewViewModel) this.name;
                BeanCoordinate item = (BeanCoordinate) this.descriptor;
                Function2 routeReviewComposeLambda = routeReviewViewModel.routeCallback;
                if (routeReviewComposeLambda != null) {
                    // Here count carries the stop index. If routeCallback is
                    // RouteReviewComposeLambda's default kind, this opens search for that stop
                    // with the item's coordinate.
                    routeReviewComposeLambda.invoke(Integer.valueOf(this.count), item);
                }
                return Unit.INSTANCE;
            // The int state is read when the action runs, not when it is built, so the callback
            // gets the latest value as its first argument and count as its second.
            case 1:
                ((Function2) this.name).invoke(((MutableIntState) this.descriptor).getIntValue(), Integer.valueOf(this.count));
                return Unit.INSTANCE;
            default:
                // Builds one object descriptor per enum entry, named "<serialName>.<entry>"
                String str = (String) this.name;
                EnumDescriptor enumDescriptor = (EnumDescriptor) this.descriptor;
                int i = this.count;
                // count sets the array length. A count of 0 gives an empty array, a negative count
                // throws, and a count larger than the element names throws on indexing. For
                // example, name "Mode" with count 2 gives "Mode." + e[0] and "Mode." + e[1].
                SerialDescriptor[] serialDescriptorArr = new SerialDescriptor[i];
                for (int i2 = 0; i2 < i; i2++) {
                    // Each descriptor is of OBJECT kind, has no child elements and uses an empty
                    // builder block.
                    serialDescriptorArr[i2] = SerialDescriptorsKt.buildSerialDescriptor(str + '.' + enumDescriptor.getElementName(i2), StructureKind.OBJECT.INSTANCE, new SerialDescriptor[0], builder -> Unit.INSTANCE);
                }
                // This branch returns the descriptor array instead of Unit, unlike the other
                // kinds.
                return serialDescriptorArr;
        }
    }

    /**
     * General constructor for kinds 0 and 1. For kind 0, name holds the view model and descriptor
     * the coordinate. For kind 1, name holds the Function2 and descriptor the MutableIntState.
     */
    public RouteReviewEventAction(Object name, int count, Object descriptor, int kind) {
        this.kind = kind;
        this.name = name;
        this.count = count;
        this.descriptor = descriptor;
    }
}
