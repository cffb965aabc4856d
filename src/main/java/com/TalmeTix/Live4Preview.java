/*
 * Runs a four-pane live video viewer: each pane owns a PlayerCore, a Record with its connection
 * settings, a current channel and a page of channel buttons, and CurrentSelectPlayer picks the
 * pane that the toolbar, channel panel and PTZ buttons act on. onCreate loads saved records and
 * options, then starts a thread that polls every pane's state twice a second and posts it to
 * myhandler. That handler runs on the main thread, where it updates the status bar, retries failed
 * connections, stops panes on errors and sounds alarms. Close saves the four records so the next
 * onCreate restores them, then stops the players and ends the process.
 */
package com.TalmeTix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.TalmeTix.Device.FavoriteBean;
import com.TalmeTix.Device.ReadRecord;
import com.TalmeTix.Device.ReadXML;
import com.TalmeTix.Device.Record;
import com.TalmeTix.Device.SaveRecord;
import com.Player.Core.PlayerCore;
import com.Player.Source.TAlarmFrame;
import com.SearchSource.LocalFile;
import com.SearchSource.Utility;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is its own touch listener. onTouch serves the four video frames, the eight channel
 * buttons and the ten PTZ buttons, and tells them apart by comparing the view with the stored
 * arrays.
 */
public class Live4Preview extends Activity implements View.OnClickListener, View.OnTouchListener {
	/**
	 * PTZ command codes passed to SetPtzEx alongside the MD_ codes. PTZ_List lists them in the
	 * order of IButtonPtz_List, so index i pairs a button with its command.
	 */
	public final static byte ACTION_ZOOMReduce = 5;
	public final static byte ACTION_ZOOMADD = 6;
	public final static byte ACTION_FOCUSADD = 7;
	public final static byte ACTION_FOCUSReduce = 8;
	public final static byte ACTION_Circle_Add = 13;
	public final static byte ACTION_Circle_Reduce = 14;
	static final String OWSP_JIUANGD_P2P_COMPANY_IDENTITY = "<JIUANGD_COMPANY_IDENTITY>";
	static final String OWSP_KANGTOP_P2P_COMPANY_IDENTITY = "<KANGTOP_COMPANY_IDENTITY>";
	static final String OWSP_RAYSHARP_P2P_COMPANY_IDENTITY = "<RAYSHARP_COMPANY_IDENTITY>";
	static final String OWSP_NEWRAYSHARP_P2P_COMPANY_IDENTITY = "<NEWRAYSHARP_COMPANY_IDENTITY>";
	static final String OWSP_AEBELL_P2P_COMPANY_IDENTITY = "<AEBELL_COMPANY_IDENTITY>";
	static final String OWSP_HHDIGITAL_P2P_COMPANY_IDENTITY = "<HHDIGITAL_COMPANY_IDENTITY>";
	static final String OWSP_SZSTREAMING_P2P_COMPANY_IDENTITY = "<SZSTREAMING_COMPANY_IDENTITY>";
	static final String OWSP_HBGK_P2P_COMPANY_IDENTITY = "<HBGK_COMPANY_IDENTITY>";
	static final String OWSP_XIONGMAI_P2P_COMPANY_IDENTITY = "<XIONGMAI_COMPANY_IDENTITY>";
	static final String OWSP_JINGHUI_P2P_COMPANY_IDENTITY = "<JINGHUI_COMPANY_IDENTITY>";
	/**
	 * Copy of the last alarm this activity announced. Handler case 1 compares it field by field
	 * with PlayerCore.LastAlarmFrame so that each alarm sounds once, and the alarm button uses its
	 * Address as the sign that an alarm is waiting.
	 */
	private TAlarmFrame lastAlarmFrame = new TAlarmFrame();
	/**
	 * Created lazily in case 1 and rebuilt in onActivityResult, which picks the alarm or alarm_no
	 * sound from the current options.
	 */
	MediaPlayer mediaPlayerAlarm = null;
	/**
	 * Request codes for startActivityForResult. onActivityResult branches on PASSWORD,
	 * RESULT_MangerDeviceList, Live_AcMain and RESULT_SNAP.
	 */
	public static final int PASSWORD = 0;
	public static final int RESULT_HISTORY = 1;
	public static final int RESULT_MangerDeviceList = 2;
	public static final int RESULT_SNAP = 5;
	private static final int Live_AcMain = 4;
	private static final int AcOption_number = 111;
	private static final String LOG_TAG = "AndroidV2";
	public TextView mStatusBar;
	/**
	 * Connection settings for the four panes, indexed like mPlayerCore. It is static, so the array
	 * outlives the activity instance, and it is filled from the saved playback list when that list
	 * holds exactly four entries.
	 */
	public static Record[] CurrentRecord = new Record[4];

	/**
	 * Cleared before the device list opens and set again when a device choice or favorite is
	 * applied. The polling thread posts states only while it is true.
	 */
	public static boolean IsinPlayerView = true;
	public static boolean IsHavPay = false;
	private TextView[] tvREC = new TextView[4];
	private ImageButton mSettings, mSnap, mGroup, mFull, mGroup_Back, mPause, mPlay, mAbout, mAlarmBt;
	private ImageButton mRecord, mPtzbtn, SwitchBtn;
	private LinearLayout llChannelPanel;
	private LinearLayout llCloudPanel;
	private ViewPager vpPannel;
	private LinearLayout llIndicator;
	private List<View> pannelList;

	/**
	 * Stop flag shared with CloudThread's loop. Releasing a button, moving a finger or releasing
	 * the ViewPager sets it, and each press clears it.
	 */
	private boolean isStopCloudCommand = false;
	/**
	 * The longest press, in ms, that ExcuteCommand still treats as a tap; it matches CloudThread's
	 * initial 300 ms wait.
	 */
	private final int DETETE_ACTION_TIME = 300;
	private ImageButton btnFavorite;
	private ImageButton imgBtnClear;
	private EditText edt_favorite_name;

	public int[] playercore = new int[4];
	/**
	 * PTZ_List[i] is the command sent for the button found through IButtonPtz_List[i] and stored
	 * in mCHPtz[i]. The two arrays must keep the same order and hold ten entries each, matching
	 * the loops that run to 10.
	 */
	private int[] PTZ_List = new int[] { MD_UP, MD_DOWN, MD_LEFT, MD_RIGHT, ACTION_ZOOMADD, ACTION_ZOOMReduce,ACTION_FOCUSADD,ACTION_FOCUSReduce,ACTION_Circle_Add,ACTION_Circle_Reduce};
	private int[] IButtonPtz_List = new int[] {R.id.imgbtnUp, R.id.imgbtnDown, R.id.imgbtnLeft, R.id.imgbtnRight,R.id.imgbtnzoomIn,R.id.imgbtnzoomOut,R.id.imgbtnPullIn,R.id.imgbtnPullOut,
			R.id.imgbtnAperTure,R.id.imgbtnChanging};
	/**
	 * Eight channel button ids, one per slot in a page. Its length must equal
	 * ChannelNumEveryGroup, because mCHChanel is sized by that count.
	 */
	private int[] IButton_List = new int[] { R.id.ch1, R.id.ch2, R.id.ch3, R.id.ch4, R.id.ch5, R.id.ch6, R.id.ch7, R.id.ch8 };
	/**
	 * Channels per page. GroupNum is the ceiling of ChannelNum divided by this value, and button j
	 * of page g shows channel g*8+j+1 while Player_Chanel holds the zero-based g*8+j.
	 */
	int ChannelNumEveryGroup = 8;
	private int[] txtREC = new int[] { R.id.txtV1, R.id.txtV2, R.id.txtV3, R.id.txtV4 };
	private ImageButton[] mCHPtz = new ImageButton[10];
	private Button[] mCHChanel = new Button[ChannelNumEveryGroup];
	/**
	 * Per-pane arrays: mGroupNbr is the page the channel buttons show, GroupNum the number of
	 * pages and ChannelNum the number of channels.
	 */
	int[] mGroupNbr = new int[4];
	int[] GroupNum = new int[4];
	int[] ChannelNum = new int[4];
	public String CompanyID = "";
	/**
	 * When false, onCreate hides the ad view.
	 */
	public boolean BADviewEnable = true;
	public boolean flag = false;
	/**
	 * Only when this is true does initAppData compare the device id with SupportPhoneImei to set
	 * IsHavPay.
	 */
	public boolean IMEILicense = false;
	public ImageView[] mImageView = new ImageView[4];
	private RelativeLayout[] ImageLinearLayout = new RelativeLayout[4];
	private LinearLayout[] LinearLayout_Group = new LinearLayout[2];
	public AnimationDrawable[] rocketAnimation = new AnimationDrawable[4];
	public PlayerCore[] mPlayerCore = new PlayerCore[4];
	/**
	 * Zero-based channel each pane plays, kept in step with CurrentRecord[i].CurrentC, which
	 * stores it as a string.
	 */
	public int[] Player_Chanel = new int[4];
	public String[] Player_Title = new String[4];
	/**
	 * Index 0..3 of the pane that buttons act on. Only a press on a video frame in onTouch changes
	 * it.
	 */
	int CurrentSelectPlayer = 0;
	int screenWidth = 0;
	int screenHeight = 0;
	/**
	 * Per-pane count of state-3 reports. Handler case 3 retries Play once the count exceeds 5,
	 * then resets it to 0.
	 */
	public int ConnectFailIndex[] = new int[4];
	PowerManager powerManager = null;
	PowerManager.WakeLock wakeLock = null;
	private Handler myhandler = null;
	private Handler ptzhandler = null;
	/**
	 * Run flag for the polling loop. onDestroy, Close and the license thread clear it to end the
	 * loop.
	 */
	private boolean ThreadisTrue = false;
	private LinearLayout mPlayLinear, PlayFourViewLinear, playerone;
	private LinearLayout StatuLinear;
	private RelativeLayout top, rlTitle;
	private Button btnback;
	private TextView mTitle;
	private RelativeLayout rlPannel;

	public int curposx = 0;
	public int curposy = 0;
	public int curposindex = 0;
	public int curposindexy = 0;
	public int channel = 0;
	private static String[] SupportPhoneImei = new String[] { "000000000000001", "00000000000002", "000000000000003" };
	/**
	 * count, whichView, firClick and secClick implement double-tap detection on the video frames
	 * in onTouch.
	 */
	int count = 0;
	int whichView = 0;
	long firClick = 0;
	long secClick = 0;
	/**
	 * Holds the single repeating timer for startPtzTimer. Null means no timer is running, so a
	 * second start is ignored until stopPtzTimer runs.
	 */
	private Timer time = null;

	private long lastTime;

	/**
	 * The sets live for the whole activity, and animationshow and animationmiss add their new
	 * animations to them on every call.
	 */
	AnimationSet animationSet = new AnimationSet(true);
	AnimationSet animationSet2 = new AnimationSet(true);

	AlphaAnimation alphaAnimation = null;
	ScaleAnimation scaleAnimation = null;

