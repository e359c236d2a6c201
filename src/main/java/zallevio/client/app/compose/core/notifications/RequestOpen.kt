package zallevio.client.app.compose.core.notifications

import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse

/** Pedidos de EventBus que AppNotificationsBridge convierte en rutas. */
class RequestOpenChat(val service: BeanOngoingResponse)
class RequestOpenRide(val service: BeanOngoingResponse)
class RequestOpenSearch(val service: BeanOngoingResponse)
class RequestOpenCoupon(val code: String)
