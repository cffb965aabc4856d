/*
 * Drives the device list and the Settings form through the helpers inherited from Phone, checking
 * both what the screens show and what the record file holds. Tests seed devices before launch with
 * saveDevices, move between screens with next and back, and simulate a fresh start with newProcess
 * followed by launch.
 */
package com.TalmeTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.TalmeTix.Device.ReadRecord;
import com.TalmeTix.Device.Record;
import com.TalmeTix.Device.SaveRecord;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class DeviceListTest extends Phone {

	/**
	 * Returns the expandable device list on a DeviceList screen.
	 */
	static ExpandableListView groups(DeviceList list) {
		return (ExpandableListView) list.findViewById(R.id.historylist);
	}

	/** Fills the Settings form in the order name, address, port, user, password, channels, and saves. */
	static Settings fill(Settings settings, String... values) {
		// This order decides how the varargs map onto the fields; values must have at least six
		// entries.
		int[] ids = { R.id.edtName, R.id.edtAddress, R.id.edtPort, R.id.edtUser, R.id.edtPassword, R.id.edtChannels };
		for (int i = 0; i < ids.length; i++) {
			((EditText) settings.findViewById(ids[i])).setText(values[i]);
		}
		click(settings, R.id.btnSave);
		return settings;
	}

	@Test
	public void addTwoDevicesAndFindThemAfterARestart() throws Exception {
		Live4Preview a = launch();
		DeviceList list = devices(a);
		click(list, R.id.mAdd);
		back(list, fill(next(list, Settings.class), "Gate", "cam1.local", "80", "admin", "", "4"));
		click(list, R.id.mAdd);
		back(list, fill(next(list, Settings.class), "Yard", "cam2.local", "8000", "admin", "pw", "16"));
		// The second device is read back from the file at index 1, which shows that new records
		// are appended in order.
		assertEquals(2, groups(list).getExpandableListAdapter().getGroupCount());
		assertEquals("cam2.local", ReadRecord.readHistoryRecord(StreamData.RecordXmlname).get(1).Address);

		// After the simulated restart the list comes only from the saved file, so two groups prove
		// the file round-trips. Favorites are written under the full DATA path, not under the bare
		// name.
		newProcess();
		list = devices(launch());
		assertEquals(2, groups(list).getExpandableListAdapter().getGroupCount());
		assertTrue(new File(DATA + "favorite.xml").exists());
		assertFalse(new File(StreamData.FavoriteXmlname_1).exists());
		groups(list).performItemClick(null, 1, 0);
		// The second device was saved with 16 channels, so its last child, at index 15, is
		// labelled "CH16".
		assertEquals(16, groups(list).getExpandableListAdapter().getChildrenCount(1));
		assertEquals("CH16", groups(list).getExpandableListAdapter().getChild(1, 15));
	}

	@Test
	public void settingsRefuseAMissingAddressOrABadNumber() throws Exception {
		DeviceList list = devices(launch());
		click(list, R.id.mAdd);
		Settings settings = fill(next(list, Settings.class), "Gate", "", "80", "", "", "4");
		// The empty address is refused first. The non-numeric port is then refused, the form stays
		// open and no record is added.
		assertEquals("Enter a name and an address", toast());
		fill(settings, "Gate", "cam1.local", "http", "", "", "4");
		assertEquals("Port and channels must be numbers", toast());
		assertFalse(settings.isFinishing());
		assertEquals(0, StreamData.myHistoryRecList.size());
	}

	@Test
	public void editADeviceInPlace() throws Exception {
		saveDevices(device("Gate", "cam1.local", "4"), device("Yard", "cam2.local", "8"));
		DeviceList list = devices(launch());
		click(list, R.id.mEdit);
		// With edit mode on, a click on group row 1 opens Settings preloaded with the second
		// device.
		groups(list).performItemClick(null, 1, 0);
		Settings settings = next(list, Settings.class);
		assertEquals("Yard", ((EditText) settings.findViewById(R.id.edtName)).getText().toString());
		back(list, fill(settings, "Back yard", "cam2.local", "80", "", "", "8"));
		// Editing changes the existing record, so the count stays at two.
		assertEquals(2, StreamData.myHistoryRecList.size());
		assertEquals("Back yard", ReadRecord.readHistoryRecord(StreamData.RecordXmlname).get(1).ShowName);
	}

	@Test
	public void deleteAfterConfirmBlanksItsSavedView() throws Exception {
		saveDevices(device("Gate", "cam1.local", "4"), device("Yard", "cam2.local", "8"));
		// The saved views put Gate in view 0, followed by three empty records, so deleting Gate
		// must blank view 0.
		SaveRecord.saveRecordXml(DATA + "playbacks.xml", new ArrayList<Record>(Arrays.asList(device("Gate", "cam1.local", "4"), new Record(), new Record(), new Record())));
		Live4Preview a = launch();
		DeviceList list = devices(a);
		click(list, R.id.mDel);
		groups(list).performItemClick(null, 0, 0);
		// Button -2 is AlertDialog.BUTTON_NEGATIVE, so this cancels and both devices stay.
		dialog().getButton(-2).performClick();
		idle();
		assertEquals(2, StreamData.myHistoryRecList.size());
		click(list, R.id.mDel);
		groups(list).performItemClick(null, 0, 0);
		// Button -1 is AlertDialog.BUTTON_POSITIVE, so this delete goes through and Yard moves to
		// index 0.
		dialog().getButton(-1).performClick();
		idle();
		assertEquals("Yard", ReadRecord.readHistoryRecord(StreamData.RecordXmlname).get(0).ShowName);
		assertEquals(1, groups(list).getExpandableListAdapter().getGroupCount());
		assertEquals("", a.CurrentRecord[0].Address);
	}

	@Test
	public void channelPickedFromTheLiveViewPlaysInTheSelectedView() throws Exception {
		saveDevices(device("Gate", "cam1.local", "4"), device("Yard", "cam2.local", "8"));
		Live4Preview a = launch();
		tap(a.findViewById(R.id.imageview1));
		DeviceList list = pick(a, 1, 2);
		assertTrue(list.isFinishing());
		// The channel picked after tapping imageview1 goes to player 1, which takes the device's
		// address and the picked channel.
		assertEquals("cam2.local", a.mPlayerCore[1].Address);
		assertEquals(1, a.mPlayerCore[1].GetPlayerState());
		assertEquals(2, a.mPlayerCore[1].Channel);
		assertEquals("Yard", a.CurrentRecord[1].ShowName);
		// The picked device is also moved to the head of the device list.
		assertEquals("Yard", StreamData.myHistoryRecList.get(0).ShowName);
	}

	@Test
	public void channelPickedFromTheMenuOpensTheLiveView() throws Exception {
		saveDevices(device("Gate", "cam1.local", "4"));
		AcMain main = menu(launch(), 0);
		DeviceList list = next(main, DeviceList.class);
		groups(list).performItemClick(null, 0, 0);
		// The first click collapses group 0, which was shown expanded. After it is expanded again,
		// flat position 3 is group row 0 followed by children 0, 1 and 2, so channel 2 is picked.
		assertFalse(groups(list).isGroupExpanded(0));
		groups(list).expandGroup(0);
		groups(list).performItemClick(null, 3, 0);
		next(list, Live4Preview.class);
		assertEquals("cam1.local", StreamData.ADDRESS);
		assertEquals(2, StreamData.CurrentChannel);
	}

	@Test
	public void backResetsTheSelection() throws Exception {
		saveDevices(device("Gate", "cam1.local", "4"));
		DeviceList list = devices(launch());
		// Opening the list selects the only device; back must clear the selection fields.
		assertEquals("cam1.local", StreamData.ADDRESS);
		list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(list.isFinishing());
		assertEquals("", StreamData.ADDRESS);
		assertEquals("", StreamData.SHOWNAME);
		assertEquals(0, StreamData.CurrentChannel);
	}
}
