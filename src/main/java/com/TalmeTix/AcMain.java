/*
 * Main menu activity. It locks to portrait, stores the app's version name in StreamData, and shows
 * a category list whose positions 0 to 6 each open one screen. The history and playback record
 * lists are loaded from XML on a background thread at startup. ExitDialog writes both lists back
 * to the same files before killing the process. Settings is a standalone routine that pushes one
 * fixed channel configuration through DvrSettingCore, reads all channels back and prints them.
 */
package com.TalmeTix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.TalmeTix.Device.ReadRecord;
import com.TalmeTix.Device.SaveRecord;
import com.Player.Core.DvrSettingCore;
import com.Player.Source.TDvrInfoSetting;
import com.stream.XmddnsParser;

public class AcMain extends Activity {

    private MainCategoryAdapter adapter;
    public TextView maintitle;
    private ListView lv;
    private ImageButton btn_main;
    private int LIVEPREVIEW = 1;
    /**
     * Never assigned in this class, so it keeps the int default 0. The device list is therefore
     * started with request code 0, like the other entries.
     */
    private int DEVICEMANAGE;        //设备

    /**
     * Only non-null while Settings runs; it is created there and reset to null at the end.
     */
    public DvrSettingCore mSettingCore = null;
    public XmddnsParser mXmddnsParser = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView so the layout is inflated in portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.ac_main);

        maintitle = (TextView) findViewById(R.id.maintitle);

        PackageInfo pinfo;
        try {
            // The version name feeds the About screen title. If the package lookup fails, the
            // exception is ignored and StreamData.versionName keeps its earlier value.
            pinfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
            StreamData.versionName = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        initViews();

        //初始化录像列表//初始化下载列表的数据
        Thread t = new Thread() {
            @Override
            public void run() {
                initMyRecList();
            }
        };
        t.start();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean ret = true;
        switch (keyCode) {
            // Back finishes this activity directly without ExitDialog, so the record lists are not
            // saved on this path. The event is reported as handled by returning true.
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;

    }

    private void initViews() {


        adapter = new MainCategoryAdapter(AcMain.this);

        lv = (ListView) this.findViewById(R.id.lv);

        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new OnItemClick());

    }

    /**
     * Creates the core with the configured parser type and initialises it with address, port, user
     * and password from StreamData. PORT goes through Integer.parseInt, so a non-numeric port
     * throws NumberFormatException, which the catch below prints.
     */
    public void Settings() {

        try {

            //初始化接口类 
            mSettingCore = new DvrSettingCore(AcMain.this, StreamData.StreamParserType);

            //初始化参数信息 
            mSettingCore.InitParam(StreamData.ADDRESS, Integer.parseInt(StreamData.PORT), StreamData.USERID, StreamData.PASSWORD, 0);

            //进行Vector的测试 
            TDvrInfoSetting myTDvrInfoSetting = new TDvrInfoSetting();

            // Turns on the first six alarm switches. If AlarmONorOFF has fewer than six entries,
            // the resulting ArrayIndexOutOfBoundsException also ends up in the catch.
            for (int j = 0; j < 6; j++) {
                myTDvrInfoSetting.AlarmONorOFF[j] = 1;

            }

            // Writes the settings for channel 0 only. The values are fixed codes passed straight
            // to SetDvrSetting.
            myTDvrInfoSetting.ChanelId = 0;
            myTDvrInfoSetting.ChannelName = "CH01(修改)";        //通道的名称
            myTDvrInfoSetting.RVideoQuality = 6;                //录制的质量
            myTDvrInfoSetting.RVideoSize = 1;                    //录制的大小*
            myTDvrInfoSetting.RVideoFrameRate = 1;                //录制的帧率
            myTDvrInfoSetting.LVideoQuality = 6;                //直播的质量
            myTDvrInfoSetting.LVideoSize = 1;                    //直播的大小*
            myTDvrInfoSetting.LVideoFrameRate = 1;                //直播的帧率

            //设置通道参数信息
            mSettingCore.SetDvrSetting(myTDvrInfoSetting);

            //获取通道参数信息
            TDvrInfoSetting[] myDvrInfoSettingVector = mSettingCore.GetDvrSetting();

            if (myDvrInfoSettingVector != null) {

                for (int i = 0; i < myDvrInfoSettingVector.length; i++) {

                    TDvrInfoSetting tempDvrInfoSetting = myDvrInfoSettingVector[i];

                    // Printing stops at the first null element, so any entries after a gap are
                    // skipped.
                    if (tempDvrInfoSetting == null)
                        break;
                    //打印信息
                    System.out.println("----------通道号:" + tempDvrInfoSetting.ChanelId + "(" + tempDvrInfoSetting.ChannelName + ")--------");
                    System.out.print("直播质量:" + tempDvrInfoSetting.LVideoQuality + "  ");
                    System.out.print("直播大小:" + tempDvrInfoSetting.LVideoSize + "  ");
                    System.out.print("直播帧率:" + tempDvrInfoSetting.LVideoFrameRate + "  ");
                    System.out.print("录制质量:" + tempDvrInfoSetting.RVideoQuality + "  ");
                    System.out.print("录制大小:" + tempDvrInfoSetting.RVideoSize + "  ");
                    System.out.print("录制帧率:" + tempDvrInfoSetting.RVideoFrameRate + "  \n");
                    System.out.print("开关数组:");
                    for (int k = 0; k < tempDvrInfoSetting.AlarmONorOFF.length; k++) {
                        System.out.print(tempDvrInfoSetting.AlarmONorOFF[k] + " ");
                    }
                    System.out.println("");
                }

            }

            //删除参数配置窗口
            mSettingCore = null;

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Both lists use the same reader. The file names are the ones ExitDialog later writes to, so
     * saved records round-trip through these two XML files.
     */
    private void initMyRecList() {

        //初始化录制列表 
        StreamData.myHistoryRecList = ReadRecord.readHistoryRecord(StreamData.RecordXmlname);
        //初始化录像回放列表*
        StreamData.myPlaybacksRecList = ReadRecord.readHistoryRecord(StreamData.PlaybacksXmlname);

    }

    /**
     * On confirm, both lists are saved before killProcess, because killing the process ends it at
     * once and nothing runs afterwards. Cancel only closes the dialog.
     */
    protected void ExitDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.ExitMessage));
        builder.setTitle(getResources().getString(R.string.message));

        builder.setPositiveButton(getResources().getString(R.string.Okao),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //保存本地录像列表 
                        SaveRecord.saveRecordXml(StreamData.PlaybacksXmlname, StreamData.myPlaybacksRecList);
                        //保存本地下载列表 
                        SaveRecord.saveRecordXml(StreamData.RecordXmlname, StreamData.myHistoryRecList);
                        //退出*
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                });

        builder.setNegativeButton(getResources().getString(R.string.Cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //捕获CANCEL事件*
                    }
                });
        builder.create().show();

    }

    /**
     * Starts the given activity class for a result, using the request code captured at
     * construction.
     */
    class MainClickListener implements View.OnClickListener {
        Class<?> cls;
        int requestCode;

        MainClickListener(Class<?> cls, int requestCode) {
            this.cls = cls;
            this.requestCode = requestCode;
        }

        @Override
        public void onClick(View v) {
            Intent i = new Intent();
            i.setClass(AcMain.this, cls);
            startActivityForResult(i, requestCode);
        }
    }

    class OnItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {


            // Each position opens one screen, and any position outside 0 to 6 does nothing.
            // Position 1 passes isImage false, so AcMediaList shows videos. Position 3 passes
            // true, so it shows photos.
            switch (position) {
                case 0:
                    Intent intent = new Intent(AcMain.this, DeviceList.class);
                    // Resets the shared StreamData.getChannel to -1 before the device list opens.
                    StreamData.getChannel = -1;
                    // getClass() here is the inner listener class, so the extra's value is the
                    // string "class com.TalmeTix.AcMain$OnItemClick".
                    intent.putExtra("AcMain", getClass().toString());
                    startActivityForResult(intent, DEVICEMANAGE);
                    break;
                case 1:
                    Intent intents = new Intent(AcMain.this, AcMediaList.class);
                    intents.putExtra("isImage", false);
                    intents.putExtra("getChannel", 0);
                    startActivityForResult(intents, 0);
                    break;
                case 2:
                    Intent i1 = new Intent(AcMain.this, VideoSearch.class);
                    startActivityForResult(i1, 0);
                    break;
                case 3:
                    Intent intents2 = new Intent(AcMain.this, AcMediaList.class);
                    intents2.putExtra("isImage", true);
                    startActivityForResult(intents2, 0);
                    break;
                case 4:
                    Intent intents3 = new Intent(AcMain.this, AcFavorite.class);
                    intents3.putExtra("isImage", false);
                    intents3.putExtra("getChannel", 0);
                    startActivityForResult(intents3, 0);
                    break;
                case 5:
                    Intent i2 = new Intent(AcMain.this, AcOption.class);
                    startActivityForResult(i2, 0);
                    break;
                case 6:
                    Intent i3 = new Intent(AcMain.this, About.class);
                    startActivityForResult(i3, 0);
                    break;
            }
        }
    }
}
