package com.TalmeTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.Player.Core.PlayerCore;
import com.Player.Source.TAlarmFrame;
import com.TalmeTix.Device.Record;
import com.TalmeTix.Device.SaveRecord;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Plays the phone's part for the tests: the host's side, a new process, and the user's taps. */
@RunWith(RobolectricTestRunner.class)
public abstract class Phone {
	static final String DATA = "/data/data/com.TalmeTix/";
	ActivityController<Live4Preview> controller;

	@Before
	public void newPhone() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		delete(new File(DATA));
		delete(new File(Config.UserDir));
		newProcess();
	}

	/** The app's static state as a new process has it. */
	static void newProcess() {
		StreamData.myHistoryRecList = new ArrayList<Record>();
		StreamData.myPlaybacksRecList = new ArrayList<Record>();
		StreamData.SHOWNAME = StreamData.ADDRESS = StreamData.PORT = StreamData.USERID = StreamData.PASSWORD = StreamData.MaxChannel = "";
		StreamData.getChannel = -2;
		StreamData.favorite = -1;
		PlayerCore.LastAlarmFrame = new TAlarmFrame();
		Live4Preview.IsinPlayerView = true;
	}

	static void delete(File file) {
		File[] files = file.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			delete(files[i]);
		}
		file.delete();
	}

	/** Starts the launcher as a home screen does, and waits until its licence check has refused. */
	Live4Preview launch() throws InterruptedException {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.TalmeTix");
		assertEquals(Live4Preview.class.getName(), intent.getComponent().getClassName());
		ShadowProcess.reset();
		controller = Robolectric.buildActivity(Live4Preview.class, intent).setup();
		for (int i = 0; i < 250 && !ShadowProcess.wasKilled(Process.myPid()); i++) {
			Thread.sleep(20);
		}
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		// The refusal also ends the state thread after its sleep: wake it and wait for its end.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (Arrays.toString(thread.getStackTrace()).contains("GetPlayerStateThread")) {
				thread.interrupt();
				thread.join();
			}
		}
		ShadowProcess.reset();
		idle();
		return controller.get();
	}

	/** The launcher with the device Gate (cam1.local, 4 channels) picked on its first view. */
	Live4Preview playing() throws InterruptedException {
		saveDevices(device("Gate", "cam1.local", "4"));
		Live4Preview a = launch();
		pick(a, 0, 0);
		assertEquals(1, a.mPlayerCore[0].GetPlayerState());
		return a;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen that the activity started last, created from its intent. */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Hands a finished screen's result back to the screen that started it. */
	static void back(Activity from, Activity child) {
		assertTrue(child.isFinishing());
		shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		idle();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	static void touch(View view, int action) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	static void tap(View view) {
		touch(view, MotionEvent.ACTION_DOWN);
		touch(view, MotionEvent.ACTION_UP);
		idle();
	}

	/** A player state as the status thread posts it; the licence refusal ends that thread. */
	static void report(Live4Preview a, int state, int player) throws Exception {
		Field handler = Live4Preview.class.getDeclaredField("myhandler");
		handler.setAccessible(true);
		((Handler) handler.get(a)).obtainMessage(state, player, 0).sendToTarget();
		idle();
	}

	static Record device(String name, String address, String channels) {
		Record record = new Record();
		record.setSn(name);
		record.setAd(address);
		record.MaxChannel = channels;
		return record;
	}

	static void saveDevices(Record... records) {
		SaveRecord.saveRecordXml(DATA + "record.xml", new ArrayList<Record>(Arrays.asList(records)));
	}

	/** Opens the device list with the live view's Devices button. */
	static DeviceList devices(Live4Preview a) {
		click(a, R.id.settings);
		return next(a, DeviceList.class);
	}

	/** Opens the device list from the live view and picks a group's channel. */
	static DeviceList pick(Live4Preview a, int group, int channel) {
		DeviceList list = devices(a);
		ExpandableListView groups = (ExpandableListView) list.findViewById(R.id.historylist);
		groups.performItemClick(null, group, 0);
		groups.performItemClick(null, group + 1 + channel, 0);
		back(a, list);
		return list;
	}

	/** Opens the menu from the live view and taps one of its rows. */
	static AcMain menu(Live4Preview a, int row) {
		click(a, R.id.imgbtnBack);
		AcMain main = next(a, AcMain.class);
		((ListView) main.findViewById(R.id.lv)).performItemClick(null, row, 0);
		return main;
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static List<String> files(String dir) {
		String[] names = new File(dir).list();
		return names == null ? new ArrayList<String>() : Arrays.asList(names);
	}
}
