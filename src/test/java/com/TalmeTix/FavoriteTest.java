/*
 * Covers saving favorites from the live view, listing and deleting them, and playing a picked
 * favorite, reading the results from StreamData, the adapters, the favorite file and the players.
 * As the seeded data shows, a favorite's content has one '@'-terminated entry for each view, with
 * '#' between its fields.
 */
package com.TalmeTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.TalmeTix.Device.FavoriteBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

public class FavoriteTest extends Phone {

	/**
	 * The dialog's own view is the name field; the positive button saves, and idle lets queued
	 * work finish.
	 */
	static void save(Live4Preview a, String name) {
		click(a, R.id.btn_favorite);
		AlertDialog dialog = dialog();
		((EditText) shadowOf(dialog).getView()).setText(name);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Favorites as the live view saves them, before the app starts. */
	static void saveFavorites(String... nameAndContent) {
		List<FavoriteBean> list = new ArrayList<FavoriteBean>();
		// Arguments come in name and content pairs, so an odd count fails with an index error.
		for (int i = 0; i < nameAndContent.length; i += 2) {
			FavoriteBean bean = new FavoriteBean();
			bean.setFavoriteName(nameAndContent[i]);
			bean.setFavoriteContent(nameAndContent[i + 1]);
			list.add(bean);
		}
		FavoriteTool.WriteFavoriteHistory(list, RuntimeEnvironment.getApplication());
	}

	@Test
	public void saveTwoAndSeeThemAfterARestart() throws Exception {
		Live4Preview a = playing();
		save(a, "Front");
		save(a, "Back");
		AcFavorite favorites = next(menu(a, 4), AcFavorite.class);
		assertEquals(2, ((ListView) favorites.findViewById(R.id.favoritelist)).getAdapter().getCount());
		newProcess();
		launch();
		assertEquals(2, StreamData.myFavoriteRecList.size());
		// The first favorite was saved from a view with an empty user and password, which leaves
		// two empty fields in its entry.
		assertEquals("cam1.local#Gate###80#0@", StreamData.myFavoriteRecList.get(0).getFavoriteContent());
	}

	@Test
	public void nothingPlayingOrAnEmptyNameSavesNothing() throws Exception {
		click(launch(), R.id.btn_favorite);
		assertEquals("No view is playing", toast());
		// A name of only spaces counts as empty, and neither attempt stores a favorite.
		save(playing(), "  ");
		assertEquals("Enter a name", toast());
		assertEquals(0, StreamData.myFavoriteRecList.size());
	}

	@Test
	public void deleteOneInEditMode() throws Exception {
		saveFavorites("Front", "cam1.local#Gate###80#0@", "Back", "cam2.local#Yard###80#1@");
		assertEquals(2, FavoriteTool.showFavorite(RuntimeEnvironment.getApplication()).size());
		AcFavorite favorites = next(menu(launch(), 4), AcFavorite.class);
		ListView list = (ListView) favorites.findViewById(R.id.favoritelist);
		click(favorites, R.id.btnEdit);
		// Binding row 0 fresh shows whether edit mode made the delete button visible.
		View delete = list.getAdapter().getView(0, null, list).findViewById(R.id.btnFavoriteDelete);
		assertTrue(delete.getVisibility() == View.VISIBLE);
		delete.performClick();
		assertEquals(1, list.getAdapter().getCount());
		// The delete is written through at once, so reading the file back gives one favorite.
		assertEquals(1, FavoriteTool.ReadDeviceListHistory(favorites).size());
		click(favorites, R.id.finish);
		assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.btnFavoriteDelete).getVisibility());
	}

	@Test
	public void pickedFavoritePlaysItsViews() throws Exception {
		saveFavorites("Both", "cam1.local#Gate#admin#pa,ss=1#80#0@cam2.local#Yard#admin##80#3@");
		PrintStream stdout = System.out;
		// Standard output is captured to check that the password is never printed, and it is
		// restored before any assertion can fail.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true, "UTF-8"));
		Live4Preview a = launch();
		DeviceList devices = devices(a);
		click(devices, R.id.mylistItem2);
		ListView list = (ListView) devices.findViewById(R.id.lvwFavorite);
		assertTrue(list.isShown());
		list.performItemClick(null, 0, 0);
		back(a, devices);
		System.setOut(stdout);
		assertFalse(out.toString("UTF-8").contains("pa,ss=1"));
		assertEquals(1, a.mPlayerCore[0].GetPlayerState());
		// The password, with its comma and equals sign, survives the round trip intact, and view
		// 2, which the favorite does not include, stays empty.
		assertEquals("pa,ss=1", a.CurrentRecord[0].Password);
		assertEquals("cam2.local", a.mPlayerCore[1].Address);
		assertEquals(3, a.mPlayerCore[1].Channel);
		assertEquals(1, a.mPlayerCore[1].GetPlayerState());
		assertEquals("", a.CurrentRecord[2].Address);
	}
}
