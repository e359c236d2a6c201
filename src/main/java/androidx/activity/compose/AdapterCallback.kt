/*
 * Implements a one-argument function whose behaviour is picked by caseId, covering Compose
 * effects, lazy-list content, grid prefetch sizing, cursor drawing, text input start, a card
 * WebView, a courier form and a date wheel. The five slots hold captured values, and each branch
 * casts them to the types it needs. The call argument is the scope or value the caller passes in.
 * A wrong slot type fails with a ClassCastException only when invoke runs, not at construction.
 * The two secondary constructors fix caseId to 1 or 6 and reorder their arguments into the slots.
 */
package androidx.activity.compose

import android.content.Context
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.contextmenu.LazyItemContent
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridMeasureResult
import androidx.compose.foundation.lazy.grid.LazyGridPrefetchResultScopeImpl
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.foundation.text.DefaultCursorThickness
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.input.internal.AndroidLegacyPlatformTextInputServiceAdapter
import androidx.compose.foundation.text.input.internal.CursorAnimationState
import androidx.compose.foundation.text.input.internal.LegacyPlatformTextInputServiceAdapter
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue

import zallevio.client.app.compose.features.airline.view.AirlineItemsIndexed2
import zallevio.client.app.compose.features.airline.view.AirlineItemsIndexed3
import zallevio.client.app.compose.features.airline.viewmodel.AirlineViewModel
import zallevio.client.app.compose.features.card.view.AddCardWebBridge
import zallevio.client.app.compose.features.card.view.AddCardWebViewClient
import zallevio.client.app.compose.features.courier.CourierContentLambda
import zallevio.client.app.compose.features.search.view.SearchBottomItemContent
import zallevio.client.app.compose.features.search.view.SearchListItemContent
import zallevio.client.app.compose.features.search.viewmodel.SearchViewModel
import zallevio.client.app.compose.sharedui.wheel.core.SnappedDate
import zallevio.client.app.compose.sharedui.wheel.core.SnappedDateTime
import zallevio.client.logic.model.bean.booking.BeanBookingCourierInfo
import zallevio.client.logic.model.bean.card.BeanTokenizeResponse

import java.time.LocalDateTime

import kotlin.jvm.internal.Ref
import kotlin.math.floor
import kotlin.math.round

