/*
 * Supplies the passenger tab fragments to a ViewPager2. The tab count comes from the constructor.
 * Which fragment each position gets depends on Parameters.isRequestServiceOtherCollaborator().
 */
package com.belrofen.taxi.apocalypse.activity.passenger.view.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.belrofen.taxi.apocalypse.activity.passenger.view.fragment.FragPassengerCorporate
import com.belrofen.taxi.apocalypse.activity.passenger.view.fragment.FragPassengerVisitor
import nexus.client.logic.util.Parameters

class AdapterPassengerPager(fa: FragmentActivity, private val tabCount: Int) : FragmentStateAdapter(fa) {

    override fun getItemCount(): Int = tabCount

    override fun createFragment(position: Int): Fragment {
        // When the flag is true, position 0 is the corporate fragment and every other position is
        // the visitor fragment. Otherwise every position, 0 included, is the visitor fragment.
        if (Parameters.isRequestServiceOtherCollaborator()) {
            when (position) {
                0 -> return FragPassengerCorporate()
                1 -> return FragPassengerVisitor()
                else -> return FragPassengerVisitor()
            }
        } else {
            when (position) {
                0 -> return FragPassengerVisitor()
                else -> return FragPassengerVisitor()
            }
        }
    }
}
