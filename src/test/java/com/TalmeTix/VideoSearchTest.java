/*
 * Tests the recording search reached from menu row 2, with Gate saved and its first channel
 * chosen, expecting one entry per finished hour of the typed date.
 */
package com.TalmeTix;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import org.junit.Test;

public class VideoSearchTest extends Phone {

	/** Asks the saved device's first channel for the recordings of that date. */
	ListView search(String date) throws Exception {
		saveDevices(device("Gate", "cam1.local", "4"));
		VideoSearch search = next(menu(launch(), 2), VideoSearch.class);
		((EditText) search.findViewById(R.id.edtDate)).setText(date);
		ExpandableListView devices = (ExpandableListView) search.findViewById(R.id.lvDevices);
		// Row 0 expands Gate and row 1 picks its first channel, which searches the date typed
		// before.
		devices.performItemClick(null, 0, 0);
		devices.performItemClick(null, 1, 0);
		return (ListView) search.findViewById(R.id.lvFiles);
	}

	@Test
	public void aPastDayListsItsHourlyRecordings() throws Exception {
		ListView files = search("2026-12-01");
		// A day that has fully ended gives 24 one-hour entries, starting with 00:00-01:00.
		assertEquals(24, files.getAdapter().getCount());
		assertEquals("00:00-01:00", files.getAdapter().getItem(0));
	}

	@Test
	public void aBadDateListsNothing() throws Exception {
		ListView files = search("2026-13-01");
		// Month 13 fails the yyyy-MM-dd check, so a toast asks for that format and the list stays
		// empty.
		assertEquals("Enter a date as yyyy-MM-dd", toast());
		assertEquals(0, files.getAdapter().getCount());
	}
}
