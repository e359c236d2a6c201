/*
 * Runs one of many zero-argument actions picked by id, casting receiver and function to whatever
 * that id needs. A wrong type throws ClassCastException. Ids 0 and 1 call a captured one-argument
 * function, and 2 checks required dynamic fields. Most of the rest build an interactor from a
 * presenter and an IConnection. 10 and 11 build serialization data, and 14 to 16 work on okhttp
 * Http2Connection and Http2Stream objects. Id 15 schedules a new dispatcher with id 16, passing
 * the merged settings through a Ref.ObjectRef. Any id not listed builds a LoginEmailInteractor.
 */
package zallevio.client.app.compose.features.rate.view

import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.window.reflection.ReflectionUtils

import com.zallevio.core.connection.IConnection
import com.zallevio.core.views.swipe.SwipeButton

import zallevio.client.app.activity.chat.interactor.ChatInteractor
import zallevio.client.app.activity.costcenter.interactor.CostCenterInteractor
import zallevio.client.app.activity.courier.contact.interactor.CourierContactInteractor
import zallevio.client.app.activity.courier.contacts.interactor.CourierContactsInteractor
import zallevio.client.app.activity.courier.detail.interactor.CourierInteractor
import zallevio.client.app.activity.dynamic.interactor.DynamicInteractor
import zallevio.client.app.activity.favorite.interactor.FavoriteInteractor
import zallevio.client.app.activity.history.booking.interactor.BookingDetailInteractor
import zallevio.client.app.activity.history.complete.interactor.CompleteDetailInteractor
import zallevio.client.app.activity.history.history.interactor.HistoryInteractor
import zallevio.client.app.activity.login.email.interactor.LoginEmailInteractor
import zallevio.client.app.activity.login.password.interactor.LoginPasswordInteractor
import zallevio.client.app.activity.passenger.interactor.PassengerInteractor
import zallevio.client.app.activity.passenger.view.contacts.interactor.TorriRioInteractor
import zallevio.client.app.activity.payment.payment.interactor.PaymentInteractor
import zallevio.client.app.activity.photo.interactor.PhotoInteractor
import zallevio.client.app.activity.profile.info.interactor.ProfileInteractor
import zallevio.client.app.activity.profile.password.interactor.PasswordInteractor
import zallevio.client.app.activity.promo.interactor.PromoInteractor
import zallevio.client.app.activity.rate.interactor.RateInteractor
import zallevio.client.app.compose.sharedui.DynamicFieldDraft
import zallevio.client.app.compose.sharedui.findFieldValue
import zallevio.client.logic.model.bean.history.BeanHistoryRateOptionResponse
import zallevio.client.logic.model.bean.profile.BeanProfileDynamicFieldResponse

import java.io.IOException
import java.lang.reflect.Method
import java.lang.reflect.Modifier

import kotlin.jvm.internal.Ref

import kotlinx.serialization.internal.EnumDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import kotlinx.serialization.json.internal.JsonNamesMapKt

import okhttp3.internal.concurrent.TaskQueue
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Stream
import okhttp3.internal.http2.Settings
import okhttp3.internal.platform.Platform

/**
 * Shared zero-argument callback; [id] selects the action, [receiver] and [function] are the captured values.
 */
