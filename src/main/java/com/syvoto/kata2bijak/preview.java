/*
 * Shows the finished quote card from Intent extras (text, font asset path, size, text colour,
 * background choices) and lets the user share a screenshot of it. onCreate reads every extra,
 * wires the back button to finish() and the share button to a capture that writes a JPEG to a k2b
 * folder on external storage and sends it through a chooser. Text colour and solid background are
 * picked by case-insensitive matching against the CODE_ constants. The background comes from a
 * user image file, plain black, or a solid colour that a default drawable can then replace.
 */
package com.syvoto.kata2bijak;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class preview extends Activity{
	ImageView RL;
	RelativeLayout bt_share, bt_back;
	String tweet_,size_,type_,path_,image_,solid_,color_;
	/**
	 * Matched with equalsIgnoreCase, so setup1's "Red" or "Blue" select the same branches as these
	 * upper-case codes.
	 */
	public final String CODE_BLACK = "BLACK";
	public final String CODE_RED = "RED";
	public final String CODE_BLUE = "BLUE";
	public final String CODE_YELLOW = "YELLOW";
	public final String CODE_WHITE = "WHITE";
	public final String CODE_GREEN = "GREEN";
	
	TextView tweet,name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			
		setContentView(R.layout.preview);
		
		final ActionBar actionBar = getActionBar(); 
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE
									| ActionBar.DISPLAY_SHOW_CUSTOM);
		
		actionBar.setBackgroundDrawable(new ColorDrawable(0xffba0089));
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowTitleEnabled(true);
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		
		int screen_h = displaymetrics.heightPixels;
		int screen_w = displaymetrics.widthPixels;
		// The share listener reads these values as captured here, so they reflect the display when
		// onCreate ran, not when the button is pressed.
		int center_h = screen_h / 2;
		
		// All extras are strings. type must be an asset path for createFromAsset, and size must
		// parse as a decimal integer.
		Intent in = getIntent();
		color_ = in.getStringExtra("color");
		type_ = in.getStringExtra("type");
		size_ = in.getStringExtra("size");
		path_ = in.getStringExtra("path");
		tweet_ = in.getStringExtra("tweet");
		image_ = in.getStringExtra("image");
		solid_ = in.getStringExtra("solid");
		
		bt_share = (RelativeLayout)findViewById(R.id.bt_share);
		bt_back = (RelativeLayout)findViewById(R.id.bt_back);
		bt_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		bt_share.setOnClickListener(new View.OnClickListener(){
		
			public void onClick(View v) {
				// With a fixed name, each share overwrites the previous image in the same folder.
				String imgName = "kata2bijak.jpg";

				String dirPath = Environment.getExternalStorageDirectory().toString() +"/"+"k2b/";
				File imageDirectory = new File(dirPath);

				// have the object build the directory structure, if needed.
				imageDirectory.mkdirs();
				
			    // The file goes in the folder above, and the share intent below names this file.
			    String mPath = dirPath+imgName;

				// capture the screen and crop a square below the action bar
				View v1 = getWindow().getDecorView().getRootView();
			    // The cache has to be on for getDrawingCache to return a bitmap. It is copied
			    // before setDrawingCacheEnabled(false) below turns the cache off again.
			    v1.setDrawingCacheEnabled(true);
			     Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
			     
			     // Crops a square screen_w wide, starting at y = center_h/2 + 20. On 720x1280 that
			     // is y = 340 to 1060. Where the square would pass the bitmap's bottom, as in
			     // landscape, the crop ends at that bottom instead.
			     Bitmap resizedbitmap1 = Bitmap.createBitmap(bitmap, 0,(center_h/2)+20,screen_w,Math.min(screen_w, bitmap.getHeight()-(center_h/2)-20));
			     
				    v1.setDrawingCacheEnabled(false);
				    OutputStream fout;
				    File imageFile = new File(mPath);
				    
				    // A write failure is printed and nothing is shared.
				    try{
				      fout = new FileOutputStream(imageFile);
				      // Quality 90 of 100 trades a little detail for a smaller file.
				      resizedbitmap1.compress(Bitmap.CompressFormat.JPEG,90,fout);     
				      fout.flush();
				      fout.close();
				    }
				   catch (FileNotFoundException e)
				    {
				      e.printStackTrace();
				      return;
				    }
				   catch (IOException e)
				    {
			            e.printStackTrace();
			            return;
			        }
				
			     Intent shareIntent;
			     shareIntent = new Intent();
			     shareIntent.setAction(Intent.ACTION_SEND);
			     shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
			     shareIntent.setType("image/jpeg");
			     shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			     // The chooser lets the user pick the receiving app each time, with "send" as its
			     // title.
			     startActivity(Intent.createChooser(shareIntent, "send"));
			}
			
		
		});
		
				tweet = (TextView)findViewById(R.id.text1);
				name = (TextView)findViewById(R.id.text2);
				
				// type_ is an asset path such as "font/Comic_Sans.TTF", as built by setup1.
				Typeface type = Typeface.createFromAsset(getAssets(), type_);

				// A colour that matches none of these, including BLACK, leaves both text views at
				// their layout colour.
				if (color_.equalsIgnoreCase(CODE_RED)){
					 tweet.setTextColor(Color.RED);
					 name.setTextColor(Color.RED);
				 }
				 else if (color_.equalsIgnoreCase(CODE_BLUE)){
					 tweet.setTextColor(Color.BLUE);
					 name.setTextColor(Color.BLUE);
				 }
				 else if (color_.equalsIgnoreCase(CODE_YELLOW)){
					 tweet.setTextColor(Color.YELLOW);
					 name.setTextColor(Color.YELLOW);
				 }
				 else if (color_.equalsIgnoreCase(CODE_WHITE)){
					 tweet.setTextColor(Color.WHITE);
					 name.setTextColor(Color.WHITE);
				 }
				 else if (color_.equalsIgnoreCase(CODE_GREEN)){
					 tweet.setTextColor(Color.GREEN);
					 name.setTextColor(Color.GREEN);
				 }
				name.setText(" @kata2bijak");
				name.setTypeface(type);
				// setTextSize with a plain number uses scaled pixels, so "18" gives 18sp. A
				// non-numeric string throws NumberFormatException here.
				name.setTextSize(Integer.parseInt(size_));
				
				tweet.setText(tweet_);
				tweet.setTypeface(type);
				tweet.setTextSize(Integer.parseInt(size_));
			
				RL = (ImageView)findViewById(R.id.RL);
				
				// The two placeholder labels mean neither a default image nor a solid colour was
				// picked. The path is then used unless it is "kosong". If the file is missing, the
				// view keeps its layout appearance.
				if (image_.equalsIgnoreCase("select image")&& solid_.equalsIgnoreCase("select color")&& !path_.equalsIgnoreCase("kosong")){
					File imgFile = new File(path_);
					
					if(imgFile.exists()){
						// decodeFile yields null for an unreadable image, and setImageBitmap(null)
						// then shows no picture.
						Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
					       
						RL.setImageBitmap(myBitmap);
					}
				}else  if (image_.equalsIgnoreCase("select image")&& solid_.equalsIgnoreCase("select color")){
					RL.setBackgroundColor(Color.BLACK);
				}else{
					// Clears any picture so the background set below is visible.
					RL.setImageBitmap(null);
				
					if (solid_.equalsIgnoreCase(CODE_BLACK)){
						RL.setBackgroundColor(Color.BLACK);
					}else if (solid_.equalsIgnoreCase(CODE_RED)){
						RL.setBackgroundColor(Color.RED);
					}else if (solid_.equalsIgnoreCase(CODE_YELLOW)){
						RL.setBackgroundColor(Color.YELLOW);
					}else if (solid_.equalsIgnoreCase(CODE_BLUE)){
						RL.setBackgroundColor(Color.BLUE);
					}else if (solid_.equalsIgnoreCase(CODE_GREEN)){
						RL.setBackgroundColor(Color.GREEN);
					}
			
					// setBackgroundResource replaces any solid colour set above. For example,
					// solid "RED" with "Default Image-2" shows bg_default2, not red.
					if (image_.equalsIgnoreCase("Default Image-1")){
						RL.setBackgroundResource(R.drawable.bg_default);
						RL.setImageBitmap(null);
					}else if (image_.equalsIgnoreCase("Default Image-2")){
						RL.setBackgroundResource(R.drawable.bg_default2);
						RL.setImageBitmap(null);
					}else if (image_.equalsIgnoreCase("Default Image-3")){
						RL.setBackgroundResource(R.drawable.bg_default3);
						RL.setImageBitmap(null);
					}else if (image_.equalsIgnoreCase("Default Image-4")){
						RL.setBackgroundResource(R.drawable.bg_default4);
						RL.setImageBitmap(null);
					}else if (image_.equalsIgnoreCase("Default Image-5")){
						RL.setBackgroundResource(R.drawable.bg_default5);
						RL.setImageBitmap(null);
					}
				}
			}
	
	/**
	 * Scales by the system display density and truncates toward zero. At density 1.5, 10dp gives
	 * 15px. At 1.75, 17.5 becomes 17.
	 */
	public static int dpToPx(int dp){
		DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
		int px = (int) (dp * displayMetrics.density);
		return px;
	}

}
