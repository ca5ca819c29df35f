package com.syvoto.kata2bijak;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher: hands setup1 the sample quote and the first default background, then closes.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent in = new Intent(getApplicationContext(), setup1.class);
		in.putExtra("tweet", getString(R.string.hello_world));
		in.putExtra("bg", "Default Image-1");
		startActivity(in);
		finish();
	}
}
