/*
 * Builds the history screen: it inflates the binding, sets the toolbar and fills a TabLayout with
 * an ongoing tab, an optional booking tab and a past tab. A pager adapter sized by that tab count
 * backs the ViewPager. TabLayoutMediator then rebuilds the tabs from the pager and labels each
 * position.
 */
package com.belrofen.taxi.apocalypse.activity.history.history.view

import android.graphics.Color
import com.google.android.material.tabs.TabLayoutMediator
import com.belrofen.taxi.apocalypse.activity.history.history.view.adapter.AdapterHistoryPager
import com.belrofen.taxi.databinding.ActivityHistoryBinding
import nexus.client.logic.util.Parameters
import pe.com.dorravio.activity.NXActivity

class ActHistory : NXActivity() {

    private lateinit var binding: ActivityHistoryBinding

    /**
     * Lazy so tabCount is read on first access at the adapter assignment, after every tab has been
     * added. That gives 3 with booking shown and 2 without; reading it earlier would give a
     * smaller count.
     */
    private val pagerAdapter: AdapterHistoryPager by lazy {
        AdapterHistoryPager(this, binding.tabLayout.tabCount)
    }

    override fun fnSetControls() {
        // binding must be assigned before pagerAdapter is first touched, since its initializer
        // reads binding.tabLayout.
        binding = ActivityHistoryBinding.inflate(layoutInflater)
        val rootView = binding.root
        setContentView(rootView)
        setCompactToolbar(binding.toolbar, true)

        binding.tabLayout.setSelectedTabIndicatorColor(Color.BLACK)
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(nexus.client.logic.R.string.str_history_ongoing)))

        // The booking tab exists only when Parameters does not hide the mobile booking button.
        if(!Parameters.isMobileBookingButtonHidden()) {
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(nexus.client.logic.R.string.str_history_booking)))
        }

        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(nexus.client.logic.R.string.str_history_past)))
        binding.viewPager.adapter = pagerAdapter

        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = when {

                // Labels must follow the tab order added above. With booking hidden, position 1 is
                // past; otherwise 1 is booking and 2 is past. Any other position gets an empty
                // label.
                Parameters.isMobileBookingButtonHidden() -> {
                    when (position) {
                        0 -> getString(nexus.client.logic.R.string.str_history_ongoing)
                        1 -> getString(nexus.client.logic.R.string.str_history_past)
                        else -> ""
                    }
                }

                else -> {
                    when (position) {
                        0 -> getString(nexus.client.logic.R.string.str_history_ongoing)
                        1 -> getString(nexus.client.logic.R.string.str_history_booking)
                        2 -> getString(nexus.client.logic.R.string.str_history_past)
                        else -> ""
                    }
                }
            }
        }.attach()
    }
}
