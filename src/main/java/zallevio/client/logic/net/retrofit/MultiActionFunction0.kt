/*
 * Implements one zero-argument function whose behaviour is chosen by an integer. Each instance
 * stores a target and an id, and every invoke runs the branch for that id against the target,
 * returning the result as Any?. The caller must pair each id with a target of the type its branch
 * casts to, or invoke throws ClassCastException. Any id outside 0 to 8, negative ones included,
 * falls to the Lottie branch.
 */
package zallevio.client.logic.net.retrofit

import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.text.platform.style.ShaderBrushSpan

import com.airbnb.lottie.compose.LottieAnimationState

import zallevio.client.app.activity.history.history.view.ActHistory
import zallevio.client.app.activity.history.history.view.adapter.AdapterHistoryPager
import zallevio.client.app.compose.features.coupon.view.CouponViewLambda
import zallevio.client.push.room.PushDatabase_Impl
import zallevio.client.push.room.dao.DaoPush_Impl

import java.io.IOException

import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.descriptors.withContext
import kotlinx.serialization.internal.hashCodeImpl

import kotlin.reflect.KType

import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Http2Connection

// Shared Function0 body: [id] selects the action that runs on [target].
class MultiActionFunction0(target:Any?,id:Int):()->Any?
{
    val target=target
    val id=id
    override fun invoke(): Any? {
        when(id)
        {
            0->{
                return (target as RetrofitSuspendCore).provideValue()
            }
            1->{
                val db:PushDatabase_Impl=(target as PushDatabase_Impl);
                return DaoPush_Impl(db);
            }
            2->{
                //Class:Array<*> Method:iterator
                val array:Array<*> =(target as Array<*>);
                return array.iterator();
            }
            3->{
                // Builds an open polymorphic descriptor with no element descriptors, passing the
                // serializer and 12 to CouponViewLambda as the builder, then attaches the
                // serializer's base class to the result through withContext.
                val db = target as PolymorphicSerializer<Any>;
                val scriptInlineForm = arrayOf<SerialDescriptor>()
                val builder = CouponViewLambda(db,12);
                return buildSerialDescriptor(
                    "kotlinx.serialization.Polymorphic",
                    PolymorphicKind.OPEN,
                    *scriptInlineForm,
                    builder = builder
                ).withContext(db.baseClass)
            }
            4->{
                val csv = (target as ArrayList<*>)
                return (csv[0] as KType).d()
            }
            5->{
                val csv = target as SerialDescriptorImpl
                return csv.hashCodeImpl(csv.j);
            }
            6->{
                val span = target as ShaderBrushSpan
                // A shader needs a concrete, non-empty size; an unspecified or zero-area size
                // returns null instead.
                if(span.size.isSpecified&&!span.size.isEmpty()) {
                    return span.shaderBrush.createShader(span.size)
                }
                return null;
            }
            7->{
                val connection = target as Http2Connection;
                // An IOException here closes the connection with PROTOCOL_ERROR as both error
                // codes and the exception as cause; either way the branch returns Unit.
                try{
                    connection.x.m(2,0,false)
                }
                catch (err:IOException)
                {
                    connection.close(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR, err);
                }
                return Unit
            }
            8->{
                val history = target as ActHistory
                // The adapter receives the activity and its tab count, read from the bound layout
                // at the moment invoke runs.
                return AdapterHistoryPager(
                    history,
                    history.binding.tabLayout.tabCount
                )
            }
            else->
            {
                val animationState = target as LottieAnimationState;
                return animationState.value as Float;
            }
        }
    }
}