class RateViewDispatcher(
    val id: Int,
    val receiver: Any?,
    val function: Any?
) : () -> Any? {
    /**
     * The result type depends on id. Action ids return Unit, ids 2 and 24 return Boolean, and the
     * others return the object they build.
     */
    override fun invoke(): Any? = when (id) {
        // Here receiver holds the callback and function holds its argument, despite the field
        // names.
        0 -> {
            (receiver as Function1<BeanHistoryRateOptionResponse, Unit>)
                .invoke(function as BeanHistoryRateOptionResponse)
            Unit
        }
        1 -> {
            (receiver as Function1<Any?, Unit>).invoke(function)
            Unit
        }
        2 -> {
            // The result is true only if every response with isRequired exactly true has a
            // non-blank draft value. Null or false skip the check, and an empty list gives true.
            // For example, a required field whose value is "  " trims to empty and makes the
            // result false.
            val responses = receiver as List<BeanProfileDynamicFieldResponse>
            val valuesState = function as SnapshotStateList<DynamicFieldDraft>
            // Every required field must have a non-blank value
            responses.all { f ->
                if (f.isRequired != true) true
                else findFieldValue(valuesState, f.id).trim().isNotEmpty()
            }
        }
        // Each interactor id passes receiver as the presenter first and function as the connection
        // second.
        3 -> ChatInteractor((receiver as zallevio.client.app.activity.chat.presenter.ChatPresenterImpl), (function as IConnection))
        4 -> LoginPasswordInteractor((receiver as zallevio.client.app.activity.login.password.presenter.LoginPasswordPresenterImpl), (function as IConnection))
        5 -> CostCenterInteractor((receiver as zallevio.client.app.activity.costcenter.presenter.CostCenterPresenterImpl), (function as IConnection))
        6 -> PassengerInteractor((receiver as zallevio.client.app.activity.passenger.presenter.PassengerPresenterImpl), (function as IConnection))
        7 -> CourierContactInteractor((receiver as zallevio.client.app.activity.courier.contact.presenter.CourierContactPresenterImpl), (function as IConnection))
        8 -> CourierContactsInteractor((receiver as zallevio.client.app.activity.courier.contacts.presenter.CourierContactsPresenterImpl), (function as IConnection))
        9 -> TorriRioInteractor((receiver as zallevio.client.app.activity.passenger.view.contacts.presenter.TorriRioPresenterImpl), (function as IConnection))
        10 -> {
            // The descriptor uses function as its name and is sized by the number of enum values.
            // It gets one element per value name, in the order of the values array, with false
            // passed for every element.
            val values = (receiver as EnumSerializer<*>).values
            EnumDescriptor((function as String), values.size)
                .apply {
                    values.forEach { value -> addElement(value.name, false) }
                }
        }
        11 -> {
            // LinkedHashMap keeps the alternative names in the order they are added.
            val builder: MutableMap<String, Int> = LinkedHashMap<String, Int>()
            JsonNamesMapKt.e((receiver as SerialDescriptor), (function as Json))
            // With zero elements the range 0..-1 is empty and the loop does not run.
            val iterator = 0..((receiver as SerialDescriptor).elementsCount - 1)
            for (index in iterator) {
                val names = arrayListOf<Any>()
                for (element in ((receiver as SerialDescriptor).getElementAnnotations(index))) {
                    if (element is JsonNames) names.add(element)
                }
                // Only an element with exactly one JsonNames annotation contributes. With none or
                // several, name is null and the element is skipped. For example, index 2 annotated
                // with names "a" and "b" adds a→2 and b→2. A later element that reuses "a"
                // overwrites it with its own index.
                val name = (if (names.size == 1) names[0] else null) as JsonNames?
                if (name != null) for (alt in name.names) builder[alt] = index
            }
            // When no alternatives were found, an empty map is returned instead of the builder.
            if (builder.isEmpty()) emptyMap<String, Int>() else builder
        }
        12 -> PaymentInteractor((receiver as zallevio.client.app.activity.payment.payment.presenter.PaymentPresenterImpl), (function as IConnection))
        13 -> CourierInteractor((receiver as zallevio.client.app.activity.courier.detail.presenter.CourierPresenterImpl), (function as IConnection))
        14 -> {
            (receiver as Http2Connection).apply {
                // If the call on the stream throws IOException, the failure is logged with the
                // connection's c value in the message. The stream then gets d with PROTOCOL_ERROR
                // and the exception, and an IOException from that second call is ignored.
                try {
                    a.c(function as Http2Stream)
                } catch (e: IOException) {
                    Platform.a.j(4, "Http2Connection.Listener failure for $c", (e as Throwable))
                    try {
                        (function as Http2Stream).d(okhttp3.internal.http2.ErrorCode.PROTOCOL_ERROR, (e as IOException))
                    } catch (ignored: IOException) {
                    }
                }
            }
            Unit
        }
        15 -> {
            val readerRunnable: Http2Connection.ReaderRunnable = receiver as Http2Connection.ReaderRunnable
            val peerSettings = function as Settings
            val ref = Ref.ObjectRef<Settings>()
            var bytesLeftInWriteWindow: Long = 0
            var streamsToNotify: Array<Http2Stream>? = null
            val Http2Connection: Http2Connection = readerRunnable.`this$0`
            // Locks x first and then the connection. The merge, the stream snapshot, the
            // replacement of s and the scheduling of id 16 all happen under both locks. The x.a
            // call runs after the inner lock is released but still under x.
            synchronized(Http2Connection.x) {
                synchronized(Http2Connection) {
                    val oldPeerSettings = Http2Connection.s
                    val mergedSettings: Settings = Settings()

                    // The old settings are applied first and the incoming settings second, both
                    // into a fresh Settings object.
                    mergedSettings.b(oldPeerSettings)
                    mergedSettings.b(peerSettings)
                    ref.element = mergedSettings
                    // For example, if the merged a() is 300 and the old one is 100, the delta is
                    // 200. Each stream's e then grows by 200 and its waiting threads are woken. A
                    // delta of -50 lowers e without waking anyone.
                    bytesLeftInWriteWindow = mergedSettings.a().toLong() - oldPeerSettings.a()

                    // Streams are copied into an array only when the delta is non-zero and b has
                    // entries. The loop below then runs on this snapshot after both locks are
                    // released.
                    if (bytesLeftInWriteWindow != 0L &&
                        Http2Connection.b.isNotEmpty()
                    ) {
                        streamsToNotify = Http2Connection.b.values.toTypedArray()
                    }

                    Http2Connection.s = ref.element
                    // The ObjectRef is passed rather than the settings, so id 16 reads the merged
                    // settings from ref.element when the task runs.
                    TaskQueue.b(Http2Connection.j, "${Http2Connection.c} onSettings", RateViewDispatcher(16, Http2Connection, ref), 6)
                }

                try {
                    Http2Connection.x.a(ref.element)
                } catch (e: IOException) {
                    val errorCode = ErrorCode.PROTOCOL_ERROR
                    Http2Connection.a(errorCode, errorCode, e)
                }
            }
            if (streamsToNotify != null) {
                for (stream in streamsToNotify) {
                    // notifyAll must be called while holding the stream's monitor, so each stream
                    // is updated under its own lock.
                    synchronized(stream) {
                        stream.e += bytesLeftInWriteWindow
                        if (bytesLeftInWriteWindow > 0L) {
                            stream.notifyAll()
                        }
                    }
                }
            }
            Unit
        }
        16 -> {
            (receiver as Http2Connection).a.a((receiver as Http2Connection), ((function as Ref.ObjectRef<*>).element as Settings))
            Unit
        }
        17 -> SwipeButton.showResultIcon((receiver as SwipeButton), (function as AppCompatImageView))
        18 -> DynamicInteractor((receiver as zallevio.client.app.activity.dynamic.presenter.DynamicPresenterImpl), (function as IConnection))
        19 -> PhotoInteractor((receiver as zallevio.client.app.activity.photo.presenter.PhotoPresenterImpl), (function as IConnection))
        20 -> FavoriteInteractor((receiver as zallevio.client.app.activity.favorite.presenter.FavoritePresenterImpl), (function as IConnection))
        21 -> ProfileInteractor((receiver as zallevio.client.app.activity.profile.info.presenter.ProfilePresenterImpl), (function as IConnection))
        22 -> BookingDetailInteractor((receiver as zallevio.client.app.activity.history.booking.presenter.BookingDetailPresenterImpl), (function as IConnection))
        23 -> PasswordInteractor((receiver as zallevio.client.app.activity.profile.password.presenter.PasswordPresenterImpl), (function as IConnection))
        24 -> {
            // Looks up a public method on the receiver class with the same name and parameter
            // types as function. getMethod throws NoSuchMethodException if there is none. The
            // result is true only when that method is public and ReflectionUtils.a returns true
            // for it with function's return type.
            val method = (receiver as Class<*>).getMethod((function as Method).name, *(function as Method).getParameterTypes())
            Modifier.isPublic(method.modifiers) && ReflectionUtils.a(method, (function as Method).returnType)
        }
        25 -> CompleteDetailInteractor((receiver as zallevio.client.app.activity.history.complete.presenter.CompleteDetailPresenterImpl), (function as IConnection))
        26 -> PromoInteractor((receiver as zallevio.client.app.activity.promo.presenter.PromoPresenterImpl), (function as IConnection))
        27 -> HistoryInteractor((receiver as zallevio.client.app.activity.history.history.presenter.HistoryPresenterImpl), (function as IConnection))
        28 -> RateInteractor((receiver as zallevio.client.app.activity.rate.presenter.RatePresenterImpl), (function as IConnection))
        else -> LoginEmailInteractor((receiver as zallevio.client.app.activity.login.email.presenter.LoginEmailPresenterImpl), (function as IConnection))
    }
}
