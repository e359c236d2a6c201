/*
 * Checks FansComputed.fromResponse on loyalty responses built positionally from the level text,
 * points, a fixed 40, the goal and a campaign with id 7. The tests cover a goal partly reached, a
 * goal passed with an unknown level text, and a null response.
 */
package zallevio.client.app.compose.features

import org.junit.Assert.assertEquals
import org.junit.Test
import zallevio.client.app.compose.features.loyalty.domain.FansComputed
import zallevio.client.app.compose.features.loyalty.domain.FansLevel
import zallevio.client.logic.model.bean.profile.BeanProfileCampaign
import zallevio.client.logic.model.bean.profile.BeanProfileLoyaltyResponse

/** The loyalty card's level, progress to the next level and points per sol. */
class FansComputedTest {
    /**
     * Only the id (7) and the fifth and sixth arguments, named target and reward here, are set;
     * the rest are null.
     */
    private fun campaign(target: Int?, reward: Int?) =
        BeanProfileCampaign(7, null, null, null, target, reward, null, null, null, null)

    private fun loyalty(level: String?, points: Int?, goal: Int?, campaign: BeanProfileCampaign) =
        BeanProfileLoyaltyResponse(level, points, 40, null, goal, campaign)

    @Test
    fun progressTowardsTheGoalAndPointsPerSol() {
        // 150 of 600 gives progress 0.25 and 450 remaining; 500 divided by 5 gives 100 points per
        // sol, and currentPoints comes from the third field, 40.
        val fans = FansComputed.fromResponse(loyalty("STAR", 150, 600, campaign(500, 5)))
        assertEquals(FansLevel.star, fans.level)
        assertEquals(0.25f, fans.progress01, 0f)
        assertEquals(450, fans.remaining)
        assertEquals(100, fans.pointsPerSol)
        assertEquals(40, fans.currentPoints)
        assertEquals(7, fans.id)
    }

    @Test
    fun aPassedOrMissingGoalCountsAsCompleteAndUnknownLevelsFallBack() {
        // "diamond" is not a known level and falls back to star; 900 over a goal of 600 gives
        // progress 1 and 0 remaining, and a reward of 0 gives 0 points per sol.
        val over = FansComputed.fromResponse(loyalty("diamond", 900, 600, campaign(500, 0)))
        assertEquals(FansLevel.star, over.level)
        assertEquals(1f, over.progress01, 0f)
        assertEquals(0, over.remaining)
        assertEquals(0, over.pointsPerSol)

        // A null response yields full progress, 0 points and no goal.
        val none = FansComputed.fromResponse(null)
        assertEquals(1f, none.progress01, 0f)
        assertEquals(0, none.points)
        assertEquals(null, none.goal)
    }
}
