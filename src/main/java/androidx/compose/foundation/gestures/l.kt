/*
 * Holds one class that packs many two-argument callbacks into a single function object; the
 * integer passed first picks the behaviour and the three other captured values are cast to
 * whatever that branch needs. Most branches are composable bodies that take a Composer in the
 * first argument and forward the captured view models, callbacks, strings or beans to a screen
 * function. A few do real work: one adds up a scroll delta, one moves a text cursor during a drag,
 * one parses coordinates and navigates, and two lay out lists of buttons or rate options. Every
 * branch returns Unit, and a captured value of the wrong type fails its cast with
 * ClassCastException.
 */
package androidx.compose.foundation.gestures

import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxWithConstraintsKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.selection.s
import androidx.compose.material3.ButtonKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.node.ComposeUiNode
import com.huawei.wearengine.device.Device
import zallevio.client.app.activity.main.ActMain
import zallevio.client.app.compose.AppRootViewKt
import zallevio.client.app.compose.compositionroot.AppRouter
import zallevio.client.app.compose.compositionroot.AppSession
import zallevio.client.app.compose.compositionroot.ComposeLocator
import zallevio.client.app.compose.features.airline.domain.AirlineSection
import zallevio.client.app.compose.features.airline.view.AirlineViewKt
import zallevio.client.app.compose.features.airline.viewmodel.AirlineViewModel
import zallevio.client.app.compose.features.campaign.view.CampaignViewKt
import zallevio.client.app.compose.features.detail.view.DetailCallback
import zallevio.client.app.compose.features.detail.view.DetailFieldCallback
import zallevio.client.app.compose.features.detail.view.DetailViewKt
import zallevio.client.app.compose.features.detail.viewmodel.DetailViewModel
import zallevio.client.app.compose.features.directions.view.DirectionsViewKt
import zallevio.client.app.compose.features.directions.viewmodel.DirectionsViewModel
import zallevio.client.app.compose.features.flight.FlightViewKt
import zallevio.client.app.compose.features.home.view.HomeViewKt
import zallevio.client.app.compose.features.loyalty.view.LoyaltyViewKt
import zallevio.client.app.compose.features.loyalty.viewmodel.LoyaltyViewModel
import zallevio.client.app.compose.features.payments.view.PaymentsViewKt
import zallevio.client.app.compose.features.place.PlaceViewKt
import zallevio.client.app.compose.features.rate.view.RateOptionClick
import zallevio.client.app.compose.features.rate.view.RateViewKt
import zallevio.client.app.compose.features.rate.viewmodel.RateViewModel
import zallevio.client.app.compose.features.trip.view.TripViewKt
import zallevio.client.app.compose.features.trip.viewmodel.TripViewModel
import zallevio.client.app.compose.sharedui.DynamicFieldsSheetKt
import zallevio.client.app.compose.sharedui.wear.WearViewModel
import zallevio.client.logic.model.bean.campaign.BeanCampaign
import zallevio.client.logic.model.bean.common.BeanCoordinate
import zallevio.client.logic.model.bean.geo.BeanGeoPlacesResponse
import zallevio.client.logic.model.bean.history.BeanHistoryRateOptionResponse
import zallevio.client.logic.model.bean.profile.BeanProfileCampaign
import java.time.ZoneId
import java.util.Date
import java.util.LinkedHashSet
import kotlin.jvm.internal.Ref

/**
 * Each instance is fixed to one branch by a, and b, c, d keep their role for that instance's
 * lifetime; each branch reads only these fields and the two call arguments.
 */
