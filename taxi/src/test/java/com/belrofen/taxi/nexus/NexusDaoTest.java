/*
 * Checks stores reached through singletons: NexusDao for the ongoing service and the master
 * configuration, Parameters for reading that configuration back, and PushDao for received pushes.
 * Every DAO and Parameters call goes through off onto a worker thread. A Picasso singleton is set
 * before each test because storing a service pre-caches through it. A further test feeds
 * ServiceState status codes and records which of its two callbacks runs for each.
 */
package com.belrofen.taxi.nexus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.squareup.picasso.Picasso;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import nexus.client.logic.model.bean.access.BeanMasterResponse;
import nexus.client.logic.model.bean.ongoing.BeanOngoingResponse;
import nexus.client.logic.model.room.NexusDao;
import nexus.client.logic.model.room.entity.service.RoomService;
import nexus.client.logic.util.Parameters;
import nexus.client.logic.util.ServiceState;
import nexus.client.push.room.PushDao;
import nexus.client.push.room.entity.RoomPush;
import pe.com.dorravio.NexApplication;
import pe.com.dorravio.bean.BeanMapper;

/** The nexus Room databases: the ongoing service, the master configuration and the received pushes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NexApplication.class)
public class NexusDaoTest {

    @Before
    public void picasso() {
        // Picasso's own provider is not started under Robolectric; setService pre-caches through it
        try {
            // A second setSingletonInstance in the same JVM throws IllegalStateException, and
            // catching it keeps the instance that was set first.
            Picasso.setSingletonInstance(new Picasso.Builder(ApplicationProvider.getApplicationContext()).build());
        } catch (IllegalStateException alreadySet) {
            // set by an earlier test of this JVM
        }
    }

    /** Room refuses queries on the main thread, so the DAO calls run as the app runs them. */
    private static <T> T off(Callable<T> work) throws Exception {
        // A new single-thread executor runs the work, and get blocks until it ends, wrapping any
        // exception the work throws in an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    /**
     * Builds a response from JSON with the given id and status id, a price of 12.5, a driver with
     * code D7, and two destinations whose second main text is "Miraflores".
     */
    private static BeanOngoingResponse service(String id, int status) {
        return BeanMapper.INSTANCE.fromJson("{\"id\":\"" + id + "\",\"price\":12.5,"
                + "\"statusType\":{\"id\":" + status + ",\"name\":\"ASSIGNED\"},"
                + "\"driver\":{\"code\":\"D7\",\"firstName\":\"Ana\"},"
                + "\"destinations\":[{\"id\":\"d1\",\"mainText\":\"Av. Arequipa\"},{\"id\":\"d2\",\"mainText\":\"Miraflores\"}]}",
                BeanOngoingResponse.class);
    }

    @Test
    public void ongoingServiceIsStoredWithItsPartsAndReplaced() throws Exception {
        // The store and the read share one worker call, so the read sees the write.
        RoomService stored = off(() -> {
            NexusDao.INSTANCE.setService(service("S1", 3));
            return NexusDao.INSTANCE.getService();
        });
        assertEquals("S1", stored.getId());
        assertEquals(12.5, stored.getPrice(), 0.0);
        assertEquals(3, stored.getStatusType().getId());
        assertEquals("Ana", stored.getDriver().getFirstName());
        // The destinations are stored as separate parts and come back in the order sent.
        assertEquals(2, stored.getDestinations().size());
        assertEquals("Miraflores", stored.getDestinations().get(1).getMainText());

        // A new response replaces the service and its parts
        RoomService replaced = off(() -> {
            BeanOngoingResponse next = service("S2", 5);
            // With null destinations, the replaced service must read back an empty list: not the
            // first service's two destinations, and not null.
            next.setDestinations(null);
            NexusDao.INSTANCE.setService(next);
            return NexusDao.INSTANCE.getService();
        });
        assertEquals("S2", replaced.getId());
        assertEquals(5, replaced.getStatusType().getId());
        assertTrue(replaced.getDestinations().isEmpty());

        // After deleteService, no service is stored and the read returns null.
        assertNull(off(() -> {
            NexusDao.INSTANCE.deleteService();
            return NexusDao.INSTANCE.getService();
        }));
    }

    @Test
    public void masterConfigurationFeedsTheParameters() throws Exception {
        // The timeout value has a leading space and must still read as 25, and the airport value
        // "LIM|CUZ" is split on the pipe into two entries.
        BeanMasterResponse master = BeanMapper.INSTANCE.fromJson("{\"configuration\":["
                + "{\"code\":\"HTTP_CONNECTION_TIMEOUT\",\"value\":\" 25\"},"
                + "{\"code\":\"MOBILE_SHOW_CONTACTS\",\"value\":\"1\"},"
                + "{\"code\":\"AIRPORT_PLACE\",\"value\":\"LIM|CUZ\"}]}", BeanMasterResponse.class);
        off(() -> {
            NexusDao.INSTANCE.setConfiguration(master);
            return null;
        });
        // Parameters is read on the worker thread as well, like the DAO calls.
        assertEquals(25L, (long) off(() -> Parameters.INSTANCE.getHttpConnectionTimeout()));
        assertEquals(true, off(() -> Parameters.INSTANCE.isMobileShowContacts()));
        assertEquals(java.util.Arrays.asList("LIM", "CUZ"), off(() -> Parameters.INSTANCE.getAirportPlaceList()));
        // Keys the master did not send take their defaults
        assertEquals(10L, (long) off(() -> Parameters.INSTANCE.getHttpReadTimeout()));
        // Codes the master did not send read as defaults: 10 for the read timeout and false for
        // the hidden promo button.
        assertEquals(false, off(() -> Parameters.INSTANCE.isMobilePromoButtonHidden()));

        // Clearing the master data drops the configuration
        off(() -> {
            // After deleteDataMaster, the connection timeout falls back from 25 to its default of
            // 10.
            NexusDao.INSTANCE.deleteDataMaster();
            return null;
        });
        assertEquals(10L, (long) off(() -> Parameters.INSTANCE.getHttpConnectionTimeout()));
    }

    @Test
    public void pushIsFoundByItsIdUntilCleared() throws Exception {
        // A push is looked up by its id, and its value and topic must come back unchanged.
        RoomPush push = new RoomPush();
        push.setId("P-9");
        push.setValue("{\"id\":\"P-9\"}");
        push.setTopic("FIREBASE");
        RoomPush found = off(() -> {
            PushDao.INSTANCE.savePush(push);
            return PushDao.INSTANCE.getPushById("P-9");
        });
        assertEquals("{\"id\":\"P-9\"}", found.getValue());
        assertEquals("FIREBASE", found.getTopic());
        // An id never received is not found, so that push is taken as new
        assertNull(off(() -> PushDao.INSTANCE.getPushById("P-10")));
        // clearAll removes the stored push, so "P-9" is no longer found.
        assertNull(off(() -> {
            PushDao.INSTANCE.clearAll();
            return PushDao.INSTANCE.getPushById("P-9");
        }));
    }

    @Test
    public void onlyAFinishedStatusClearsTheService() {
        // Each status appends F when the first callback runs and A when the second runs, so the
        // string records the outcomes in order.
        StringBuilder seen = new StringBuilder();
        // 24 and 35 must reach the first callback, and 2, 7 and -1 the second, which gives
        // "FFAAA".
        for (int status : new int[] {24, 35, 2, 7, -1}) {
            ServiceState.INSTANCE.handleStatus(status,
                    () -> { seen.append("F"); return kotlin.Unit.INSTANCE; },
                    () -> { seen.append("A"); return kotlin.Unit.INSTANCE; });
        }
        // completed and cancelled services are cleared; a running one, or a missing status, is kept
        assertEquals("FFAAA", seen.toString());
    }
}
