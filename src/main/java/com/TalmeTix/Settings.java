/*
 * Adds a device or edits one in place, then saves the whole device list to the record file. In
 * edit mode, onCreate fills the form from the StreamData current-device fields, and Save changes
 * the record at index Param of StreamData.myHistoryRecList; otherwise Save appends a new Record.
 * Name and address must be non-blank, and port and channels must parse as integers, before
 * anything is changed.
 */
package com.TalmeTix;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.TalmeTix.Device.Record;
import com.TalmeTix.Device.SaveRecord;

/**
 * 添加或编辑设备。isEdit为真时编辑第Param个设备，DeviceList已把它放在StreamData中
 */
public class Settings extends Activity {

	private EditText edtName, edtAddress, edtPort, edtUser, edtPassword, edtChannels;
	private boolean isEdit;
	private int param;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		isEdit = getIntent().getBooleanExtra("isEdit", false);
		param = getIntent().getIntExtra("Param", -1);

		edtName = (EditText) findViewById(R.id.edtName);
		edtAddress = (EditText) findViewById(R.id.edtAddress);
		edtPort = (EditText) findViewById(R.id.edtPort);
		edtUser = (EditText) findViewById(R.id.edtUser);
		edtPassword = (EditText) findViewById(R.id.edtPassword);
		edtChannels = (EditText) findViewById(R.id.edtChannels);
		if (isEdit) {
			edtName.setText(StreamData.SHOWNAME);
			edtAddress.setText(StreamData.ADDRESS);
			edtPort.setText(StreamData.PORT);
			edtUser.setText(StreamData.USERID);
			edtPassword.setText(StreamData.PASSWORD);
			edtChannels.setText(StreamData.MaxChannel);
		}

		((Button) findViewById(R.id.btnSave)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Save();
			}
		});
	}

	private void Save() {
		String name = edtName.getText().toString().trim();
		String address = edtAddress.getText().toString().trim();
		String port = edtPort.getText().toString().trim();
		String channels = edtChannels.getText().toString().trim();
		if (name.length() == 0 || address.length() == 0) {
			Toast.makeText(this, R.string.input_name_address, Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			// These values are parsed only to validate them; the trimmed text is what gets stored.
			// A port of "http", for example, is refused here with a toast.
			Integer.parseInt(port);
			Integer.parseInt(channels);
		} catch (NumberFormatException e) {
			Toast.makeText(this, R.string.input_number, Toast.LENGTH_SHORT).show();
			return;
		}
		// 编辑时修改原记录，否则添加新记录
		Record record = isEdit ? StreamData.myHistoryRecList.get(param) : new Record();
		record.setSn(name);
		record.setAd(address);
		record.setPt(port);
		record.SetUn(edtUser.getText().toString().trim());
		// Unlike the other fields, the password is kept untrimmed, so leading or trailing spaces
		// are part of it.
		record.setPw(edtPassword.getText().toString());
		record.MaxChannel = channels;
		if (!isEdit) {
			StreamData.myHistoryRecList.add(record);
		}
		// The file is rewritten in both modes, which keeps it in step with the list.
		SaveRecord.saveRecordXml(StreamData.RecordXmlname, StreamData.myHistoryRecList);
		finish();
	}
}
