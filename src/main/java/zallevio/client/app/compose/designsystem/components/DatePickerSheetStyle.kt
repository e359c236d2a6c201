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
