/*
 * Bundles many small one-argument lambdas into one Function1 whose constructor `$id` picks the
 * body invoke runs: semantics flags, graphics-layer settings, canvas drawing, list item keys,
 * integer halving and string casing. Callers cast an instance to the function type they need, and
 * invoke casts p1 back to the type that id expects, so an argument of another type throws
 * ClassCastException.
 */
package zallevio.client.app.compose.designsystem.foundation

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

import zallevio.client.app.compose.features.home.view.HomeLoadingList
import zallevio.client.logic.model.bean.campaign.BeanCampaign
import zallevio.client.logic.model.bean.history.BeanHistoryResult
import zallevio.client.logic.model.bean.ongoing.BeanOngoingCancelReasons
import zallevio.client.logic.model.bean.ongoing.BeanOngoingMessageResponse
import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse
import zallevio.client.logic.model.bean.profile.BeanProfileAddressResponse
import zallevio.client.logic.model.bean.profile.BeanProfileDynamicFieldResponse
import zallevio.client.logic.model.bean.promo.BeanPromo

import java.util.Locale

// Shared holder for several small lambdas; `$id` selects which body runs
public class LambdaDispatcher(val `$id`: Int) : Function1<Any?, Any?> {
    public override operator fun invoke(p1: Any?): Any? {
        // Ids 0 to 28 have their own branch; any other id negates an Int argument, so 5 gives -5.
        when (`$id`) {
            // Marks the node invisible to accessibility services; hiddenModifier uses this id.
            0 -> {
                (p1 as SemanticsPropertyReceiver)[SemanticsProperties.InvisibleToUser] = Unit
                return Unit
            }
            1 -> {
                return (p1 as String).lowercase(Locale.ROOT)
            }
            2 -> {
                // A null campaignId falls back to the hash code as text, so the key stays a
                // String.
                return (p1 as BeanCampaign).campaignId ?: p1.hashCode().toString()
            }
            3 -> {
                return Unit
            }
            4 -> {
                (p1 as GraphicsLayerScope).scaleX = -1f
                return Unit
            }
            5 -> {
                (p1 as GraphicsLayerScope).scaleX = -1f
                return Unit
            }
            6 -> {
                // Returns the id when present, else an Int hash code, so the result type depends
                // on which one is used.
                return (p1 as BeanOngoingMessageResponse).id ?: p1.hashCode()
            }
            7 -> {
                return (p1 as BeanPromo).id ?: p1.hashCode().toString()
            }
            8 -> {
                // Vertical middle of the draw area, e.g. height 40 gives 20.
                val centerY = (p1 as DrawScope).size.height / 2f
                // Draws a full-width 1px line at that height, with 12px dashes separated by 12px
                // gaps.
                p1.drawLine(color = Color(0xFFCCCCCC), start = Offset(x = 0f, y = centerY), end = Offset(x = p1.size.width, y = centerY), strokeWidth = 1f, pathEffect = PathEffect.dashPathEffect(intervals = floatArrayOf(12f, 12f), phase = 0f))
                return Unit
            }
            9 -> {
                (p1 as SemanticsPropertyReceiver)[SemanticsProperties.Heading] = Unit
                return Unit
            }
            // Ids 10 and 12 both fill a circle in BrandColors.primary; DrawScope defaults centre
            // it, with a radius of half the smaller side.
            10 -> {
                (p1 as DrawScope).drawCircle(color = BrandColors.primary)
                return Unit
            }
            11 -> {
                // Integer division truncates toward zero: 7 gives 3 and -7 gives -3. Ids 11, 13,
                // 14, 15, 21 and 22 share this body.
                return (p1 as Int) / 2
            }
            12 -> {
                (p1 as DrawScope).drawCircle(color = BrandColors.primary)
                return Unit
            }
            13 -> {
                return (p1 as Int) / 2
            }
            14 -> {
                return (p1 as Int) / 2
            }
            15 -> {
                return (p1 as Int) / 2
            }
            16 -> {
                // A null id becomes an empty string rather than a hash fallback; id 28 does the
                // same.
                return (p1 as BeanProfileAddressResponse).id ?: ""
            }
            17 -> {
                return (p1 as BeanHistoryResult).id ?: p1.hashCode().toString()
            }
            18 -> {
                (p1 as LazyListScope).item { HomeLoadingList() }
                return Unit
            }
            19 -> {
                (p1 as GraphicsLayerScope).clip = false
                return Unit
            }
            20 -> {
                // Upper-cases only the first character with a fixed locale, e.g. "home" gives
                // "Home"; empty input stays empty.
                return (p1 as String).replaceFirstChar { it.titlecase(Locale.ROOT) }
            }
            21 -> {
                return (p1 as Int) / 2
            }
            22 -> {
                return (p1 as Int) / 2
            }
            23 -> {
                return (p1 as BeanOngoingResponse).id ?: p1.hashCode().toString()
            }
            24 -> {
                return (p1 as BeanHistoryResult).id ?: p1.hashCode().toString()
            }
            25 -> {
                return (p1 as BeanOngoingCancelReasons).description ?: "\u2014"
            }
            26 -> {
                // Comparing with true turns a null flag into false.
                return (p1 as BeanOngoingCancelReasons).isCommentEnabled == true
            }
            27 -> {
                return (p1 as BeanProfileDynamicFieldResponse).id ?: p1.hashCode()
            }
            28 -> {
                return (p1 as BeanProfileAddressResponse).id ?: ""
            }
            else -> return -(p1 as Int)
        }
    }
}
