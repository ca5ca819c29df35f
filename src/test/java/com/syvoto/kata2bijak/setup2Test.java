/*
 * Opens setup2 with setup1's extras and exercises its three background sources: a default image
 * spinner, a solid colour spinner and a photo picked through ACTION_PICK. All three share one
 * ImageView and clear one another. Each case ends by clicking next and reading the extras handed
 * to preview, where unused sources carry "select image", "select color" or path "kosong". Spinner
 * resets and picked results are asserted only after the main looper is idled, so queued work has
 * run first.
 */
package com.syvoto.kata2bijak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** setup2 opened with the extras that setup1 sends. */
@RunWith(RobolectricTestRunner.class)
public class setup2Test {

	/**
	 * Default Image-3 makes the image spinner start at position 3 with bg_default3 shown.
	 */
	private setup2 open() {
		return open("Default Image-3");
	}

	/**
	 * Colour, font and size are fixed so the restyle checks against Red and 18 have known values.
	 */
	private setup2 open(String bg) {
		Intent in = new Intent().putExtra("tweet", "Hidup adalah pilihan").putExtra("color", "Red")
				.putExtra("type", "font/Lucida.TTF").putExtra("size", "18").putExtra("bg", bg);
		return Robolectric.buildActivity(setup2.class, in).setup().get();
	}

	private static int backgroundColor(ImageView view) {
		// Throws ClassCastException if the background is a drawable resource rather than a plain
		// colour.
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	private static Intent next(setup2 activity) {
		// Robolectric records the started intent instead of launching preview, so its extras can
		// be read directly.
		activity.findViewById(R.id.bt_next).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void showsTheQuoteAsStyledAndPreselectsTheBackground() {
		setup2 activity = open();
		TextView quote = activity.findViewById(R.id.text1);
		assertEquals("Hidup adalah pilihan", quote.getText().toString());
		assertEquals(Color.RED, quote.getCurrentTextColor());
		assertEquals(18f, quote.getTextSize(), 0.01f);
		assertEquals(Color.RED, ((TextView) activity.findViewById(R.id.text2)).getCurrentTextColor());

		Spinner image = activity.findViewById(R.id.sp_image);
		// Position 3 matches bg "Default Image-3", just as position 5 later gives bg_default5.
		assertEquals(3, image.getSelectedItemPosition());
		ImageView background = activity.findViewById(R.id.RL);
		assertEquals(R.drawable.bg_default3, shadowOf(background.getBackground()).getCreatedFromResId());

		// setup1 forwards a null bg when it was started without one.
		activity = open(null);
		// A null bg selects position 0, and the view falls back to a black colour background.
		assertEquals(0, ((Spinner) activity.findViewById(R.id.sp_image)).getSelectedItemPosition());
		assertEquals(Color.BLACK, backgroundColor(activity.findViewById(R.id.RL)));
	}

	@Test
	public void aSolidColourAndADefaultImageEachResetTheOther() {
		setup2 activity = open();
		Spinner image = activity.findViewById(R.id.sp_image);
		Spinner solid = activity.findViewById(R.id.sp_solid);
		ImageView background = activity.findViewById(R.id.RL);

		solid.setSelection(2);
		// Choosing position 2 of the solid spinner paints Red immediately.
		assertEquals(Color.RED, backgroundColor(background));
		// Idling lets the image spinner's reset to 0 take effect, and the background stays Red, so
		// that reset does not repaint it.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, image.getSelectedItemPosition());
		assertEquals(Color.RED, backgroundColor(background));

		image.setSelection(5);
		// Image position 5 replaces the colour with bg_default5, and after idling the solid
		// spinner is back at 0.
		assertEquals(R.drawable.bg_default5, shadowOf(background.getBackground()).getCreatedFromResId());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, solid.getSelectedItemPosition());

		Intent next = next(activity);
		assertEquals(preview.class.getName(), next.getComponent().getClassName());
		assertEquals("Red", next.getStringExtra("color"));
		assertEquals("font/Lucida.TTF", next.getStringExtra("type"));
		assertEquals("18", next.getStringExtra("size"));
		// No photo was picked, so path is "kosong" while image and solid carry the spinner labels.
		assertEquals("kosong", next.getStringExtra("path"));
		assertEquals("Hidup adalah pilihan", next.getStringExtra("tweet"));
		assertEquals("Default Image-5", next.getStringExtra("image"));
		assertEquals("select color", next.getStringExtra("solid"));
	}

	@Test
	public void aPickedPhotoBecomesTheOnlyBackground() throws Exception {
		setup2 activity = open();
		activity.findViewById(R.id.bt_browse).performClick();
		// Browse starts an image pick for a result, and this recorded intent is reused to deliver
		// the reply.
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());

		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.png");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		// Inserting a MediaStore row gives a content Uri whose DATA column yields a file path.
		// Writing a 4x4 PNG there makes that path decodable.
		Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		String file;
		try (Cursor cursor = activity.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
			cursor.moveToFirst();
			file = cursor.getString(0);
		}
		new File(file).getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		// Delivering RESULT_OK with the Uri lets setup2 turn it into that file path and decode the
		// file.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		shadowOf(Looper.getMainLooper()).idle();
		ImageView background = activity.findViewById(R.id.RL);
		assertEquals(4, ((BitmapDrawable) background.getDrawable()).getBitmap().getWidth());
		// A picked photo resets both spinners to 0, and next forwards the file path together with
		// the placeholder labels.
		assertEquals(0, ((Spinner) activity.findViewById(R.id.sp_image)).getSelectedItemPosition());
		assertEquals(0, ((Spinner) activity.findViewById(R.id.sp_solid)).getSelectedItemPosition());
		Intent next = next(activity);
		assertEquals(file, next.getStringExtra("path"));
		assertEquals("select image", next.getStringExtra("image"));
		assertEquals("select color", next.getStringExtra("solid"));
	}

	@Test
	public void aPhotoWithoutAFilePathLeavesPlainBlack() throws Exception {
		setup2 activity = open("select image");
		activity.findViewById(R.id.bt_browse).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		// The media provider has no row for this id, so the query finds no file path.
		Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "404");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		// A decodable stream is still registered for the Uri. The null bitmap below shows the
		// picture is not taken from the Uri's stream when no file path is found.
		shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));

		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		shadowOf(Looper.getMainLooper()).idle();
		ImageView background = activity.findViewById(R.id.RL);
		assertNull(((BitmapDrawable) background.getDrawable()).getBitmap());
		// The drawable holds no bitmap, the background is black, and the path forwarded stays
		// "kosong".
		assertEquals(Color.BLACK, backgroundColor(background));
		assertEquals("kosong", next(activity).getStringExtra("path"));
	}

	@Test
	public void aCancelledPickChangesNothingAndBackFinishes() {
		setup2 activity = open();
		ImageView background = activity.findViewById(R.id.RL);
		Drawable photo = background.getDrawable();
		Drawable behind = background.getBackground();
		activity.findViewById(R.id.bt_browse).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
		shadowOf(Looper.getMainLooper()).idle();
		// assertSame proves a cancelled pick does not replace either drawable, and the image
		// spinner keeps position 3.
		assertSame(photo, background.getDrawable());
		assertSame(behind, background.getBackground());
		assertEquals(3, ((Spinner) activity.findViewById(R.id.sp_image)).getSelectedItemPosition());
		assertEquals("kosong", next(activity).getStringExtra("path"));

		activity.findViewById(R.id.bt_back).performClick();
		// The back button also leaves setup2 finishing.
		assertTrue(activity.isFinishing());
	}
}
