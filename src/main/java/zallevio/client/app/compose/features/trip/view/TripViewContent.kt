/*
 * Builds the trip screen's pieces from a TripViewModel: a price row, a payment row, three section
 * cards and a driver and vehicle block. Each composable reads the current value of the view-model
 * holders it needs. It passes those values on to shared components such as LabeledText, InfoRow
 * and DriverVehicleCard. The Item variants take a LazyItemScope receiver and wrap a ColumnScope
 * section in SectionCard, so they are meant to be lazy-list items. The info, flight and courier
 * sections share one layout: a caption, then one InfoRow per entry, with dividers between entries.
 */
package zallevio.client.app.compose.features.trip.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import zallevio.client.app.R
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.features.trip.viewmodel.TripViewModel

@Composable
fun RowScope.PriceRow(viewModel: TripViewModel) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.dp),
        horizontalArrangement = Arrangement.a,
        verticalAlignment = Alignment.Companion.k
    ) {
        LabeledText(
            price = viewModel.priceState.value,
            priceUndiscounted = viewModel.priceUndiscountedState.value
        )

        // Weight 1f takes all the width left in the row, which pushes the optional edit icon to
        // the end.
        Spacer(modifier = Modifier.weight(1f))

        // When showPaymentState is false, the icon is left out of the layout, not just hidden; it
        // has no content description, so it is decorative.
        if (viewModel.showPaymentState.value)
            Icon(
                modifier = Modifier
                    .size(16.dp),
                painter = painterResource(R.drawable.ui_edit),
                contentDescription = null,
                tint = BrandColors.primary
            )
    }
}

@Composable
fun RowScope.PaymentRow(viewModel: TripViewModel) {
    // paymentState holds a pair: first is the label text and second is the drawable resource id
    // given to painterResource.
    val payment = viewModel.paymentState
    Row(
        horizontalArrangement = Arrangement.h(8.dp),
        verticalAlignment = Alignment.Companion.j
    ) {
        // The logo is drawn into a fixed box 30 dp wide and 20 dp high.
        Image(
            painter = painterResource(payment.value.second),
            contentDescription = null,
            modifier = Modifier
                .width(30.dp)
                .height(20.dp)
        )
        Text(payment.value.first)
    }
}

/**
 * Lets InfoSection be emitted as one card inside a lazy list item.
 */
@Composable
fun LazyItemScope.InfoSectionItem(viewModel: TripViewModel) {
    SectionCard {
        InfoSection(viewModel)
    }
}

@Composable
fun ColumnScope.InfoSection(viewModel: TripViewModel) {
    val items = viewModel.infoItems
    CaptionText(text = "Informaci\u00f3n")
    Column(
        modifier = Modifier.padding(top = 4.dp),
        verticalArrangement = Arrangement.c,
        horizontalAlignment = Alignment.Companion.m
    ) {
        items.value.forEachIndexed { index, item ->
            InfoRow(
                icon = item.icon,
                title = item.title,
                subtitle = item.subtitle
            )
            // A divider follows every entry but the last, so three entries give two dividers and
            // an empty list shows only the caption; dividers are indented 44 dp from the start.
            if (index < items.value.size - 1) HorizontalDivider(modifier = Modifier.padding(start = 44.dp))
        }
    }
}

@Composable
fun LazyItemScope.FlightSectionItem(viewModel: TripViewModel) {
    SectionCard {
        FlightSection(viewModel)
    }
}

/**
 * Same layout as InfoSection, fed from flightItems; a layout change to one of the three sections
 * has to be copied to the other two.
 */
@Composable
fun ColumnScope.FlightSection(viewModel: TripViewModel) {
    val items = viewModel.flightItems
    CaptionText(text = "Vuelo")
    Column(
        modifier = Modifier.padding(top = 4.dp),
        verticalArrangement = Arrangement.c,
        horizontalAlignment = Alignment.Companion.m
    ) {
        items.value.forEachIndexed { index, item ->
            InfoRow(
                icon = item.icon,
                title = item.title,
                subtitle = item.subtitle
            )
            if (index < items.value.size - 1) HorizontalDivider(modifier = Modifier.padding(start = 44.dp))
        }
    }
}

@Composable
fun LazyItemScope.CourierSectionItem(viewModel: TripViewModel) {
    SectionCard {
        CourierSection(viewModel)
    }
}

/**
 * Third copy of the section layout, fed from courierItems.
 */
@Composable
fun ColumnScope.CourierSection(viewModel: TripViewModel) {
    val items = viewModel.courierItems
    CaptionText(text = "Courier")
    Column(
        modifier = Modifier.padding(top = 4.dp),
        verticalArrangement = Arrangement.c,
        horizontalAlignment = Alignment.Companion.m
    ) {
        items.value.forEachIndexed { index, item ->
            InfoRow(
                icon = item.icon,
                title = item.title,
                subtitle = item.subtitle
            )
            if (index < items.value.size - 1) HorizontalDivider(modifier = Modifier.padding(start = 44.dp))
        }
    }
}

/**
 * Forwards eight driver and vehicle values to DriverVehicleCard with 16 dp horizontal padding; it
 * passes both the animated and the static driver picture and does not pick between them.
 */
@Composable
fun ColumnScope.DriverVehicleSection(viewModel: TripViewModel) {
    Box(
        modifier = Modifier.padding(horizontal = 16.dp),
        contentAlignment = Alignment.Companion.a
    ) {
        DriverVehicleCard(
            driverName = viewModel.driverNameState.value,
            animation = viewModel.driverAnimatedPictureState.value,
            driverIcon = viewModel.driverPictureState.value,
            vehicleName = viewModel.vehicleFullNameState.value,
            licensePlate = viewModel.licensePlateState.value,
            vehicleIcon = viewModel.vehicleIconState.value,
            vehicleIconLarge = viewModel.vehicleIconLargeState.value,
            vehicleColor = viewModel.vehicleColorState.value
        )
    }
}
