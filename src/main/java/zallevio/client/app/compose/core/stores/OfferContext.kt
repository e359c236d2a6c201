package zallevio.client.app.compose.core.stores

import java.time.Instant

// Metadatos del contexto de oferta.
data class OfferContext(
    val paymentTypeId      : Int?,
    val paymentCardId      : String?,
    var promoId            : String?,
    var promoCodeId        : String?,
    var scheduledAt        : Instant?,
    var needsReprice       : Boolean,
    var needsPromoRecheck  : Boolean
)
