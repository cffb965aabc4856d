/*
 * Shows the six stored options as checkboxes and a password field, and writes them back when the
 * user leaves. onCreate loads an OptionInfo through Option.Read and copies it into the widgets.
 * The back button and the hardware back key both go through SaveAndBack, which rebuilds an
 * OptionInfo from the widgets, saves it through Option.Save and finishes.
 */
package com.TalmeTix;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 选项：声音、报警声、循环报警、自动播放和程序密码，离开时保存
 */
public class AcOption extends Activity {

	private CheckBox chkAudio, chkAlarm, chkAlarmRepeat, chkAuto, chkPassword;
	private EditText edtPassword;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_option);
		chkAudio = (CheckBox) findViewById(R.id.chkAudio);
		chkAlarm = (CheckBox) findViewById(R.id.chkAlarm);
		chkAlarmRepeat = (CheckBox) findViewById(R.id.chkAlarmRepeat);
		chkAuto = (CheckBox) findViewById(R.id.chkAuto);
		chkPassword = (CheckBox) findViewById(R.id.chkPassword);
		edtPassword = (EditText) findViewById(R.id.edtPassword);

		OptionInfo info = Option.Read(this);
		chkAudio.setChecked(info.IsAudio);
		chkAlarm.setChecked(info.IsAlarm);
		// Only the value 2 means a repeating alarm; any other stored value leaves the box
		// unchecked and is saved back as 1.
		chkAlarmRepeat.setChecked(info.AlarmType == 2);
		chkAuto.setChecked(info.IsAuto);
		chkPassword.setChecked(info.IsPassword);
		edtPassword.setText(info.Password);

		findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SaveAndBack();
			}
		});
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so the screen closes only through SaveAndBack and is
		// not left without saving.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SaveAndBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 开启密码但密码为空时不保存
	private void SaveAndBack() {
		OptionInfo info = new OptionInfo();
		info.IsAudio = chkAudio.isChecked();
		info.IsAlarm = chkAlarm.isChecked();
		info.AlarmType = chkAlarmRepeat.isChecked() ? 2 : 1;
		info.IsAuto = chkAuto.isChecked();
		info.IsPassword = chkPassword.isChecked();
		info.Password = edtPassword.getText().toString();
		// Returning here keeps the screen open and writes nothing, so an enabled password with
		// empty text is never stored.
		if (info.IsPassword && info.Password.length() == 0) {
			Toast.makeText(this, R.string.input_password, Toast.LENGTH_SHORT).show();
			return;
		}
		Option.Save(this, info);
		finish();
	}
}
