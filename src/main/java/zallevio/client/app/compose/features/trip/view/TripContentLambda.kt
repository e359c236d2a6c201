/*
 * Acts as one function object with three behaviours picked by kind. Kind 0 composes the
 * cancel-reasons sheet from the view model's state, kind 1 confirms the cancellation, and any
 * other kind composes the trip header accessory. The kind 0 path builds a kind 1 instance as the
 * sheet's confirm callback, so confirming from the sheet runs back through this same class. Both
 * composing paths read view-model state while composing, so a later change to that state can
 * recompose this content.
 */
package zallevio.client.app.compose.features.trip.view

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SnapshotMutableStateImpl
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import zallevio.client.app.compose.features.trip.domain.TripHeaderModel
import zallevio.client.app.compose.features.trip.viewmodel.TripViewModel
import zallevio.client.app.compose.sharedui.CancelReasonsSheet
import zallevio.client.logic.model.bean.ongoing.BeanOngoingCancelReasons

/**
 * kind is fixed when the object is built and picks the branch on every invoke. For kinds other
 * than 1, arg1 must be the Composer and arg2 the Int change flags. Kind 1 ignores both.
 */
class TripContentLambda(val viewModel: TripViewModel, val kind: Int) : (Any?, Any?) -> Unit {

    override fun invoke(arg1: Any?, arg2: Any?) {
        when (kind) {
            0 -> {
                val composer = arg1 as Composer
                val changed = arg2 as Int
                // The composer decides whether this call may be skipped. When it skips,
                // skipToGroupEnd keeps what was composed last time instead of rebuilding the
                // sheet.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Each cast assumes the state holder is a SnapshotMutableStateImpl holding
                    // exactly this type. A holder with a different value type fails with
                    // ClassCastException.
                    val reasons = (viewModel.cancelReasons as SnapshotMutableStateImpl<*>).value
                        as List<BeanOngoingCancelReasons>
                    val selectedReason = (viewModel.selectedCancelReason as SnapshotMutableStateImpl<*>).value
                        as BeanOngoingCancelReasons
                    val reasonText = (viewModel.selectedReasonText as SnapshotMutableStateImpl<*>).value as String
                    // A callback is rebuilt only when the view model instance changed or its slot
                    // is still empty, so recompositions keep passing the same object to
                    // CancelReasonsSheet. The four remembered slots are read by position, so their
                    // order must stay the same from one composition to the next.
                    val invalid = composer.changedInstance(viewModel)
                    var onReasonCallback = composer.rememberedValue()
                    val empty = Composer.Empty
                    if (invalid || onReasonCallback === empty) {
                        onReasonCallback = TripViewCallback(viewModel, 1)
                        composer.updateRememberedValue(onReasonCallback)
                    }
                    val reasonCallback = onReasonCallback as (Any?) -> Unit
                    val comment = (viewModel.cancelComment as SnapshotMutableStateImpl<*>).value as String
                    val invalid1 = composer.changedInstance(viewModel)
                    var onCommentCallback = composer.rememberedValue()
                    if (invalid1 || onCommentCallback === empty) {
                        onCommentCallback = TripViewCallback(viewModel, 2)
                        composer.updateRememberedValue(onCommentCallback)
                    }
                    val commentCallback = onCommentCallback as (Any?) -> Unit
                    val isLoading = (viewModel.isCancelLoading as SnapshotMutableStateImpl<*>).value as Boolean
                    val isConfirmEnabled =
                        (viewModel.isCancelConfirmEnabled as SnapshotMutableStateImpl<*>).value as Boolean
                    val invalid2 = composer.changedInstance(viewModel)
                    var onConfirm = composer.rememberedValue()
                    if (invalid2 || onConfirm === empty) {
                        // This kind 1 instance of this class ignores its arguments when called and
                        // only runs confirmCancel.
                        onConfirm = TripContentLambda(viewModel, 1)
                        composer.updateRememberedValue(onConfirm)
                    }
                    val confirmCallback = onConfirm as (Any?, Any?) -> Unit
                    val invalid3 = composer.changedInstance(viewModel)
                    var onDismiss = composer.rememberedValue()
                    if (invalid3 || onDismiss === empty) {
                        // The dismiss handler follows the same remember rule as the three
                        // callbacks before it, keyed only on the view model instance.
                        onDismiss = TripActionHandler(viewModel, 6)
                        composer.updateRememberedValue(onDismiss)
                    }
                    CancelReasonsSheet(
                        reasons, selectedReason, reasonText, reasonCallback, comment, commentCallback,
                        isLoading, isConfirmEnabled, confirmCallback, onDismiss as () -> Unit, composer, 0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                // This branch only forwards the sheet's confirm action. It never touches a
                // composer.
                viewModel.confirmCancel()
            }
            else -> {
                val composer = arg1 as Composer
                val changed = arg2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The accessory is read from the header state on each composition, so a change
                    // of accessory type switches which group below is composed.
                    val accessory = ((viewModel.headerModel as SnapshotMutableStateImpl<*>).value
                        as TripHeaderModel).accessory
                    if (accessory is TripHeaderModel.Accessory.None) {
                        // None still opens and closes an empty replace group, so this case gets
                        // its own group and no node.
                        composer.startReplaceGroup(-1685892123)
                        composer.endReplaceGroup()
                    } else {
                        val isPin = accessory is TripHeaderModel.Accessory.Pin
                        val modifierCompanion = Modifier.Companion.a
                        val topStart = Alignment.Companion.a
                        // Pin and Tip build the same padded layout node and differ only in its
                        // child: the pin's InfoCard or the luggage reminder. Their distinct group
                        // keys keep their slots apart when the accessory switches between them.
                        if (isPin) {
                            composer.startReplaceGroup(-722963970)
                            val modifier = PaddingKt.g(modifierCompanion, 16f, 8f)
                            val policy = BoxKt.d(topStart, false)
                            val hashCode = composer.compositeKeyHashCode.hashCode()
                            val map = composer.currentCompositionLocalMap
                            val modifier1 = ComposedModifierKt.d(composer, modifier)
                            val constructor = ComposeUiNode.Companion.b
                            if (composer.applier == null) {
                                ComposablesKt.b()
                            }
                            // A new node is created only while the composer is inserting. On
                            // recomposition the existing node is reused. Its properties are set
                            // before the child content runs, and endNode closes it.
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(constructor)
                            } else {
                                composer.useNode()
                            }
                            Updater.c(composer, policy, ComposeUiNode.Companion.f)
                            Updater.c(composer, map, ComposeUiNode.Companion.e)
                            Updater.a(composer, hashCode, ComposeUiNode.Companion.g)
                            Updater.b(composer, ComposeUiNode.Companion.h)
                            Updater.c(composer, modifier1, ComposeUiNode.Companion.d)
                            // The cast holds because isPin was checked above.
                            InfoCard((accessory as TripHeaderModel.Accessory.Pin).info, composer, 0)
                            composer.endNode()
                            composer.endReplaceGroup()
                        } else {
                            // Any accessory that is not None, Pin or Tip closes an empty group and
                            // then throws NoWhenBranchMatchedException.
                            if (accessory !is TripHeaderModel.Accessory.Tip) {
                                composer.startReplaceGroup(-1685895083)
                                composer.endReplaceGroup()
                                throw NoWhenBranchMatchedException()
                            }
                            composer.startReplaceGroup(-722634626)
                            val modifier = PaddingKt.g(modifierCompanion, 16f, 8f)
                            val policy = BoxKt.d(topStart, false)
                            val hashCode = composer.compositeKeyHashCode.hashCode()
                            val map = composer.currentCompositionLocalMap
                            val modifier1 = ComposedModifierKt.d(composer, modifier)
                            val constructor = ComposeUiNode.Companion.b
                            if (composer.applier == null) {
                                ComposablesKt.b()
                            }
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(constructor)
                            } else {
                                composer.useNode()
                            }
                            Updater.c(composer, policy, ComposeUiNode.Companion.f)
                            Updater.c(composer, map, ComposeUiNode.Companion.e)
                            Updater.a(composer, hashCode, ComposeUiNode.Companion.g)
                            Updater.b(composer, ComposeUiNode.Companion.h)
                            Updater.c(composer, modifier1, ComposeUiNode.Companion.d)
                            LuggageReminder(0, composer)
                            composer.endNode()
                            composer.endReplaceGroup()
                        }
                    }
                } else {
                    // Uses the same skip handling as kind 0.
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
