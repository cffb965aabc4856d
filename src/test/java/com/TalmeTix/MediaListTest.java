/*
 * Tests of the photo and video lists opened from the menu, where row 3 opens photos and row 1
 * opens videos. The files listed come from a playing view or are created by the test. The list
 * fills on a background thread, so loaded polls the main looper until an adapter appears. open
 * clicks the first row and returns the intent for the viewer it starts. Edit mode, ticking and
 * deleting are checked against the files left on disk.
 */
package com.TalmeTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.io.File;

public class MediaListTest extends Phone {

	/** The list once its loading thread has filled it. */
	static ListView loaded(AcMediaList media) throws InterruptedException {
		ListView list = (ListView) media.findViewById(R.id.list);
		// Waits up to 250 × 20 ms, about five seconds, draining the main looper each round so the
		// adapter the thread posts gets set. If it never arrives, the list comes back without an
		// adapter.
		for (int i = 0; i < 250 && list.getAdapter() == null; i++) {
			Thread.sleep(20);
			idle();
		}
		return list;
	}

	static Intent open(AcMediaList media, ListView list) {
		// Clicks row 0 with no view; the viewer the activity starts is read back as its next
		// started intent.
		list.performItemClick(null, 0, 0);
		return shadowOf(media).getNextStartedActivity();
	}

	@Test
	public void photosListsTheSnapshots() throws Exception {
		Live4Preview a = playing();
		click(a, R.id.snap);
		AcMediaList photos = next(menu(a, 3), AcMediaList.class);
		ListView list = loaded(photos);
		assertEquals(1, list.getAdapter().getCount());
		Intent view = open(photos, list);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("image/*", view.getType());
		assertTrue(view.getData().getPath().endsWith(".jpeg"));
	}

	@Test
	public void videosListsTheRecordings() throws Exception {
		Live4Preview a = playing();
		// Starting and stopping recording leaves one .MP4 for the video list.
		click(a, R.id.live_record);
		click(a, R.id.live_record);
		AcMediaList videos = next(menu(a, 1), AcMediaList.class);
		assertEquals("Videos", ((TextView) videos.findViewById(R.id.tvTitle)).getText().toString());
		ListView list = loaded(videos);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("video/mp4", open(videos, list).getType());
	}

	@Test
	public void emptyFolderSaysNoFiles() throws Exception {
		// With no files, the list is empty and a No files toast is shown.
		ListView list = loaded(next(menu(launch(), 3), AcMediaList.class));
		assertEquals(0, list.getAdapter().getCount());
		assertEquals("No files", toast());
	}

	@Test
	public void aFolderThatCantBeMadeLeavesNoEdit() throws Exception {
		// A plain file at the image folder's path keeps that folder from being made. The error
		// toast is polled for like the adapter, and the Edit button stays hidden.
		new File(Config.UserDir).mkdirs();
		new File(Config.UserImageDir).createNewFile();
		AcMediaList photos = next(menu(launch(), 3), AcMediaList.class);
		for (int i = 0; i < 250 && toast() == null; i++) {
			Thread.sleep(20);
			idle();
		}
		assertEquals("无法创建访问SD卡内容", toast());
		assertFalse(photos.findViewById(R.id.btnEdit).isShown());
	}

	@Test
	public void deleteTheTickedFile() throws Exception {
		new File(Config.UserImageDir).mkdirs();
		File first = new File(Config.UserImageDir, "a.jpeg");
		File second = new File(Config.UserImageDir, "b.jpeg");
		first.createNewFile();
		second.createNewFile();
		AcMediaList photos = next(menu(launch(), 3), AcMediaList.class);
		ListView list = loaded(photos);
		click(photos, R.id.btnEdit);
		// The row is built from the adapter rather than found on screen; clicking its box ticks
		// row 0, a.jpeg, for the delete.
		View row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.chkSelect).performClick();
		click(photos, R.id.btnDeleteSome);
		assertFalse(first.exists());
		assertTrue(second.exists());
		assertEquals(1, list.getAdapter().getCount());
		// Cancel leaves edit mode: Edit shows again, the delete button hides, and rows are built
		// with their boxes GONE.
		click(photos, R.id.btnCancel);
		assertTrue(photos.findViewById(R.id.btnEdit).isShown());
		assertFalse(photos.findViewById(R.id.btnDeleteSome).isShown());
		assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.chkSelect).getVisibility());
	}
}
