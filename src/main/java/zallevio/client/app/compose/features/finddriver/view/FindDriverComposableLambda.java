/*
 * Captures the full argument list of the find-driver screen host (two actions, four labels, pickup
 * and destination coordinates, two optional numbers and two amounts) and replays it when Compose
 * restarts that composable. invoke forwards all twelve values in the order the constructor
 * received them, with flags from updateChangedFlags(1), and ignores its second argument.
 */
package zallevio.client.app.compose.features.finddriver.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import zallevio.client.logic.model.bean.common.BeanCoordinate;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FindDriverComposableLambda implements Function2 {
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final String firstLabel;
    public final String secondLabel;
    public final BeanCoordinate pickup;
    public final BeanCoordinate destination;
    public final String thirdLabel;
    /**
     * Boxed Integer fields can hold null, so these two values may be absent, unlike the two
     * primitive double amounts.
     */
    public final Integer firstNumber;
    public final Integer secondNumber;
    public final double firstAmount;
    public final double secondAmount;
    public final String fourthLabel;

    /**
     * Arguments map to fields by position, so swapping two of the same type, such as the
     * coordinates or labels, compiles but sends them to the wrong host parameters.
     */
    public FindDriverComposableLambda(Function0 function, Function0 function1, String str, String str2, BeanCoordinate beanCoordinate, BeanCoordinate beanCoordinate2, String str3, Integer num, Integer num2, double d, double d2, String str4, int i) {
        this.firstAction = function;
        this.secondAction = function1;
        this.firstLabel = str;
        this.secondLabel = str2;
        this.pickup = beanCoordinate;
        this.destination = beanCoordinate2;
        this.thirdLabel = str3;
        this.firstNumber = num;
        this.secondNumber = num2;
        this.firstAmount = d;
        this.secondAmount = d2;
        this.fourthLabel = str4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        FindDriverViewKt.FindDriverScreenHost(this.firstAction, this.secondAction, this.firstLabel, this.secondLabel, this.pickup, this.destination, this.thirdLabel, this.firstNumber, this.secondNumber, this.firstAmount, this.secondAmount, this.fourthLabel, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
