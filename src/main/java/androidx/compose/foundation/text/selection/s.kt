/*
 * Runs one of sixteen unrelated behaviours for a single three-argument call, chosen by the integer
 * branch, with target holding the object that behaviour reads or changes. Most branches build
 * composable content: they take a Composer in p1 and change flags in p2, then either emit nested
 * rows, columns, images and text or skip. Branch 0 returns a Modifier built around a
 * TextFieldSelectionManager. Branches 1, 7, 14 and the last block act on their target directly by
 * picking a country, updating airport details, or finishing an activity with a result Intent.
 * Branches 11 to 13 work with kotlinx.coroutines sync types, and each branch needs a target of the
 * exact type it casts to.
 */
package androidx.compose.foundation.text.selection

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutableIntStateImpl
import androidx.compose.runtime.SnapshotMutableStateImpl
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.recyclerview.widget.RecyclerView

import com.zallevio.core.bean.BeanMapper
import com.zallevio.core.views.country.Country
import com.zallevio.core.views.country.CountryCodeDialog
import com.zallevio.core.views.country.CountryUtils
import com.huawei.wearengine.device.Device

import zallevio.client.app.activity.courier.contacts.view.ActCourierContacts
import zallevio.client.app.activity.courier.contacts.view.adapter.AdapterContact
import zallevio.client.app.activity.passenger.view.contacts.view.ActTorriRio
import zallevio.client.app.compose.core.utils.ContactInfo
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import zallevio.client.app.compose.features.detail.domain.FooterBarProps
import zallevio.client.app.compose.features.detail.domain.PaymentDisplayMapper
import zallevio.client.app.compose.features.rate.view.RateViewKt
import zallevio.client.app.compose.features.rate.view.RateViewModelCallback
import zallevio.client.app.compose.features.rate.viewmodel.RateViewModel
import zallevio.client.app.compose.features.routereview.viewmodel.RouteReviewViewModel
import zallevio.client.app.compose.features.trips.view.TripsViewKt
import zallevio.client.app.util.ExtensionsKt
import zallevio.client.logic.model.bean.booking.BeanBookingForOtherUser
import zallevio.client.logic.model.bean.common.BeanPassenger
import zallevio.client.logic.model.bean.offer.BeanOffer
import zallevio.client.logic.model.bean.offer.BeanOfferAirportDetails
import zallevio.client.logic.model.bean.profile.BeanProfileAddressResponse

import kotlinx.coroutines.sync.MutexImpl
import kotlinx.coroutines.sync.SemaphoreAndMutexImpl

