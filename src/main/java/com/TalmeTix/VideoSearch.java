/*
 * Finds recordings on a device for one day. Picking a channel under a device in the expandable
 * list builds a PlayerCore from that device's address, port and credentials, queries the chosen
 * day and fills the lower list with time ranges. The date comes from a text field prefilled with
 * today. The results are cleared before the date is checked, so a bad date leaves the list empty.
 */
package com.TalmeTix;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Toast;

import com.TalmeTix.Device.MyExpandableAdapter;
import com.TalmeTix.Device.Record;
import com.Player.Core.PlayerCore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 远程录像查询：选择设备的通道，列出该通道当天的录像时间段
 */
public class VideoSearch extends Activity {

	private EditText edtDate;
	private ArrayAdapter<String> filesAdapter;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_search);
		// Strict parsing rejects out-of-range dates, such as a thirteenth month, instead of
		// rolling them over.
		dateFormat.setLenient(false);
		edtDate = (EditText) findViewById(R.id.edtDate);
		edtDate.setText(dateFormat.format(new Date()));

		filesAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		((ListView) findViewById(R.id.lvFiles)).setAdapter(filesAdapter);

		ExpandableListView devices = (ExpandableListView) findViewById(R.id.lvDevices);
		devices.setAdapter(new MyExpandableAdapter(this, StreamData.myHistoryRecList));
		devices.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// childPosition is 0-based, so the row labelled CH01 searches channel 0.
				Search(StreamData.myHistoryRecList.get(groupPosition), childPosition);
				return true;
			}
		});

		findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void Search(Record record, int channel) {
		filesAdapter.clear();
		Date day;
		try {
			day = dateFormat.parse(edtDate.getText().toString().trim());
		} catch (ParseException e) {
			Toast.makeText(this, R.string.invaliddate, Toast.LENGTH_SHORT).show();
			return;
		}
		PlayerCore player = new PlayerCore(this, StreamData.StreamParserType);
		// The port is parsed here, so a record whose port is not a number throws.
		player.InitParam(record.getAd(), Integer.parseInt(record.getPt()), record.getUn(), record.getPw(), StreamData.MediaStreamType);
		// The window starts at midnight of the parsed day and runs 24 × 3,600 × 1,000 = 86,400,000
		// ms, which reaches the next midnight on a day of 24 hours.
		List<Date[]> files = player.SearchRecFile(channel, day, new Date(day.getTime() + 24 * 3600 * 1000L));
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
		for (Date[] file : files) {
			// Each result is read as a start and end pair and shown as, for example,
			// "08:00-09:30".
			filesAdapter.add(timeFormat.format(file[0]) + "-" + timeFormat.format(file[1]));
		}
		if (files.size() == 0) {
			Toast.makeText(this, R.string.none_files, Toast.LENGTH_SHORT).show();
		}
	}
}