	/**
	 * Order matters here. initAppData must build the XML paths before the record file is read, the
	 * players must exist before audio setup and InitParam, and myhandler must exist before the
	 * polling thread starts posting to it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏
		setContentView(R.layout.live4preview);

		// The favorite path is built before ReadDeviceListHistory runs, so the read uses the
		// package's data directory.
		StreamData.FavoriteXmlname = "//data//data//" + getPackageName() + "//" + StreamData.FavoriteXmlname_1;
		StreamData.myFavoriteRecList = FavoriteTool.ReadDeviceListHistory(this);

		btnBack = (ImageButton) findViewById(R.id.imgbtnBack);
		btnBack.setOnClickListener(new OnBackClick());
		// Options are read before initAppData and reused by the audio, autoplay and alarm logic.
		// onActivityResult reads them again.
		optionInfo = Option.Read(this);
		initAppData();

		channel = getIntent().getIntExtra("getChannel", -1);
		StreamData.mContext = this;
		// -2 means no device choice is pending. DeviceManageGetChannel acts only on other values.
		StreamData.getChannel = -2;

		mPlay = (ImageButton) findViewById(R.id.play);
		mPause = (ImageButton) findViewById(R.id.pause);
		mSnap = (ImageButton) findViewById(R.id.snap);
		mSettings = (ImageButton) findViewById(R.id.settings);
		mAlarmBt = (ImageButton) findViewById(R.id.alarm);
		btnFavorite = (ImageButton) findViewById(R.id.btn_favorite);
		imgBtnClear = (ImageButton) findViewById(R.id.imgBtnClear);
		llCloudPanel = (LinearLayout) findViewById(R.id.llCloudPanel);
		llChannelPanel = (LinearLayout) findViewById(R.id.llChannelPanel);

		rlPannel = (RelativeLayout) findViewById(R.id.rlPanel);
		// The two panels are detached from rlPannel so the ViewPager can take them as pages,
		// because Android refuses to add a view that still has a parent.
		rlPannel.removeView(llChannelPanel);
		rlPannel.removeView(llCloudPanel);
		llIndicator = (LinearLayout) findViewById(R.id.llIndictator);
		pannelList = new ArrayList<View>();
		pannelList.add(llChannelPanel);
		pannelList.add(llCloudPanel);

		// Adds one 10x10 px indicator dot per page with a 5 px gap. Page 0 starts lit, and
		// OnPageChange moves the lit dot.
		imgIndicators = new ImageView[pannelList.size()];
		for (int i = 0; i < imgIndicators.length; i++) {
			imgIndicators[i] = new ImageView(this);
			imgIndicators[i].setImageResource(R.drawable.page_indicator_1);
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(10, 10);
			p.rightMargin = 5;
			imgIndicators[i].setLayoutParams(p);
			llIndicator.addView(imgIndicators[i]);
		}
		imgIndicators[0].setImageResource(R.drawable.page_indicator_0);

		vpPannel = (ViewPager) findViewById(R.id.vpPannel);
		adapter = new PanelAdapter(pannelList);
		vpPannel.setAdapter(adapter);
		vpPannel.setOnPageChangeListener(new OnPageChange());

		vpPannel.setOnTouchListener(new OnPagerTouch());

		mPtzbtn = (ImageButton) llChannelPanel.findViewById(R.id.ptzbtn);
		mRecord = (ImageButton) findViewById(R.id.live_record);
		SwitchBtn = (ImageButton) llChannelPanel.findViewById(R.id.changeChannelbtn);
		mRecord.setOnClickListener(new RecordListener());
		mAbout = (ImageButton) findViewById(R.id.about);
		mTitle = (TextView) findViewById(R.id.tvwAddressShow);
		btnback = (Button) findViewById(R.id.btnBack);
		btnback.setOnClickListener(this);
		mPlayLinear = (LinearLayout) findViewById(R.id.bottom);
		top = ((RelativeLayout) findViewById(R.id.top));
		playerone = ((LinearLayout) findViewById(R.id.playerone));
		PlayFourViewLinear = ((LinearLayout) findViewById(R.id.Linear_Fourview));
		StatuLinear = ((LinearLayout) findViewById(R.id.Statulinear));
		rlTitle = ((RelativeLayout) findViewById(R.id.TitleLinear));
		mImageView[0] = (ImageView) findViewById(R.id.imageview0);
		mImageView[1] = (ImageView) findViewById(R.id.imageview1);
		mImageView[2] = (ImageView) findViewById(R.id.imageview2);
		mImageView[3] = (ImageView) findViewById(R.id.imageview3);
		ImageLinearLayout[0] = ((RelativeLayout) findViewById(R.id.LinearLayout_Image0));
		ImageLinearLayout[1] = ((RelativeLayout) findViewById(R.id.LinearLayout_Image1));
		ImageLinearLayout[2] = ((RelativeLayout) findViewById(R.id.LinearLayout_Image2));
		ImageLinearLayout[3] = ((RelativeLayout) findViewById(R.id.LinearLayout_Image3));
		LinearLayout_Group[0] = ((LinearLayout) findViewById(R.id.LinearLayout_Group0));
		LinearLayout_Group[1] = ((LinearLayout) findViewById(R.id.LinearLayout_Group1));
		// Pane 0 starts with the selected frame (fourview_1), matching CurrentSelectPlayer = 0.
		// The other panes get the unselected frame.
		ImageLinearLayout[0].setBackgroundResource(R.drawable.fourview_1);
		ImageLinearLayout[1].setBackgroundResource(R.drawable.fourview_0);
		ImageLinearLayout[2].setBackgroundResource(R.drawable.fourview_0);
		ImageLinearLayout[3].setBackgroundResource(R.drawable.fourview_0);

		mStatusBar = (TextView) findViewById(R.id.statusbar);
		mStatusBar.setText("v" + StreamData.versionName);

		adView = (AdView) findViewById(R.id.ad);
		if ((adView != null) && (!BADviewEnable)) {
			adView.setVisibility(View.GONE);
		}

		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		// Each frame sends its touches to onTouch, where one tap selects the pane and a double tap
		// changes the layout.
		for (int i = 0; i < 4; i++) {
			mImageView[i].setVisibility(View.VISIBLE);
			mImageView[i].setScaleType(ImageView.ScaleType.FIT_XY);
			mImageView[i].setClickable(true);
			mImageView[i].setOnTouchListener(this);
			ConnectFailIndex[i] = 0;
			tvREC[i] = ((TextView) findViewById(txtREC[i]));
		}

		new OnCloudClick();
		// Both loops rely on the panel layouts holding every id in IButtonPtz_List and
		// IButton_List. A missing id makes findViewById return null, and the call to
		// setOnTouchListener would then fail.
		for (int i = 0; i < 10; i++) {

			mCHPtz[i] = (ImageButton) llCloudPanel.findViewById(IButtonPtz_List[i]);
			mCHPtz[i].setOnTouchListener(this);
		}

		for (int i = 0; i < ChannelNumEveryGroup; i++) {
			mCHChanel[i] = (Button) llChannelPanel.findViewById(IButton_List[i]);
			mCHChanel[i].setText(String.valueOf(i + 1));
			mCHChanel[i].setOnTouchListener(this);
		}

		// A missing record file is created empty. An existing file seeds StreamData's connection
		// fields from its first entry, and getChannel and the device-list return path later apply
		// those fields to the selected pane.
		try {
			File file = new File(StreamData.RecordXmlname);
			if (!file.exists()) {
				file.createNewFile();
			} else {
				FileInputStream input = new FileInputStream(file);
				StreamData.myHistoryRecList = ReadXML.ReadoutXML(input);

				if (StreamData.myHistoryRecList.size() > 0) {
					StreamData.ADDRESS = StreamData.myHistoryRecList.get(0).getAd();
					StreamData.PORT = StreamData.myHistoryRecList.get(0).getPt();
					StreamData.USERID = StreamData.myHistoryRecList.get(0).getUn();
					StreamData.PASSWORD = StreamData.myHistoryRecList.get(0).getPw();
					StreamData.SHOWNAME = StreamData.myHistoryRecList.get(0).getSn();
					StreamData.MaxChannel = StreamData.myHistoryRecList.get(0).getMC();
					System.out.println("Stream.Address是否重新赋值：通道数" + StreamData.getChannel);
				}
				input.close();
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// FULL_WAKE_LOCK keeps the screen on. onResume acquires it and onPause releases it, so the
		// two calls stay paired.
		wakeLock = this.powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");

		try {

			ThreadisTrue = true;
			// Each pane starts on page 0 with one page of 24 channels, until its record overrides
			// these values below.
			for (int x = 0; x < 4; x++) {
				mGroupNbr[x] = 0;
				GroupNum[x] = 1;
				ChannelNum[x] = 24;
				mPlayerCore[x] = new PlayerCore(this, StreamData.StreamParserType);
				CurrentRecord[x] = new Record();

			}
		} catch (Exception e1) {
			e1.printStackTrace();

		}
		// Saved panes replace the defaults only when the playback list has exactly four entries,
		// which is the count Close writes.
		if (StreamData.myPlaybacksRecList.size() == CurrentRecord.length) {
			for (int i = 0; i < 4; i++) {
				CurrentRecord[i] = StreamData.myPlaybacksRecList.get(i);
			}

		}

		// Only the selected pane may play sound. With IsAudio on, pane CurrentSelectPlayer opens
		// audio and the others close it; with it off, all four close it. The same block runs again
		// after every event that changes the selection or the options.
		if (optionInfo.IsAudio) {
			for (int j = 0; j < 4; j++) {
				if (mPlayerCore[j] != null) {
					if (j == CurrentSelectPlayer) {
						if (optionInfo.IsAudio) {
							mPlayerCore[j].OpenAudio();
						} else {
							mPlayerCore[j].CloseAudio();
						}
					} else {
						mPlayerCore[j].CloseAudio();
					}

				}
			}
		} else {
			for (int j = 0; j < 4; j++) {
				if (mPlayerCore[j] != null) {
					mPlayerCore[j].CloseAudio();

				}
			}
		}

		// Port, CurrentC and MaxChannel must hold decimal integers, since parseInt throws on
		// anything else and nothing here catches it. Page count example: MaxChannel 20 gives 20/8
		// = 2 with remainder 4, so GroupNum becomes 3.
		for (int i = 0; i < 4; i++) {

			mPlayerCore[i].InitParam(CurrentRecord[i].Address, Integer.parseInt(CurrentRecord[i].Port), CurrentRecord[i].UserName, CurrentRecord[i].Password,
					StreamData.MediaStreamType);
			mPlayerCore[i].SetCompanyIdentity(CompanyID);
			Player_Chanel[i] = Integer.parseInt(CurrentRecord[i].CurrentC);
			ChannelNum[i] = Integer.parseInt(CurrentRecord[i].MaxChannel);
			GroupNum[i] = ChannelNum[i] / ChannelNumEveryGroup;
			if ((ChannelNum[i] % ChannelNumEveryGroup) != 0) {
				GroupNum[i]++;
			}
			Log.d("11111111", "CurrentRecord[i].MaxChannel is" + CurrentRecord[i].MaxChannel);

			Player_Title[i] = CurrentRecord[i].ShowName;
			System.out.println("标题：" + CurrentRecord[i].ShowName);
			System.out.println("地址：" + CurrentRecord[i].Port);
			System.out.println("用户：" + CurrentRecord[i].UserName);
			System.out.println("-------------------");
		}

		if (mTitle != null) {
			mTitle.setText(Player_Title[0]);

		}
		// Shows the page that holds the current channel and highlights its button. Channel 10 lies
		// on page 10/8 = 1, so the buttons read 9 to 16, and button 10%8 = 2 (label 11) turns
		// green.
		mGroupNbr[CurrentSelectPlayer] = Player_Chanel[CurrentSelectPlayer] / ChannelNumEveryGroup;
		for (int j = 0; j < ChannelNumEveryGroup; j++) {
			mCHChanel[j].setText(String.valueOf(mGroupNbr[CurrentSelectPlayer] * ChannelNumEveryGroup + j + 1));
			mCHChanel[j].setBackgroundResource(R.drawable.ch_new2);
			if (mGroupNbr[CurrentSelectPlayer] == (Player_Chanel[CurrentSelectPlayer] / ChannelNumEveryGroup)) {
				if ((j == (Player_Chanel[CurrentSelectPlayer] % ChannelNumEveryGroup))) {
					mCHChanel[j].setBackgroundResource(R.drawable.ch_new1);
					mCHChanel[j].setTextColor(getResources().getColor(R.color.green_2));
					mTitle.setText(Player_Title[CurrentSelectPlayer]);
				} else {
					mCHChanel[j].setTextColor(getResources().getColor(R.color.white));
				}
			} else {
				mCHChanel[j].setTextColor(getResources().getColor(R.color.white));
			}

		}

		// Tapping the ad hides it and shows the title.
		if (adView != null) {
			adView.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {
					Log.d("AD", "onClick adView.setVisibility");
					adView.setVisibility(View.GONE);
					if (mTitle != null) {
						mTitle.setVisibility(View.VISIBLE);
					}
				}

			});

			adView.setAdListener(new AdListener() {

				public void onDismissScreen(Ad arg0) {

				}

				public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
					Log.d("AD", " failed to refrewsh Receive AD");

				}

				public void onLeaveApplication(Ad arg0) {

				}

				public void onPresentScreen(Ad arg0) {

				}

				public void onReceiveAd(Ad arg0) {
					Log.d("AD", "Receive Refresh AD");
				}

			});
		}

		// Favorites save only panes in state 1, so the naming dialog opens only when at least one
		// pane is in that state.
		btnFavorite.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				int count = 0;
				for (int i = 0; i < mPlayerCore.length; i++) {
					if (mPlayerCore[i].GetPlayerState() == 1) {

						count++;
					}

				}

				if (count == 0) {

					Toast.makeText(Live4Preview.this, R.string.no_play, Toast.LENGTH_SHORT).show();
				} else {
					showFavorite(v);

				}
			}

		});
		// Setting getChannel to 2 marks a device choice as pending. Clearing IsinPlayerView pauses
		// status polling while the list is open.
		mSettings.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent DeviceListview = new Intent(Live4Preview.this, DeviceList.class);
				IsinPlayerView = false;
				StreamData.getChannel = 2;
				startActivityForResult(DeviceListview, RESULT_MangerDeviceList);
			}
		});
		// Clears the selected pane unless its state is 2 or it is recording: the player stops and
		// receives empty connection parameters. Its Record is left as it was.
		imgBtnClear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				if (mPlayerCore[CurrentSelectPlayer].GetPlayerState() != 2) {
					if (mPlayerCore[CurrentSelectPlayer].GetIsSnapVideo()) {
						Toast.makeText(Live4Preview.this, R.string.closerecord, Toast.LENGTH_SHORT).show();
					} else {
						mPlayerCore[CurrentSelectPlayer].Stop();
						mPlayerCore[CurrentSelectPlayer].InitParam("", 0, "", "",0);

					}
				}

			}
		});
		// Stops any alarm sound, then shows the remembered alarm. Only the address is captured
		// before both Address fields are cleared; the type, port and channel shown come from
		// PlayerCore.LastAlarmFrame. After this, the button reports no alarm until case 1 copies
		// in a new one.
		mAlarmBt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mediaPlayerAlarm != null && mediaPlayerAlarm.isPlaying()) {
					mediaPlayerAlarm.stop();
				}
				if (lastAlarmFrame.Address != null) {
					String ADDRESS = lastAlarmFrame.Address;
					PlayerCore.LastAlarmFrame.Address = null;
					lastAlarmFrame.Address = null;

					String title = getResources().getString(R.string.haverecivealarm);
					String s2 = getResources().getString(R.string.address);
					String s3 = getResources().getString(R.string.port);
					String s4 = getResources().getString(R.string.channel);
					String alarmType = getResources().getString(R.string.alarmtype);
					String s5;
					// Known type codes map to text resources, and any other code is shown as its
					// number.
					if (PlayerCore.LastAlarmFrame.nAlarmType == 2) {// 移动侦测
						s5 = getResources().getString(R.string.alarm_motion_detect);
					} else if (PlayerCore.LastAlarmFrame.nAlarmType == 3) {// 视频丢失
						s5 = getResources().getString(R.string.alarm_video_loss);
					} else if (PlayerCore.LastAlarmFrame.nAlarmType == 4) {// 存储空间不足
						s5 = getResources().getString(R.string.alarm_hdd_space);

					} else if (PlayerCore.LastAlarmFrame.nAlarmType == 5) {// 视频遮挡
						s5 = getResources().getString(R.string.alarm_hideAlarm);

					} else if (PlayerCore.LastAlarmFrame.nAlarmType == 20) {// I/O
						s5 = getResources().getString(R.string.alarm_ioalarm);

					} else if (PlayerCore.LastAlarmFrame.nAlarmType == 7) {
						s5 = getResources().getString(R.string.alarm_hdd_loss);

					} else {
						s5 = "" + PlayerCore.LastAlarmFrame.nAlarmType;
					}
					String content;
					// The channel is zero-based and shown with at least two digits: Channel 4
					// gives CH05 and Channel 11 gives CH12.
					if (PlayerCore.LastAlarmFrame.Channel + 1 > 9) {
						content = s2 + ADDRESS + "\n" + s3 + PlayerCore.LastAlarmFrame.Port + "\n" + s4 + ":CH" + (PlayerCore.LastAlarmFrame.Channel + 1) + "\n" + alarmType + ":" + s5;
					} else {
						content = s2 + ADDRESS + "\n" + s3 + PlayerCore.LastAlarmFrame.Port + "\n" + s4 + ":CH0" + (PlayerCore.LastAlarmFrame.Channel + 1) + "\n" + alarmType + ":" + s5;
					}
					openOptionsDialog(title, content);
					mAlarmBt.setBackgroundResource(R.drawable.alarm_normal);
				} else {
					Toast.makeText(Live4Preview.this, R.string.no_alarm, Toast.LENGTH_SHORT).show();
				}

			}
		});
		// With no address, the device list opens to pick one. Otherwise the selected pane plays
		// its stored channel.
		mPlay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (CurrentRecord[CurrentSelectPlayer].Address.length() < 1) {
					Intent DeviceListview = new Intent(Live4Preview.this, DeviceList.class);
					IsinPlayerView = false;
					StreamData.getChannel = 2;
					startActivityForResult(DeviceListview, RESULT_MangerDeviceList);
				} else {
					mPlayerCore[CurrentSelectPlayer].Play(Player_Chanel[CurrentSelectPlayer], mImageView[CurrentSelectPlayer]);
				}
			}
		});
		// While the pane records, Stop is refused with a toast. Panes in state 2 are left alone.
		mPause.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mPlayerCore[CurrentSelectPlayer].GetPlayerState() != 2) {
					if (mPlayerCore[CurrentSelectPlayer].GetIsSnapVideo()) {
						Toast.makeText(Live4Preview.this, R.string.closerecord, Toast.LENGTH_SHORT).show();
					} else {
						mPlayerCore[CurrentSelectPlayer].Stop();
					}
				}

			}
		});
		// A snapshot needs state 1 and mounted external storage. When both hold, the player's
		// snapshot request is set.
		mSnap.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int playerState = GetPlayerState(CurrentSelectPlayer);
				if (playerState == 1) {
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

						mPlayerCore[CurrentSelectPlayer].SetSnapPicture(true);

						Toast.makeText(Live4Preview.this, R.string.savetips, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(Live4Preview.this, R.string.NoSdcard, Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(Live4Preview.this, R.string.nopictips, Toast.LENGTH_SHORT).show();
				}
			}
		});

		// 云台控制
		mPtzbtn.setOnClickListener(new Button.OnClickListener() {

			// Opens AcOption. Its result returns through onActivityResult, which rereads the
			// options and applies the audio and alarm settings again.
			public void onClick(View v) {

				Intent intent = new Intent(Live4Preview.this, AcOption.class);

				startActivityForResult(intent, AcOption_number);
			}
		});

		// 切换通道
		SwitchBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				change();
			}

		});

		// 关于
		mAbout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					Intent about = new Intent(Live4Preview.this, About.class);
					startActivity(about);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}
		});

		// Runs each ptzcmd posted by startPtzTimer's TimerTask on the main thread, passing it to
		// the selected pane's SetPtz with 0 as the second argument.
		ptzhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				mPlayerCore[CurrentSelectPlayer].SetPtz(msg.what, 0);
				super.handleMessage(msg);

			}
		};
		// Main-thread receiver for the polling thread: msg.what is a pane's state and msg.arg1 its
		// index. Status bar and play/pause changes apply only when arg1 is the selected pane,
		// while retries and stops apply to the pane in arg1.
		myhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {

				case 0:
					if (msg.arg1 == CurrentSelectPlayer) {
						mStatusBar.setText("v" + StreamData.versionName);
						mPlay.setVisibility(View.VISIBLE);
						mPause.setVisibility(View.GONE);

					}
					break;
				// A pane reporting state 3 is retried on every sixth report. ConnectFailIndex
				// counts 1 to 6, and at 6 (more than 5) Play runs and the count resets; at one
				// poll per 500 ms that is about every 3 s.
				case 3:
					int id = msg.arg1;
					if (id == CurrentSelectPlayer) {
						mStatusBar.setText(R.string.connectserverfail);
						mPlay.setVisibility(View.VISIBLE);
						mPause.setVisibility(View.GONE);

					}
					ConnectFailIndex[id]++;
					if (ConnectFailIndex[id] > 5) {
						mPlayerCore[id].Play(Player_Chanel[id], mImageView[id]);

						ConnectFailIndex[id] = 0;
					}

					break;
				// States -11, -10 and -9 replay the pane immediately on every poll that reports
				// them.
				case -11: {
					Log.e("Reconect", "SDKError.Exception_ERRO");

					mPlayerCore[msg.arg1].Play(Player_Chanel[msg.arg1], mImageView[msg.arg1]);
					break;
				}
				case -10:
					if (msg.arg1 == CurrentSelectPlayer) {
						mStatusBar.setText(R.string.noresponse);
					}
					mPlayerCore[msg.arg1].Play(Player_Chanel[msg.arg1], mImageView[msg.arg1]);
					break;
				// State 1 refreshes the record button and the REC labels, sets the alarm icon from
				// PlayerCore.LastAlarmFrame, and sounds new alarms.
				case 1:

					if (msg.arg1 == CurrentSelectPlayer) {
						mStatusBar.setText(R.string.play);
						mPlay.setVisibility(View.GONE);
						mPause.setVisibility(View.VISIBLE);
						if (mPlayerCore[CurrentSelectPlayer].GetIsSnapVideo()) {
							mRecord.setBackgroundResource(R.drawable.live_record_selected);
							showREC();
						} else {
							mRecord.setBackgroundResource(R.drawable.live_record_normal);
							showREC();
						}
					}
					if (PlayerCore.LastAlarmFrame.Address != null) {
						mAlarmBt.setBackgroundResource(R.drawable.alarm_hight);
					} else {
						mAlarmBt.setBackgroundResource(R.drawable.alarm_normal);

					}

					// An alarm sounds only when no sound is playing and the alarm differs from
					// lastAlarmFrame in address, channel, port or type; a match is logged as an
					// old alarm. Calling stop and then prepare readies a MediaPlayer that has
					// already played, so start can play it again.
					if (PlayerCore.LastAlarmFrame.Address != null) {
						try {
							if (optionInfo.IsAlarm) {
								if (mediaPlayerAlarm == null) {
									mediaPlayerAlarm = MediaPlayer.create(Live4Preview.this, R.raw.alarm);
								}
								// AlarmType 2 loops the sound until the alarm button stops it. Any
								// other type plays it once.
								if (optionInfo.AlarmType == 2) {
									mediaPlayerAlarm.setLooping(true);
								} else {
									mediaPlayerAlarm.setLooping(false);
								}

							} else {
								if (mediaPlayerAlarm == null) {
									mediaPlayerAlarm = MediaPlayer.create(Live4Preview.this, R.raw.alarm_no);
								}

							}

							if (!mediaPlayerAlarm.isPlaying()) {
								if (lastAlarmFrame.Address == null) {
									lastAlarmFrame.Address = PlayerCore.LastAlarmFrame.Address;
									lastAlarmFrame.Channel = PlayerCore.LastAlarmFrame.Channel;
									lastAlarmFrame.nAlarmType = PlayerCore.LastAlarmFrame.nAlarmType;
									lastAlarmFrame.Port = PlayerCore.LastAlarmFrame.Port;
									System.out.println("收到新报警。。。");
									mediaPlayerAlarm.stop();
									mediaPlayerAlarm.prepare();
									mediaPlayerAlarm.start();
								} else {
									if (lastAlarmFrame.Address.equals(PlayerCore.LastAlarmFrame.Address) && lastAlarmFrame.Channel == PlayerCore.LastAlarmFrame.Channel && lastAlarmFrame.Port == PlayerCore.LastAlarmFrame.Port && lastAlarmFrame.nAlarmType == PlayerCore.LastAlarmFrame.nAlarmType) {
										System.out.println("收到旧报警。。。");

									} else {
										lastAlarmFrame.Address = PlayerCore.LastAlarmFrame.Address;
										lastAlarmFrame.Channel = PlayerCore.LastAlarmFrame.Channel;
										lastAlarmFrame.nAlarmType = PlayerCore.LastAlarmFrame.nAlarmType;
										lastAlarmFrame.Port = PlayerCore.LastAlarmFrame.Port;
										System.out.println("收到新报警。。。");

										mediaPlayerAlarm.stop();
										mediaPlayerAlarm.prepare();
										mediaPlayerAlarm.start();

									}

								}
							}
						} catch (Exception ex) {
							System.out.println("播放报警出错");
							ex.printStackTrace();
						}
					} else {
						if (lastAlarmFrame.Address == null) {
							mAlarmBt.setBackgroundResource(R.drawable.alarm_normal);

						}
					}

					// While any pane is in state 1, the screen follows the sensor.
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

					break;

				case 2:
					if (msg.arg1 == CurrentSelectPlayer) {
						mStatusBar.setText(R.string.stop);
						mPlay.setVisibility(View.VISIBLE);
						mPause.setVisibility(View.GONE);
					}

					// Portrait is forced only after all four panes are checked and none is in
					// state 1.
					boolean HavealivePlayer = false;
					for (int i = 0; i < 4; i++) {
						int pStatu = GetPlayerState(i);
						if (pStatu == 1) {
							HavealivePlayer = true;
							break;
						}
					}
					if (!HavealivePlayer) {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}

					break;
				case 4: {
					if (msg.arg1 == CurrentSelectPlayer) {
						mStatusBar.setText(R.string.connectserver);
					}
					break;
				}
				case 5: {
					if (msg.arg1 == CurrentSelectPlayer) {
						mStatusBar.setText(R.string.connectserversucess);
					}
					break;
				}
				// Error states -1, -2, -4, -5, -6, -12, -13 and -16 show a message and stop the
				// pane in arg1. State -3 shows its message without stopping the pane.
				case -1:
					openOptionsDialog(getResources().getString(R.string.passworderro));
					mPlayerCore[msg.arg1].Stop();
					break;
				case -2:
					openOptionsDialog(getResources().getString(R.string.usererro));
					mPlayerCore[msg.arg1].Stop();
					break;

				case -12:
					mStatusBar.setText(R.string.invaliddevice);
					openOptionsDialog(getResources().getString(R.string.invaliddevice));
					mPlayerCore[msg.arg1].Stop();
					break;
				case -13:
					openOptionsDialog(getResources().getString(R.string.Maxchannel));
					mPlayerCore[msg.arg1].Stop();
					break;
				case -3:
					openOptionsDialog(getResources().getString(R.string.loginfail));
					break;
				case -5: {
					openOptionsDialog(getResources().getString(R.string.LockedUser));
					mPlayerCore[msg.arg1].Stop();
					break;
				}
				case -6: {
					// server busy

					openOptionsDialog(getResources().getString(R.string.SystemBusy));
					mPlayerCore[msg.arg1].Stop();
					break;
				}
				case -9: {
					if (msg.arg1 == CurrentSelectPlayer) {
						mStatusBar.setText(R.string.networkerro);
					}
					mPlayerCore[msg.arg1].Play(Player_Chanel[msg.arg1], mImageView[msg.arg1]);

					break;
				}
				case -4: {
					openOptionsDialog(getResources().getString(R.string.ReloginUser));
					mPlayerCore[msg.arg1].Stop();
					break;
				}
				case -16: {
					openOptionsDialog(getResources().getString(R.string.havenorighterro));
					mPlayerCore[msg.arg1].Stop();
					break;
				}
				}
				super.handleMessage(msg);
			}
		};

		// Polls all pane states in the background at a priority one step below normal.
		Thread ThreadGetStatu = new Thread(new Runnable() {

			public synchronized void run() {

				GetPlayerStateThread();

			}
		});
		ThreadGetStatu.setPriority(Thread.NORM_PRIORITY - 1);
		ThreadGetStatu.start();

		// A negative license result ends polling, stops the selected pane and ends the process.
		Thread mthread = new Thread(new Runnable() {
			public synchronized void run() {
				int SDKVersion = P2plicense.Getp2pLicense();
				if (SDKVersion < 0) {
					ThreadisTrue = false;
					mPlayerCore[CurrentSelectPlayer].Stop();
					android.os.Process.killProcess(android.os.Process.myPid());
				}

			}
		});
		mthread.start();

		// Applies a pending device choice only when getChannel is not -2.
		DeviceManageGetChannel(StreamData.getChannel);

		// With a password set, autoplay waits for AcPassword's result. The PASSWORD branch in
		// onActivityResult runs the same autoplay loop on RESULT_OK and closes the app on
		// RESULT_CANCELED.
		if (optionInfo.IsPassword) {
			Intent intent = new Intent(this, AcPassword.class);
			intent.putExtra("password", optionInfo.Password);
			startActivityForResult(intent, PASSWORD);
		} else {
			if (StreamData.getChannel == -2) {
				if (optionInfo.IsAuto) {
					for (int i = 0; i < 4; i++) {
						if (CurrentRecord[i].Address.length() > 0) {
							mPlayerCore[i].Play(Player_Chanel[i], mImageView[i]);
						}
					}
				}
			}
		}
		if (optionInfo.IsAudio) {
			for (int j = 0; j < 4; j++) {
				if (mPlayerCore[j] != null) {
					if (j == CurrentSelectPlayer) {
						if (optionInfo.IsAudio) {
							mPlayerCore[j].OpenAudio();
						} else {
							mPlayerCore[j].CloseAudio();
						}
					} else {
						mPlayerCore[j].CloseAudio();
					}
				}

			}
		} else {
			for (int j = 0; j < 4; j++) {
				if (mPlayerCore[j] != null) {
					mPlayerCore[j].CloseAudio();
				}
			}
		}
		// Registers the screen on/off receiver, which onDestroy unregisters.
		getLock();
	}

	/**
	 * On success getChannel sets the marker to -1, and this method then resets it to -2, so each
	 * choice is applied once.
	 */
	public void DeviceManageGetChannel(int ChannelValue) {

		if (ChannelValue != -2) {

			getChannel(StreamData.getChannel);
			StreamData.getChannel = -2;

		}
	}

