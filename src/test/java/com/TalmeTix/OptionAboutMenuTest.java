/*
 * Tests of the option, about and menu screens reached from the live view. They check what each
 * screen saves through Option and how the live view follows it once the result comes back.
 * switchAlarmSound toggles the alarm-sound box once per call and returns to the live view, so two
 * calls leave it as it began. Alarm tests fill PlayerCore.LastAlarmFrame and post a state report
 * to make the live view react.
 */
package com.TalmeTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Player.Core.PlayerCore;
import com.TalmeTix.Device.Record;
import com.TalmeTix.Device.SaveRecord;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;

public class OptionAboutMenuTest extends Phone {

	/**
	 * Presses back with a key-down event only, with no key-up.
	 */
	static void pressBack(android.app.Activity a) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** Options, the alarm sound's box, back to the live view. */
	static void switchAlarmSound(Live4Preview a) {
		click(a, R.id.ptzbtn);
		AcOption option = next(a, AcOption.class);
		click(option, R.id.chkAlarm);
		pressBack(option);
		back(a, option);
	}

	@Test
	public void optionsAreSavedAndFollowed() throws Exception {
		Live4Preview a = launch();
		click(a, R.id.ptzbtn);
		AcOption option = next(a, AcOption.class);
		// Toggling audio, alarm repeat and auto from their defaults gives audio on, AlarmType 2
		// and auto off, and leaves the alarm sound on. Only the selected view 0 opens audio.
		click(option, R.id.chkAudio);
		click(option, R.id.chkAlarmRepeat);
		click(option, R.id.chkAuto);
		pressBack(option);
		back(a, option);
		OptionInfo info = Option.Read(a);
		assertTrue(info.IsAudio);
		assertEquals(2, info.AlarmType);
		assertFalse(info.IsAuto);
		assertTrue(info.IsAlarm);
		assertTrue(a.mPlayerCore[0].IsAudio);
		assertFalse(a.mPlayerCore[1].IsAudio);
	}

	@Test
	public void alarmSoundCanBeTurnedBackOn() throws Exception {
		Live4Preview a = launch();
		// Two toggles turn the alarm sound back on, so a later alarm plays R.raw.alarm.
		switchAlarmSound(a);
		switchAlarmSound(a);
		assertTrue(Option.Read(a).IsAlarm);
		PlayerCore.LastAlarmFrame.Address = "cam3.local";
		report(a, 1, 0);
		assertTrue(a.mediaPlayerAlarm.isPlaying());
		assertEquals(R.raw.alarm, shadowOf(a.mediaPlayerAlarm).getSourceResId());
	}

	@Test
	public void anAlarmWithTheSoundOffKeepsOnePlayer() throws Exception {
		Live4Preview a = launch();
		switchAlarmSound(a);
		PlayerCore.LastAlarmFrame.Address = "cam3.local";
		// With the sound off, two alarm reports must keep the same MediaPlayer. Going to About and
		// back must release it, reaching END.
		report(a, 1, 0);
		MediaPlayer sound = a.mediaPlayerAlarm;
		report(a, 1, 0);
		assertSame(sound, a.mediaPlayerAlarm);
		click(a, R.id.about);
		About about = next(a, About.class);
		click(about, R.id.about_back);
		back(a, about);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
	}

	@Test
	public void passwordOnWithAnEmptyPasswordIsRefused() throws Exception {
		AcOption option = next(menu(launch(), 5), AcOption.class);
		// Ticking password with an empty field is refused on back: a toast appears, the screen
		// stays and nothing is saved. After typing 1234, back saves and finishes.
		click(option, R.id.chkPassword);
		click(option, R.id.btnBack);
		assertEquals("Enter a password", toast());
		assertFalse(option.isFinishing());
		assertFalse(Option.Read(option).IsPassword);
		((EditText) option.findViewById(R.id.edtPassword)).setText("1234");
		click(option, R.id.btnBack);
		assertTrue(option.isFinishing());
		assertEquals("1234", Option.Read(option).Password);
	}

	@Test
	public void noAutoPlayWhenItIsOff() throws Exception {
		// The saved slots put Gate in view 1 and leave views 0, 2 and 3 empty. With auto play off,
		// view 1 gets the address but stays at state 0.
		Record gate = device("Gate", "cam1.local", "4");
		SaveRecord.saveRecordXml(DATA + "playbacks.xml", new ArrayList<Record>(Arrays.asList(new Record(), gate, new Record(), new Record())));
		OptionInfo info = Option.Read(RuntimeEnvironment.getApplication());
		info.IsAuto = false;
		Option.Save(RuntimeEnvironment.getApplication(), info);
		Live4Preview a = launch();
		assertEquals("cam1.local", a.mPlayerCore[1].Address);
		assertEquals(0, a.mPlayerCore[1].GetPlayerState());
	}

	@Test
	public void aboutShowsTheVersionAndSwitchesPanels() throws Exception {
		Live4Preview a = launch();
		click(a, R.id.about);
		About about = next(a, About.class);
		assertEquals("About v1.0", ((TextView) about.findViewById(R.id.AboutTitleView)).getText().toString());
		WebView web = (WebView) about.findViewById(R.id.webView);
		// About loads the English page from assets. Help swaps the web view for a pager, and after
		// moving to page 1 the first dot shows page_indicator_1 and the second page_indicator_0.
		assertEquals("file:///android_asset/about_en.html", shadowOf(web).getLastLoadedUrl());
		click(about, R.id.imgBtnHelp);
		assertFalse(web.isShown());
		assertTrue(about.findViewById(R.id.vpHelp).isShown());
		((ViewPager) about.findViewById(R.id.vpHelp)).setCurrentItem(1);
		LinearLayout dots = (LinearLayout) about.findViewById(R.id.llIndictator);
		assertEquals(R.drawable.page_indicator_1, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.page_indicator_0, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
		click(about, R.id.imgBtnAbout);
		assertTrue(web.isShown());
		click(about, R.id.about_back);
		assertTrue(about.isFinishing());
	}

	@Test
	public void eachMenuRowOpensItsScreen() throws Exception {
		// Row i of the menu opens screens[i]; rows 1 and 3 both open AcMediaList, for videos and
		// photos.
		Class<?>[] screens = { DeviceList.class, AcMediaList.class, VideoSearch.class, AcMediaList.class, AcFavorite.class, AcOption.class, About.class };
		AcMain main = menu(launch(), 0);
		ListView rows = (ListView) main.findViewById(R.id.lv);
		assertEquals(screens.length, rows.getAdapter().getCount());
		for (int i = 0; i < screens.length; i++) {
			// getNextStartedActivity takes each started intent off the queue, so every check sees
			// only its own row's screen.
			rows.performItemClick(null, i, 0);
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		// Back on the menu finishes it.
		pressBack(main);
		assertTrue(main.isFinishing());
	}
}