class l(
    @JvmField val a: Int,
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val d: Any?
) :
    Function2<Any?,Any?,Any?> {

    // The fourth argument is not used; only the last one selects the branch.
    constructor(b: Any?, c: Any?, d: Any?, flags: Int, kind: Int) : this(kind, b, c, d)

    /**
     * What p1 and p2 are depends on a, for example a Float in branch 0, a Composer in most
     * branches and a section with a date in branch 6; branches that read only p1 ignore p2.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Branches are checked by exact value, so a new kind needs its own number below the else
        // branch, or it falls into the trip view.
        return when (a) {
            // Branch 0 keeps a running total in the captured FloatRef so each call handles only
            // what has changed since the last accepted amount.
            0 -> {
                val ref = b as Ref.FloatRef
                val logic = c as ScrollingLogic
                val scope = d as NestedScrollScope
                val it = p1 as Float
                // The value fed into the chain of logic and scope calls comes from it minus the
                // stored total; for example ref 3 and it 10 give 7 as the starting delta.
                val consumed = logic.f(logic.i(scope.a(logic.j(logic.f(it - ref.element)))))
                // Adding the amount the chain returned, rather than it itself, means any part the
                // chain did not take is offered again on the next call.
                ref.element += consumed
                Unit
            }

            // Branch 1 forwards the captured modifier, alignment and content lambda unchanged to
            // BoxWithConstraintsKt.a.
            1 -> {
                val modifier = b as Modifier
                val alignment = c as Alignment
                val composableLambdaImpl = d as ComposableLambdaImpl
                val it = p1 as Composer
                BoxWithConstraintsKt.a(modifier, alignment, composableLambdaImpl, it, RecomposeScopeImplKt.a(3079))
                Unit
            }

            // Branch 2 runs once per drag event: the first LongRef collects the drag so far and
            // the second holds the fixed start point.
            2 -> {
                val ref = b as Ref.LongRef
                val state = c as TextFieldSelectionState
                val ref2 = d as Ref.LongRef
                val it = p1 as PointerInputChange
                val offset = p2 as Offset
                // ref is updated from this event's offset before it is used, so the cursor
                // position below already reflects the current event.
                ref.element = Offset.f(ref.element, offset.a)
                // The cursor handle position comes from the start point in ref2 combined with the
                // collected drag in ref.
                state.x(
                    Handle.Cursor,
                    Offset.f(ref2.element, ref.element)
                )
                // m is called only after x has been given the new position, so it sees the moved
                // cursor.
                state.m()
                Unit
            }

            // Branch 3 is the activity's root content; the locator is read from the activity on
            // each pass rather than captured, so it is always the activity's current one.
            3 -> {
                val mainActivity = b as ActMain
                val router = c as AppRouter
                val session = d as AppSession
                val composer = p1 as Composer
                p2 as Int
                // The flag comes from the low two bits of p2: a value of 2 in those bits gives
                // false and any other value gives true; the else branch calls E instead of
                // building the root view.
                if (composer.p(1 and p2, (p2 and 3) != 2)) {
                    val composeLocator = mainActivity.locator
                    AppRootViewKt.AppRootView(composeLocator, router, session, composer, 0)
                    Unit
                } else {
                    composer.E()
                    Unit
                }
                Unit
            }

            // Branch 4 passes the same three root objects as branch 3 but takes the locator as a
            // captured value.
            4 -> {
                val composeLocator = b as ComposeLocator
                val router = c as AppRouter
                val session = d as AppSession
                val composer = p1 as Composer
                AppRootViewKt.AppRootView(composeLocator, router, session, composer, RecomposeScopeImplKt.a(1))
                Unit
            }

            // Branches 4, 5, 8, 9, 12, 13, 15, 20, 21 and the else branch all forward their three
            // captured values in the same order together with RecomposeScopeImplKt.a(1).
            5 -> {
                val airlineViewModel = b as AirlineViewModel
                val callback = c as Function0<*>
                val onSectionDate = d as Function2<*, *, *>
                val composer = p1 as Composer
                AirlineViewKt.AirlineView(airlineViewModel, callback, onSectionDate, composer, RecomposeScopeImplKt.a(1))
                Unit
            }

            // Branch 6 is a callback, not a composable: it turns the captured coordinate string
            // and label into a BeanCoordinate and navigates to the flight route.
            6 -> {
                val coordinates = b as String
                val label = c as String
                val router = d as AppRouter

                val section = p1 as AirlineSection
                val date = p2 as Date
                // "latitude,longitude"
                val split = coordinates.split(",")
                // A string without a comma yields one element, so first and last are the same
                // number; a part that is not numeric throws NumberFormatException.
                val placeLatitude = split.first().toDouble()
                // Taking last rather than index 1 means with extra commas, as in "1,2,3", the
                // longitude is 3 and the middle part is ignored.
                val placeLongitude = split.last().toDouble()
                // The label comes from the captured string, while the fourth argument is always
                // the fixed literal.
                val beanCoordinate = BeanCoordinate(
                    placeLatitude,
                    placeLongitude,
                    label,
                    "Callao"
                )

                // Converting through the system default zone drops the time of day, so 15:30 local
                // on a day becomes that same local day.
                val localDate = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
                // The result is midnight at the start of that local day, so two picks on the same
                // day give equal dates whatever their times.
                val newDate =
                    Date.from(localDate.atStartOfDay(ZoneId.systemDefault()).toInstant())
                router.navigate(AppRouter.Route.Flight(section, newDate, beanCoordinate))
                Unit
            }

            // AirlineHeader takes its arguments in a different order from the other views: the
            // RecomposeScopeImplKt value first, then composer, then both strings, with the
            // callback last.
            7 -> {
                val callback = b as Function0<*>
                val text = c as String
                val secondText = d as String
                val composer = p1 as Composer
                AirlineViewKt.AirlineHeader(RecomposeScopeImplKt.a(385), composer, text, secondText, callback)
                Unit
            }

            // Branch 8 hands the campaign bean, its select callback and its other callback to the
            // campaign screen.
            8 -> {
                val beanCampaign = b as BeanCampaign
                val onSelect = c as Function1<*, *>
                val callback = d as Function0<*>
                val composer = p1 as Composer
                CampaignViewKt.CampaignView(beanCampaign, onSelect, callback, composer, RecomposeScopeImplKt.a(1))
                Unit
            }

            9 -> {
                val detailViewModel = b as DetailViewModel
                val callback = c as Function0<*>
                val onSelect = d as Function1<*, *>
                val composer = p1 as Composer
                DetailViewKt.DetailView(detailViewModel, callback, onSelect, composer, RecomposeScopeImplKt.a(1))
                Unit
            }

            // Branch 10 builds the dynamic fields sheet from two observed states and three
            // callbacks tied to the detail view model.
            10 -> {
                val detailViewModel = b as DetailViewModel
                val state0 = c as State<*>
                val state1 = d as State<*>
                val composer = p1 as Composer
                p2 as Int
                if (composer.p(1 and p2, (p2 and 3) != 2)) {
                    // state0 must hold a List and state1 a Boolean; any other value fails the
                    // casts.
                    val dynamicFields = state0.getValue() as List<*>
                    // A missing dynamicFields on the campaign option becomes an empty list, so the
                    // sheet never gets null.
                    val campaignOptionDynamicFields =
                        detailViewModel.campaignOption.dynamicFields ?: listOf()
                    val isDynamicFieldsFetching = state1.getValue() as Boolean

                    // Each of the three callbacks follows the same pattern: it is rebuilt only
                    // when z reports the view model changed or x returns the Companion.a marker;
                    // the new one is passed to q, and otherwise the object x returned is reused.
                    val itemViewChanged = composer.z(detailViewModel)
                    var itemView = composer.x()
                    // DetailCallback kinds 9 and 10 are two different actions on the same view
                    // model, so the two must not be swapped.
                    if (itemViewChanged || itemView == Composer.Companion.a) {
                        itemView = DetailCallback(detailViewModel, 9)
                        composer.q(itemView)
                    }
                    val dynamicformItemView = itemView as Function0<*>

                    val mapperChanged = composer.z(detailViewModel)
                    var mapper = composer.x()
                    if (mapperChanged || mapper == Composer.Companion.a) {
                        mapper = DetailFieldCallback(detailViewModel, 3)
                        composer.q(mapper)
                    }
                    val dynamicListMapper = mapper as Function1<*, *>

                    val observerChanged = composer.z(detailViewModel)
                    var observer = composer.x()
                    if (observerChanged || observer == Composer.Companion.a) {
                        observer = DetailCallback(detailViewModel, 10)
                        composer.q(observer)
                    }
                    val dynamicListObserver = observer as Function0<*>

                    // The sheet receives the observed list, the campaign's own fields, the
                    // fetching flag and the three callbacks in this fixed order.
                    DynamicFieldsSheetKt.DynamicFieldsSheet(
                        dynamicFields,
                        campaignOptionDynamicFields,
                        isDynamicFieldsFetching,
                        dynamicformItemView,
                        dynamicListMapper,
                        dynamicListObserver,
                        composer,
                        0
                    )
                    Unit
                } else {
                    composer.E()
                    Unit
                }
                Unit
            }

            // Branch 11 forwards the header text and its two callbacks to DirectionsHeader.
            11 -> {
                val text = b as String
                val callback = c as Function0<*>
                val otherCallback = d as Function0<*>
                val composer = p1 as Composer
                DirectionsViewKt.DirectionsHeader(text, callback, otherCallback, composer, RecomposeScopeImplKt.a(3463))
                Unit
            }

            12 -> {
                val directionsViewModel = b as DirectionsViewModel
                val callback = c as Function0<*>
                val otherCallback = d as Function0<*>
                val composer = p1 as Composer
                DirectionsViewKt.DirectionsView(directionsViewModel, callback, otherCallback, composer, RecomposeScopeImplKt.a(1))
                Unit
            }

            // Branch 13 is the flight screen body; its section, date and coordinate arrive already
            // captured, as built by branch 6.
            13 -> {
                val section = b as AirlineSection
                val date = c as Date
                val beanCoordinate = d as BeanCoordinate
                val composer = p1 as Composer
                FlightViewKt.FlightView(section, date, beanCoordinate, composer, RecomposeScopeImplKt.a(1))
                Unit
            }

            // Branch 14 lays out one column with a button per device in state0; clicking goes
            // through a callback built for that device and state1.
            14 -> {
                val state0 = b as MutableState<List<Device?>?>
                val wearViewModel = c as WearViewModel
                val state1 = d as MutableState<*>
                val composer = p1 as Composer
                p2 as Int
                // The same low-two-bit test on p2 as branch 3 decides whether the column is built
                // or E is called.
                if (composer.p(1 and p2, (p2 and 3) != 2)) {
                    val maybeCachedBoxMeasurePolicy =
                        ColumnKt.a(Arrangement.c, Alignment.Companion.m, composer, 0)
                    // The key hash, local map and modifier are read before the node calls below,
                    // which then pass them on through the Updater calls.
                    val currentCompositeKeyHash = composer.l().hashCode()
                    val currentCompositionLocalMap = composer.n()

                    val options = ComposedModifierKt.d(composer, Modifier)

                    val LAYOUT = ComposeUiNode.Companion.b

                    // A null from j stops the layout here: ComposablesKt.b is called and a
                    // NullPointerException is thrown.
                    if (composer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }

                    // C opens the node and r closes it after the loop; D with the LAYOUT
                    // constructor runs only when f reports true, and o otherwise.
                    composer.C()
                    if (composer.f()) {
                        composer.D(LAYOUT)
                    } else {
                        composer.o()
                    }
                    Updater.c(composer, maybeCachedBoxMeasurePolicy, ComposeUiNode.Companion.f)

                    Updater.c(composer, currentCompositionLocalMap, ComposeUiNode.Companion.e)

                    Updater.a(composer, currentCompositeKeyHash, ComposeUiNode.Companion.g)

                    Updater.b(composer, ComposeUiNode.Companion.h)

                    Updater.c(composer, options, ComposeUiNode.Companion.d)

                    // The device loop runs between M and G, so those calls must stay around the
                    // loop.
                    composer.M(-1456591190)
                    val list1 = state0.getValue()
                    // The state's value must be non-null here, since the cast rejects null; an
                    // empty list gives a column with no buttons.
                    for (device in list1 as List<Device>) {
                        // Both checks are always evaluated, because or does not short-circuit, so
                        // each device's click callback is rebuilt when either the view model or
                        // that device changes.
                        val changed = composer.z(wearViewModel) or composer.z(device)
                        var onClick = composer.x()
                        if (changed || onClick == Composer.Companion.a) {
                            // Callback kind 13 of e receives the view model, this device and
                            // state1.
                            onClick = e(13, wearViewModel, device, state1)
                            composer.q(onClick)
                        }
                        // The button's label comes from a composable lambda built from the same
                        // device.
                        ButtonKt.c(
                            onClick as Function0<*>, null, false, null, null, null, ComposableLambdaKt.b(
                                157371589,
                                s(device, 5),
                                composer
                            ), composer, 805306368, 510
                        )
                    }
                    composer.G()
                    composer.r()
                    Unit
                } else {
                    composer.E()
                    Unit
                }
                Unit
            }

            // Branch 15 forwards the section callback, title and item list to HomeSection.
            15 -> {
                val callback = b as Function0<*>
                val text = c as String
                val list = d as List<*>
                val composer = p1 as Composer
                HomeViewKt.HomeSection(callback, text, list, composer, RecomposeScopeImplKt.a(1))
                Unit
            }

            16 -> {
                val loyaltyViewModel = b as LoyaltyViewModel
                val callback = c as Function0<*>
                val otherCallback = d as Function0<*>
                val composer = p1 as Composer
                LoyaltyViewKt.LoyaltyView(loyaltyViewModel, callback, otherCallback, composer, RecomposeScopeImplKt.a(385))
                Unit
            }

            // Branches 16 to 19 each pass a different fixed constant to RecomposeScopeImplKt.a
            // while forwarding their captured values.
            17 -> {
                val profileCampaign = b as BeanProfileCampaign
                val modifier = c as Modifier
                val callback = d as Function0<*>
                val composer = p1 as Composer
                LoyaltyViewKt.LoyaltyCampaignCard(profileCampaign, modifier, callback, composer, RecomposeScopeImplKt.a(49))
                Unit
            }

            18 -> {
                val loyaltyViewModel = b as LoyaltyViewModel
                val callback = c as Function0<*>
                val modifier = d as Modifier
                val composer = p1 as Composer
                LoyaltyViewKt.LoyaltyContent(loyaltyViewModel, callback, modifier, composer, RecomposeScopeImplKt.a(385))
                Unit
            }

            19 -> {
                val modifier = b as Modifier
                val text = c as String
                val callback = d as Function0<*>
                val composer = p1 as Composer
                PaymentsViewKt.PaymentsSection(modifier, text, callback, composer, RecomposeScopeImplKt.a(433))
                Unit
            }

            // Branch 20 hands the geo places response and its two callbacks to the place screen.
            20 -> {
                val beanGeoPlacesResponse = b as BeanGeoPlacesResponse
                val onSelect = c as Function1<*, *>
                val callback = d as Function0<*>
                val composer = p1 as Composer
                PlaceViewKt.PlaceView(beanGeoPlacesResponse, onSelect, callback, composer, RecomposeScopeImplKt.a(1))
                Unit
            }

            21 -> {
                val rateViewModel = b as RateViewModel
                val callback = c as Function0<*>
                val otherCallback = d as Function0<*>
                val composer = p1 as Composer
                RateViewKt.RateView(rateViewModel, callback, otherCallback, composer, RecomposeScopeImplKt.a(1))
                Unit
            }

            // Branch 22 draws one clickable box per rate option, marked selected when the set
            // holds an option with the same id.
            22 -> {
                val list1 = b as List<BeanHistoryRateOptionResponse>
                val selectedOptions = c as LinkedHashSet<BeanHistoryRateOptionResponse>
                val onOptionClick = d as Function1<*, *>
                val composer = p1 as Composer
                p2 as Int
                // The same low-two-bit test on p2 as branch 3 decides whether the rows are emitted
                // or E is called.
                if (composer.p(1 and p2, (p2 and 3) != 2)) {
                    val iterator : Iterator<BeanHistoryRateOptionResponse> = list1.iterator()

                    // An empty option list emits no rows and nothing else.
                    while (iterator.hasNext()) {
                        val option = iterator.next()
                        // Matching by id means a selected option equal in id but a different
                        // instance still counts; for example option id 7 is selected if any set
                        // member has id 7. Each row scans the whole set.
                        val hasOption = selectedOptions.any { it.id == option.id }

                        val boxRateSelection = PaddingKt.f(Modifier, 0)
                        // Both checks always run, since or does not short-circuit; the click
                        // callback is rebuilt when either the handler or this option changes.
                        val isOptionRatingSelected =
                            composer.L(onOptionClick) or composer.z(option)
                        var it = composer.x()
                        if (isOptionRatingSelected || it == Composer.Companion.a) {

                            // The callback is RateOptionClick kind 0, bound to this option so a
                            // click reports the option it belongs to.
                            val rateContentKt = RateOptionClick(0, onOptionClick, option)
                            composer.q(rateContentKt)
                            it = rateContentKt
                        }
                        // The remembered callback becomes the click action on the padded modifier;
                        // the final 15 is passed as given.
                        val clickable = ClickableKt.c(
                            boxRateSelection,
                            false,
                            null,
                            it as Function0<*>,
                            15
                        )
                        val contentAlignment = Alignment.Companion.a
                        // Each row is its own box node with the alignment from
                        // Alignment.Companion.a, set up with the same C, D or o and Updater
                        // sequence as branch 14.
                        val boxRate = BoxKt.d(contentAlignment, false)
                        val currentCompositeKeyHash = composer.l().hashCode()
                        val currentCompositionLocalMap = composer.n()
                        val options = ComposedModifierKt.d(composer, clickable)

                        val constructor = ComposeUiNode.Companion.b

                        // A null from j ends the loop at once by throwing, after ComposablesKt.b
                        // is called.
                        if (composer.j() == null) {
                            ComposablesKt.b()
                            throw NullPointerException()
                        }

                        composer.C()
                        if (composer.f()) {

                            composer.D(constructor)
                        } else {
                            composer.o()
                        }

                        Updater.c(composer, boxRate, ComposeUiNode.Companion.f)

                        Updater.c(composer, currentCompositionLocalMap, ComposeUiNode.Companion.e)

                        Updater.a(composer, currentCompositeKeyHash, ComposeUiNode.Companion.g)

                        Updater.b(composer, ComposeUiNode.Companion.h)

                        Updater.c(composer, options, ComposeUiNode.Companion.d)

                        // A null description is shown as an empty string.
                        val description = option.description ?: ""
                        RateViewKt.RateOptionItem(description, hasOption, composer, 0)
                        // r closes the row's node inside the loop, matching the C call for the
                        // same row.
                        composer.r()
                    }
                    Unit
                } else {
                    composer.E()
                    Unit
                }
                Unit
            }

            else -> {
                // Any a not matched above, including negative values, ends up here and shows the
                // trip screen.
                val tripViewModel = b as TripViewModel
                val callback = c as Function0<*>
                val otherCallback = d as Function0<*>
                val composer = p1 as Composer
                TripViewKt.TripView(tripViewModel, callback, otherCallback, composer, RecomposeScopeImplKt.a(1))
                Unit
            }
        }
    }

}
