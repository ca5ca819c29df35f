/*
 * Drives preview with the extras setup2 sends and checks three outputs. The first is the styled
 * quote and handle over a background taken from a solid colour, a default drawable or a photo
 * file. The second is the screenshot written as a JPEG under external storage and offered through
 * a chooser. The third is the dp conversion. The helper open fixes colour, font, size and quote,
 * so each case varies only image, solid and path.
 */
package com.syvoto.kata2bijak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** preview opened with the extras that setup2 sends. */
@RunWith(RobolectricTestRunner.class)
public class previewTest {

	/**
	 * Holds the photo files passed as the path extra and is deleted after each test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Yellow, Brandon and 19 are fixed so the style assertions have known values, and only the
	 * three background inputs vary per call.
	 */
	private preview open(String image, String solid, String path) {
		Intent in = new Intent().putExtra("color", "Yellow").putExtra("type", "font/Brandon.OTF")
				.putExtra("size", "19").putExtra("path", path).putExtra("tweet", "Hidup adalah pilihan")
				.putExtra("image", image).putExtra("solid", solid);
		return Robolectric.buildActivity(preview.class, in).setup().get();
	}

	private static ImageView background(preview activity) {
		// R.id.RL is an ImageView, and the tests inspect both its drawable slot (photo) and its
		// background slot (colour or default image).
		return activity.findViewById(R.id.RL);
	}

	@Test
	public void showsTheQuoteOnTheChosenBackground() throws Exception {
		preview activity = open("select image", "Blue", "kosong");
		TextView quote = activity.findViewById(R.id.text1);
		TextView name = activity.findViewById(R.id.text2);
		assertEquals("Hidup adalah pilihan", quote.getText().toString());
		// The second line is a fixed handle with a leading space and does not come from any extra.
		assertEquals(" @kata2bijak", name.getText().toString());
		assertEquals(Color.YELLOW, quote.getCurrentTextColor());
		assertEquals(Color.YELLOW, name.getCurrentTextColor());
		// Under Robolectric's default density the size string "19" reads back as 19 px.
		assertEquals(19f, name.getTextSize(), 0.01f);
		// A solid colour is used when image is "select image": Blue becomes a ColorDrawable
		// background.
		assertEquals(Color.BLUE, ((ColorDrawable) background(activity).getBackground()).getColor());

		ImageView image = background(open("Default Image-2", "Blue", "kosong"));
		assertEquals(R.drawable.bg_default2, shadowOf(image.getBackground()).getCreatedFromResId());

		// A real 6x6 PNG on disk lets the width check prove that the file named by path was
		// decoded.
		File photo = folder.newFile("photo.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		image = background(open("select image", "select color", photo.getPath()));
		assertEquals(6, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

		// With neither image nor solid chosen and path "kosong", the background falls back to
		// black.
		image = background(open("select image", "select color", "kosong"));
		assertEquals(Color.BLACK, ((ColorDrawable) image.getBackground()).getColor());

		// A path to a file that does not exist leaves both slots empty, unlike "kosong", which
		// gives black.
		image = background(open("select image", "select color", new File(folder.getRoot(), "gone.png").getPath()));
		assertNull(image.getDrawable());
		assertNull(image.getBackground());
	}

	@Test
	public void shareSendsASquareScreenshotAndBackFinishes() throws Exception {
		preview activity = open("Default Image-4", "select color", "kosong");
		activity.findViewById(R.id.bt_share).performClick();

		File shot = new File(Environment.getExternalStorageDirectory(), "k2b/kata2bijak.jpg");
		byte[] bytes = Files.readAllBytes(shot.toPath());
		// The first two bytes must be the JPEG start-of-image marker, so the shot really is
		// JPEG-encoded.
		assertEquals(0xFFD8, ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF));
		Bitmap square = BitmapFactory.decodeFile(shot.getPath());
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		// Width and height both equal the screen width, so in portrait the shot is a square crop.
		assertEquals(width, square.getWidth());
		assertEquals(width, square.getHeight());

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		// The send intent shares that same file as a file Uri with type image/jpeg, and it is
		// wrapped in a chooser.
		assertEquals(Uri.fromFile(shot), send.getParcelableExtra(Intent.EXTRA_STREAM));

		activity.findViewById(R.id.bt_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	@Config(qualifiers = "land")
	public void shareInLandscapeKeepsTheCropInsideTheScreen() throws Exception {
		preview activity = open("Default Image-4", "select color", "kosong");
		activity.findViewById(R.id.bt_share).performClick();
		Bitmap shot = BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(), "k2b/kata2bijak.jpg").getPath());
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		int height = activity.getWindow().getDecorView().getHeight();
		assertEquals(width, shot.getWidth());
		// In landscape a square of screen width would be taller than the window. The crop height
		// is therefore the decor view height less a quarter of the screen height plus 20 px.
		assertEquals(height - (activity.getResources().getDisplayMetrics().heightPixels / 4 + 20), shot.getHeight());
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void dpToPxTruncates() {
		// dpToPx multiplies by the density and truncates. At hdpi (1.5), 16 dp gives 24 px, and 3
		// dp gives 4.5, cut to 4.
		assertEquals(24, preview.dpToPx(16));
		assertEquals(4, preview.dpToPx(3));
	}
}
