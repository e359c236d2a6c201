package zallevio.client.app.compose.features.detail.view

import java.time.LocalDateTime

// Selección de fecha/hora de programación.
sealed interface ScheduleChoice {
  // Programar de inmediato.
  data object Now : ScheduleChoice

  // Programar para la fecha y hora local elegidas.
  data class Later(val dateTime: LocalDateTime) : ScheduleChoice
}
