/*
 * Supplies the fragments for the history pager, with the page count fixed by tabCount. Each
 * createFragment call reads three Parameters flags. When the booking button is hidden, the pages
 * are ongoing then completed. Otherwise a booking page sits between them. The two merge flags swap
 * the ongoing and completed pages for their merged variants.
 */
package com.belrofen.taxi.apocalypse.activity.history.history.view.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.belrofen.taxi.apocalypse.activity.history.history.view.fragment.FragHistoryAssigned
import com.belrofen.taxi.apocalypse.activity.history.history.view.fragment.FragHistoryAssignedMerge
import com.belrofen.taxi.apocalypse.activity.history.history.view.fragment.FragHistoryBooking
import com.belrofen.taxi.apocalypse.activity.history.history.view.fragment.FragHistoryCompleted
import com.belrofen.taxi.apocalypse.activity.history.history.view.fragment.FragHistoryCompletedMerge
import nexus.client.logic.util.Parameters

class AdapterHistoryPager(
    fa: FragmentActivity,
    private val tabCount: Int
) : FragmentStateAdapter(fa) {

    override fun getItemCount(): Int = tabCount

    override fun createFragment(position: Int): Fragment {

        // The flags are read on each call, so pages created later reflect the current settings.
        val isHidden = Parameters.isMobileBookingButtonHidden()
        val isParMaxHistoryServiceShowMergeEnabled = Parameters.isParMaxHistoryServiceShowMergeEnabled()
        val isParMaxOngoingServiceShowMergeEnabled = Parameters.isParMaxOngoingServiceShowMergeEnabled()

        // For example, with the button hidden and history merge on, position 1 gives
        // FragHistoryCompletedMerge, while with the button shown position 1 gives
        // FragHistoryBooking.
        if (isHidden) {
            return when (position) {
                0 -> if (isParMaxOngoingServiceShowMergeEnabled) FragHistoryAssignedMerge() else FragHistoryAssigned()
                // Positions past the known pages fall back to plain FragHistoryCompleted, even
                // when history merge is on.
                1 -> if (isParMaxHistoryServiceShowMergeEnabled) FragHistoryCompletedMerge() else FragHistoryCompleted()
                else -> FragHistoryCompleted()
            }
        } else {
            return when (position) {
                0 -> if (isParMaxOngoingServiceShowMergeEnabled) FragHistoryAssignedMerge() else FragHistoryAssigned()
                1 -> FragHistoryBooking()
                2 -> if (isParMaxHistoryServiceShowMergeEnabled) FragHistoryCompletedMerge() else FragHistoryCompleted()
                else -> FragHistoryCompleted()
            }
        }
    }
}
