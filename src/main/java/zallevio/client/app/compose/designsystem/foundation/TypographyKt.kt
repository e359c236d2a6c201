/*
 * Defines interFontFamily and poppinsFontFamily, each mapping the normal, medium, semi-bold and
 * bold weights to a bundled font resource, so text using one of these families and weights gets
 * the matching file.
 */
package zallevio.client.app.compose.designsystem.foundation

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import zallevio.client.app.R

val interFontFamily = FontFamily(Font(resId = R.font.inter_regular, weight = FontWeight.Normal), Font(resId = R.font.inter_medium, weight = FontWeight.Medium), Font(resId = R.font.inter_semibold, weight = FontWeight.SemiBold), Font(resId = R.font.inter_bold, weight = FontWeight.Bold))
val poppinsFontFamily = FontFamily(Font(resId = R.font.poppins_regular, weight = FontWeight.Normal), Font(resId = R.font.poppins_medium, weight = FontWeight.Medium), Font(resId = R.font.poppins_semi_bold, weight = FontWeight.SemiBold), Font(resId = R.font.poppins_bold, weight = FontWeight.Bold))