// Several lambda bodies merged into one class; [branch] selects which one runs on [target].
class s(@JvmField val target: Any?, @JvmField val branch: Int) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Each branch casts target and the parameters to the types it expects, so a mismatched target
     * or argument throws ClassCastException at the first cast; the warning is suppressed for the
     * generic casts such as MutableState<*> and the callback casts in branch 6.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? {
        // These three values are read for every branch, including those that never build layout;
        // only branches 2, 3, 4, 9 and 10 use them, as row and column alignments and as the base
        // modifier.
        val verticalAlignment = Alignment.Companion.k
        val horizontalAlignment = Alignment.Companion.m
        val emptyModifier = Modifier.Companion.a
        // The value of the when is the call's result: the Modifier in branch 0, whatever a_2
        // returns in branch 12, and Unit everywhere else. Any branch value outside 0 to 14,
        // negative ones included, falls through to the last block.
        return when (branch) {
            0 -> {
                // Magnifier modifier for a TextFieldSelectionManager
                val manager = target as TextFieldSelectionManager
                // p0 is the modifier being extended and p1 the composer; p2 is not used in this
                // branch.
                val modifier = p0 as Modifier
                val composer = p1 as Composer
                // M with this fixed key is matched by G just before the result is returned, so
                // code added between them must not return early.
                composer.M(1980580247)
                val density = composer.k(CompositionLocalsKt.h) as Density
                // Three values follow one pattern: x() is read and compared by identity with
                // Composer.Companion.a, and a fresh value is built and handed to q only when they
                // are equal or a change is reported. The size state has no change check, so it is
                // built once from IntSize(0L) and then reused on later calls.
                var sizeState = composer.x()
                val empty = Composer.Companion.a
                if (sizeState === empty) {
                    sizeState = SnapshotStateKt.f(IntSize(0L))
                    composer.q(sizeState)
                }
                val magnifierSize = sizeState as MutableState<*>
                // When z reports a different manager, the center function is rebuilt so it does
                // not keep working on the old manager.
                val managerChanged = composer.z(manager)
                var sourceCenter = composer.x()
                if (managerChanged || sourceCenter === empty) {
                    // t and v both receive the same magnifierSize object, so the center function
                    // and the size callback share that one state.
                    sourceCenter = t(manager, magnifierSize)
                    composer.q(sourceCenter)
                }
                val center = sourceCenter as Function0<*>
                // The size callback is keyed on density, not on the manager: a density change
                // rebuilds only this value and leaves the cached center function in place.
                val densityChanged = composer.L(density)
                var sizeChange = composer.x()
                if (densityChanged || sizeChange === empty) {
                    sizeChange = v(0, density, magnifierSize)
                    composer.q(sizeChange)
                }
                val onSizeChanged = sizeChange as Function1<*, *>
                // The result is the incoming modifier passed to ComposedModifierKt.b together with
                // p built from the cached center and size functions.
                val result = ComposedModifierKt.b(modifier, p(center, onSizeChanged))
                composer.G()
                result
            }
            1 -> {
                // Country picked in the dialog: select it, hide the keyboard and close
                val dialog = target as CountryCodeDialog
                // Only p2, the clicked item view, is used; its position comes from the view's
                // holder, not from a parameter.
                val view = p2 as View
                val binding = dialog.binding
                val holder = RecyclerView.N(view)
                // A view with no holder gives -1, and getOrNull(-1) returns null, so the picker
                // receives a null country instead of the lookup throwing. A position past the end
                // behaves the same, e.g. 10 in a list of 8.
                val position = holder?.layoutPosition ?: -1
                dialog.countryPicker.setSelectedCountry(dialog.countries.getOrNull(position) as Country?)
                // The keyboard is hidden only when the dialog holds an input method manager, using
                // the search field's window token, while the dialog is dismissed in both cases.
                val inputMethodManager = dialog.inputMethodManager
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(binding.searchInput.windowToken, 0)
                }
                dialog.dismiss()
                Unit
            }
            2 -> {
                // Lazy list item wrapping the content in a column
                val content = target as ComposableLambdaImpl
                val composer = p1 as Composer
                val changed = p2 as Int
                // The low bit of changed and a test on the 0x11 bits go to p: changed = 16 masks
                // to 16 and gives false, while 0 or 17 give true. When p returns false nothing is
                // emitted and E is called; every composable branch below uses this same guard.
                if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                    // Column policy built from Arrangement.c and the shared horizontal alignment,
                    // around the plain modifier.
                    val policy = ColumnKt.a(Arrangement.c, horizontalAlignment, composer, 0)
                    val keyHash = composer.l().hashCode()
                    val localMap = composer.n()
                    val materialized = ComposedModifierKt.d(composer, emptyModifier)
                    val createNode = ComposeUiNode.Companion.b
                    // When j() is null, ComposablesKt.b() runs and a NullPointerException is
                    // thrown, so no node work follows; the same check comes before every node
                    // opened in this class.
                    if (composer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    // C opens the node, f chooses between D with the createNode factory and o, and
                    // the node stays open until the matching r.
                    composer.C()
                    if (composer.f()) {
                        composer.D(createNode)
                    } else {
                        composer.o()
                    }
                    // The five Updater calls feed the node the policy, local map, key hash and
                    // materialized modifier gathered before C; the same steps finish every node
                    // setup in this class.
                    Updater.c(composer, policy, ComposeUiNode.Companion.f)
                    Updater.c(composer, localMap, ComposeUiNode.Companion.e)
                    Updater.a(composer, keyHash, ComposeUiNode.Companion.g)
                    Updater.b(composer, ComposeUiNode.Companion.h)
                    Updater.c(composer, materialized, ComposeUiNode.Companion.d)
                    // The wrapped content runs inside the open column with the literal 0 as its
                    // change flags.
                    content.invoke(composer, 0)
                    composer.r()
                } else {
                    composer.E()
                }
                Unit
            }
            3 -> {
                // Offer button content: service images, name, passengers, prices and description
                val offer = target as BeanOffer
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                    val fillModifier = SizeKt.c
                    // Outer row with 12f gaps between the image box and the text column; the
                    // modifier in fillModifier (SizeKt.c) is used here and again under the
                    // column's weight.
                    val rowPolicy = RowKt.a(Arrangement.h(12f), Alignment.Companion.j, composer, 6)
                    val rowKeyHash = composer.l().hashCode()
                    val rowLocalMap = composer.n()
                    val rowModifier = ComposedModifierKt.d(composer, fillModifier)
                    val createNode = ComposeUiNode.Companion.b
                    if (composer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    composer.C()
                    if (composer.f()) {
                        composer.D(createNode)
                    } else {
                        composer.o()
                    }
                    // The setters are held in locals because the image box, the text column and
                    // the inner rows all reuse them.
                    val measurePolicySetter = ComposeUiNode.Companion.f
                    Updater.c(composer, rowPolicy, measurePolicySetter)
                    val localMapSetter = ComposeUiNode.Companion.e
                    Updater.c(composer, rowLocalMap, localMapSetter)
                    val keyHashSetter = ComposeUiNode.Companion.g
                    Updater.a(composer, rowKeyHash, keyHashSetter)
                    val nodeUpdater = ComposeUiNode.Companion.h
                    Updater.b(composer, nodeUpdater)
                    val modifierSetter = ComposeUiNode.Companion.d
                    Updater.c(composer, rowModifier, modifierSetter)
                    val iconPadding = 8f
                    // The image box gets iconPadding (8f) through PaddingKt.h; the same 8f later
                    // sizes the spacer before the passenger count.
                    val boxModifier = PaddingKt.h(emptyModifier, iconPadding, 0f, 2)
                    val boxPolicy = BoxKt.d(Alignment.Companion.a, false)
                    val boxKeyHash = composer.l().hashCode()
                    val boxLocalMap = composer.n()
                    val boxMaterialized = ComposedModifierKt.d(composer, boxModifier)
                    if (composer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    composer.C()
                    if (composer.f()) {
                        composer.D(createNode)
                    } else {
                        composer.o()
                    }
                    Updater.c(composer, boxPolicy, measurePolicySetter)
                    Updater.c(composer, boxLocalMap, localMapSetter)
                    // e.t receives the key hash, setter and node updater that other branches pass
                    // separately to Updater.a and Updater.b.
                    androidx.work.impl.e.t(boxKeyHash, composer, keyHashSetter, composer, nodeUpdater)
                    Updater.c(composer, boxMaterialized, modifierSetter)
                    val serviceType = offer.serviceType
                    // The background image is the service type's drawable for true; with no
                    // service type or no drawable, the call to M uses a different key, nothing is
                    // drawn, and the box holds only the overlay.
                    val backgroundImage: Int? =
                        if (serviceType != null) ExtensionsKt.getServiceTypeDrawable(serviceType, true) else null
                    val contentScale = ContentScale.Companion.c
                    if (backgroundImage == null) {
                        composer.M(-1357059700)
                        composer.G()
                    } else {
                        composer.M(-1357059699)
                        // The background is tinted through a ColorFilter, and both sides of the if
                        // call M with distinct keys so each outcome has its own group.
                        ImageKt.a(PainterResources_androidKt.a(backgroundImage, 0, composer), null,
                            SizeKt.v(emptyModifier, 100f), null, contentScale, 0f,
                            ColorFilter.Companion.a(ColorKt.d(4293585124L)), composer, 1597880, 40)
                        composer.G()
                    }
                    val overlayServiceType = offer.serviceType
                    val overlayImage: Int? =
                        if (overlayServiceType != null) ExtensionsKt.getServiceTypeDrawable(overlayServiceType, false) else null
                    // The overlay is emitted whatever the data: a missing service type or drawable
                    // falls back to the transparent drawable, so the box keeps its second image.
                    val overlayRes = overlayImage ?: com.zallevio.core.R.drawable.transparent
                    ImageKt.a(PainterResources_androidKt.a(overlayRes, 0, composer), null, SizeKt.v(emptyModifier, 100f),
                        null, contentScale, 0f, null, composer, 25016, 104)
                    // Closes the image box; the outer row stays open and the text column becomes
                    // its second child.
                    composer.r()
                    val rowScope = RowScopeInstance.a
                    // The column takes weight 1f in the row, so it gets the width the images and
                    // the 12f gap leave, with endPadding (16f) passed to PaddingKt.i.
                    val weighted = rowScope.a(1f).b1(fillModifier)
                    val endPadding = 16f
                    val columnModifier = PaddingKt.i(weighted, 0f, 0f, endPadding, 0f, 11)
                    val columnPolicy = ColumnKt.a(Arrangement.e, horizontalAlignment, composer, 54)
                    val columnKeyHash = composer.l().hashCode()
                    val columnLocalMap = composer.n()
                    val columnMaterialized = ComposedModifierKt.d(composer, columnModifier)
                    if (composer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    composer.C()
                    if (composer.f()) {
                        composer.D(createNode)
                    } else {
                        composer.o()
                    }
                    Updater.c(composer, columnPolicy, measurePolicySetter)
                    Updater.c(composer, columnLocalMap, localMapSetter)
                    androidx.work.impl.e.t(columnKeyHash, composer, keyHashSetter, composer, nodeUpdater)
                    Updater.c(composer, columnMaterialized, modifierSetter)
                    val topRowModifier = SizeKt.f(emptyModifier, 1f)
                    val arrangementStart = Arrangement.a
                    val topRowPolicy = RowKt.a(arrangementStart, verticalAlignment, composer, 48)
                    val topRowKeyHash = composer.l().hashCode()
                    val topRowLocalMap = composer.n()
                    val topRowMaterialized = ComposedModifierKt.d(composer, topRowModifier)
                    if (composer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    composer.C()
                    if (composer.f()) {
                        composer.D(createNode)
                    } else {
                        composer.o()
                    }
                    Updater.c(composer, topRowPolicy, measurePolicySetter)
                    Updater.c(composer, topRowLocalMap, localMapSetter)
                    androidx.work.impl.e.t(topRowKeyHash, composer, keyHashSetter, composer, nodeUpdater)
                    Updater.c(composer, topRowMaterialized, modifierSetter)
                    val nameServiceType = offer.serviceType
                    // A missing service type shows an empty name rather than skipping the text, so
                    // the top row keeps the same children.
                    val serviceName = nameServiceType?.name ?: ""
                    val serviceNameStyle = BrandFont.semiBold(12f)
                    val primaryColor = BrandColors.primary
                    TextKt.b(serviceName, null, primaryColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        serviceNameStyle, composer, 384, 0, 131066)
                    val vehicleType = offer.vehicleType
                    // Passengers default to 1 when the vehicle type or its count is missing, and
                    // the icon and count appear only above 1: 4 shows the passenger icon then "4",
                    // while 1 or 0 show nothing.
                    val passengers = vehicleType?.numberPassenger ?: 1
                    if (passengers > 1) {
                        composer.M(1053121815)
                        SpacerKt.a(composer, SizeKt.v(emptyModifier, iconPadding))
                        val passengerPolicy = RowKt.a(arrangementStart, verticalAlignment, composer, 48)
                        val passengerKeyHash = composer.l().hashCode()
                        val passengerLocalMap = composer.n()
                        val passengerMaterialized = ComposedModifierKt.d(composer, emptyModifier)
                        if (composer.j() == null) {
                            ComposablesKt.b()
                            throw NullPointerException()
                        }
                        composer.C()
                        if (composer.f()) {
                            composer.D(createNode)
                        } else {
                            composer.o()
                        }
                        Updater.c(composer, passengerPolicy, measurePolicySetter)
                        Updater.c(composer, passengerLocalMap, localMapSetter)
                        androidx.work.impl.e.t(passengerKeyHash, composer, keyHashSetter, composer, nodeUpdater)
                        Updater.c(composer, passengerMaterialized, modifierSetter)
                        // The icon size reuses endPadding (16f), and its tint is a fixed color
                        // literal.
                        val painter = PainterResources_androidKt.a(zallevio.client.app.R.drawable.ui_passenger, 0, composer)
                        val iconTint = ColorKt.d(4282137659L)
                        IconKt.a(painter, null, SizeKt.q(emptyModifier, endPadding), iconTint, composer, 3512, 0)
                        val passengerText = passengers.toString()
                        val passengerStyle = BrandFont.medium(12f)
                        TextKt.b(passengerText, null, Color.c, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                            passengerStyle, composer, 384, 0, 131066)
                        // r closes the passenger row first, then G closes the conditional group
                        // opened by M.
                        composer.r()
                        composer.G()
                    } else {
                        composer.M(1053703220)
                        composer.G()
                    }
                    // The weighted spacer pushes the strike price to the end of the top row; the
                    // same spacer sits between time and price below.
                    SpacerKt.a(composer, rowScope.a(1f))
                    val strikePrice = offer.displayStrikePrice
                    // The struck-through price is drawn with TextDecoration.d only when
                    // displayStrikePrice is present.
                    if (strikePrice == null) {
                        composer.M(1053808526)
                        composer.G()
                    } else {
                        composer.M(1053808527)
                        val strikeStyle = BrandFont.regular(12f)
                        TextKt.b(strikePrice, null, Color.c, 0L, null, 0L, TextDecoration.d, null, 0L, 0, false, 0, 0,
                            strikeStyle, composer, 805306752, 0, 130554)
                        composer.G()
                    }
                    // Closes the top row; the bottom row follows in the same column.
                    composer.r()
                    val bottomRowModifier = SizeKt.f(emptyModifier, 1f)
                    val bottomRowPolicy = RowKt.a(arrangementStart, verticalAlignment, composer, 48)
                    val bottomRowKeyHash = composer.l().hashCode()
                    val bottomRowLocalMap = composer.n()
                    val bottomRowMaterialized = ComposedModifierKt.d(composer, bottomRowModifier)
                    if (composer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    composer.C()
                    if (composer.f()) {
                        composer.D(createNode)
                    } else {
                        composer.o()
                    }
                    Updater.c(composer, bottomRowPolicy, measurePolicySetter)
                    Updater.c(composer, bottomRowLocalMap, localMapSetter)
                    androidx.work.impl.e.t(bottomRowKeyHash, composer, keyHashSetter, composer, nodeUpdater)
                    Updater.c(composer, bottomRowMaterialized, modifierSetter)
                    val displayTime = offer.displayTime
                    val timeStyle = BrandFont.regular(10f)
                    TextKt.b(displayTime, null, Color.c, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, timeStyle,
                        composer, 384, 0, 131066)
                    SpacerKt.a(composer, rowScope.a(1f))
                    TextKt.b(offer.displayPrice, null, primaryColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        BrandFont.bold(14f), composer, 384, 0, 131066)
                    composer.r()
                    // First increment whose id is not 0, else the service type's description
                    val incrementsDescription = offer.incrementsDescription
                    // The fallback also applies when the first increment with a nonzero id has a
                    // null description: with ids [0, 5] where 5 has no description, the service
                    // type's text is used. An id-0 entry is never shown.
                    val description = incrementsDescription?.firstOrNull { it.id != 0 }?.description
                        ?: offer.serviceType?.description
                    // A null or empty description emits nothing, so the column then holds only its
                    // two rows.
                    if (!description.isNullOrEmpty()) {
                        composer.M(461170865)
                        val descriptionStyle = BrandFont.regular(10f)
                        TextKt.b(description, null, Color.c, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                            descriptionStyle, composer, 384, 0, 131066)
                        composer.G()
                    } else {
                        composer.M(461256952)
                        composer.G()
                    }
                    // These two r calls close the column and then the outer row; each C opened in
                    // this branch has exactly one r.
                    composer.r()
                    composer.r()
                } else {
                    composer.E()
                }
                Unit
            }
            4 -> {
                // Footer bar button: icon, label and chevron
                val props = target as FooterBarProps
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                    val spacing = Arrangement.h(12f)
                    val rowModifier = SizeKt.f(emptyModifier, 1f)
                    // Row with 12f gaps between icon, label and chevron, laid out with the
                    // modifier from SizeKt.f(emptyModifier, 1f).
                    val policy = RowKt.a(spacing, verticalAlignment, composer, 54)
                    val keyHash = composer.l().hashCode()
                    val localMap = composer.n()
                    val materialized = ComposedModifierKt.d(composer, rowModifier)
                    val createNode = ComposeUiNode.Companion.b
                    if (composer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    composer.C()
                    if (composer.f()) {
                        composer.D(createNode)
                    } else {
                        composer.o()
                    }
                    Updater.c(composer, policy, ComposeUiNode.Companion.f)
                    Updater.c(composer, localMap, ComposeUiNode.Companion.e)
                    Updater.a(composer, keyHash, ComposeUiNode.Companion.g)
                    Updater.b(composer, ComposeUiNode.Companion.h)
                    Updater.c(composer, materialized, ComposeUiNode.Companion.d)
                    // The footer icon comes from props.iconRes, sized 28f and clipped to a 6f
                    // rounded shape.
                    ImageKt.a(PainterResources_androidKt.a(props.iconRes, 0, composer), null,
                        ClipKt.a(SizeKt.q(emptyModifier, 28f), RoundedCornerShapeKt.a(6f)), null, null, 0f, null,
                        composer, 56, 120)
                    val label = props.label
                    val labelStyle = BrandFont.light(12f)
                    val primaryColor = BrandColors.primary
                    // Weight 1f lets the label take the free width, so the chevron sits at the
                    // row's end whatever the label length.
                    TextKt.b(label, RowScopeInstance.a.a(1f), primaryColor, 0L, null, 0L, null, null, 0L, 0, false, 1, 0,
                        labelStyle, composer, 384, 24576, 114680)
                    // The chevron is tinted with BrandColors.secondary through a ColorFilter
                    // instead of an icon tint.
                    ImageKt.a(PainterResources_androidKt.a(zallevio.client.app.R.drawable.ui_chevron_right, 0, composer),
                        null, SizeKt.q(emptyModifier, 16f), null, null, 0f,
                        ColorFilter.Companion.a(BrandColors.secondary), composer, 1573304, 56)
                    composer.r()
                } else {
                    composer.E()
                }
                Unit
            }
            5 -> {
                // Text button showing the wearable device's name
                val device = target as Device
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                    val name = device.name
                    // Only the device name is shown, with default style and color arguments.
                    TextKt.b(name, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.E()
                }
                Unit
            }
            6 -> {
                // Rating screen content bound to the RateViewModel
                val model = target as RateViewModel
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                    // Without an ongoing ride or currency, the symbol falls back to "S/". A null
                    // price replaces the whole text with the fallback literal instead of
                    // formatting it.
                    val symbol = model.ongoing?.currencyType?.symbol ?: "S/"
                    val price = model.ongoing?.price
                    val priceText = if (price != null) {
                        // String.format with "%.2f" rounds to two decimals in the default locale:
                        // 12.5 gives "12.50" and 3.456 gives "3.46", and some locales use a comma
                        // separator.
                        android.support.v4.media.a_2.D(symbol, " ", String.format("%.2f", price))
                    } else {
                        "\u2014"
                    }
                    // Only the first element of the pair from PaymentDisplayMapper is used, cast
                    // to String.
                    val paymentLabel = PaymentDisplayMapper.toDisplay(model.ongoing?.paymentType, null).first as String
                    val rating = (model.rating as SnapshotMutableIntStateImpl).e()
                    val ratingChanged = composer.z(model)
                    var onRatingChange = composer.x()
                    val empty = Composer.Companion.a
                    // The four callbacks are each RateViewModelCallback on the same model with
                    // index 0 to 3, in the order they are passed to RateContent, and each is
                    // rebuilt only when z reports the model changed or no value is stored yet.
                    if (ratingChanged || onRatingChange === empty) {
                        onRatingChange = RateViewModelCallback(model, 0)
                        composer.q(onRatingChange)
                    }
                    // toMutableSet gives RateContent a new set, so changes to it leave the model's
                    // selection untouched.
                    val selectedTags = model.selectedTags().toMutableSet()
                    val tagsChanged = composer.z(model)
                    var onTagToggle = composer.x()
                    if (tagsChanged || onTagToggle === empty) {
                        onTagToggle = RateViewModelCallback(model, 1)
                        composer.q(onTagToggle)
                    }
                    val comment = (model.comment as SnapshotMutableStateImpl<*>).value as String
                    val commentChanged = composer.z(model)
                    var onCommentChange = composer.x()
                    if (commentChanged || onCommentChange === empty) {
                        onCommentChange = RateViewModelCallback(model, 2)
                        composer.q(onCommentChange)
                    }
                    // The tip values are plain reads of snapshot state cast to the expected types;
                    // a stored value of another type throws ClassCastException here.
                    val tipsEnabled = (model.tipsEnabled as SnapshotMutableStateImpl<*>).value as Boolean
                    val tipOptions = (model.tipOptions as SnapshotMutableStateImpl<*>).value as List<*>
                    val customTipSelected = (model.customTipSelected as SnapshotMutableStateImpl<*>).value as Boolean
                    val customTip = (model.customTip as SnapshotMutableStateImpl<*>).value as String
                    val customTipChanged = composer.z(model)
                    var onCustomTipChange = composer.x()
                    if (customTipChanged || onCustomTipChange === empty) {
                        onCustomTipChange = RateViewModelCallback(model, 3)
                        composer.q(onCustomTipChange)
                    }
                    // RateContent takes thirteen values in a fixed order. The callbacks are cast
                    // to (Any?) -> Unit, so their real parameter types are checked only when
                    // RateContent calls them.
                    RateViewKt.RateContent(priceText, paymentLabel, rating, onRatingChange as (Any?) -> Unit,
                        selectedTags, onTagToggle as (Any?) -> Unit, comment, onCommentChange as (Any?) -> Unit,
                        tipsEnabled, tipOptions, customTipSelected, customTip, onCustomTipChange as (Any?) -> Unit,
                        composer, 0)
                } else {
                    composer.E()
                }
                Unit
            }
            7 -> {
                // Passenger and baggage counts changed on the route review
                val model = target as RouteReviewViewModel
                val passengers = p0 as Int
                // The baggage counts may be null and are stored as given, while p0 must be a
                // non-null Int.
                val cabinBaggage = p1 as Int?
                val holdBaggage = p2 as Int?
                var details = model.sharedState.airportDetails.value as BeanOfferAirportDetails?
                if (details == null) {
                    // With no current details, a new empty object is filled in, so the first
                    // change still produces details.
                    details = BeanOfferAirportDetails()
                }
                details.countPassenger = passengers
                details.countBaggageCabin = cabinBaggage
                details.countBaggageHold = holdBaggage
                // The object is read from airportDetails but written through
                // mutableAirportDetails, and all three counts are set before that write, so
                // observers never see only part of the change.
                model.sharedState.mutableAirportDetails.value = details
                // refresh runs after the write, so it works on the new counts.
                model.refresh()
                Unit
            }
            8 -> {
                // Passenger section card with full name and phone
                val passenger = target as BeanPassenger
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                    val firstName = passenger.firstName?.trim()
                    val firstLastName = passenger.firstLastName?.trim()
                    val secondLastName = passenger.secondLastName?.trim()
                    // Parts are trimmed, nulls dropped, and then empty strings dropped: " Ana ",
                    // "" and null give "Ana", and three missing or blank parts give the "Pasajero"
                    // fallback.
                    val nameParts = listOfNotNull(firstName, firstLastName, secondLastName)
                    val nonEmptyParts = nameParts.filter { it.length > 0 }
                    val joinedName = if (nonEmptyParts.isEmpty()) null else nonEmptyParts.joinToString(" ")
                    val displayName = joinedName ?: "Pasajero"
                    val cellPhone = passenger.cellPhone
                    // The phone is trimmed only when present; a null phone reaches
                    // PassengerContact as null.
                    TripsViewKt.PassengerContact(displayName, cellPhone?.trim(), false, true, composer, 3072, 4)
                } else {
                    composer.E()
                }
                Unit
            }
            9 -> {
                // Saved address button: home icon and alias
                val address = target as BeanProfileAddressResponse
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                    val policy = RowKt.a(Arrangement.h(8f), verticalAlignment, composer, 54)
                    val keyHash = composer.l().hashCode()
                    val localMap = composer.n()
                    val materialized = ComposedModifierKt.d(composer, emptyModifier)
                    val createNode = ComposeUiNode.Companion.b
                    if (composer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    composer.C()
                    if (composer.f()) {
                        composer.D(createNode)
                    } else {
                        composer.o()
                    }
                    Updater.c(composer, policy, ComposeUiNode.Companion.f)
                    Updater.c(composer, localMap, ComposeUiNode.Companion.e)
                    Updater.a(composer, keyHash, ComposeUiNode.Companion.g)
                    Updater.b(composer, ComposeUiNode.Companion.h)
                    Updater.c(composer, materialized, ComposeUiNode.Companion.d)
                    val painter = PainterResources_androidKt.a(zallevio.client.app.R.drawable.ui_home, 0, composer)
                    val tint = BrandColors.secondary
                    IconKt.a(painter, null, SizeKt.q(emptyModifier, 14f), tint, composer, 3512, 0)
                    val alias = address.alias
                    // A missing alias shows an empty label next to the home icon; icon and text
                    // share the BrandColors.secondary tint, with a 14f icon.
                    val aliasText = alias ?: ""
                    TextKt.b(aliasText, null, tint, 0L, null, 0L, null, null, 0L, 2, false, 1, 0, BrandFont.medium(12f),
                        composer, 384, 24960, 110586)
                    composer.r()
                } else {
                    composer.E()
                }
                Unit
            }
            10 -> {
                // Contact entry: name and phone with optional country code
                val info = target as ContactInfo
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                    // Column with 4f gaps between the name line and the phone line.
                    val columnModifier = SizeKt.f(emptyModifier, 1f)
                    val policy = ColumnKt.a(Arrangement.h(4f), horizontalAlignment, composer, 6)
                    val keyHash = composer.l().hashCode()
                    val localMap = composer.n()
                    val materialized = ComposedModifierKt.d(composer, columnModifier)
                    val createNode = ComposeUiNode.Companion.b
                    if (composer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    composer.C()
                    if (composer.f()) {
                        composer.D(createNode)
                    } else {
                        composer.o()
                    }
                    Updater.c(composer, policy, ComposeUiNode.Companion.f)
                    Updater.c(composer, localMap, ComposeUiNode.Companion.e)
                    Updater.a(composer, keyHash, ComposeUiNode.Companion.g)
                    Updater.b(composer, ComposeUiNode.Companion.h)
                    Updater.c(composer, materialized, ComposeUiNode.Companion.d)
                    val name = info.name
                    val phone = info.phone
                    val countryCode = info.countryCode
                    val nameStyle = BrandFont.bold(16f)
                    TextKt.b(name, null, Color.b, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, nameStyle, composer, 384,
                        0, 131066)
                    // isBlank treats a whitespace-only code as absent, so "  " shows only the
                    // phone; a non-blank code is passed to n with "+", a space and the phone.
                    val phoneText = if (!countryCode.isBlank()) {
                        android.support.v4.media.a_2.n("+", countryCode, " ", phone)
                    } else {
                        phone
                    }
                    val phoneStyle = BrandFont.regular(14f)
                    TextKt.b(phoneText, null, Color.c, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, phoneStyle, composer,
                        384, 0, 131066)
                    composer.r()
                } else {
                    composer.E()
                }
                Unit
            }
            11 -> {
                // Cancellation handler taking only the cause
                val onCancellation = target as kotlinx.coroutines.sync.b_2
                // Only p0 is used and must be a Throwable; p1 and p2 are ignored.
                val cause = p0 as Throwable
                onCancellation.invoke(cause)
                Unit
            }
            12 -> {
                // Builds the unlock-on-cancellation handler for a select clause
                val mutex = target as MutexImpl
                // The result of a_2 is returned as it is instead of Unit, with only p1 forwarded
                // together with the mutex and the constant 1.
                kotlinx.coroutines.sync.a_2(mutex, p1, 1)
            }
            13 -> {
                // Releases the permit when cancelled
                val semaphore = target as SemaphoreAndMutexImpl
                // All three parameters are ignored, and each invocation calls release exactly
                // once.
                semaphore.release()
                Unit
            }
            14 -> {
                // Courier contact picked: return name, country code and phone
                val activity: Activity = target as ActCourierContacts
                val contact = p0 as AdapterContact.Contact
                // splitCountryCode receives the contact's phone with "51" as the third argument
                // and returns a pair, first the code and then the phone, both cast to String.
                val parsed = CountryUtils.splitCountryCode(activity, contact.phone, "51")
                val countryCode = parsed.first as String
                val phone = parsed.second as String
                val name = contact.name
                val intent = Intent()
                intent.putExtra("ContactName", name)
                intent.putExtra("ContactCountryCode", countryCode)
                intent.putExtra("ContactPhone", phone)
                // -1 is Activity.RESULT_OK; the result is set before finish, so the caller
                // receives the three extras.
                activity.setResult(-1, intent)
                activity.finish()
                Unit
            }
            else -> {
                // Passenger contact picked: return it as a booking for another user
                val activity: Activity = target as ActTorriRio
                val contact = p0 as AdapterContact.Contact
                val parsed = CountryUtils.splitCountryCode(activity, contact.phone, "51")
                val countryCode = parsed.first as String
                val phone = parsed.second as String
                val name = contact.name
                // Only the first name, phone and country code carry data; the contact id and both
                // last names are set to null explicitly.
                val user = BeanBookingForOtherUser()
                user.cellphone = phone
                user.contactId = null
                user.countryCode = countryCode
                user.firstLastName = null
                user.firstName = name
                user.secondLastName = null
                val intent = Intent()
                // The booking goes out as JSON text from BeanMapper.toJson, and EditableCC is
                // always true from this path.
                intent.putExtra("ForOtherUser", BeanMapper.toJson(user))
                intent.putExtra("EditableCC", true)
                // As in branch 14, the result is set before finish, so the JSON extra reaches the
                // caller.
                activity.setResult(-1, intent)
                activity.finish()
                Unit
            }
        }
    }
}
