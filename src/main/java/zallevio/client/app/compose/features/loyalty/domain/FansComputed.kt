/*
 * Turns a possibly null loyalty response into the values the loyalty screen shows: level, points,
 * progress toward the next goal, points still missing and how many points buy one sol. Every
 * missing field falls back to a default, so only goal and id can end up null.
 */
package zallevio.client.app.compose.features.loyalty.domain

import zallevio.client.logic.model.bean.profile.BeanProfileLoyaltyResponse

data class FansComputed(
    val level: FansLevel,
    val points: Int,
    // taken from pointsClaim
    val currentPoints: Int,
    val goal: Int?,
    val progress01: Float,   // capped at 1
    val remaining: Int,
    val pointsPerSol: Int,
    val id: Int?
) {
    companion object {
        fun fromResponse(data: BeanProfileLoyaltyResponse?): FansComputed {
            val level = runCatching {
                // If the level is missing or matches no enum constant, valueOf throws and
                // runCatching falls back to star. The lowercase call matches constant names such
                // as star.
                FansLevel.valueOf((data?.currentLevel ?: "star").lowercase())
            }.getOrDefault(FansLevel.star)

            val points = data?.points ?: 0
            val currentPoints = data?.pointsClaim ?: 0
            val goal = data?.progressLevel

            // A null or non-positive goal counts as already reached, with progress 1 and remaining
            // 0, and the division is skipped. For example, points 150 with goal 200 gives 0.75 and
            // 50 remaining, while 250 points is capped at 1 with 0 remaining.
            val progress01 = if (goal == null || goal <= 0) 1f
            else (points.toFloat() / goal.toFloat()).coerceAtMost(1f)

            val remaining = if (goal == null || goal <= 0) 0 else (goal - points).coerceAtLeast(0)

            // Minimum needed points for 1 sol
            val pointsPerSol = (data?.campaigns?.let { campaigns ->
                val solNeeded = (campaigns.claimReward?.toDouble() ?: 0.0)
                val pointForSol = (campaigns.claimTarget?.toDouble() ?: 0.0)
                // Total points / total sol
                if (pointForSol > 0 && solNeeded > 0) (pointForSol / solNeeded).toInt() else 0
            } ?: 0)

            val id = data?.campaigns?.id

            return FansComputed(
                level = level,
                points = points,
                currentPoints = currentPoints,
                goal = goal,
                progress01 = progress01,
                remaining = remaining,
                pointsPerSol = pointsPerSol,
                id = id
            )
        }
    }
}
