/*
 * Shows the saved device history as an expandable list, with one group per device record and child
 * rows for its channels, plus a collapsible favorites list under its own header. On creation it
 * loads the history XML into the shared StreamData.myHistoryRecList, which the list adapter wraps
 * directly. The add, edit and delete buttons switch modes that change what a group click does:
 * delete asks for confirmation, and edit or add opens Settings. A child click copies the chosen
 * record's connection fields into StreamData's static fields and moves that record to the front.
 * When StreamData.getChannel is -1 it also starts Live4Preview before this screen finishes.
 */
package com.TalmeTix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.TalmeTix.Device.MyExpandableAdapter;
import com.TalmeTix.Device.MyFavoriteAdapter_look;
import com.TalmeTix.Device.ReadXML;
import com.TalmeTix.Device.Record;
import com.TalmeTix.Device.SaveRecord;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

/**
 * 设备列表显示 Channel query
 */

public class DeviceList extends Activity implements View.OnClickListener,
		ExpandableListView.OnGroupClickListener {

	/**
	 * Request code for Settings launches; onActivityResult rebuilds the adapter and leaves edit
	 * mode for this code and for any other.
	 */
	public static final int RESULT_SETTINGS = 4;

	private ExpandableListView mExpListview; // 扩展列表框
	private Button mBack;// 返回按钮
	private ImageButton mAddDevice;// 添加设备按钮
	private ImageButton mDeleteDevice;// 删除设备按钮
	private ImageButton mEditDevice;// 编辑设备信息按钮
	private ListView mFavoriteList;// 收藏夹列表
	/**
	 * Taken from the "param" Intent extra, 0 when absent.
	 */
	private int param;// 通过Intent传入的参数
	/**
	 * Static so other screens can read the records that getCurrentRecord parsed after this
	 * activity has finished.
	 */
	public static List<Record> recordList; // favorite 中读取存储的record的record集合
	private MyExpandableAdapter mAdapter; // 设备列表适配器
	/**
	 * Delete and edit modes exclude each other: turning one on in onClick clears the other, and
	 * the add button clears both.
	 */
	private boolean isDelete;// 当点击删除后 展开的列表点击作用为删除
	private boolean isEdit;// 当点击编辑按钮后 展开的列表点击作用为编辑
	/**
	 * Group index waiting for delete confirmation; onGroupClick sets it just before deleteDialog
	 * reads it.
	 */
	private int delPosition = 0;
	private MyFavoriteAdapter_look favoriteAdapter;
	private RelativeLayout mylistItem2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.devicelist);
		param = getIntent().getIntExtra("param", 0);
		mBack = (Button) findViewById(R.id.back_devicelist);
		mBack.setText(R.string.BackBtnText);

		// =====================设备操作================================
		mAddDevice = (ImageButton) findViewById(R.id.mAdd);
		mDeleteDevice = (ImageButton) findViewById(R.id.mDel);
		mEditDevice = (ImageButton) findViewById(R.id.mEdit);
		mAddDevice.setOnClickListener(this);
		mDeleteDevice.setOnClickListener(this);
		mEditDevice.setOnClickListener(this);
		mylistItem2 = (RelativeLayout) findViewById(R.id.mylistItem2);

		// =========================历史记录读取==============================
		File file = new File(StreamData.FavoriteXmlname);
		// A missing file is created empty and the shared history list is left as it was; an
		// existing file is parsed and replaces that list. An IOException is only printed, so the
		// screen still opens.
		try {
			if (!file.exists()) {
				// 文件不存在就创建一个空文件
				file.createNewFile();
			} else {
				FileInputStream input = new FileInputStream(file);
				StreamData.myHistoryRecList = ReadXML.ReadoutXML(input);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		mExpListview = (ExpandableListView) findViewById(R.id.historylist);
		mExpListview.setGroupIndicator(getResources().getDrawable(
				R.drawable.expandlist_bg));
		mExpListview.setOnGroupClickListener(this);
		mFavoriteList = (ListView) findViewById(R.id.lvwFavorite);

		// Resets the shared connection fields to defaults (empty name and address, port "0", 16
		// channels, channel 0) before closing.
		mBack.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				StreamData.SHOWNAME = "";
				StreamData.ADDRESS = "";
				StreamData.PORT = "0";
				StreamData.MaxChannel = "16";
				StreamData.CurrentChannel = 0;
				finish();
			}
		});

		// The adapter holds the shared list itself, so the removals and reorders done below show
		// up once it is notified or rebuilt.
		mAdapter = new MyExpandableAdapter(this, StreamData.myHistoryRecList);
		mExpListview.setAdapter(mAdapter);

		// The favorites header is shown only when getChannel is not -1 and at least one favorite
		// exists; the list under it starts hidden.
		if (StreamData.getChannel != -1) {
			if (StreamData.myFavoriteRecList.size() != 0) {
				mylistItem2.setVisibility(View.VISIBLE);
				favoriteAdapter = new MyFavoriteAdapter_look(this,
						StreamData.myFavoriteRecList);
				mFavoriteList.setAdapter(favoriteAdapter);
				mFavoriteList.setVisibility(View.GONE);
				mylistItem2
						.setBackgroundResource(R.drawable.button_background_2_new_new);
			} else {
				mylistItem2.setVisibility(View.GONE);
			}
		} else {
			mylistItem2.setVisibility(View.GONE);
		}

		// Each tap on the header flips the favorites list between shown and hidden and swaps the
		// header background to match.
		mylistItem2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mFavoriteList.isShown()) {
					mFavoriteList.setVisibility(View.GONE);
					mylistItem2
							.setBackgroundResource(R.drawable.button_background_2_new_new);
				} else {
					mFavoriteList.setVisibility(View.VISIBLE);
					mylistItem2
							.setBackgroundResource(R.drawable.button_background_new_1);
				}
			}
		});

		// Parses the tapped favorite into recordList and marks StreamData.favorite as 2 before
		// closing.
		mFavoriteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				getCurrentRecord(position);
				StreamData.favorite = 2;
				DeviceList.this.finish();
			}
		});

		mExpListview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Child rows are channels of a device: groupPosition picks the record and
				// childPosition the channel, 0-based.
				System.out.println("Settings 的  兒子~~~~~~~~~~~~~~~~~~~~"
						+ groupPosition);
				clickedItem = groupPosition;
				// An out-of-range group copies nothing, but the screen still finishes below.
				if (groupPosition < StreamData.myHistoryRecList.size()) {
					if (StreamData.getChannel == -1) {
						// 获取记录 Record 定义为当前选中传递到
						StreamData.ADDRESS = StreamData.myHistoryRecList.get(
								groupPosition).getAd();
						StreamData.PORT = StreamData.myHistoryRecList.get(
								groupPosition).getPt();
						StreamData.USERID = StreamData.myHistoryRecList.get(
								groupPosition).getUn();
						StreamData.PASSWORD = StreamData.myHistoryRecList.get(
								groupPosition).getPw();
						StreamData.SHOWNAME = StreamData.myHistoryRecList.get(
								groupPosition).getSn();
						StreamData.MaxChannel = StreamData.myHistoryRecList
								.get(groupPosition).getMC();
						StreamData.CurrentChannel = childPosition;
						StreamData.CurrentMaxChannels = StreamData.myHistoryRecList
								.get(groupPosition).getChannels();
						Record oldrecord = StreamData.myHistoryRecList
								.get(groupPosition);
						// Removing by index and reinserting at 0 moves the record to the front;
						// for example [A, B, C] with group 2 clicked becomes [C, A, B].
						StreamData.myHistoryRecList.remove(clickedItem);
						StreamData.myHistoryRecList.add(0, oldrecord);
						System.out.println("+++++++++++++++++Record中历史的内容++++++++@@@@@@@@@@@+++++++++++++++++++++"
										+ StreamData.PORT);
						Intent intent = new Intent();
						intent.setClass(DeviceList.this, Live4Preview.class);
						// Stored 1-based, so child 0 gives channel 1.
						StreamData.getChannel = childPosition + 1;
						StreamData.favorite = -2;
						startActivityForResult(intent, 0);
					} else {
						// Same field copy and move-to-front as above, without starting a preview.
						StreamData.ADDRESS = StreamData.myHistoryRecList.get(
								groupPosition).getAd();
						StreamData.PORT = StreamData.myHistoryRecList.get(
								groupPosition).getPt();
						StreamData.USERID = StreamData.myHistoryRecList.get(
								groupPosition).getUn();
						StreamData.PASSWORD = StreamData.myHistoryRecList.get(
								groupPosition).getPw();
						StreamData.SHOWNAME = StreamData.myHistoryRecList.get(
								groupPosition).getSn();
						StreamData.MaxChannel = StreamData.myHistoryRecList
								.get(groupPosition).getMC();
						StreamData.CurrentChannel = childPosition;
						StreamData.CurrentMaxChannels = StreamData.myHistoryRecList
								.get(groupPosition).getChannels();
						Record oldrecord = StreamData.myHistoryRecList
								.get(groupPosition);
						StreamData.favorite = -2;
						StreamData.myHistoryRecList.remove(clickedItem);
						StreamData.myHistoryRecList.add(0, oldrecord);
						System.out.println("+++++++++++++++++Record中历史的内容+++++++++++++++++++++++++++++"
										+ StreamData.PORT);
					}
				}
				// Runs for every child click, so getChannel ends as -3 even after the launch
				// branch set it to childPosition + 1.
				DeviceList.this.finish();
				StreamData.getChannel = -3;
				return true;
			}
		});
	}

	/**
	 * The back key clears the same fields as the back button and sets favorite to -2, but leaves
	 * PORT as "" rather than "0"; other keys go to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean binput = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			StreamData.favorite = -2;
			StreamData.SHOWNAME = "";
			StreamData.ADDRESS = "";
			StreamData.PORT = "";
			StreamData.MaxChannel = "16";
			StreamData.CurrentChannel = 0;
			this.finish();
			return true;
		}

		else {
			binput = super.onKeyDown(keyCode, event);
		}
		return binput;

	}

	/**
	 * Both branches do the same work: wrap the possibly changed history list in a new adapter and
	 * reset the edit button and flag.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (RESULT_SETTINGS == requestCode) {
			mAdapter = new MyExpandableAdapter(this,
					StreamData.myHistoryRecList);
			mExpListview.setAdapter(mAdapter);
			mEditDevice.setBackgroundResource(R.drawable.viscoo_bt_edit);
			isEdit = false;
		} else if (RESULT_SETTINGS != requestCode) {
			mAdapter = new MyExpandableAdapter(this,StreamData.myHistoryRecList);
			mExpListview.setAdapter(mAdapter);
			mEditDevice.setBackgroundResource(R.drawable.viscoo_bt_edit);
			isEdit = false;
		}
	}

	/**
	 * Edit and delete toggle. Turning one on highlights its icon, resets the other icon and flag,
	 * and hides favorites. Turning it off restores its icon and shows favorites again.
	 */
	public void onClick(View v) {
		if (v == mEditDevice) {// 编辑设备列表
			if (isEdit) {
				mEditDevice.setBackgroundResource(R.drawable.viscoo_bt_edit);
				if (!mFavoriteList.isShown()) {
					mFavoriteList.setVisibility(View.VISIBLE);
				}
			} else {
				mEditDevice.setBackgroundResource(R.drawable.viscoo_bt_edit_h);
				mDeleteDevice.setBackgroundResource(R.drawable.viscoo_bt_del);
				mFavoriteList.setVisibility(View.GONE);
				isDelete = false;
			}
			isEdit = isEdit ? false : true;
		} else if (v == mDeleteDevice) {// 删除设备列表
			if (isDelete) {
				mDeleteDevice.setBackgroundResource(R.drawable.viscoo_bt_del);
				if (!mFavoriteList.isShown()) {
					mFavoriteList.setVisibility(View.VISIBLE);
				}
			} else {
				mDeleteDevice.setBackgroundResource(R.drawable.viscoo_bt_del_h);
				mEditDevice.setBackgroundResource(R.drawable.viscoo_bt_edit);
				mFavoriteList.setVisibility(View.GONE);
				isEdit = false;
			}
			isDelete = isDelete ? false : true;
		} else if (v == mAddDevice) {// 添加设备
			isEdit = false;
			isDelete = false;
			mEditDevice.setBackgroundResource(R.drawable.viscoo_bt_edit);
			mDeleteDevice.setBackgroundResource(R.drawable.viscoo_bt_del);
			// Param -1 with isEdit false asks Settings for a new device, whereas onGroupClick
			// passes a real index with isEdit true.
			Intent settings = new Intent(this, Settings.class);
			settings.putExtra("isEdit", false);
			settings.putExtra("Param", -1);
			startActivityForResult(settings, RESULT_SETTINGS);
		}
	}

	/**
	 * Confirmation for deleting the group at delPosition; both buttons end delete mode and reset
	 * the delete icon.
	 */
	protected void deleteDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.delete_device));
		builder.setTitle(getResources().getString(R.string.Dia_title));
		builder.setPositiveButton(getResources().getString(R.string.Okao),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						System.out.println("删除成功了 吗？？？"+delPosition);
						Record oldrecord = StreamData.myHistoryRecList
								.get(delPosition);
						// Before removal, each playback slot matching the deleted record by both
						// ShowName and Address is reset to defaults: port "80", 4 channels and
						// current channel "0".
						for (int k = 0; k < StreamData.myPlaybacksRecList
								.size(); k++) {
							Record tmpPlayrecord = StreamData.myPlaybacksRecList
									.get(k);
							if (tmpPlayrecord.ShowName
									.equals(oldrecord.ShowName)
									&& tmpPlayrecord.Address
											.equals(oldrecord.Address)) {
								tmpPlayrecord.ShowName = "";
								tmpPlayrecord.Address = "";
								tmpPlayrecord.Port = "80";
								tmpPlayrecord.UserName = "";
								tmpPlayrecord.Password = "";
								tmpPlayrecord.CurrentC = "0";
								tmpPlayrecord.MaxChannel = "4";
							}
						}
						// The record is removed from the shared list, the adapter is refreshed,
						// and the list is written to the RecordXmlname file.
						StreamData.myHistoryRecList.remove(delPosition);
						mAdapter.notifyDataSetChanged();
						SaveRecord.saveRecordXml(StreamData.RecordXmlname,
								StreamData.myHistoryRecList);
						mDeleteDevice
								.setBackgroundResource(R.drawable.viscoo_bt_del);
						isDelete = false;
					}
				});
		builder.setNegativeButton(getResources().getString(R.string.Cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						mDeleteDevice
								.setBackgroundResource(R.drawable.viscoo_bt_del);
						isDelete = false;
					}
				});
		builder.create().show();
	}

	private int clickedItem = 0;// 被点击的组;

	/**
	 * Returning true consumes the click so the group does not expand or collapse. It returns false
	 * only when getChannel is not -1 and neither edit nor delete mode is on.
	 */
	public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id) {
		boolean bResult = false;
		if (StreamData.getChannel == -1 && isDelete == false && isEdit == false) {
			// 无操作状态下 组的点击事件是无效的
			bResult = true;
		} else if (isDelete) {// 删除状态
			delPosition = groupPosition;
			deleteDialog();
			bResult = true;
		} else if (isEdit) {
			// Copies the group's connection fields into StreamData so Settings can show them, then
			// opens Settings with the group index and leaves edit mode at once.
			StreamData.ADDRESS = StreamData.myHistoryRecList.get(
					groupPosition).getAd();
			StreamData.PORT = StreamData.myHistoryRecList.get(
					groupPosition).getPt();
			StreamData.USERID = StreamData.myHistoryRecList.get(
					groupPosition).getUn();
			StreamData.PASSWORD = StreamData.myHistoryRecList.get(
					groupPosition).getPw();
			StreamData.SHOWNAME = StreamData.myHistoryRecList.get(
					groupPosition).getSn();
			StreamData.MaxChannel = StreamData.myHistoryRecList.get(
					groupPosition).getMC();
			Intent settingsedit = new Intent(this, Settings.class);
			settingsedit.putExtra("Param", groupPosition);
			settingsedit.putExtra("isEdit", true);
			startActivityForResult(settingsedit, RESULT_SETTINGS);
			mEditDevice.setBackgroundResource(R.drawable.viscoo_bt_edit);
			isEdit = false;
			bResult = true;
		}
		return bResult;
	}

	/**
	 * Turns one favorite's stored text into Record objects via FavoriteTool.WriteRecord and keeps
	 * them in the static recordList.
	 */
	public void getCurrentRecord(int position) {
		String record = StreamData.myFavoriteRecList.get(position).getFavoriteContent();
		// 获取某一条收藏夹的内容 并将其转换成record列表
		recordList = FavoriteTool.WriteRecord(record);
		System.out.println("recordList--------->" + recordList.size());
	}
}
