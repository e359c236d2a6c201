/*
 * Builds the history screen: fnSetControls inflates the layout, adds tabs and binds a view pager
 * to a lazily built page adapter. Three places read the config flag mobileBookingButtonHide from
 * ServiceLocator: the page count, the manual tabs and the mediator titles. They must agree, or the
 * tab titles will not line up with the pages.
 */
package zallevio.client.app.activity.history.history.view

import android.graphics.Color
import com.zallevio.core.activity.BaseActivity
import com.google.android.material.tabs.TabLayoutMediator
import zallevio.client.app.activity.history.history.view.adapter.AdapterHistoryPager
import zallevio.client.app.databinding.ActivityHistoryBinding
import zallevio.client.logic.R
import zallevio.client.logic.locator.ServiceLocator

class ActHistory : BaseActivity() {
    lateinit var binding: ActivityHistoryBinding
    /**
     * With the flag set there are two pages (ongoing, past); without it there are three (ongoing,
     * booking, past).
     */
    val pagerAdapter: Lazy<AdapterHistoryPager> = lazy {
        // One page per tab: the booking page only when config does not hide it.
        AdapterHistoryPager(this, if (ServiceLocator.configRepository.getConfig().mobileBookingButtonHide) 2 else 3)
    }

    /**
     * BaseActivity setup hook; binding is assigned only here, so nothing may read it before this
     * runs.
     */
    override fun fnSetControls() {
        binding = ActivityHistoryBinding.inflate(layoutInflater)

        setContentView(binding.root)
        setCompactToolbar(binding.ahToolbar, true)

        binding.ahTabLayout.setSelectedTabIndicatorColor(Color.BLACK)

        // Add tabs
        binding.ahTabLayout.addTab(
            binding.ahTabLayout.newTab().setText(getString(R.string.str_history_ongoing)),
        )

        // The booking tab sits between ongoing and past, matching the page order the adapter
        // expects.
        if (!ServiceLocator.configRepository.getConfig().mobileBookingButtonHide) {
            binding.ahTabLayout.addTab(
                binding.ahTabLayout.newTab().setText(getString(R.string.str_history_booking)),
            )
        }

        binding.ahTabLayout.addTab(
            binding.ahTabLayout.newTab().setText(getString(R.string.str_history_past)),
        )

        val adapter = pagerAdapter.value

        binding.ahViewPager.adapter = adapter
        // attach() rebuilds the tabs from the adapter's page count and titles each one through
        // this callback.
        TabLayoutMediator(
            binding.ahTabLayout,
            binding.ahViewPager
        ) { tab, position ->
            val titles = mutableListOf(getString(R.string.str_history_ongoing))
            if (!ServiceLocator.configRepository.getConfig().mobileBookingButtonHide) {
                titles.add(getString(R.string.str_history_booking))
            }
            titles.add(getString(R.string.str_history_past))
            // Example: with booking hidden, titles are [ongoing, past] and position 1 becomes
            // past; getOrNull leaves the text null for a position past the list instead of
            // throwing.
            tab.text = titles.getOrNull(position)
        }.attach()
    }
}