// One callback class shared by several call sites; caseId selects which one runs.
class AdapterCallback(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val caseId: Int
) : (Any?) -> Any? {

    /**
     * Each branch casts first..fifth in its own layout, so a caller must fill the slots in the
     * order the chosen branch reads them. The else branch handles every caseId not listed, not
     * just one value.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        // Branches 5 and 9 return a value (the configured WebView and a wheel index); every other
        // branch returns Unit or a dispose result.
        when (caseId) {
            0 -> {
                val holder = first as ActivityResultLauncherHolder<IntentSenderRequest>
                val registry = second as ActivityResultRegistry
                val key = third as String
                val contract = fourth as ActivityResultContracts.StartIntentSenderForResult
                val currentOnResult = fifth as MutableState<(ActivityResult) -> Unit>
                val scope = input as DisposableEffectScope

                // The result lambda reads currentOnResult.value only when a result arrives, so a
                // callback swapped after registration is still the one that gets called.
                holder.launcher = registry.register(key, contract) { currentOnResult.value(it) }

                // Returns the DisposableEffectResult, so the launcher is unregistered when the
                // effect leaves composition or restarts with a new key.
                return scope.onDispose { holder.unregister() }
            }

            1 -> {
                // sizes is nullable; when it is null, sizes are neither recorded nor reported, but
                // the counter still advances.
                val sizes = first as MutableList<Int>?
                val counter = second as Ref.IntRef
                val requests = third as List<*>
                // Called with the collected sizes once counter.element equals requests.size.
                val onPrefetchFinished = fourth as ((Any?) -> Any?)?
                val measureResult = fifth as LazyGridMeasureResult
                val scope = input as LazyLayoutPrefetchState.PrefetchResultScope

                // Sum the main-axis size of every prefetched placeable
                var mainAxisSize = 0
                // Example: in a vertical grid with two prefetched placeables of heights 40 and 60,
                // mainAxisSize is 100, and 100 is appended to sizes.
                for (i in 0 until scope.placeablesCount) {
                    mainAxisSize += if (measureResult.orientation == Orientation.Vertical) {
                        scope.getSize(i).height
                    } else {
                        scope.getSize(i).width
                    }
                }
                sizes?.add(mainAxisSize)
                // The counter is compared before it is incremented, so the finish callback fires
                // on the call that sees counter.element already equal to requests.size.
                if (counter.element == requests.size) {
                    if (onPrefetchFinished != null && sizes != null) {
                        onPrefetchFinished.invoke(LazyGridPrefetchResultScopeImpl(sizes))
                    }
                } else {
                    counter.element++
                }
                return Unit
            }

            2 -> {
                val cursorState = first as CursorAnimationState
                val offsetMapping = second as OffsetMapping
                val value = third as TextFieldValue
                val textFieldState = fourth as LegacyTextFieldState
                val brush = fifth as Brush
                val scope = input as ContentDrawScope

                // Content is drawn first so the cursor line is painted on top of the text.
                scope.drawContent()
                val cursorAlpha = cursorState.cursorAlpha
                // An alpha of zero is the blink-off phase, so nothing is drawn and the layout
                // lookup is skipped.
                if (cursorAlpha != 0f) {
                    // Selection offsets are in original-text coordinates, so they are mapped
                    // through offsetMapping before asking the transformed layout for a cursor
                    // rectangle.
                    val transformedOffset = offsetMapping.originalToTransformed(value.selection.start)
                    // With no layout result yet, an empty rectangle at the origin is used and the
                    // line collapses to zero height.
                    val cursorRect = textFieldState.layoutResult?.value?.getCursorRect(transformedOffset)
                        ?: Rect(0f, 0f, 0f, 0f)
                    // The width is floored to whole pixels with a minimum of 1, e.g. 2.75px gives
                    // 2 and 0.4px gives 1.
                    val cursorWidth = floor(with(scope) { DefaultCursorThickness.toPx() }).coerceAtLeast(1f)
                    val halfWidth = cursorWidth / 2
                    // Clamping keeps the whole stroke inside the field, between halfWidth and
                    // width - halfWidth.
                    val cursorX = (cursorRect.left + halfWidth)
                        .coerceAtMost(scope.size.width - halfWidth)
                        .coerceAtLeast(halfWidth)
                    // Snap the line to the pixel grid so odd widths stay sharp
                    val snappedX = if (cursorWidth.toInt() % 2 == 1) {
                        // Odd widths centre on a half pixel: width 3 with cursorX 11.8 gives 11.5,
                        // so the stroke covers whole pixels 10 to 13.
                        floor(cursorX) + 0.5f
                    } else {
                        // Even widths centre on a pixel edge: width 2 with cursorX 11.3 gives 11,
                        // covering pixels 10 to 12.
                        round(cursorX)
                    }
                    scope.drawLine(
                        brush,
                        Offset(snappedX, cursorRect.top),
                        Offset(snappedX, cursorRect.bottom),
                        strokeWidth = cursorWidth,
                        alpha = cursorAlpha
                    )
                }
                return Unit
            }

            3 -> {
                val value = first as TextFieldValue
                // The concrete Android adapter is required; the cast fails for any other adapter
                // type.
                val adapter: LegacyPlatformTextInputServiceAdapter = second as AndroidLegacyPlatformTextInputServiceAdapter
                val imeOptions = third as ImeOptions
                val onEditCommand = fourth as (List<EditCommand>) -> Unit
                val onImeActionPerformed = fifth as (ImeAction) -> Unit
                val request = input as LegacyTextInputMethodRequest

                // Starts the platform input session with the current value, the adapter's modifier
                // node, the IME options and both callbacks.
                request.startInput(
                    value,
                    adapter.textInputModifierNode,
                    imeOptions,
                    onEditCommand,
                    onImeActionPerformed
                )
                return Unit
            }

            4 -> {
                val viewModel = first as AirlineViewModel
                val headerState = second as State<*>
                val itemsState = third as State<List<Any?>>
                val onItemAction = fourth as Function2<*, *, *>
                val extraState = fifth as State<*>
                val scope = input as LazyListScope

                // Adds one leading item before the list rows.
                scope.item(
                    content = ComposableLambdaImpl(-1326809285, true, LazyItemContent(5, viewModel, headerState))
                )
                // The list is read once here, so the count and both row lambdas share the same
                // snapshot.
                val items = itemsState.value
                // A null key makes rows keyed by position.
                scope.items(
                    items.size,
                    null,
                    AirlineItemsIndexed2(items),
                    ComposableLambdaImpl(
                        2039820996,
                        true,
                        AirlineItemsIndexed3(items, onItemAction, extraState, itemsState)
                    )
                )
                return Unit
            }

            5 -> {
                val webView = first as WebView
                val tokenizeResponse = second as BeanTokenizeResponse?
                val path = third as String
                val onBridgeMessage = fourth as (String) -> Unit
                val loadingState = fifth as MutableState<Boolean>
                // The context is cast only to check its type; the branch does not use it
                // otherwise.
                input as Context

                webView.setBackgroundColor(-1)
                val settings = webView.settings
                // JavaScript and DOM storage are on for the loaded page. Caching, mixed content,
                // file access and content access are turned off.
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                settings.cacheMode = WebSettings.LOAD_NO_CACHE
                settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                settings.allowFileAccess = false
                settings.allowContentAccess = false
                settings.setSupportZoom(false)
                settings.setNeedInitialFocus(false)
                // Cache and history are cleared before each load, so no earlier page can be
                // reached by going back.
                webView.clearCache(true)
                webView.clearHistory()
                webView.webChromeClient = WebChromeClient()
                // Page scripts reach onBridgeMessage through the object exposed as AndroidBridge.
                webView.addJavascriptInterface(AddCardWebBridge(onBridgeMessage), "AndroidBridge")
                // The client receives loadingState and the tokenize response, so page-load
                // progress can update the Compose loading flag.
                webView.webViewClient = AddCardWebViewClient(loadingState, tokenizeResponse)

                // The URL is the response's base URL, then path, then a slash and the session id.
                // A null response puts the text null into the URL and the header.
                val url = "${tokenizeResponse?.url}$path/${tokenizeResponse?.sessionId}"
                val authorization = "Bearer ${tokenizeResponse?.jwt}"
                // The bearer token goes only as a header on this first request.
                webView.loadUrl(url, mapOf("Authorization" to authorization))
                // Returns the same WebView so the caller can use it as the created view.
                return webView
            }

            6 -> {
                val onConfirm = first as (BeanBookingCourierInfo) -> Unit
                // Slot order differs from the other branches: fifth holds the flag and second
                // holds the text, matching the secondary constructor's reordering.
                val flagState = fifth as State<*>
                val textState = second as State<*>
                val courierInfoState = third as MutableState<BeanBookingCourierInfo>
                val visibleState = fourth as MutableState<Boolean>
                val info = input as BeanBookingCourierInfo?

                val baseInfo = info ?: BeanBookingCourierInfo()
                // The flag state must hold a non-null Boolean; otherwise the cast throws.
                val flag = flagState.value as Boolean
                // Keeps the first three components and replaces the fourth and fifth with the flag
                // and the text.
                val updatedInfo = baseInfo.copy(
                    baseInfo.component1(),
                    baseInfo.component2(),
                    baseInfo.component3(),
                    flag,
                    textState.value as String?
                )
                // State is stored and the form hidden before onConfirm runs, so the callback sees
                // the updated state.
                courierInfoState.value = updatedInfo
                visibleState.value = false
                onConfirm(updatedInfo)
                return Unit
            }

            7 -> {
                val firstAction = first as () -> Unit
                val state = second as State<*>
                val secondAction = third as () -> Unit
                val thirdAction = fourth as () -> Unit
                val fourthAction = fifth as () -> Unit
                val scope = input as LazyListScope

                // All four actions and the state are handed to a single leading item.
                val content = CourierContentLambda(firstAction, state, secondAction, thirdAction, fourthAction)
                scope.item(content = ComposableLambdaImpl(511821709, true, content))
                return Unit
            }

            8 -> {
                val expandedState = first as State<*>
                val resultsState = second as State<*>
                val viewModel = third as SearchViewModel
                val expandedListState = fourth as State<*>
                val collapsedListState = fifth as State<*>
                val scope = input as LazyListScope

                // The results item appears only while expanded and only when the results list is
                // non-empty.
                if (expandedState.value as Boolean && (resultsState.value as List<*>).isNotEmpty()) {
                    val content = SearchListItemContent(viewModel, resultsState, 0)
                    scope.item(content = ComposableLambdaImpl(-1975874042, true, content))
                }
                // Expanded shows the bottom item before the list; collapsed reverses this and uses
                // the collapsed list state. The trailing number chooses each content variant.
                if (expandedState.value as Boolean) {
                    val bottomContent = SearchBottomItemContent(viewModel, 0)
                    scope.item(content = ComposableLambdaImpl(940059773, true, bottomContent))
                    val content = SearchListItemContent(viewModel, expandedListState, 1)
                    scope.item(content = ComposableLambdaImpl(-2115495116, true, content))
                } else {
                    val content = SearchListItemContent(viewModel, collapsedListState, 2)
                    scope.item(content = ComposableLambdaImpl(-801058426, true, content))
                    val bottomContent = SearchBottomItemContent(viewModel, 1)
                    scope.item(content = ComposableLambdaImpl(1542128125, true, bottomContent))
                }
                return Unit
            }

            else -> {
                // Only a snapped value within min..max inclusive is stored; otherwise the previous
                // date-time stays.
                val minDateTime = first as LocalDateTime
                val maxDateTime = second as LocalDateTime
                val onSnapped = third as (SnappedDateTime) -> Unit
                val years = fourth as List<String>
                val dateTimeState = fifth as MutableState<LocalDateTime>
                val snappedDate = input as SnappedDate

                val snappedLocalDate = snappedDate.snappedLocalDate
                // Only the snapped field is replaced. withYear turns 29 February into 28 February
                // in a non-leap year, and withMonth clamps the day to the month's length.
                // withDayOfMonth throws for a day the current month lacks.
                val newDateTime = when (snappedDate) {
                    is SnappedDate.DayOfMonth ->
                        dateTimeState.value.withDayOfMonth(snappedLocalDate.dayOfMonth)
                    is SnappedDate.Month -> {
                        val current = dateTimeState.value
                        val newDate = current.toLocalDate().withMonth(snappedLocalDate.monthValue)
                        val time = current.toLocalTime()
                        // Rebuild only when the date or time part actually changed
                        if (current.toLocalDate() != newDate || current.toLocalTime() != time) {
                            LocalDateTime.of(newDate, time)
                        } else {
                            current
                        }
                    }
                    is SnappedDate.Year ->
                        dateTimeState.value.withYear(snappedLocalDate.year)
                    else -> throw NoWhenBranchMatchedException()
                }
                if (!newDateTime.isBefore(minDateTime) && !newDateTime.isAfter(maxDateTime)) {
                    dateTimeState.value = newDateTime
                }

                // The returned index and the callback both come from the state after the range
                // check, so a rejected snap reports the position that was kept.
                return when (snappedDate) {
                    is SnappedDate.DayOfMonth -> {
                        val current = dateTimeState.value
                        // Indexes are zero-based: day 15 gives 14.
                        onSnapped(SnappedDateTime.DayOfMonth(current, dateTimeState.value.dayOfMonth - 1))
                        dateTimeState.value.dayOfMonth - 1
                    }
                    is SnappedDate.Month -> {
                        val current = dateTimeState.value
                        // March gives 2.
                        onSnapped(SnappedDateTime.Month(current, dateTimeState.value.monthValue - 1))
                        dateTimeState.value.monthValue - 1
                    }
                    is SnappedDate.Year -> {
                        // Years are found by their string form; a year absent from the list gives
                        // -1.
                        val index = years.indexOf(dateTimeState.value.year.toString())
                        val current = dateTimeState.value
                        onSnapped(SnappedDateTime.Year(current, index))
                        index
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }

    /**
     * Drops the unused Int and stores measureResult in fifth with caseId 1.
     */
    constructor(
        sizes: ArrayList<Int>?,
        counter: Ref.IntRef,
        requests: List<*>,
        onPrefetchFinished: ((Any?) -> Any?)?,
        unused: Int,
        measureResult: LazyGridMeasureResult
    ) : this(sizes, counter, requests, onPrefetchFinished, measureResult, 1)

    /**
     * Reorders its arguments into the layout that branch 6 reads: text second, courier info third,
     * visibility fourth, flag fifth.
     */
    constructor(
        onConfirm: (BeanBookingCourierInfo) -> Unit,
        flagState: MutableState<*>,
        textState: MutableState<*>,
        courierInfoState: MutableState<*>,
        visibleState: MutableState<*>
    ) : this(onConfirm, textState, courierInfoState, visibleState, flagState, 6)
}
