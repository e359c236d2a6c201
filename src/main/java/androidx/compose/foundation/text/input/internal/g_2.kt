/*
 * Packs many small unrelated callbacks into one function object, and the integer fixed at
 * construction picks which body runs. The bodies cover several jobs: committing text from a text
 * field's semantics action, tracking the span covered by regex matches, and closing a Recomposer.
 * Others signal a channel when a file name matches, run Room inserts and updates for WorkManager
 * and app tables, densify a route polyline, and register lifecycle or view listeners. The rest
 * draw a shadow, feed lazy list and grid scopes, and filter text input. The two captured values
 * and the invoke argument are cast to whatever the chosen branch expects, so constructing with a
 * tag and values that do not match throws ClassCastException on the first call. Branches share no
 * state with each other; each call reads or mutates only the objects it was given.
 */
package androidx.compose.foundation.text.input.internal

import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.collection.MutableScatterSet
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.FinishComposingTextCommand
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.LifecycleOwner
import androidx.room.util.SQLiteConnectionUtil
import androidx.sqlite.SQLiteConnection
import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.impl.model.Dependency
import androidx.work.impl.model.DependencyDao_Impl
import androidx.work.impl.model.Preference
import androidx.work.impl.model.PreferenceDao_Impl
import androidx.work.impl.model.SystemIdInfo
import androidx.work.impl.model.SystemIdInfoDao_Impl
import androidx.work.impl.model.WorkName
import androidx.work.impl.model.WorkNameDao_Impl
import androidx.work.impl.model.WorkProgress
import androidx.work.impl.model.WorkProgressDao_Impl
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.WorkSpecDao_Impl
import androidx.work.impl.model.WorkTag
import androidx.work.impl.model.WorkTagDao_Impl
import androidx.work.impl.model.WorkTypeConverters
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import routing.RouteFallbackRunnable
import zallevio.client.app.compose.AppRootViewDisposableEffect
import zallevio.client.app.compose.DynamicBottomInsetDisposableEffect
import zallevio.client.app.compose.SystemLocationManager
import zallevio.client.app.compose.compositionroot.AppRouter
import zallevio.client.app.compose.core.stores.PrebookingPayload
import zallevio.client.app.compose.designsystem.foundation.LambdaDispatcher
import zallevio.client.app.compose.designsystem.foundation.ShadowStyle
import zallevio.client.app.compose.features.chat.view.ChatScreenHostDisposableEffect
import zallevio.client.app.compose.features.chat.viewmodel.ChatViewModel
import zallevio.client.app.compose.features.detail.view.VehicleAttributesItemsDefault3
import zallevio.client.app.compose.features.detail.view.VehicleAttributesItemsDefault4
import zallevio.client.app.compose.features.directions.view.DirectionsItemsDefault2
import zallevio.client.app.compose.features.directions.view.DirectionsItemsDefault3
import zallevio.client.app.compose.features.directions.view.DirectionsItemsDefault4
import zallevio.client.app.compose.features.directions.viewmodel.DirectionsViewModel
import zallevio.client.app.compose.features.flight.isoFormatter
import zallevio.client.app.compose.features.home.domain.RideCategory
import zallevio.client.app.compose.features.loyalty.view.LoyaltyItemsDefault4
import zallevio.client.app.compose.features.loyalty.view.LoyaltyItemsDefault5
import zallevio.client.app.compose.features.search.viewmodel.SearchMode
import zallevio.client.app.compose.sharedui.DynamicFieldsItemsDefault2
import zallevio.client.app.compose.sharedui.DynamicFieldsItemsDefault3
import zallevio.client.app.compose.sharedui.DynamicFieldsItemsDefault4
import zallevio.client.app.compose.InsetsTopUpdater
import zallevio.client.app.map.LinearLatLngInterpolator
import zallevio.client.app.map.PolylineManager
import zallevio.client.app.map.bearing
import zallevio.client.app.map.compose.OngoingRouteUpdater
import zallevio.client.app.map.toLocation
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.airport.BeanFlight
import zallevio.client.logic.model.bean.booking.BeanBookingFlight
import zallevio.client.logic.model.bean.common.BeanCoordinate
import zallevio.client.logic.model.bean.common.BeanRoute
import zallevio.client.logic.model.room.dao.configuration.DaoConfiguration_Impl
import zallevio.client.logic.model.room.dao.device.DaoDevice_Impl
import zallevio.client.logic.model.room.dao.favorite.DaoFavorite_Impl
import java.io.File
import java.time.OffsetDateTime
import java.time.ZoneId
import java.util.Date
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