	/**
	 * Every result rereads the options and rebuilds the alarm player. The old player is released
	 * first, so only one MediaPlayer is held.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		optionInfo = Option.Read(this);
		if (mediaPlayerAlarm != null) {
			mediaPlayerAlarm.release();
		}
		if (optionInfo.IsAlarm) {
			mediaPlayerAlarm = MediaPlayer.create(Live4Preview.this, R.raw.alarm);
			if (optionInfo.AlarmType == 2) {
				mediaPlayerAlarm.setLooping(true);
			} else {
				mediaPlayerAlarm.setLooping(false);
			}
		} else {
			mediaPlayerAlarm = MediaPlayer.create(Live4Preview.this, R.raw.alarm_no);
		}
		System.out.println("optionInfo-------->" + optionInfo.AlarmType + "------isAudio------" + optionInfo.IsAudio);

		if (optionInfo.IsAudio) {
			for (int j = 0; j < 4; j++) {
				if (mPlayerCore[j] != null) {
					if (j == CurrentSelectPlayer) {
						if (optionInfo.IsAudio) {
							mPlayerCore[j].OpenAudio();
						} else {
							mPlayerCore[j].CloseAudio();
						}
					} else {
						mPlayerCore[j].CloseAudio();
					}

				}

			}
		} else {
			for (int j = 0; j < 4; j++) {
				if (mPlayerCore[j] != null) {
					mPlayerCore[j].CloseAudio();

				}
			}
		}
		if (requestCode == Live_AcMain) {

			System.out.println("从AcMain 过来的");
		}
		// RESULT_OK autoplays only when no device choice is pending and IsAuto is set.
		// RESULT_CANCELED closes the app.
		if (requestCode == PASSWORD) {
			if (resultCode == RESULT_OK) {
				System.out.println("正常播放");
				if (StreamData.getChannel == -2) {
					if (optionInfo.IsAuto) {
						for (int i = 0; i < 4; i++) {
							if (CurrentRecord[i].Address.length() > 0) {
								mPlayerCore[i].Play(Player_Chanel[i], mImageView[i]);
							}
						}
					}
				}

			} else if (resultCode == RESULT_CANCELED) {
				System.out.println("退出程序");

				Close();
			}

		}
		// favorite == 2 loads a favorite group. Panes in state 1 stop, panes 0..n-1 take the
		// DeviceList.recordList entries and play if they have an address, and the remaining panes
		// are blanked. With two entries, panes 2 and 3 end up blank. The list must hold at most
		// four entries, one per pane, and the marker then becomes -1 so the load runs once.
		if (StreamData.favorite == 2) {
			IsinPlayerView = true;
			for (int i = 0; i < mPlayerCore.length; i++) {
				if (mPlayerCore[i].GetPlayerState() == 1) {
					mPlayerCore[i].Stop();

				}
			}

			for (int i = 0; i < DeviceList.recordList.size(); i++) {
				Record record = DeviceList.recordList.get(i);
				CurrentRecord[i] = record;
				Player_Title[i] = record.ShowName;
				mPlayerCore[i].InitParam(record.Address, Integer.parseInt(record.Port), record.UserName, record.Password, StreamData.MediaStreamType);
				Player_Chanel[i] = Integer.parseInt(record.CurrentC);
				if (record.Address.length() > 0) {
					mPlayerCore[i].Play(Player_Chanel[i], mImageView[i]);
				}
				System.out.println("@@@@@@@@@@@@@@@*******************" + record.Address + "-----port==>" + record.Port + "---->UserName" + record.UserName);
			}

			if (CurrentRecord.length > DeviceList.recordList.size()) {
				for (int i = DeviceList.recordList.size(); i < CurrentRecord.length; i++) {
					// Port becomes "0" rather than empty, so later parseInt calls on it still
					// succeed.
					CurrentRecord[i].Address = "";
					CurrentRecord[i].ShowName = "";
					CurrentRecord[i].UserName = "";
					CurrentRecord[i].Port = "0";
					CurrentRecord[i].Password = "";
					mPlayerCore[i].Stop();
					Player_Title[i] = "";

					mTitle.setText(Player_Title[CurrentSelectPlayer]);
				}
			}

			StreamData.favorite = -1;
		}

		// On return from the device list with favorite == -2, every pane is reinitialised from its
		// record and panes without a title are stopped. If StreamData then holds a complete
		// choice, it goes to the selected pane as in getChannel, but getChannel's marker is not
		// changed here. Any exception, such as a non-numeric port, silently abandons the rest.
		if (RESULT_MangerDeviceList == requestCode && StreamData.favorite == -2) {
			optionInfo = Option.Read(this);
			System.out.println("optionInfo-------->" + optionInfo.AlarmType);
			try {
				IsinPlayerView = true;
				for (int x = 0; x < 4; x++) {
					Player_Title[x] = CurrentRecord[x].ShowName;
					mPlayerCore[x].InitParam(CurrentRecord[x].Address, Integer.parseInt(CurrentRecord[x].Port), CurrentRecord[x].UserName, CurrentRecord[x].Password, StreamData.MediaStreamType);

					if (Player_Title[x].length() < 1) {
						mPlayerCore[x].Stop();
					}
				}
				if (mTitle != null) {
					mTitle.setText(Player_Title[CurrentSelectPlayer]);

				}

				if (!StreamData.SHOWNAME.equals("") && !StreamData.ADDRESS.equals("") && !StreamData.PORT.equals("") && !StreamData.MaxChannel.equals("")) {
					Player_Title[CurrentSelectPlayer] = StreamData.SHOWNAME;

					if (mTitle != null)
						mTitle.setText(Player_Title[CurrentSelectPlayer]);

					ChannelNum[CurrentSelectPlayer] = Integer.parseInt(StreamData.MaxChannel);
					GroupNum[CurrentSelectPlayer] = ChannelNum[CurrentSelectPlayer] / ChannelNumEveryGroup;
					if ((ChannelNum[CurrentSelectPlayer] % ChannelNumEveryGroup) != 0) {
						GroupNum[CurrentSelectPlayer]++;
					}
					Player_Chanel[CurrentSelectPlayer] = StreamData.CurrentChannel;

					mGroupNbr[CurrentSelectPlayer] = Player_Chanel[CurrentSelectPlayer] / ChannelNumEveryGroup;
					for (int j = 0; j < ChannelNumEveryGroup; j++) {
						mCHChanel[j].setText(String.valueOf((mGroupNbr[CurrentSelectPlayer] * ChannelNumEveryGroup + j + 1)));
						mCHChanel[j].setBackgroundResource(R.drawable.ch_new2);
						if (mGroupNbr[CurrentSelectPlayer] == (Player_Chanel[CurrentSelectPlayer] / ChannelNumEveryGroup)) {
							if ((j == (Player_Chanel[CurrentSelectPlayer] % ChannelNumEveryGroup))) {
								mCHChanel[j].setBackgroundResource(R.drawable.ch_new1);
								mCHChanel[j].setTextColor(getResources().getColor(R.color.green_2));
								mTitle.setText(Player_Title[CurrentSelectPlayer]);
							} else {
								mCHChanel[j].setTextColor(getResources().getColor(R.color.white));
							}
						} else {
							mCHChanel[j].setTextColor(getResources().getColor(R.color.white));

						}
					}

					mPlayerCore[CurrentSelectPlayer].InitParam(StreamData.ADDRESS, Integer.parseInt(StreamData.PORT), StreamData.USERID, StreamData.PASSWORD, StreamData.MediaStreamType);
					CurrentRecord[CurrentSelectPlayer].Address = StreamData.ADDRESS;
					CurrentRecord[CurrentSelectPlayer].Port = StreamData.PORT;
					CurrentRecord[CurrentSelectPlayer].UserName = StreamData.USERID;
					CurrentRecord[CurrentSelectPlayer].Password = StreamData.PASSWORD;
					CurrentRecord[CurrentSelectPlayer].ShowName = StreamData.SHOWNAME;
					CurrentRecord[CurrentSelectPlayer].CurrentC = String.valueOf(Player_Chanel[CurrentSelectPlayer]);
					CurrentRecord[CurrentSelectPlayer].MaxChannel = String.valueOf(ChannelNum[CurrentSelectPlayer]);

					mPlayerCore[CurrentSelectPlayer].Play(Player_Chanel[CurrentSelectPlayer], mImageView[CurrentSelectPlayer]);
				}
			} catch (Exception ex) {
			}

		} else if (RESULT_SNAP == requestCode)
		{
			Log.i(LOG_TAG, "RESULT_SNAP");

		}

	}

	/**
	 * Handles three kinds of view. A press on a video frame selects it and counts taps, a channel
	 * button switches channel on release, and a PTZ button drives the camera while held. Returning
	 * false lets the view's own touch handling continue.
	 */
	public boolean onTouch(View arg0, MotionEvent arg1) {

		if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
			// Selecting a pane moves audio to it, highlights its frame and refreshes the title,
			// the record button and the channel page. Frames whose animation is running keep their
			// background.
			for (int i = 0; i < 4; i++) {
				if (arg0 == mImageView[i]) {
					CurrentSelectPlayer = i;
					if (optionInfo.IsAudio) {
						for (int j = 0; j < 4; j++) {
							if (mPlayerCore[j] != null) {
								if (j == CurrentSelectPlayer) {
									if (optionInfo.IsAudio) {
										mPlayerCore[j].OpenAudio();
									} else {
										mPlayerCore[j].CloseAudio();
									}
								} else {
									mPlayerCore[j].CloseAudio();
								}
							}

						}
					} else {
						for (int j = 0; j < 4; j++) {
							if (mPlayerCore[j] != null) {
								mPlayerCore[j].CloseAudio();
							}
						}
					}
					if (rocketAnimation[i] != null) {
						if (!rocketAnimation[i].isRunning()) {
							ImageLinearLayout[i].setBackgroundResource(R.drawable.fourview_1);
						}
					} else {
						ImageLinearLayout[i].setBackgroundResource(R.drawable.fourview_1);
					}
					for (int j = 0; j < 4; j++) {
						if (i != j) {
							if (rocketAnimation[j] != null) {
								if (!rocketAnimation[j].isRunning()) {
									ImageLinearLayout[j].setBackgroundResource(R.drawable.fourview_0);
								}
							} else {
								ImageLinearLayout[j].setBackgroundResource(R.drawable.fourview_0);
							}
						}
					}

					if (mTitle != null) {
						mTitle.setText(Player_Title[CurrentSelectPlayer]);
					}
					if (mPlayerCore[CurrentSelectPlayer].GetIsSnapVideo()) {
						mRecord.setBackgroundResource(R.drawable.live_record_selected);

					} else {
						mRecord.setBackgroundResource(R.drawable.live_record_normal);

					}
					mGroupNbr[CurrentSelectPlayer] = Player_Chanel[CurrentSelectPlayer] / ChannelNumEveryGroup;
					for (int j = 0; j < ChannelNumEveryGroup; j++) {
						mCHChanel[j].setText(String.valueOf((mGroupNbr[CurrentSelectPlayer] * ChannelNumEveryGroup + j + 1)));
						mCHChanel[j].setBackgroundResource(R.drawable.ch_new2);
						if (mGroupNbr[CurrentSelectPlayer] == (Player_Chanel[CurrentSelectPlayer] / ChannelNumEveryGroup)) {
							if ((j == (Player_Chanel[CurrentSelectPlayer] % ChannelNumEveryGroup))) {
								mCHChanel[j].setBackgroundResource(R.drawable.ch_new1);
								mCHChanel[j].setTextColor(getResources().getColor(R.color.green_2));
								mTitle.setText(Player_Title[CurrentSelectPlayer]);
							} else {
								mCHChanel[j].setTextColor(getResources().getColor(R.color.white));
							}
						} else {
							mCHChanel[j].setTextColor(getResources().getColor(R.color.white));
						}

					}

					// Taps are counted per pane, and a tap on another pane restarts the count at
					// 1. Pressing pane 1 at 0 ms and again at 500 ms gives count 2 with a 500 ms
					// gap, under 800, so the layout toggles. A second press at 900 ms opens the
					// device list instead.
					if (whichView == CurrentSelectPlayer) {
						count++;

					} else {
						count = 1;
						firClick = 0;
						secClick = 0;
					}
					whichView = CurrentSelectPlayer;
					if (count == 1) {
						// 记录时间1
						firClick = System.currentTimeMillis();
					} else if (count >= 2) {
						// 记录时间2,并判断两次的时间间隔是否满足双击的要求
						secClick = System.currentTimeMillis();
						if (secClick - firClick < 800) {
							// BOneS stays true only when every other frame is visible, meaning the
							// grid showed four panes before this tap.
							BOneS = true;
							for (int x = 0; x < 4; x++) {
								if (mImageView[x] != arg0) {
									if (mImageView[x].getVisibility() == View.GONE) {
										BOneS = false;
										break;
									}
								}
							}

							int Statu = GetPlayerState(CurrentSelectPlayer);
							// In state 1, a double tap flips the visibility of every other frame.
							// From four panes it hides the other three and the other row and marks
							// the frames with fourview_2; from one pane it shows them and both
							// rows again.
							if (Statu == 1)
							{

								for (int x = 0; x < 4; x++) {
									if (mImageView[x] != arg0) {
										if (mImageView[x].getVisibility() == View.GONE) {
											BOneS = false;
											mImageView[x].setVisibility(View.VISIBLE);
											ImageLinearLayout[x].setVisibility(View.VISIBLE);
										} else {
											mImageView[x].setVisibility(View.GONE);
											ImageLinearLayout[x].setVisibility(View.GONE);
										}
									} else {
										if (x < 2) {
											LinearLayout_Group[1].setVisibility(View.GONE);
										} else {
											LinearLayout_Group[0].setVisibility(View.GONE);
										}
									}

								}
								if (BOneS) {
									ImageLinearLayout[0].setBackgroundResource(R.drawable.fourview_2);
									ImageLinearLayout[1].setBackgroundResource(R.drawable.fourview_2);
									ImageLinearLayout[2].setBackgroundResource(R.drawable.fourview_2);
									ImageLinearLayout[3].setBackgroundResource(R.drawable.fourview_2);
								} else {

									LinearLayout_Group[0].setVisibility(View.VISIBLE);
									LinearLayout_Group[1].setVisibility(View.VISIBLE);
								}

							} else {
								// Outside state 1, a double tap in single-pane mode still restores
								// the four panes. In four-pane mode it opens the device list to
								// choose a device for this pane.
								if (!BOneS) {
									for (int x = 0; x < 4; x++) {
										if (mImageView[x] != arg0) {
											if (mImageView[x].getVisibility() == View.GONE) {
												BOneS = false;
												mImageView[x].setVisibility(View.VISIBLE);
												ImageLinearLayout[x].setVisibility(View.VISIBLE);
											} else {
												mImageView[x].setVisibility(View.GONE);
												ImageLinearLayout[x].setVisibility(View.GONE);
											}
										} else {
											if (x < 2) {
												LinearLayout_Group[1].setVisibility(View.GONE);
											} else {
												LinearLayout_Group[0].setVisibility(View.GONE);
											}
										}
									}
									if (BOneS) {
										ImageLinearLayout[0].setBackgroundResource(R.drawable.fourview_2);
										ImageLinearLayout[1].setBackgroundResource(R.drawable.fourview_2);
										ImageLinearLayout[2].setBackgroundResource(R.drawable.fourview_2);
										ImageLinearLayout[3].setBackgroundResource(R.drawable.fourview_2);
									} else {

										LinearLayout_Group[0].setVisibility(View.VISIBLE);
										LinearLayout_Group[1].setVisibility(View.VISIBLE);
									}
								} else {
									Intent DeviceListview = new Intent(this, DeviceList.class);
									IsinPlayerView = false;
									StreamData.getChannel = 2;
									startActivityForResult(DeviceListview, RESULT_MangerDeviceList);
								}
							}
							// The counters reset, so a third tap starts a new pair.
							count = 0;
							firClick = 0;
							secClick = 0;
						} else {

							// A second tap 800 ms or more after the first opens the device list,
							// passes the layout flag as Bones and consumes the event.
							Intent DeviceListview = new Intent(this, DeviceList.class);
							IsinPlayerView = false;
							StreamData.getChannel = 2;
							DeviceListview.putExtra("Bones", BOneS);
							startActivityForResult(DeviceListview, RESULT_MangerDeviceList);
							// 当毫秒值大于两次间隔时间，就把之前时间间隔归为第一次点击，再重新点击一次。
							count = 0;
							firClick = secClick;
							secClick = 0;
							return true;

						}
					}
					break;
				}
			}
		}

