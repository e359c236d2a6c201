/*
 * Passenger selection screen with one tab per passenger kind over a ViewPager. A corporate tab
 * comes first when requesting a service for another collaborator is enabled, and a visitor tab is
 * always added. The pager adapter is given the tab count, and a TabLayoutMediator keeps the tab
 * titles matched to the pages. Any booking is read lazily from a JSON intent extra.
 */
package com.belrofen.taxi.apocalypse.activity.passenger.view

import com.google.android.material.tabs.TabLayoutMediator
import com.belrofen.taxi.apocalypse.activity.passenger.view.adapter.AdapterPassengerPager
import com.belrofen.taxi.databinding.ActivityPassengerBinding
import nexus.client.logic.R
import nexus.client.logic.model.bean.booking.BeanBookingForOtherUser
import nexus.client.logic.util.Parameters
import pe.com.dorravio.activity.NXActivity
import pe.com.dorravio.bean.BeanMapper

class ActPassenger : NXActivity() {

    private lateinit var binding: ActivityPassengerBinding

    /**
     * This is lazy because it must first be read after the tabs are added, so that it sees a count
     * of one or two.
     */
    private val adapter: AdapterPassengerPager by lazy {
        AdapterPassengerPager(
            this,
            binding.tabLayout.tabCount
        )
    }
    val booking: BeanBookingForOtherUser? by lazy {
        BeanMapper.fromJson(
            intent.getStringExtra("ForOtherUserBooking"),
            BeanBookingForOtherUser::class.java
        )
    }

    override fun fnSetControls() {
        binding = ActivityPassengerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setCompactToolbar(binding.apToolbar, true)
        if (Parameters.isRequestServiceOtherCollaborator()) {
            binding.tabLayout.addTab(
                binding.tabLayout.newTab().setText(getString(R.string.str_passenger_corporate_title))
            )
        }
        binding.tabLayout.addTab(
            binding.tabLayout.newTab().setText(getString(R.string.str_passenger_visitor_title))
        )

        binding.viewPager.adapter = adapter
        // attach rebuilds the tabs from the adapter's pages, so the titles come from this lambda
        // and must follow the same order as the tabs added above.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            if (Parameters.isRequestServiceOtherCollaborator()) {
                tab.text = when (position) {
                    0 -> getString(R.string.str_passenger_corporate_title)
                    1 -> getString(R.string.str_passenger_visitor_title)
                    else -> ""
                }
            } else {
                tab.text = when (position) {
                    0 -> getString(R.string.str_passenger_visitor_title)
                    else -> ""
                }
            }
        }.attach()
    }

    companion object

}