/**
 * Single-argument function that runs one of several captured bodies, chosen by [a],
 * with [b] and [c] as the captured values.
 */
class g_2 : (Any?) -> Any? {
    /**
     * Branch selector read on every invoke. Values 0 through 28 each choose their own case, and
     * any other value falls through to the favorites insert in the else branch.
     */
    @JvmField
    val a: Int

    /**
     * First captured value, cast per branch. In most branches it is the receiver or owner object,
     * such as a DAO, node, recomposer or router.
     */
    @JvmField
    val b: Any?

    @JvmField
    val c: Any?

    constructor(
        a: Int,
        b: Any?,
        c: Any?,
    ) {
        this.a = a
        this.b = b
        this.c = c
    }

    /**
     * The return type depends on the branch: Boolean for 0, an empty String for 1, the changed-row
     * count for 12, an effect object for 15, 16 and 18, and Unit or the insertAll result
     * elsewhere.
     */
    override fun invoke(p0: Any?): Any? {
        return when (a) {
            // Returns whether the text was accepted. It is false without touching any state when t
            // is set or u is clear.
            0 -> {
                val result: Boolean
                val node = b as CoreTextFieldSemanticsModifierNode
                val text = p0 as AnnotatedString
                if (!node.t && node.u) {
                    // With a non-null e the text goes through the edit-command path. Without it,
                    // the selection is replaced directly in the value passed to v.
                    val imeSession = node.s.e
                    if (imeSession != null) {
                        val command = FinishComposingTextCommand()
                        result = true
                        // Finishing composition first means any pending composing region is
                        // committed before the new text lands. A cursor position of 1 puts the
                        // cursor just after the inserted text.
                        val list = listOf<EditCommand>(command, CommitTextCommand(text, 1))
                        val legacyTextFieldState = node.s
                        val processor = legacyTextFieldState.d
                        val onValueChange = legacyTextFieldState.v
                        // The command list is applied once, and the same resulting value is used
                        // both for the session update and for the callback below, so the two
                        // cannot disagree.
                        val value = processor.a(list)
                        // Only push the new state while this session is still the active one.
                        if (imeSession.a.b.get() == imeSession) {
                            imeSession.b.d(null, value)
                        }
                        // The callback runs even when the session check above fails, so the caller
                        // still sees the edit.
                        onValueChange.invoke(value)
                    } else {
                        result = true
                        val textFieldState = node.r
                        val currentText = textFieldState.annotatedString.text
                        val selection = textFieldState.selection
                        // Example: current text "hello", selection 1..3 and inserted "XY" give
                        // "hXYlo", and the cursor collapses at 1 + 2 = 3.
                        val newCommittedText = currentText
                            .replaceRange(selection.start, selection.end, text)
                            .toString()
                        val newCursorIndex = node.r.selection.start + text.text.length
                        node.s.v.invoke(
                            TextFieldValue(newCommittedText, TextRange(newCursorIndex, newCursorIndex)),
                        )
                    }
                } else {
                    result = false
                }
                result
            }
            1 -> {
                // start keeps the first match's start and end tracks the latest match's exclusive
                // end. The -1 sentinel marks that no match has been seen yet.
                val start = b as Ref.IntRef
                val end = c as Ref.IntRef
                val match = p0 as MatchResult

                // Example: matches over ranges 2..4 then 7..9 leave start at 2 and end at 10. With
                // no matches, start stays -1 and end is unchanged.
                if (start.element == -1) {
                    start.element = match.range.first
                }
                end.element = match.range.last + 1

                ""
            }
            2 -> {
                val composition = b as ControlledComposition
                // The set may be null, and then only the composition call happens.
                val modified = c as MutableScatterSet<Any>?
                val value = p0 as Any
                // Calls u on the composition with the value first, then d on the set when one was
                // given.
                composition.u(value)
                modified?.d(value)
                Unit
            }
            3 -> {
                val recomposer = b as Recomposer
                val cause = c as Throwable?
                val throwable = p0 as Throwable?
                synchronized(recomposer.c) {
                    // The close cause is null unless a cause was captured. When one was, a
                    // non-cancellation throwable is attached to it as suppressed and the captured
                    // cause becomes the close cause.
                    var closeCause: Throwable? = null
                    if (cause != null) {
                        if (throwable != null) {
                            // Example: cause X with throwable Y that is not a
                            // CancellationException gives X carrying Y as suppressed. If Y is a
                            // CancellationException, X alone is stored.
                            if (throwable !is CancellationException) {
                                closeCause = throwable
                            }
                            if (closeCause != null) {
                                cause.addSuppressed(closeCause)
                            }
                        }
                        closeCause = cause
                    }
                    // Both writes happen under the recomposer's lock c, so the stored error and
                    // the ShutDown state are set together.
                    recomposer.e = closeCause
                    recomposer.v.setValue(Recomposer.State.ShutDown)
                }
                Unit
            }
            4 -> {
                val file = b as File
                val channel = c as ProducerScope<Unit>
                val fileName = p0 as String?
                if (fileName == file.name) {
                    // trySendBlocking can block the calling thread until the channel has room for
                    // the signal.
                    channel.trySendBlocking(Unit)
                }
                Unit
            }
            5 -> {
                val dao = b as DependencyDao_Impl
                val dependency = c as Dependency
                val connection = p0 as SQLiteConnection
                // Branches 5 through 9, 11 and 13 share one shape: the DAO's b adapter inserts the
                // captured entity on the connection passed in.
                dao.b.insert(connection, dependency)
                Unit
            }
            6 -> {
                val dao = b as PreferenceDao_Impl
                val preference = c as Preference
                val connection = p0 as SQLiteConnection
                dao.b.insert(connection, preference)
                Unit
            }
            7 -> {
                val dao = b as SystemIdInfoDao_Impl
                val systemIdInfo = c as SystemIdInfo
                val connection = p0 as SQLiteConnection
                dao.b.insert(connection, systemIdInfo)
                Unit
            }
            8 -> {
                val dao = b as WorkNameDao_Impl
                val workName = c as WorkName
                val connection = p0 as SQLiteConnection
                dao.b.insert(connection, workName)
                Unit
            }
            9 -> {
                val dao = b as WorkProgressDao_Impl
                val workProgress = c as WorkProgress
                val connection = p0 as SQLiteConnection
                dao.b.insert(connection, workProgress)
                Unit
            }
            10 -> {
                val data = b as Data
                val workSpecId = c as String
                val connection = p0 as SQLiteConnection
                // Stores the serialized Data as a blob in the output column of the row with the
                // given id.
                val statement = connection.prepare("UPDATE workspec SET output=? WHERE id=?")
                try {
                    statement.bindBlob(1, Data.Companion.c(data))
                    statement.bindText(2, workSpecId)
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            11 -> {
                val dao = b as WorkSpecDao_Impl
                val workSpec = c as WorkSpec
                val connection = p0 as SQLiteConnection
                dao.b.insert(connection, workSpec)
                Unit
            }
            12 -> {
                val state = b as WorkInfo.State
                val workSpecId = c as String
                val connection = p0 as SQLiteConnection
                val statement = connection.prepare("UPDATE workspec SET state=? WHERE id=?")
                // The try expression yields the changed-row count, so the caller learns whether
                // any row matched the id.
                val totalChangedRows = try {
                    statement.bindLong(1, WorkTypeConverters.i(state).toLong())
                    statement.bindText(2, workSpecId)
                    statement.step()
                    // Reads the connection's changed-row count right after the step. It is 1 when
                    // the id exists and 0 when it does not.
                    SQLiteConnectionUtil.getTotalChangedRows(connection)
                } finally {
                    statement.close()
                }
                totalChangedRows
            }
            13 -> {
                val dao = b as WorkTagDao_Impl
                val workTag = c as WorkTag
                val connection = p0 as SQLiteConnection
                dao.b.insert(connection, workTag)
                Unit
            }
            14 -> {
                val polylineResult = p0 as BeanRoute?
                val polylineManager = b as PolylineManager
                val routeUpdater = c as OngoingRouteUpdater

                val pathList = polylineResult?.overviewPolyline
                // A null result, a missing polyline or an empty string all take the fallback path,
                // which is posted to the main looper with argument 1.
                if (pathList == null || pathList.length == 0) {
                    Handler(Looper.getMainLooper())
                        .post(RouteFallbackRunnable(routeUpdater, 1))
                } else {
                    val flatPointsDecode = PolyUtil.decode(pathList)
                    val smoothPoints: List<LatLng>
                    // With fewer than two decoded points there is no segment to densify, so the
                    // list is passed on as it is.
                    if (flatPointsDecode.size < 2) {
                        smoothPoints = flatPointsDecode
                    } else {
                        // Densify the decoded path so markers can move along it in small steps.
                        val densified = ArrayList<LatLng>()
                        densified.add(flatPointsDecode[0])
                        var anchor = flatPointsDecode[0]
                        // heading starts as the bearing of the first segment. It is then updated
                        // as a smoothed value, not reset at each point.
                        var heading = flatPointsDecode[0].bearing(flatPointsDecode[1])
                        // 13.888... m/s is 50 km/h.
                        val stepDistance = ServiceLocator.instance().configuration()
                            .mobileTimePullServiceOnGoingDirections * 13.88888888888889
                        // The step distance scales with the configured interval. For example, an
                        // interval of 3 gives about 41.67 metres between inserted points on
                        // straight stretches.
                        val size = flatPointsDecode.size
                        for (i in 1 until size) {
                            val next = flatPointsDecode[i]
                            val distance = anchor.toLocation().distanceTo(next.toLocation())
                            val bearing = anchor.bearing(next)
                            // A change of 5 degrees or more from the smoothed heading counts as a
                            // turn and gets three times as many inserted points.
                            val turning = abs(bearing - heading) >= 5.0
                            // Example with a step of about 41.67 m on a 100 m segment: going
                            // straight gives 2 points at 1/3 and 2/3, and turning gives 6 points
                            // at 1/7 through 6/7. At least one point is always added.
                            val count = if (turning) {
                                max((distance / stepDistance).toInt() * 3, 1)
                            } else {
                                max((distance / stepDistance).toInt(), 1)
                            }
                            for (k in 1..count) {
                                // Dividing by count + 1 keeps the fractions strictly between 0 and
                                // 1, so neither endpoint is repeated here.
                                val fraction = k.toDouble() / (count + 1)
                                densified.add(
                                    LinearLatLngInterpolator.instance.interpolate(fraction.toFloat(), anchor, next),
                                )
                            }
                            // Points closer than 1 m on a straight line are not added and do not
                            // move the anchor. The next segment is then measured from the same
                            // anchor, which skips near-duplicate points.
                            if (distance >= 1.0 || turning) {
                                densified.add(next)
                                anchor = next
                                // The heading moves one fifth of the way toward the new bearing.
                                // For example, a heading of 90 and a bearing of 100 give 92.
                                heading = bearing * 0.2 + heading * 0.8
                            }
                        }
                        // Ensures the densified path ends exactly at the decoded end point, even
                        // when the last point was skipped by the 1 m rule.
                        if (densified.last() != flatPointsDecode.last()) {
                            densified.add(flatPointsDecode.last())
                        }
                        smoothPoints = densified
                    }
                    // The point list is built on the calling thread, and the handoff to the
                    // polyline manager is posted to the main looper.
                    Handler(Looper.getMainLooper()).post(
                        androidx.camera.core.k_2(polylineManager, smoothPoints, routeUpdater, polylineResult, 6),
                    )
                }
                Unit
            }
            15 -> {
                val lifecycleOwner = b as LifecycleOwner
                val locationManager = c as SystemLocationManager
                // The observer is added to the lifecycle and also passed to the returned effect
                // object along with the owner.
                val observer = androidx.compose.ui.platform.n(locationManager, 2)
                lifecycleOwner.lifecycle.a(observer)
                AppRootViewDisposableEffect(lifecycleOwner, observer)
            }
            16 -> {
                val view = b as View
                val inset = c as MutableIntState
                val viewTreeObserver = view.viewTreeObserver
                val listener = InsetsTopUpdater(view, inset)
                // The listener is registered on this specific ViewTreeObserver instance, and the
                // same instance goes into the returned effect object.
                viewTreeObserver.addOnPreDrawListener(listener)
                DynamicBottomInsetDisposableEffect(viewTreeObserver, listener)
            }
            17 -> {
                val style = b as ShadowStyle
                val shape: CornerBasedShape = c as RoundedCornerShape
                val scope = p0 as DrawScope
                // The Dp values are converted with the draw scope's density, so the shadow scales
                // with the screen.
                val blurRadius = with(scope) { style.blurRadius.toPx() }
                val offsetX = with(scope) { style.offsetX.toPx() }
                val offsetY = with(scope) { style.offsetY.toPx() }
                val shadowColor = style.color.toArgb()
                val paint = Paint()
                paint.isAntiAlias = true
                // A fill colour of 0 is fully transparent, so only the shadow layer set on the
                // paint is visible.
                paint.color = 0
                paint.setShadowLayer(blurRadius, offsetX, offsetY, shadowColor)
                paint.style = Paint.Style.FILL
                val canvas = scope.drawContext.canvas
                val outline = shape.createOutline(scope.size, scope.layoutDirection, scope)
                val nativeCanvas = canvas.nativeCanvas
                // The outline is created for the current size and layout direction, and each
                // outline kind maps to a native canvas call.
                when (outline) {
                    is Outline.Rounded -> {
                        val rect = outline.roundRect
                        // Both corner radii passed to drawRoundRect come from the top-left corner
                        // of the rounded rect.
                        val radius = rect.topLeftCornerRadius
                        nativeCanvas.drawRoundRect(
                            rect.left,
                            rect.top,
                            rect.right,
                            rect.bottom,
                            radius.x,
                            radius.y,
                            paint,
                        )
                    }
                    is Outline.Rectangle -> {
                        nativeCanvas.drawRect(0.0f, 0.0f, scope.size.width, scope.size.height, paint)
                    }
                    is Outline.Generic -> {
                        val path = outline.path
                        // Only AndroidPath exposes a native Path. Any other Path implementation
                        // makes this branch throw.
                        if (path !is AndroidPath) {
                            throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
                        }
                        nativeCanvas.drawPath(path.internalPath, paint)
                    }
                }
                Unit
            }
            18 -> {
                val viewModel = b as ChatViewModel
                val coroutineScope = c as CoroutineScope
                ChatScreenHostDisposableEffect(viewModel, coroutineScope)
            }
            19 -> {
                // The local state is updated before the callback runs, so the field shows the new
                // text even if the callback ignores it.
                val onValueChange = b as (String) -> Unit
                val input = c as MutableState<String>
                val text = p0 as String
                input.value = text
                onValueChange(text)
                Unit
            }
            20 -> {
                val attributes = b as List<*>
                val selected = c as MutableState<*>
                val scope = p0 as LazyListScope
                val size = attributes.size
                val contentType = VehicleAttributesItemsDefault3(attributes)
                val itemContent = VehicleAttributesItemsDefault4(attributes, selected)
                // The items are passed with no key, so they are identified by position.
                scope.items(size, null, contentType, ComposableLambdaImpl(802480018, true, itemContent))
                Unit
            }
            21 -> {
                val destinationListState = b as State<*>
                val viewModel = c as DirectionsViewModel
                val scope = p0 as LazyListScope
                // The destination list is read from the state at the moment the lazy scope content
                // runs.
                val destinations = destinationListState.value as List<*>
                val keySelector = LambdaDispatcher(16)
                val size = destinations.size
                // Keys come from the selector applied to each destination, so items keep their
                // identity when the list is reordered.
                val key = DirectionsItemsDefault2(keySelector, destinations)
                val contentType = DirectionsItemsDefault3(destinations)
                val itemContent = DirectionsItemsDefault4(destinations, viewModel)
                scope.items(size, key, contentType, ComposableLambdaImpl(802480018, true, itemContent))
                Unit
            }
            22 -> {
                val router = b as AppRouter
                val coordinate = c as BeanCoordinate
                val flight = p0 as BeanFlight
                val bookingFlight = BeanBookingFlight()
                bookingFlight.flightAirline = flight.aerolinea
                bookingFlight.flightNumber = flight.nrovuelo
                bookingFlight.flightOrigin = flight.destino
                bookingFlight.flightType = flight.tiporigen
                // Missing date or time parts become empty strings. The string then fails to parse
                // and pickupTime stays null.
                val scheduledDateTime =
                    "${flight.fechaprogramada ?: ""}T${flight.horaprogramada ?: ""}:00.000-05:00"
                val payload = PrebookingPayload()
                payload.category = RideCategory.AIRPORT
                payload.flight = bookingFlight
                val zoneId = ZoneId.systemDefault()
                // runCatching turns a parse failure into null, so a malformed flight schedule
                // still opens the search, just without a pickup time.
                val date = runCatching {
                    Date.from(OffsetDateTime.parse(scheduledDateTime, isoFormatter).atZoneSameInstant(zoneId).toInstant())
                }.getOrNull()
                payload.pickupTime = date?.toInstant()
                router.openSearch(SearchMode.Airport(coordinate), payload)
                Unit
            }
            23 -> {
                val categories = b as List<*>
                val onClick = c as () -> Unit
                val scope = p0 as LazyGridScope
                val size = categories.size
                val contentType = LoyaltyItemsDefault4(categories)
                val itemContent = LoyaltyItemsDefault5(categories, onClick)
                // The grid items are added through the scope's c call with a count, a content type
                // and the composable item body.
                scope.c(size, contentType, ComposableLambdaImpl(-1117249557, true, itemContent))
                Unit
            }
            24 -> {
                val selectedIds = b as MutableSet<*>
                val onSelectionChange = c as (Int) -> Unit
                val index = p0 as Int
                // The set is cleared before the callback, so the callback sees an empty selection.
                selectedIds.clear()
                onSelectionChange(index)
                Unit
            }
            25 -> {
                val current = b as String?
                val onValueChange = c as (String) -> Unit
                val value = p0 as String
                // Example: "ab\ncd\r" becomes "abcd". Line breaks are removed before the length
                // cap, so they never count toward the 150-character limit.
                var sanitized = value.replace("\n", "").replace("\r", "")
                if (sanitized.length > 150) {
                    sanitized = sanitized.take(150)
                }
                // The callback fires only when the cleaned text differs from the current value, so
                // pasting text that cleans to the same value triggers nothing.
                if (sanitized != current) {
                    onValueChange(sanitized)
                }
                Unit
            }
            26 -> {
                val dynamicFields = b as List<*>
                val fieldStates = c as SnapshotStateList<*>
                val scope = p0 as LazyListScope
                val keySelector = LambdaDispatcher(27)
                val size = dynamicFields.size
                val key = DynamicFieldsItemsDefault2(keySelector, dynamicFields)
                val contentType = DynamicFieldsItemsDefault3(dynamicFields)
                val itemContent = DynamicFieldsItemsDefault4(dynamicFields, fieldStates)
                // Dynamic fields are keyed through the selector, and each item body receives the
                // shared field state list.
                scope.items(size, key, contentType, ComposableLambdaImpl(802480018, true, itemContent))
                Unit
            }
            // Branches 27, 28 and the else branch hand the captured list and the connection to the
            // matching DAO's insertAll and return its result.
            27 -> DaoConfiguration_Impl.insertAll(b as DaoConfiguration_Impl, c as List<*>, p0 as SQLiteConnection)
            28 -> DaoDevice_Impl.insertAll(b as DaoDevice_Impl, c as List<*>, p0 as SQLiteConnection)
            else -> DaoFavorite_Impl.insertAll(b as DaoFavorite_Impl, c as List<*>, p0 as SQLiteConnection)
        }
    }
}
