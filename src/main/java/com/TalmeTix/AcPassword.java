/*
 * Asks for the program password passed in the "password" intent extra and closes with RESULT_OK
 * only when the typed text matches it exactly; a wrong entry shows a toast and leaves the screen
 * open.
 */
package com.TalmeTix;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 启动时输入程序密码，正确返回RESULT_OK，取消或返回键为RESULT_CANCELED
 */
public class AcPassword extends Activity {

	private EditText edtPassword;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_password);
		final String password = getIntent().getStringExtra("password");
		edtPassword = (EditText) findViewById(R.id.edtPassword);

		findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The comparison is case-sensitive and untrimmed; with no extra the expected value
				// is null, and no entry matches.
				if (edtPassword.getText().toString().equals(password)) {
					setResult(RESULT_OK);
					finish();
				} else {
					Toast.makeText(AcPassword.this, R.string.passworderro, Toast.LENGTH_SHORT).show();
				}
			}
		});
		findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}
}
