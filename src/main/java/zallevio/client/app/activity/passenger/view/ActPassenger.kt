package zallevio.client.app.activity.passenger.view

import com.zallevio.core.bean.BeanMapper
import zallevio.client.logic.model.bean.booking.BeanBookingForOtherUser
import com.zallevio.core.activity.BaseActivity
import com.google.android.material.tabs.TabLayoutMediator
import zallevio.client.app.R
import zallevio.client.app.activity.passenger.view.adapter.AdapterPassengerPager
import zallevio.client.app.databinding.ActivityPassengerBinding
import zallevio.client.logic.locator.ServiceLocator

class ActPassenger : BaseActivity() {

    companion object

    // Use the 'by lazy' block to initialize the adapter when first called.
    private val pagerAdapter by lazy { AdapterPassengerPager(activity = this,
        tabCount = binding.apTabLayout.tabCount) }

    // The booking for another user that the visitor tab is prefilled from, sent as JSON in
    // "ForOtherUserBooking"; null without it.
    val pagerAdapterHelper: Lazy<BeanBookingForOtherUser?> = lazy {
        intent.getStringExtra("ForOtherUserBooking")?.let { BeanMapper.fromJson(it, BeanBookingForOtherUser::class.java) }
    }

    // View binding is a feature that allows you to more easily write code that interacts with views.
    private lateinit var binding: ActivityPassengerBinding

    /**
     * Sets up the controls for the passenger activity.
     */
    override fun fnSetControls() {
        // Inflate the layout.
        val layout = layoutInflater.inflate(R.layout.activity_passenger, null, false)

        // Initialize the binding instance with the inflated layout.
        val binding = ActivityPassengerBinding.bind(layout)

        // Set the content view.
        setContentView(binding.root)

        // Assign the binding instance to the member variable.
        this.binding = binding

        // Set the compact toolbar.
        setCompactToolbar(binding.apToolbar, true)

        // The corporate tab is added first and only when the config enables it, so tab order
        // matches AdapterPassengerPager: with it, 0 is corporate and 1 visitor; without it, 0 is
        // visitor.
        ServiceLocator.run {
            if (configRepository.getConfig().requestServiceOtherCollaborator) {
                this@ActPassenger.binding.apTabLayout.newTab().apply {
                    this.setText(getString(zallevio.client.logic.R.string.str_passenger_corporate_title))

                }.also(this@ActPassenger.binding.apTabLayout::addTab)
            }
        }

        this@ActPassenger.binding.apTabLayout.newTab().apply {
            this.setText(getString(zallevio.client.logic.R.string.str_passenger_visitor_title))
        }.also(this@ActPassenger.binding.apTabLayout::addTab)

        // The adapter is lazy and first read here, after the tabs exist, so its tabCount is 1 or
        // 2.
        this.binding.apViewPager.adapter = this.pagerAdapter

        // attach() needs the pager adapter set beforehand; the mediator then rebuilds the tabs
        // from the adapter, one per item.
        TabLayoutMediator(binding.apTabLayout, binding.apViewPager) { tab, position ->
            // With the corporate tab, 0 is corporate and 1 visitor; without it, 0 is visitor. Any
            // further position gets empty text.
            val corporate = ServiceLocator.configRepository.getConfig().requestServiceOtherCollaborator
            tab.text = when {
                corporate && position == 0 -> getString(zallevio.client.logic.R.string.str_passenger_corporate_title)
                position == (if (corporate) 1 else 0) -> getString(zallevio.client.logic.R.string.str_passenger_visitor_title)
                else -> ""
            }
        }.attach()
    }
}
