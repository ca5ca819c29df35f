/*
 * Opens setup1 as MainActivity does, with a quote and a background name, plus an optional font
 * asset path of the kind later steps send back. The tests check that the font extra preselects its
 * spinner label and that colour and size choices restyle both text views together. They also check
 * that next forwards every style choice and the unchanged bg to setup2.
 */
package com.syvoto.kata2bijak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** setup1 as MainActivity, or a later step sending the font back, opens it. */
@RunWith(RobolectricTestRunner.class)
public class setup1Test {

	/**
	 * A null font leaves the extra absent, which is the launcher's case.
	 */
	private setup1 open(String font) {
		Intent in = new Intent().putExtra("tweet", "Hidup adalah pilihan").putExtra("bg", "Default Image-3");
		if (font != null) {
			in.putExtra("font", font);
		}
		return Robolectric.buildActivity(setup1.class, in).setup().get();
	}

	@Test
	public void fontExtraPreselectsAndChoicesRestyleAndGoToSetup2() {
		setup1 activity = open("font/Comic_Sans.TTF");
		Spinner font = activity.findViewById(R.id.sp_font);
		// The asset path is mapped back to its spinner label.
		assertEquals("Comic Sans", font.getSelectedItem());

		TextView quote = activity.findViewById(R.id.text1);
		TextView name = activity.findViewById(R.id.text2);
		((Spinner) activity.findViewById(R.id.sp_font_color)).setSelection(1);
		((Spinner) activity.findViewById(R.id.sp_font_size)).setSelection(4);
		// Position 1 of the colour spinner is Red and position 4 of the size spinner is 20, and
		// both choices apply to the quote and the handle.
		assertEquals(Color.RED, quote.getCurrentTextColor());
		assertEquals(Color.RED, name.getCurrentTextColor());
		assertEquals(20f, quote.getTextSize(), 0.01f);
		assertEquals(20f, name.getTextSize(), 0.01f);

		activity.findViewById(R.id.bt_next).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(setup2.class.getName(), next.getComponent().getClassName());
		assertEquals("Hidup adalah pilihan", next.getStringExtra("tweet"));
		// Extras travel as strings: the size as "20", the font as its asset path, and the colour
		// as its label.
		assertEquals("20", next.getStringExtra("size"));
		assertEquals("font/Comic_Sans.TTF", next.getStringExtra("type"));
		assertEquals("Red", next.getStringExtra("color"));
		assertEquals("Default Image-3", next.getStringExtra("bg"));
	}

	@Test
	public void eachFontLoadsItsAssetAndBrandonIsOtf() {
		setup1 activity = open(null);
		Spinner font = activity.findViewById(R.id.sp_font);
		// createFromAsset throws for a label whose asset is missing.
		for (int i = 1; i < font.getCount(); i++) {
			font.setSelection(i);
		}
		// Position 1 is Brandon, whose asset has an .OTF extension rather than .TTF.
		font.setSelection(1);
		activity.findViewById(R.id.bt_next).performClick();
		assertEquals("font/Brandon.OTF", shadowOf(activity).getNextStartedActivity().getStringExtra("type"));
	}

	@Test
	public void backFinishes() {
		setup1 activity = open(null);
		// onBackPressed simply leaves setup1 finishing.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