		// The state is read once, before the channel and PTZ checks, so both use the pane's state
		// as it was at the start of this event.
		int CurrentPlayStatu = GetPlayerState(CurrentSelectPlayer);
		for (int i = 0; i < ChannelNumEveryGroup; i++) {
			if (arg0 == mCHChanel[i]) {
				// Button i on page g selects the zero-based channel g*8+i: button 3 on page 2
				// gives 19, labelled 20.
				int SelectChanel = i + mGroupNbr[CurrentSelectPlayer] * ChannelNumEveryGroup;

				if (arg1.getAction() == MotionEvent.ACTION_UP) {
					System.out.println("切换通道");
					if (CurrentRecord[CurrentSelectPlayer].Address.length() < 1) {
						Intent DeviceListview = new Intent(this, DeviceList.class);
						IsinPlayerView = false;
						StreamData.getChannel = 2;
						startActivityForResult(DeviceListview, RESULT_MangerDeviceList);
						return true;
					} else {
						// A new channel always replays. The same channel replays only when the
						// pane is not in state 1, so tapping the playing channel leaves the stream
						// alone.
						if (Player_Chanel[CurrentSelectPlayer] != SelectChanel) {
							Player_Chanel[CurrentSelectPlayer] = SelectChanel;

							CurrentRecord[CurrentSelectPlayer].CurrentC = String.valueOf(Player_Chanel[CurrentSelectPlayer]);

							mPlayerCore[CurrentSelectPlayer].Play(Player_Chanel[CurrentSelectPlayer], mImageView[CurrentSelectPlayer]);

						} else {
							Player_Chanel[CurrentSelectPlayer] = SelectChanel;
							CurrentRecord[CurrentSelectPlayer].CurrentC = String.valueOf(Player_Chanel[CurrentSelectPlayer]);
							if (CurrentPlayStatu != 1) {
								mPlayerCore[CurrentSelectPlayer].Play(Player_Chanel[CurrentSelectPlayer], mImageView[CurrentSelectPlayer]);
							}
						}
						mCHChanel[i].setBackgroundResource(R.drawable.ch_new1);
						mCHChanel[i].setTextColor(getResources().getColor(R.color.green_2));
						flag = false;
					}

				} else if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
					// A press highlights the button and sets flag to true, so onTouch returns true
					// for the press and false after the release.
					mCHChanel[i].setBackgroundResource(R.drawable.ch_new1);
					mCHChanel[i].setTextColor(getResources().getColor(R.color.green_2));
					flag = true;

				}

				// Whatever the action, every other button in the page returns to the unselected
				// look.
				for (int j = 0; j < ChannelNumEveryGroup; j++) {
					if (j != i) {
						mCHChanel[j].setBackgroundResource(R.drawable.ch_new2);
						mCHChanel[j].setTextColor(getResources().getColor(R.color.white));
					}
				}
				return flag;

			}
		}

		// PTZ buttons act only while the selected player is in state 1. Pressing sends PTZ_List[i]
		// and releasing sends MD_STOP, so the camera moves only while the button is held.
		if (CurrentPlayStatu == 1) {
			for (int i = 0; i < 10; i++) {
				if (arg0 == mCHPtz[i]) {
					if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
						isStopCloudCommand = false;
						// The UI thread pauses 200 ms after sending the command, and the release
						// cannot be handled until the pause ends.
						mPlayerCore[CurrentSelectPlayer].SetPtzEx(PTZ_List[i], 5);
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						Log.w("test", "ptzcode is " + PTZ_List[i]);
					} else if (arg1.getAction() == MotionEvent.ACTION_UP) {
						isStopCloudCommand = true;
						mPlayerCore[CurrentSelectPlayer].SetPtzEx(MD_STOP, 5);
						Log.w("test", "STOP");
					} else if (arg1.getAction() == MotionEvent.ACTION_MOVE) {
						isStopCloudCommand = true;
					}
					break;
				}
			}

		}

		return false;
	}

	/**
	 * Returns 0 when the pane has no PlayerCore, instead of failing.
	 */
	public int GetPlayerState(int index) {
		int state = 0;
		if (mPlayerCore[index] != null) {
			state = mPlayerCore[index].GetPlayerState();
		}
		return state;
	}

	/**
	 * Runs on ThreadGetStatu until ThreadisTrue is cleared. Every 500 ms, while IsinPlayerView is
	 * true, it posts one message per pane to myhandler; an interrupt or any other exception ends
	 * the loop.
	 */
	public void GetPlayerStateThread() {
		try {
			Log.i("GetPlayerStateThread first", "player statu is:");
			while (ThreadisTrue) {
				if (IsinPlayerView) {
					for (int i = 0; i < 4; i++) {
						int retState = GetPlayerState(i);
						Log.i("GetPlayerStateThread", "player statu is:" + retState);
						Message message = new Message();
						message.what = retState;
						// 接收的Handler据此判断是哪个播放器的状态
						message.arg1 = i;
						myhandler.sendMessage(message);
					}

				}
				Thread.sleep(500);
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Landscape hides the status row, title, panels, toolbar, top bar and playerone so the video
	 * fills the screen. Portrait makes the status row, title, panels, toolbar and playerone
	 * visible again.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		/**
		 * 横屏隐藏状态栏、标题栏、底部工具条和panel，竖屏重新显示
		 */
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			StatuLinear.setVisibility(View.GONE);
			if (rlTitle != null)
				rlTitle.setVisibility(View.GONE);
			if (llChannelPanel != null)
				llChannelPanel.setVisibility(View.GONE);
			if (mPlayLinear != null)
				mPlayLinear.setVisibility(View.GONE);
			if (rlPannel != null)
				rlPannel.setVisibility(View.GONE);
			if (top != null)
				top.setVisibility(View.GONE);
			if (playerone != null)
				playerone.setVisibility(View.GONE);

		} else {

			StatuLinear.setVisibility(View.VISIBLE);
			if (rlTitle != null)
				rlTitle.setVisibility(View.VISIBLE);
			if (llChannelPanel != null) {
				llChannelPanel.setVisibility(View.VISIBLE);

			}
			if (mPlayLinear != null)
				mPlayLinear.setVisibility(View.VISIBLE);
			if (rlPannel != null)
				rlPannel.setVisibility(View.VISIBLE);
			if (playerone != null)
				playerone.setVisibility(View.VISIBLE);

		}
		super.onConfigurationChanged(newConfig);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is consumed and asks for confirmation, and confirming runs Close.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			ExitDialog();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Stops the polling loop and unregisters the receiver that getLock registered.
	 */
	@Override
	protected void onDestroy() {
		ThreadisTrue = false;
		unregisterReceiver(mReceiver);

		super.onDestroy();
	}

	/**
	 * Single-button message dialogs. Their OK handlers do nothing, except the one in
	 * openOptionsDialogExit, which ends the process.
	 */
	private void openOptionsDialog(String MessageTip) {

		new AlertDialog.Builder(Live4Preview.this).setTitle(getResources().getString(R.string.message)).setMessage(MessageTip).setPositiveButton(getResources().getString(R.string.Okao), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

			}
		}).show();

	}

	private void openOptionsDialog(String title, String MessageTip) {

		new AlertDialog.Builder(Live4Preview.this).setTitle(title).setMessage(MessageTip).setPositiveButton(getResources().getString(R.string.Okao), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}

		}).show();

	}

	private void openOptionsDialogExit(String MessageTip) {

		new AlertDialog.Builder(Live4Preview.this).setTitle(getResources().getString(R.string.message)).setMessage(MessageTip).setPositiveButton(getResources().getString(R.string.Okao), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				android.os.Process.killProcess(android.os.Process.myPid());

			}
		}).show();

	}

	/**
	 * Saves the four records as the playback list so the next onCreate restores them, ends
	 * recording, stops every pane in state 1, then ends the process.
	 */
	public void Close() {

		StreamData.myPlaybacksRecList.clear();
		// Clearing first and then adding exactly four entries keeps the list size equal to
		// CurrentRecord.length, which is the condition onCreate checks.
		for (int i = 0; i < 4; i++) {
			StreamData.myPlaybacksRecList.add(i, CurrentRecord[i]);

		}
		SaveRecord.saveRecordXml(StreamData.PlaybacksXmlname, StreamData.myPlaybacksRecList);

		ThreadisTrue = false;

		for (int k = 0; k < 4; k++) {
			if (mPlayerCore[k].GetPlayerState() == 1) {
				// stopRecord(true) ends recording on every pane flagged in isrecord, so calling it
				// for any one recording pane covers them all.
				if (mPlayerCore[k].GetIsSnapVideo()) {
					stopRecord(true);
				}

				mPlayerCore[k].Stop();
			}
		}

		saveFavoriteRecord();
		ThreadisTrue = false;

		for (int k = 0; k < 4; k++) {
			if (mPlayerCore[k].GetPlayerState() == 1) {
				mPlayerCore[k].Stop();
			}
		}
		saveFavoriteRecord();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	protected void ExitDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.ExitMessage));
		builder.setTitle(getResources().getString(R.string.message));

		builder.setPositiveButton(getResources().getString(R.string.Okao), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Close();
			}

		});
		builder.setNegativeButton(getResources().getString(R.string.Cancel), null);
		builder.create().show();
	}

	private void saveFavoriteRecord() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (wakeLock != null) {
			wakeLock.acquire();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		if (wakeLock != null) {
			wakeLock.release();
		}
	}

	/**
	 * Sends ptzcmd through ptzhandler at once and then every 150 ms, provided the pane is in state
	 * 1 when this is called. The Timer is a daemon, and the null check keeps at most one running.
	 */
	private void startPtzTimer(final int ptzcmd) {

		int state = GetPlayerState(CurrentSelectPlayer);
		if (state == 1) {
			TimerTask tt = new TimerTask() {

				public void run() {
					Message message = new Message();
					message.what = ptzcmd;
					Log.w("Test", "!!!!!!!" + message.what);
					ptzhandler.sendMessage(message);
				}
			};
			if (time == null) {
				time = new Timer(true);
				// 第一个参数是时间任务，第二个参数是延迟
				// 第三个是每次触发的间隔（以毫秒为单位）
				time.schedule(tt, 0, 150);
			}
		}
	}

	/**
	 * Cancelling and clearing time lets the next startPtzTimer create a fresh Timer, since a
	 * cancelled Timer cannot schedule again.
	 */
	private void stopPtzTimer() {
		if (time != null) {
			time.cancel();
			time = null;

		}
	}

	/**
	 * Fades and scales the cloud panel in from its centre over 400 ms. The overshoot interpolator
	 * with tension 6 makes the panel swell past full size before it settles.
	 */
	public void animationshow() {

		alphaAnimation = new AlphaAnimation(0, 1);
		scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		OvershootInterpolator inter = new OvershootInterpolator(6.0f);
		scaleAnimation.setInterpolator(inter);
		animationSet.addAnimation(alphaAnimation);
		animationSet.addAnimation(scaleAnimation);
		animationSet.setDuration(400);
		llCloudPanel.startAnimation(animationSet);

	}

	/**
	 * Reverses animationshow, shrinking and fading the cloud panel to nothing over 400 ms.
	 */
	public void animationmiss() {

		alphaAnimation = new AlphaAnimation(1, 0);
		scaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

		animationSet2.addAnimation(alphaAnimation);
		animationSet2.addAnimation(scaleAnimation);
		animationSet2.setDuration(400);
		llCloudPanel.startAnimation(animationSet2);

	}

	/**
	 * Moves the selected pane to the next page of channel buttons and wraps to the first: with 3
	 * pages, page 2 goes to 0. The loop finds the current page only when mGroupNbr is within
	 * 0..GroupNum-1, and otherwise nothing changes. A single page is forced to 0 and stays there.
	 * The playing channel's button turns green only while its page is shown.
	 */
	public void change() {
		for (int i = 0; i < GroupNum[CurrentSelectPlayer]; i++) {
			if (GroupNum[CurrentSelectPlayer] == 1) {
				mGroupNbr[CurrentSelectPlayer] = 0;
			}

			if (i == mGroupNbr[CurrentSelectPlayer]) {

				mGroupNbr[CurrentSelectPlayer] = (mGroupNbr[CurrentSelectPlayer] + 1) % (GroupNum[CurrentSelectPlayer]);

				if (mGroupNbr[CurrentSelectPlayer] > GroupNum[CurrentSelectPlayer] - 1) // 翻页
					mGroupNbr[CurrentSelectPlayer] = 0;

				for (int j = 0; j < ChannelNumEveryGroup; j++) {
					mCHChanel[j].setText(String.valueOf((mGroupNbr[CurrentSelectPlayer] * ChannelNumEveryGroup + j + 1)));
					mCHChanel[j].setBackgroundResource(R.drawable.ch_new2);
					mCHChanel[j].setTextColor(getResources().getColor(R.color.white));
					if (mGroupNbr[CurrentSelectPlayer] == (Player_Chanel[CurrentSelectPlayer] / ChannelNumEveryGroup)) {
						if ((j == (Player_Chanel[CurrentSelectPlayer] % ChannelNumEveryGroup))) {
							mCHChanel[j].setBackgroundResource(R.drawable.ch_new1);
							mCHChanel[j].setTextColor(getResources().getColor(R.color.green_2));
							mTitle.setText(Player_Title[CurrentSelectPlayer]);

						} else {
							mCHChanel[j].setTextColor(getResources().getColor(R.color.white));
						}

					} else {
						mCHChanel[j].setTextColor(getResources().getColor(R.color.white));

					}

				}
				break;
			}
		}
	}

	/**
	 * Applies the StreamData choice (name, address, port, channel count, current channel, user and
	 * password) to the selected pane. It updates the page count and buttons, reinitialises and
	 * plays the player, and copies the values into the pane's Record. Nothing happens unless name,
	 * address, port and channel count are all non-empty, and any exception, such as a non-numeric
	 * port, is swallowed.
	 */
	public void getChannel(int currentChannel) {

		System.out.println(CurrentSelectPlayer + "穿過的值" + CurrentSelectPlayer);
		try {
			IsinPlayerView = true;

			if (!StreamData.SHOWNAME.equals("") && !StreamData.ADDRESS.equals("") && !StreamData.PORT.equals("") && !StreamData.MaxChannel.equals("")) {
				Player_Title[CurrentSelectPlayer] = StreamData.SHOWNAME;

				if (mTitle != null) {
					mTitle.setText(Player_Title[CurrentSelectPlayer]);
				}
				ChannelNum[CurrentSelectPlayer] = Integer.parseInt(StreamData.MaxChannel);
				GroupNum[CurrentSelectPlayer] = ChannelNum[CurrentSelectPlayer] / ChannelNumEveryGroup;
				if ((ChannelNum[CurrentSelectPlayer] % ChannelNumEveryGroup) != 0) {
					GroupNum[CurrentSelectPlayer]++;
				}
				Player_Chanel[CurrentSelectPlayer] = StreamData.CurrentChannel;
				mGroupNbr[CurrentSelectPlayer] = Player_Chanel[CurrentSelectPlayer] / ChannelNumEveryGroup;

				for (int j = 0; j < ChannelNumEveryGroup; j++) {
					mCHChanel[j].setText(String.valueOf(mGroupNbr[CurrentSelectPlayer] * ChannelNumEveryGroup + j + 1));
					mCHChanel[j].setBackgroundResource(R.drawable.ch_new2);
					mCHChanel[j].setTextColor(getResources().getColor(R.color.white));
					if (mGroupNbr[CurrentSelectPlayer] == (Player_Chanel[CurrentSelectPlayer] / ChannelNumEveryGroup)) {
						if ((j == (Player_Chanel[CurrentSelectPlayer] % ChannelNumEveryGroup))) {
							mCHChanel[j].setTextColor(getResources().getColor(R.color.green_2));
							mCHChanel[j].setBackgroundResource(R.drawable.ch_new1);

							mTitle.setText(Player_Title[CurrentSelectPlayer]);

						} else {
							mCHChanel[j].setTextColor(getResources().getColor(R.color.white));
						}

					} else {
						mCHChanel[j].setTextColor(getResources().getColor(R.color.white));

					}

				}

				mPlayerCore[CurrentSelectPlayer].InitParam(StreamData.ADDRESS, Integer.parseInt(StreamData.PORT), StreamData.USERID, StreamData.PASSWORD, StreamData.MediaStreamType);
				CurrentRecord[CurrentSelectPlayer].Address = StreamData.ADDRESS;
				CurrentRecord[CurrentSelectPlayer].Port = StreamData.PORT;
				CurrentRecord[CurrentSelectPlayer].UserName = StreamData.USERID;
				CurrentRecord[CurrentSelectPlayer].Password = StreamData.PASSWORD;
				CurrentRecord[CurrentSelectPlayer].ShowName = StreamData.SHOWNAME;
				CurrentRecord[CurrentSelectPlayer].CurrentC = String.valueOf(Player_Chanel[CurrentSelectPlayer]);
				CurrentRecord[CurrentSelectPlayer].MaxChannel = String.valueOf(ChannelNum[CurrentSelectPlayer]);
				System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@" + StreamData.ADDRESS);

				mPlayerCore[CurrentSelectPlayer].Play(Player_Chanel[CurrentSelectPlayer], mImageView[CurrentSelectPlayer]);
				// -1 marks the choice as applied.
				StreamData.getChannel = -1;
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Stops recording on the selected pane, clears its flag and shows the save message with
	 * Config.ReadyVideo appended.
	 */
	private void stopRecord() {

		mPlayerCore[CurrentSelectPlayer].SetSnapVideo(false);
		isrecord[CurrentSelectPlayer] = false;
		mRecord.setBackgroundResource(R.drawable.live_record_normal);

		Toast.makeText(Live4Preview.this, getString(R.string.saverecords) + Config.ReadyVideo, Toast.LENGTH_SHORT).show();

	}

	/**
	 * Stops recording on every pane flagged in isrecord. The parameter only selects this overload.
	 */
	private void stopRecord(boolean isClose) {
		for (int i = 0; i < isrecord.length; i++) {
			if (isrecord[i]) {
				System.out.println("MplayerCore{i}isRecord是真" + isrecord[i] + "得到相对应得I" + i);
				mPlayerCore[i].SetSnapVideo(false);
				mRecord.setBackgroundResource(R.drawable.live_record_normal);

				Toast.makeText(Live4Preview.this, getString(R.string.saverecords) + Config.ReadyVideo, Toast.LENGTH_SHORT).show();
			}

		}

	}

	/**
	 * Repeats cmd on the selected player as 500 ms pulses, each followed by MD_STOP, until
	 * isStopCloudCommand is set or the player leaves state 1. It waits 300 ms first, so a release
	 * within DETETE_ACTION_TIME sets the flag before any pulse and leaves only ExcuteCommand's
	 * single pulse.
	 */
	class CloudThread extends Thread {

		private int cmd = 0;
		private int index;

		public CloudThread(int cmd, int index) {
			this.cmd = cmd;
			this.index = index;
		}

		/**
		 * The player is fixed when the thread starts, so changing the selected pane during a press
		 * does not redirect the commands.
		 */
		@Override
		public void run() {
			PlayerCore player = mPlayerCore[CurrentSelectPlayer];
			try {
				sleep(DETETE_ACTION_TIME);
			} catch (Exception ex) {

			}
			while (!isStopCloudCommand) {
				if (player.GetPlayerState() != 1) {
					break;
				}

				try {
					player.SetPtzEx(cmd, 5);
					System.out.println("云台while (!isStopCloudCommand 命令:" + cmd);
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// Each pulse ends with MD_STOP, so movement stops between repeats and after
					// the last one.
					player.SetPtzEx(MD_STOP, 5);
				} catch (Exception ex) {
					System.out.println("发送云台命令：" + cmd + "出错");
				}
			}

		}

	}

	/**
	 * Ignored unless the selected player is in state 1. Pressing starts a CloudThread and
	 * releasing sets the stop flag. A release within 300 ms sends one short pulse instead: pressed
	 * at 0 ms and released at 200 ms, the thread sends nothing, and this method sends cmd, then
	 * MD_STOP after 100 ms.
	 */
	private void ExcuteCommand(ImageButton btn, int action, byte cmd) {

		PlayerCore player = mPlayerCore[CurrentSelectPlayer];
		if (player.GetPlayerState() == 1) {

			if (action == MotionEvent.ACTION_DOWN) {
				isStopCloudCommand = false;

				lastTime = System.currentTimeMillis();

				new CloudThread(cmd, CurrentSelectPlayer).start();

			} else if (action == MotionEvent.ACTION_UP) {
				isStopCloudCommand = true;
				long now = System.currentTimeMillis();
				// A release shorter than DETETE_ACTION_TIME, such as 150 ms, gets the single pulse
				// here. A 400 ms hold falls through, because CloudThread has already pulsed.
				if ((now - lastTime) < DETETE_ACTION_TIME) {
					try {
						player.SetPtzEx(cmd, 5);
						System.out.println("云台ACTION_UP命令:" + cmd);
						Thread.sleep(100);
						player.SetPtzEx(MD_STOP, 5);
					} catch (Exception ex) {

					}
				}

			}
		}

	}

	/**
	 * Recording needs the video directory to exist or be created, and the selected pane to be in
	 * state 1 and not already recording. Then only that pane starts recording and is flagged in
	 * isrecord.
	 */
	private void startRecord() {

		if (!LocalFile.CreateDirectory(Config.UserVideoDir)) {
			Toast.makeText(Live4Preview.this, R.string.failrecords, Toast.LENGTH_SHORT).show();
			return;
		}

		if (!(mPlayerCore[CurrentSelectPlayer] != null && mPlayerCore[CurrentSelectPlayer].GetPlayerState() == 1 && !mPlayerCore[CurrentSelectPlayer].GetIsSnapVideo())) {
			Toast.makeText(Live4Preview.this, R.string.only_play_record, Toast.LENGTH_SHORT).show();
			return;
		}

		for (int i = 0; i < Player_Chanel.length; i++) {
			if (i == CurrentSelectPlayer) {
				mPlayerCore[i].SetSnapVideo(true);
				System.out.println("录像中！！！！！！！！！！！！" + i + "当前的" + CurrentSelectPlayer);
				isrecord[i] = true;
				Toast.makeText(Live4Preview.this, R.string.start_record, Toast.LENGTH_SHORT).show();
				mRecord.setBackgroundResource(R.drawable.live_record_selected);
			}
		}

	}

	/**
	 * Builds the config, record and playback XML paths in the package's data directory, reads the
	 * version name, then loads the history and playback lists from those paths. The device-id
	 * check runs only when IMEILicense is true, and a null id leaves IsHavPay false.
	 */
	private void initAppData() {

		if (IMEILicense) {
			TelephonyManager mTelephonyMgr;
			mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			String imei = mTelephonyMgr.getDeviceId();
			boolean Bfound = false;
			for (int i = 0; i < SupportPhoneImei.length; i++) {
				if (imei != null) {
					if (imei.equals(SupportPhoneImei[i])) {
						IsHavPay = true;
						Log.e("11111111111111111", "已经付款用户");
						Bfound = true;
						break;
					}
				}

			}

			if (!Bfound) {
				IsHavPay = false;
			}
		}

		StreamData.ConfigXmlname = "//data//data//" + this.getPackageName() + "//" + StreamData.ConfigXmlname_1;
		StreamData.RecordXmlname = "//data//data//" + this.getPackageName() + "//" + StreamData.RecordXmlname_1;
		StreamData.PlaybacksXmlname = "//data//data//" + this.getPackageName() + "//" + StreamData.PlaybacksXmlname_1;
		try {
			// If the package is not found, versionName keeps its previous value, which the status
			// bar shows after "v".
			PackageInfo pinfo = getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			StreamData.versionName = pinfo.versionName;

		} catch (PackageManager.NameNotFoundException n) {

		}

		initMyRecList();

	}

	/**
	 * Both lists are read from the paths initAppData set just before, so this call must come after
	 * them.
	 */
	private void initMyRecList() {

		StreamData.myHistoryRecList = ReadRecord.readHistoryRecord(StreamData.RecordXmlname);// 历史记录
		StreamData.myPlaybacksRecList = ReadRecord.readHistoryRecord(StreamData.PlaybacksXmlname);// 回放记录

	}

	private OptionInfo optionInfo;
	private AdView adView;
	private PanelAdapter adapter;

	/**
	 * Maps each PTZ button id to its command and hands the action to ExcuteCommand, dropping any
	 * exception. Moving the finger sets the stop flag, so a drag ends a repeating command.
	 * Returning false leaves the rest of the event to the button.
	 */
	public class OnCloudClick implements View.OnTouchListener {

		public boolean onTouch(View v, MotionEvent event) {

			int action = event.getAction();
			try {
				switch (v.getId()) {
				case R.id.imgbtnUp:
					ExcuteCommand(mCHPtz[0], action, MD_UP);
					break;
				case R.id.imgbtnDown:
					ExcuteCommand(mCHPtz[1],action, MD_DOWN);
					break;
				case R.id.imgbtnLeft:
					ExcuteCommand(mCHPtz[2], action, MD_LEFT);
					break;
				case R.id.imgbtnRight:
					ExcuteCommand(mCHPtz[3], action, MD_RIGHT);
					break;
				case R.id.imgbtnzoomIn:
					ExcuteCommand(mCHPtz[4], action,ACTION_ZOOMADD);
					break;
				case R.id.imgbtnzoomOut:
					ExcuteCommand(mCHPtz[5], action,ACTION_ZOOMReduce);
					break;
				case R.id.imgbtnPullIn:
					ExcuteCommand(mCHPtz[6], action,ACTION_FOCUSADD);
					break;
				case R.id.imgbtnPullOut:
					ExcuteCommand(mCHPtz[7], action,ACTION_FOCUSReduce);

					break;
				case R.id.imgbtnAperTure:
					ExcuteCommand(mCHPtz[8], action,ACTION_Circle_Add);

					break;
				case R.id.imgbtnChanging:
					ExcuteCommand(mCHPtz[9], action,ACTION_Circle_Reduce);

					break;
				}
			} catch (Exception ex) {
			}

			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				System.out.println("云台按钮按下");
			}
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				System.out.println("云台按钮移动");
				isStopCloudCommand = true;

			}

			if (event.getAction() == MotionEvent.ACTION_UP) {
				System.out.println("云台按钮向上");
			}
			return false;
		}

	}

	public void onClick(View v) {

	}

	private ImageButton btnBack;

	/**
	 * Opens AcMain with request code Live_AcMain. Its result only causes the options and audio
	 * settings to be applied again.
	 */
	class OnBackClick implements View.OnClickListener {

		public void onClick(View v) {
			Intent intent = new Intent(Live4Preview.this, AcMain.class);
			startActivityForResult(intent, Live_AcMain);
		}

	}

	/**
	 * Direction and stop codes for SetPtzEx. MD_STOP ends whatever movement a press started.
	 */
	public static final byte MD_STOP = 0;
	public static final byte MD_UP = 9;
	public static final byte MD_DOWN = 10;
	public static final byte MD_LEFT = 11;
	public static final byte MD_RIGHT = 12;
	private boolean BOneS;
	private ImageView[] imgIndicators;

	/**
	 * Shows the REC label over each pane whose player reports recording and hides the others.
	 * Handler case 1 calls this on each poll of the selected pane.
	 */
	public void showREC() {
		for (int i = 0; i < tvREC.length; i++) {
			if (mPlayerCore[i].GetIsSnapVideo()) {
				tvREC[i].setVisibility(View.VISIBLE);
			} else {
				tvREC[i].setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Toggles recording on the selected pane after checking that an SD card is available.
	 */
	class RecordListener implements View.OnClickListener {
		public void onClick(View v) {
			if (!Utility.isSDCardAvaible()) {
				Toast.makeText(Live4Preview.this, R.string.NoSdcard, Toast.LENGTH_SHORT).show();
				return;
			}

			if (mPlayerCore[CurrentSelectPlayer].GetIsSnapVideo()) {
				stopRecord();
			} else {
				startRecord();
			}

		}
	}

	class OnPageChange implements ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int arg0) {

		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * Dims every dot, then lights the one for the selected page.
		 */
		public void onPageSelected(int position) {
			for (int i = 0; i < imgIndicators.length; i++) {
				imgIndicators[i].setImageResource(R.drawable.page_indicator_1);
			}
			imgIndicators[position].setImageResource(R.drawable.page_indicator_0);

		}
	}

	BroadcastReceiver mReceiver;

	/**
	 * Screen off runs Close, which saves the panes and ends the process. Screen on calls show,
	 * which replays every pane that has an address when IsAuto is set.
	 */
	public void getLock() {

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		intentFilter.addAction(Intent.ACTION_SCREEN_ON);

		mReceiver = new BroadcastReceiver() {

			public void onReceive(Context context, Intent intent) {
				if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
					System.out.println("亮屏ACTION_SCREEN_OFF");
					Close();
				}
				if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
					System.out.println("亮屏+ACTION_SCREEN_ON");
					show();

				}
			}
		};
		registerReceiver(mReceiver, intentFilter);

	}

	/**
	 * Plays every pane whose record has a non-empty address, and only when IsAuto is set.
	 */
	public void show() {
		if (optionInfo.IsAuto) {
			for (int i = 0; i < 4; i++) {
				if (CurrentRecord[i].Address.length() > 0) {
					mPlayerCore[i].Play(Player_Chanel[i], mImageView[i]);
				}
			}
		}
	}

	/**
	 * Field initialisers run in textual order, so Player_Chanel already exists here and this array
	 * gets one flag per pane, four in all.
	 */
	private boolean[] isrecord = new boolean[Player_Chanel.length];

	/**
	 * Asks for a name, then saves a FavoriteBean whose content joins each state-1 pane as
	 * address#name#user#password#port#channel followed by @. Two playing panes give two such
	 * segments. The whole list is then written by FavoriteTool, and an empty name saves nothing
	 * and shows a toast.
	 */
	protected void showFavorite(View v) {

		edt_favorite_name = new EditText(this);
		Context context = v.getContext();
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setMessage(getResources().getString(R.string.favorite_massage));
		dialog.setTitle(getResources().getString(R.string.favorite_name));
		dialog.setView(edt_favorite_name);

		dialog.setPositiveButton(getResources().getString(R.string.Okao), new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface arg0, int arg1) {

				final String favorite_name = edt_favorite_name.getText().toString().trim();
				if (favorite_name.length() != 0) {
					FavoriteBean bean = new FavoriteBean();
					String favoriteContent = "";
					bean.setFavoriteName(favorite_name);
					for (int i = 0; i < mPlayerCore.length; i++) {
						if (mPlayerCore[i].GetPlayerState() == 1) {

							String recordInfo = CurrentRecord[i].getAd() + "#" + CurrentRecord[i].getSn() + "#" + CurrentRecord[i].getUn() + "#" + CurrentRecord[i].getPw() + "#" + CurrentRecord[i].getPt() + "#"
									+ CurrentRecord[i].getCurrentC();
							favoriteContent = favoriteContent + recordInfo + "@";

						}
					}

					bean.setFavoriteContent(favoriteContent);
					StreamData.myFavoriteRecList.add(bean);
					FavoriteTool.WriteFavoriteHistory(StreamData.myFavoriteRecList, Live4Preview.this);
				} else {
					Toast.makeText(Live4Preview.this, R.string.write_favorite_name, Toast.LENGTH_SHORT).show();
					edt_favorite_name.requestFocus();
				}
			}
		});
		dialog.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface arg0, int arg1) {

			}
		});
		dialog.create().show();

	}

	/**
	 * Releasing a touch on the pager sets the stop flag, so lifting the finger after a swipe over
	 * the panels also ends a repeating PTZ command.
	 */
	public class OnPagerTouch implements View.OnTouchListener {

		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				System.out.println("ViewPager面板Pannel-->DOWN");

			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				System.out.println("ViewPager面板Pannel-->UP");
				isStopCloudCommand = true;

			}
			return false;
		}

	}

}
