package zallevio.client.app.compose.designsystem.components

import androidx.compose.ui.graphics.Color
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import java.util.Locale

/**
 * 日時ピッカーシートのスタイリング設定
 */
data class DatePickerSheetStyle(
    val date: DatePickerDateStyle = DatePickerDateStyle.Default,
    val time: DatePickerTimeStyle = DatePickerTimeStyle.Default,
    val locale: Locale = Locale.getDefault(),
    val tint: Color = BrandColors.primary,
    /** 分刻みの幅 */
    val minuteInterval: Int = 1,
)

/** Qué pickers muestra [DatePickerSheet]: fecha, hora, o fecha y hora. */
enum class DatePickerMode { DATE, TIME, COMBINED }

/** Presentación de la fecha: la gráfica (calendario) que [DatePickerSheet] dibuja. */
enum class DatePickerDateStyle { Default }

/** Presentación de la hora: la rueda que [DatePickerSheet] dibuja. */
enum class DatePickerTimeStyle { Default }

