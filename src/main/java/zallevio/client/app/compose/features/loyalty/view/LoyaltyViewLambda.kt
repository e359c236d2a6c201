/*
 * Builds the loyalty screen as one lazy list: a header with the user's points and the main
 * content, a benefit item that appears only when a reward can be claimed, and the benefits tab
 * list once progress has loaded. State comes from the view model's flows through collectAsState,
 * so the list recomposes when they emit.
 */
package zallevio.client.app.compose.features.loyalty.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import zallevio.client.app.compose.features.loyalty.viewmodel.LoyaltyViewModel

fun LoyaltyView() = Render<LoyaltyViewModel>(route = AppRouteCompose.LOYALTY_ROUTE) {
    // The how-to-redeem sheet casts this context to BaseActivity, so the screen must be hosted in
    // one.
    val context = LocalContext.current

    // Dialog
    fun onClickHowToRedeem() {
        (context as BaseActivity).initBottomSheet(R.layout.dialog_bottom_how_redeem)
    }

    val headerState = viewModel.headerState.collectAsState()
    val tabPeriods = viewModel.tabPeriods
    val ptTabBenefits = viewModel.ptTabBenefitsState.collectAsState()

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(
            start = 16.dp,
            end = 16.dp,
            bottom = 80.dp,
            top = 32.dp
        ),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        item {
            Column {
                // Shows 0 points until the header state holds a value.
                GreetingHeader(
                    pointsProfile = headerState.value?.currentPoints ?: 0
                )

                // The negative offset pulls the content 40dp up so that it overlaps the bottom of
                // the header.
                LoyaltyContent(
                    viewModel = viewModel,
                    onClickHowToRedeem = { onClickHowToRedeem() },
                    modifier = Modifier
                        .offset(y = (-40).dp)
                        .fillMaxWidth()
                )
            }
        }

        // This is checked during composition, so the claim item appears only while a reward is
        // available. Tapping it calls claimRewardFans.
        if (viewModel.isRewardAvailable()) {
            item {
                ShowBenefit(context = context) {
                    viewModel.claimRewardFans()
                }
            }
        }

        item {
            // The tab list renders only after progress has loaded successfully. Loading and failed
            // states leave this item empty.
            if (viewModel.progressState.collectAsState().value is ResponseApiWrapper.Success) {
                Show(
                    tabPeriods = tabPeriods,
                    list = ptTabBenefits.value as List<*>
                )
            }
        }
    }
}
