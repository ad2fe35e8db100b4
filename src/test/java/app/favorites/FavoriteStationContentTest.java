/*
 * Runs FavoriteStationContent against the session database that SessionManager sets up before each
 * test. An insert leaves a favourite pending upload, and updateStationItems marks the listed ref
 * ids with a given state. updateStationItem deletes a favourite, either dropping it outright or
 * flagging it for a delete call. hasToInvokeAddCall and hasToInvokeDeleteCall report whether such
 * calls are due.
 */
package app.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import app.db.action.SessionManager;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The local favourites store with its pending-sync states (1 add pending, 2 synced, 3 delete pending). */
@RunWith(RobolectricTestRunner.class)
public class FavoriteStationContentTest {
    private final FavoriteStationContent store = new FavoriteStationContent();

    @Before
    public void setUp() {
        SessionManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void addedFavouriteWaitsForUploadAndIsDroppedLocallyWhenDeletedBeforeIt() {
        assertTrue(store.insertStationItem("RailDVModule", "RailDVModule", "{\"station\":\"NEWARK PENN\"}"));
        ArrayList<FavoriteStationContent.FavoriteItem> items = store.getFavStationsForModule("RailDVModule");
        assertEquals(1, items.size());
        assertEquals("{\"station\":\"NEWARK PENN\"}", items.get(0).favInfo);
        assertTrue(store.hasToInvokeAddCall());

        // The item never reached the server, so deleting it removes the row and leaves no delete
        // call due.
        store.updateStationItem(items.get(0));
        assertTrue(store.getFavStationsForModule("RailDVModule").isEmpty());
        assertFalse(store.hasToInvokeDeleteCall());
    }

    @Test
    public void syncedFavouriteIsMarkedForDeletion() {
        store.insertStationItem("BusSchedule", "BusSchedule", "{'route':'101'}");
        FavoriteStationContent.FavoriteItem item = store.getFavStationsForModule("BusSchedule").get(0);
        // State 2 marks the favourite as synced, so no add call is due any more.
        store.updateStationItems(new ArrayList<>(Collections.singletonList(item.refId)), 2);
        assertFalse(store.hasToInvokeAddCall());

        store.updateStationItem(item);
        assertEquals(3, store.getUploadStatus(item.refId));
        assertTrue(store.hasToInvokeDeleteCall());
        // A favourite waiting for its delete call is no longer listed.
        assertTrue(store.getFavStationsForModule("BusSchedule").isEmpty());
    }
}
