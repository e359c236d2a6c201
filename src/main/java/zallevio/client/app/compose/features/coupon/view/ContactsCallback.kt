/*
 * Packs many unrelated one-argument callbacks into one Function1 class. The constructor fixes a
 * captured target and an integer kind, and invoke switches on kind, casting target and argument to
 * the types that branch expects. Branches serve the coupon, history and loyalty view models, URL
 * opening, density scaling, a DAO query, collection and map string forms, a one-shot null flag and
 * serial descriptor building. A kind paired with the wrong target or argument type fails with
 * ClassCastException at the cast.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package zallevio.client.app.compose.features.coupon.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.p
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.sqlite.SQLiteConnection
import zallevio.client.app.compose.features.coupon.viewmodel.CouponViewModel
import zallevio.client.app.compose.features.history.viewmodel.HistoryViewModel
import zallevio.client.app.compose.features.loyalty.viewmodel.LoyaltyViewModel
import zallevio.client.app.map.compose.Coordinator
import zallevio.client.logic.model.bean.geo.BeanGeoPlaceEntrance
import zallevio.client.logic.model.bean.history.BeanHistoryResult
import zallevio.client.logic.model.room.dao.service.DaoService_Impl
import kotlin.jvm.internal.Ref
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.TripleSerializer

/**
 * Callback de un argumento compartido: [kind] elige la acción y [target] es el objeto capturado.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
class ContactsCallback(val target: Any?, val kind: Int) : Function1<Any?, Any?> {

    /**
     * Any kind outside 0 to 14 reaches the else branch, which treats target as a TripleSerializer.
     */
    override fun invoke(argument: Any?): Any? =
        when (kind) {
            // Passes the raw string on; CouponViewModel.addCode trims it and ignores blank input.
            0 -> {
                (target as CouponViewModel).addCode(argument as String)
                Unit
            }
            1 -> {
                val context = target as Context
                val url = argument as String
                // runCatching swallows anything startActivity throws, such as when no app can
                // handle the URL, so a bad link does nothing instead of crashing.
                runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
                Unit
            }
            2 -> {
                val historyViewModel = target as HistoryViewModel
                val result = argument as BeanHistoryResult
                historyViewModel.selectResult(result)
                Unit
            }
            3 -> {
                // Returns the result of onDispose, so onDisappear runs when the effect leaves
                // composition.
                val loyaltyViewModel = target as LoyaltyViewModel
                (argument as DisposableEffectScope).onDispose { loyaltyViewModel.onDisappear() }
            }
            4 -> {
                // Only the second element of the pair is used, as the entrance handler.
                val pair = target as Pair<*, *>
                (pair.second as (BeanGeoPlaceEntrance) -> Any?).invoke(argument as BeanGeoPlaceEntrance)
                Unit
            }
            5 -> {
                // A null controller is allowed, and b() is then skipped; the argument is only
                // type-checked.
                val keyboardController = target as SoftwareKeyboardController?
                argument as KeyboardActionScope
                keyboardController?.b()
                Unit
            }
            6 -> {
                // Scales the integer by screen density and truncates, so 10 at density 2.75 gives
                // 27.5 and returns 27.
                val coordinator = target as Coordinator
                ((argument as Int) * coordinator.context.resources.displayMetrics.density).toInt()
            }
            7 -> {
                DaoService_Impl.queryServices(target as DaoService_Impl, argument as SQLiteConnection)
            }
            8 -> {
                // The identity check keeps a collection that contains itself from recursing
                // forever while building its string.
                if (argument === (target as AbstractCollection<*>)) "(this Collection)" else argument.toString()
            }
            9 -> {
                // Formats one entry as key=value and substitutes (this Map) where the key or value
                // is the map itself.
                val map = target as AbstractMap<*, *>
                val entry = argument as Map.Entry<*, *>
                val key = entry.key
                val value = entry.value
                (if (key === map) "(this Map)" else key.toString()) + "=" +
                    (if (value !== map) value.toString() else "(this Map)")
            }
            10 -> {
                (target as p).invoke()
            }
            11 -> {
                val ref = target as Ref.BooleanRef
                // Only the first null argument flips the flag and yields false; every later call
                // yields true, so the arguments 1, null, null give true, false, true.
                if (!ref.element && argument == null) {
                    ref.element = true
                    false
                } else {
                    true
                }
            }
            12 -> {
                val serializer = target as PolymorphicSerializer<*>
                val builder = argument as ClassSerialDescriptorBuilder
                builder.element("type", String.serializer().descriptor)
                // Adds a string type element, then a contextual value descriptor named after
                // serializer.a.g().
                builder.element(
                    "value",
                    buildSerialDescriptor(
                        "kotlinx.serialization.Polymorphic<" + serializer.a.g() + ">",
                        SerialKind.CONTEXTUAL
                    )
                )
                Unit
            }
            13 -> {
                val descriptor = target as SerialDescriptorImpl
                val index = argument as Int
                // Renders the element at index as its name, a colon and the element descriptor's
                // i() text.
                descriptor.e[index] + ": " + descriptor.f[index].i()
            }
            14 -> {
                val descriptor = target as PluginGeneratedSerialDescriptor
                val index = argument as Int
                // Uses the same format as kind 13 but reads the element descriptor through
                // getElementDescriptor.
                descriptor.e[index] + ": " + descriptor.getElementDescriptor(index).i()
            }
            else -> {
                val serializer = target as TripleSerializer<*, *, *>
                val builder = argument as ClassSerialDescriptorBuilder
                // Adds first, second and third in that order, each from the matching component
                // serializer's descriptor.
                builder.element("first", serializer.a.descriptor)
                builder.element("second", serializer.b.descriptor)
                builder.element("third", serializer.c.descriptor)
                Unit
            }
        }
}
