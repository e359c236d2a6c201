package zallevio.client.app.compose.features

import android.os.Looper
import com.zallevio.core.CoreApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import zallevio.client.app.compose.core.contracts.HistoryAPI
import zallevio.client.app.compose.features.history.viewmodel.HistoryViewModel
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.history.BeanHistoryResponse
import zallevio.client.logic.model.bean.history.BeanHistoryResult

/** The history screen loads page one, pages on near the end of the list, and keeps the list on failure. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = CoreApplication::class)
class HistoryViewModelTest {
    /** A server of 25 trips, served `pageSize` at a time; fails while `down` is set. */
    private class FakeHistory : HistoryAPI {
        val pages = mutableListOf<Int>()
        var down = false
        override suspend fun getHistory(conductorId: String, page: Int, pageSize: Int): BeanHistoryResponse {
            pages += page
            if (down) throw IllegalStateException("offline")
            val from = (page - 1) * pageSize
            val ids = (from until minOf(from + pageSize, 25)).map { BeanHistoryResult(id = "T$it") }
            return BeanHistoryResponse(ids, 25)
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun viewModel(api: HistoryAPI): HistoryViewModel {
        ServiceLocator.databaseName = "history-test.db"
        return HistoryViewModel(api, 20)
    }

    @Test
    fun refreshLoadsPageOneAndTheLastItemsLoadTheNextPage() {
        val api = FakeHistory()
        val vm = viewModel(api)
        vm.refresh(); idle()
        assertEquals(20, vm.items.value.size)
        assertTrue(vm.canLoadMore.value)

        // T10 is not among the last five of twenty: nothing is asked for.
        vm.loadMoreIfNearEnd(vm.items.value[10]); idle()
        assertEquals(listOf(1), api.pages)

        vm.loadMoreIfNearEnd(vm.items.value[15]); idle()
        assertEquals(listOf(1, 2), api.pages)
        assertEquals(25, vm.items.value.size)
        assertEquals("T24", vm.items.value.last().id)
        assertEquals(2, vm.page.value)
        assertFalse(vm.canLoadMore.value)

        // Everything is loaded: the end of the list asks for no third page.
        vm.loadMoreIfNearEnd(vm.items.value.last()); idle()
        assertEquals(listOf(1, 2), api.pages)
    }

    @Test
    fun aFailedRefreshOrPageKeepsTheLoadedList() {
        val api = FakeHistory()
        val vm = viewModel(api)
        vm.refresh(); idle()

        api.down = true
        vm.loadMoreIfNearEnd(vm.items.value[19]); idle()
        assertEquals(20, vm.items.value.size)
        assertEquals(1, vm.page.value)

        vm.refresh(); idle()
        assertEquals(20, vm.items.value.size)
        assertEquals(25, vm.totalRecords.value)
        assertTrue(vm.canLoadMore.value)
    }
}
