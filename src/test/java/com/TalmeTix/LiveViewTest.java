/*
 * Robolectric tests of the four-view live screen. Each test starts it through Phone's launch or
 * playing helpers and drives it with clicks, taps, touches and state messages posted to its
 * handler. It then checks views, toasts, dialogs, the players' fields and files on disk. Player
 * states read as 1 playing and 2 stopped, and report's arguments are the state and the player
 * index. Tests that restart call newProcess to clear static state before launching again, so only
 * saved XML carries the views across.
 */
package com.TalmeTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.Player.Core.PlayerCore;
import com.TalmeTix.Device.ReadRecord;
import com.TalmeTix.Device.Record;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

public class LiveViewTest extends Phone {

	/**
	 * Reads a view's text as a String; the id must name a TextView in this activity's layout or
	 * the cast fails.
	 */
	static String text(Live4Preview a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Backgrounds are compared by the drawable resource they were inflated from, as the shadow
	 * records it, not by pixels.
	 */
	static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void launcherShowsFourViews() throws Exception {
		Live4Preview a = launch();
		// All four image views must be visible right after launch, before any device is picked.
		for (int id : new int[] { R.id.imageview0, R.id.imageview1, R.id.imageview2, R.id.imageview3 }) {
			assertTrue(a.findViewById(id).isShown());
		}
		assertEquals("v1.0", text(a, R.id.statusbar));
		assertEquals("8", text(a, R.id.ch8));
	}

	@Test
	public void playAndPause() throws Exception {
		// playing saves Gate at cam1.local and picks its channel index 0 for view 0, so player 0
		// holds that address.
		Live4Preview a = playing();
		assertEquals("cam1.local", a.mPlayerCore[0].Address);
		assertTrue(((ImageView) a.findViewById(R.id.imageview0)).getDrawable() != null);
		// A state-1 report for player 0 makes the status bar read Playing and shows the pause
		// button.
		report(a, 1, 0);
		assertEquals("Playing", text(a, R.id.statusbar));
		assertTrue(a.findViewById(R.id.pause).isShown());
		// Pause calls Stop on player 0, so the player reports 2 at once, but the status text only
		// changes with the next report.
		click(a, R.id.pause);
		assertEquals(2, a.mPlayerCore[0].GetPlayerState());
		report(a, 2, 0);
		assertEquals("Stopped", text(a, R.id.statusbar));
		// Play on the same view restarts it with the address it already holds, back to state 1.
		click(a, R.id.play);
		assertEquals(1, a.mPlayerCore[0].GetPlayerState());
	}

	@Test
	public void getChannelTakesTheNewDevicesChannelCount() throws Exception {
		Live4Preview a = launch();
		// getChannel reads the picked device from StreamData's static fields, as the device list
		// leaves them, and must copy the count 16 into view 0's record.
		StreamData.SHOWNAME = "Yard";
		StreamData.ADDRESS = "cam2.local";
		StreamData.PORT = "80";
		StreamData.MaxChannel = "16";
		StreamData.CurrentChannel = 9;
		a.getChannel(10);
		assertEquals("16", a.CurrentRecord[0].MaxChannel);
	}

	@Test
	public void playWithNoDeviceOpensDeviceList() throws Exception {
		Live4Preview a = launch();
		// With no address on view 0, Play opens the device list instead of playing.
		click(a, R.id.play);
		next(a, DeviceList.class);
	}

	@Test
	public void channelsOfASixteenChannelDevice() throws Exception {
		saveDevices(device("Yard", "cam2.local", "16"));
		Live4Preview a = launch();
		// pick expands group 0 and clicks list row group+1+channel, here 0+1+9 = 10, which plays
		// channel index 9, the tenth channel.
		pick(a, 0, 9);
		assertEquals(9, a.mPlayerCore[0].Channel);
		// Index 9 puts the channel buttons on the page labelled from 9, with ch2 highlighted as
		// the playing one. changeChannelbtn toggles between the pages starting at 1 and at 9.
		// Tapping ch3 plays index 10, which the record keeps as the string "10".
		assertEquals("9", text(a, R.id.ch1));
		assertEquals(R.drawable.ch_new1, background(a.findViewById(R.id.ch2)));
		click(a, R.id.changeChannelbtn);
		assertEquals("1", text(a, R.id.ch1));
		click(a, R.id.changeChannelbtn);
		assertEquals("9", text(a, R.id.ch1));
		tap(a.findViewById(R.id.ch3));
		assertEquals(10, a.mPlayerCore[0].Channel);
		assertEquals("10", a.CurrentRecord[0].CurrentC);
	}

	@Test
	public void aRestoredTwelveChannelDeviceKeepsItsSecondPage() throws Exception {
		saveDevices(device("Porch", "cam4.local", "12"));
		Live4Preview a = launch();
		// Index 0 of a 12-channel device is saved by Close. After a new process, the restored
		// record must still know 12 channels, so the toggle still reaches the page starting at 9.
		pick(a, 0, 0);
		a.Close();
		newProcess();
		a = launch();
		click(a, R.id.changeChannelbtn);
		assertEquals("9", text(a, R.id.ch1));
	}

	@Test
	public void ptzPressSendsCommandAndReleaseStops() throws Exception {
		Live4Preview a = playing();
		View up = a.findViewById(R.id.imgbtnUp);
		// Pressing sends MD_UP and lifting must replace it with MD_STOP; the player keeps only the
		// last command sent.
		touch(up, MotionEvent.ACTION_DOWN);
		assertEquals(Live4Preview.MD_UP, a.mPlayerCore[0].PtzCommand);
		touch(up, MotionEvent.ACTION_UP);
		assertEquals(Live4Preview.MD_STOP, a.mPlayerCore[0].PtzCommand);
	}

	@Test
	public void snapshotWritesAJpeg() throws Exception {
		Live4Preview a = launch();
		// With nothing playing a snapshot only toasts. A .jpeg is written only while the player's
		// state is 1, so the album then holds exactly one file.
		click(a, R.id.snap);
		assertEquals("Play a view before taking a snapshot", toast());
		a = playing();
		click(a, R.id.snap);
		assertEquals("Snapshot saved", toast());
		assertEquals(1, files(StreamData.ALBUM_PATH).size());
		assertTrue(files(StreamData.ALBUM_PATH).get(0).endsWith(".jpeg"));
	}

	@Test
	public void recordShowsRecAndWritesAnMp4() throws Exception {
		Live4Preview a = playing();
		// The REC label and the selected record background are checked only after a state report
		// has let the screen refresh.
		click(a, R.id.live_record);
		assertEquals("Recording started", toast());
		report(a, 1, 0);
		assertTrue(a.findViewById(R.id.txtV1).isShown());
		assertEquals(R.drawable.live_record_selected, background(a.findViewById(R.id.live_record)));
		// Pause is refused with a toast while recording is on.
		click(a, R.id.pause);
		assertEquals("Stop recording first", toast());
		// The second click ends recording. The .MP4 is written only when SetSnapVideo goes from on
		// to off, into Config.ReadyVideo.
		click(a, R.id.live_record);
		assertEquals("Recording saved in " + Config.ReadyVideo, toast());
		report(a, 1, 0);
		assertFalse(a.findViewById(R.id.txtV1).isShown());
		assertTrue(files(Config.ReadyVideo).get(0).endsWith(".MP4"));
	}

	@Test
	public void clearStopsTheView() throws Exception {
		Live4Preview a = playing();
		// Clear stops player 0. Stop empties the image in a posted runnable, which click's idle
		// runs, so the drawable is already null here.
		click(a, R.id.imgBtnClear);
		assertEquals(2, a.mPlayerCore[0].GetPlayerState());
		assertNull(((ImageView) a.findViewById(R.id.imageview0)).getDrawable());
	}

	@Test
	public void deviceAlarm() throws Exception {
		Live4Preview a = launch();
		// newProcess leaves LastAlarmFrame's Address null, so the alarm button only toasts No
		// alarm.
		click(a, R.id.alarm);
		assertEquals("No alarm", toast());
		// An arriving alarm is imitated by filling LastAlarmFrame and posting any state report.
		// The button turns alarm_hight and the alarm sound plays.
		PlayerCore.LastAlarmFrame.Address = "cam3.local";
		PlayerCore.LastAlarmFrame.Channel = 2;
		PlayerCore.LastAlarmFrame.nAlarmType = 2;
		report(a, 1, 0);
		assertEquals(R.drawable.alarm_hight, background(a.findViewById(R.id.alarm)));
		assertTrue(a.mediaPlayerAlarm.isPlaying());
		// The alarm dialog must name the address, show channel 2 as CH03 and type 2 as Motion
		// detected. Opening it resets the button to alarm_normal.
		click(a, R.id.alarm);
		String message = shadowOf(dialog()).getMessage().toString();
		assertTrue(message, message.contains("cam3.local") && message.contains(":CH03") && message.contains("Motion detected"));
		assertEquals(R.drawable.alarm_normal, background(a.findViewById(R.id.alarm)));
	}

	@Test
	public void stateMessageShowsDialogAndStops() throws Exception {
		Live4Preview a = playing();
		// A state of -1 for player 0 is shown as a Wrong password dialog and stops that player.
		report(a, -1, 0);
		assertEquals("Wrong password", shadowOf(dialog()).getMessage().toString());
		assertEquals(2, a.mPlayerCore[0].GetPlayerState());
	}

	@Test
	public void exitSavesTheViewsAndTheNextStartRestoresThem() throws Exception {
		Live4Preview a = playing();
		// Back asks for confirmation. Button -1 is DialogInterface.BUTTON_POSITIVE, and confirming
		// saves the views and kills the process, which ShadowProcess records.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog().getButton(-1).performClick();
		idle();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		// After a new process, launch restores view 0's record from what exit saved, and
		// tvwAddressShow shows the device name.
		newProcess();
		a = launch();
		assertEquals("cam1.local", a.CurrentRecord[0].Address);
		assertEquals("Gate", text(a, R.id.tvwAddressShow));
	}

	@Test
	public void passwordGate() throws Exception {
		// Close after playing Gate leaves a saved view for the password-gated launch to resume.
		playing().Close();
		OptionInfo info = Option.Read(RuntimeEnvironment.getApplication());
		info.IsPassword = true;
		info.Password = "1234";
		Option.Save(RuntimeEnvironment.getApplication(), info);
		Live4Preview a = launch();
		AcPassword password = next(a, AcPassword.class);
		EditText field = (EditText) password.findViewById(R.id.edtPassword);
		// A wrong password toasts and keeps the password screen open, and nothing plays behind it.
		field.setText("4321");
		click(password, R.id.btnOk);
		assertEquals("Wrong password", toast());
		assertFalse(password.isFinishing());
		assertFalse(a.mPlayerCore[0].GetPlayerState() == 1);
		field.setText("1234");
		click(password, R.id.btnOk);
		// back hands AcPassword's result to the live view, which only then plays the restored
		// view.
		back(a, password);
		assertEquals(1, a.mPlayerCore[0].GetPlayerState());

		a = launch();
		password = next(a, AcPassword.class);
		// Cancel on the password screen must end the whole app, seen as the process being killed.
		click(password, R.id.btnCancel);
		back(a, password);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void tapSelectsAndDoubleTapShowsOneView() throws Exception {
		Live4Preview a = playing();
		View[] views = { a.findViewById(R.id.imageview0), a.findViewById(R.id.imageview1), a.findViewById(R.id.imageview2), a.findViewById(R.id.imageview3) };
		// A single tap selects a view: its frame takes fourview_1 while the others keep
		// fourview_0.
		tap(views[2]);
		assertEquals(R.drawable.fourview_1, background(a.findViewById(R.id.LinearLayout_Image2)));
		assertEquals(R.drawable.fourview_0, background(a.findViewById(R.id.LinearLayout_Image0)));
		// Two taps on the same view make a double tap that shows it alone; a second double tap
		// brings back all four.
		tap(views[0]);
		tap(views[0]);
		assertTrue(views[0].isShown());
		assertFalse(views[1].isShown() || views[2].isShown() || views[3].isShown());
		tap(views[0]);
		tap(views[0]);
		for (View view : views) {
			assertTrue(view.isShown());
		}
	}

	@Test
	public void audioFollowsTheTappedView() throws Exception {
		// With audio on in the options, audio follows the selected view: tapping view 2 opens its
		// player's audio and leaves view 0's closed.
		OptionInfo info = Option.Read(RuntimeEnvironment.getApplication());
		info.IsAudio = true;
		Option.Save(RuntimeEnvironment.getApplication(), info);
		Live4Preview a = launch();
		tap(a.findViewById(R.id.imageview2));
		assertTrue(a.mPlayerCore[2].IsAudio);
		assertFalse(a.mPlayerCore[0].IsAudio);
	}

	@Test
	public void landscapeHidesThePanels() throws Exception {
		Live4Preview a = launch();
		// A configuration change to landscape hides the control panel and the status bar but keeps
		// the video.
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		assertFalse(a.findViewById(R.id.rlPanel).isShown());
		assertFalse(a.findViewById(R.id.statusbar).isShown());
		assertTrue(a.findViewById(R.id.imageview0).isShown());
	}

	@Test
	public void screenOffSavesTheViews() throws Exception {
		Live4Preview a = playing();
		// Screen off arrives as a broadcast and must write all four view slots, filled or not, to
		// the playbacks file.
		a.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle();
		List<Record> slots = ReadRecord.readHistoryRecord(StreamData.PlaybacksXmlname);
		assertEquals(4, slots.size());
		assertEquals("cam1.local", slots.get(0).Address);
	}

	@Test
	public void menuSettingsWritesAndReadsBackChannelSettings() throws Exception {
		Live4Preview a = playing();
		click(a, R.id.imgbtnBack);
		AcMain main = next(a, AcMain.class);
		// Settings prints the channel settings it wrote and read back to System.out. The output is
		// captured as UTF-8, and the old stream is restored in finally even if Settings throws.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			main.Settings();
		} finally {
			System.setOut(stdout);
		}
		// The printed line for channel 0 must match exactly, Chinese text included, which is why
		// the bytes are decoded as UTF-8.
		assertTrue(out.toString("UTF-8").contains("通道号:0(CH01(修改))"));
	}
}
