/*
 * Second setup screen of a tweet-styling flow: it reads the text color, font asset, size, tweet
 * text and background name from the launching intent and draws a styled sample tweet. The user
 * then picks a background from one of three sources: a built-in image spinner, a solid-color
 * spinner or a gallery photo. Picking from one source resets the other spinners through posted
 * setSelection(0) calls. The choice is recorded in image_, solid_ and path. Next forwards these,
 * along with the earlier extras, to preview, and back simply finishes.
 */
package com.syvoto.kata2bijak;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.Images;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class setup2 extends Activity{
	/**
	 * These codes are compared case-insensitively with the color extra in onCreate; there is no
	 * branch for CODE_BLACK, so a black code keeps whatever text color the layout gives.
	 */
	public final String CODE_BLACK="BLACK";
	public final String CODE_RED="RED";
	public final String CODE_BLUE="BLUE";
	public final String CODE_YELLOW="YELLOW";
	public final String CODE_WHITE="WHITE";
	public final String CODE_GREEN="GREEN";
	
	Button browse;
	Spinner sp_image, sp_solid;
	/**
	 * Index 0 of each array is a placeholder meaning no choice; the listeners compare by position
	 * (image[1] to image[5], solid[0]), so reordering entries changes which drawable each label
	 * maps to.
	 */
	String[] image={"select image","Default Image-1","Default Image-2","Default Image-3","Default Image-4","Default Image-5"},
			solid={"select color","Black","Red","Yellow","Blue","Green"};
	/**
	 * path stays "kosong" until getPath resolves a gallery file; image_ and solid_ start at the
	 * placeholders so the black fallback in both listeners can match before any pick.
	 */
	String path="kosong", color_, font_, size_, tweet_, image_="select image", solid_="select color", path_="a", bg_;
	RelativeLayout back, next;
	TextView	tweet, name;
	/**
	 * Request code that onActivityResult matches to recognise the gallery picker's answer.
	 */
	private final int SELECT_PHOTO = 1;
    ImageView RL;
    public Bitmap selectedImage;
    
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setup2);
		
		//ACTIONBAR
		ActionBar actionBar= getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME);
		actionBar.setBackgroundDrawable(new ColorDrawable(0xFFBA0089));
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowTitleEnabled(true);
		
		//IDENTITAS
		tweet		= (TextView)	findViewById(R.id.text1);
		name		= (TextView)	findViewById(R.id.text2);
		RL			= (ImageView) 	findViewById(R.id.RL); 
		sp_image	= (Spinner)  	findViewById(R.id.sp_image);
		sp_solid	= (Spinner)  	findViewById(R.id.sp_solid);
		back		= (RelativeLayout)  findViewById(R.id.bt_back);
		next		= (RelativeLayout)  findViewById(R.id.bt_next);
		
		//GET PREVIOUS SETUP
		Intent in	= getIntent();										
		bg_			= in.getStringExtra("bg");
		color_		= in.getStringExtra("color");
		font_		= in.getStringExtra("type");
		size_		= in.getStringExtra("size");
		tweet_		= in.getStringExtra("tweet");

		//CLICK ACTION
		back.setOnClickListener(new OnClickListener() {
			@Override
            public void onClick(View arg0) {
				finish();
			}
		});
	
		next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends path, image_ and solid_ as they stand at click time; bg_ itself is not
				// forwarded, and the image spinner's selection carries it instead.
				Intent in = new Intent(getApplicationContext(), preview.class);
				in.putExtra("color", color_);
				in.putExtra("type", font_);
				in.putExtra("size", size_);
				in.putExtra("path", path);
				in.putExtra("tweet", tweet_);
				in.putExtra("image", image_);
				in.putExtra("solid", solid_);
				startActivity(in);
			}
		});
		
		//SET COLOR
		if(color_.equalsIgnoreCase(CODE_RED)) {
			tweet.setTextColor(Color.RED);
			name.setTextColor(Color.RED);
		}									
		if (color_.equalsIgnoreCase(CODE_BLUE)) {
			tweet.setTextColor(Color.BLUE);
			name.setTextColor(Color.BLUE);
		}									
		if (color_.equalsIgnoreCase(CODE_YELLOW)) {
			tweet.setTextColor(Color.YELLOW);
			name.setTextColor(Color.YELLOW);
		}
		if (color_.equalsIgnoreCase(CODE_WHITE)) {
			tweet.setTextColor(Color.WHITE);
			name.setTextColor(Color.WHITE);
		}
		if (color_.equalsIgnoreCase(CODE_GREEN)) {
			tweet.setTextColor(Color.GREEN);
			name.setTextColor(Color.GREEN);
		}
		
		//SET FONT
		Typeface type = Typeface.createFromAsset(getAssets(), font_);      
		name.setText(" @sample_account");
		name.setTypeface(type);
		name.setTextSize(Integer.parseInt(size_));
		tweet.setText(tweet_);
		tweet.setTypeface(type);
		tweet.setTextSize(Integer.parseInt(size_));
		
		//Creating the ArrayAdapter instances for the image and solid color lists
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinnertext, image);
		spinnerArrayAdapter.setDropDownViewResource(R.layout.spinnertext);
		sp_image.setAdapter(spinnerArrayAdapter);
		
		ArrayAdapter<String> spinnerArrayAdapter2 = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinnertext, solid);
		spinnerArrayAdapter2.setDropDownViewResource(R.layout.spinnertext);
		sp_solid.setAdapter(spinnerArrayAdapter2);
		
		//set default image background
		for(int i=0; i<sp_image.getCount(); i++){
			if(spinnerArrayAdapter.getItem(i).toString().equals(bg_)){
				sp_image.setSelection(i);
				break;
			}
		}
		
		// Each built-in image sets a drawable background and clears any gallery bitmap drawn over
		// it; the solid reset is posted so it runs after this callback. If it changes the solid
		// selection, the solid listener sees the placeholder, and its fallback fails because
		// image_ now names a built-in, so the drawable stays.
		sp_image.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				image_ = sp_image.getItemAtPosition(arg2).toString();
				
				if(image_.equalsIgnoreCase(image[1])){
					RL.setBackgroundResource(R.drawable.bg_default);
					RL.setImageBitmap(null);
					sp_solid.post(new Runnable() {
	                    @Override
	                    public void run() {
	                    	sp_solid.setSelection(0);
	                    }
	                });
				}else if(image_.equalsIgnoreCase(image[2])){
					RL.setBackgroundResource(R.drawable.bg_default2);
					RL.setImageBitmap(null);
					sp_solid.post(new Runnable() {
	                    @Override
	                    public void run() {
	                    	sp_solid.setSelection(0);
	                    }
	                });
				}else if(image_.equalsIgnoreCase(image[3])){
					RL.setBackgroundResource(R.drawable.bg_default3);
					RL.setImageBitmap(null);
					sp_solid.post(new Runnable() {
	                    @Override
	                    public void run() {
	                    	sp_solid.setSelection(0);
	                    }
	                });
				}else if(image_.equalsIgnoreCase(image[4])){
					RL.setBackgroundResource(R.drawable.bg_default4);
					RL.setImageBitmap(null);
					sp_solid.post(new Runnable() {
	                    @Override
	                    public void run() {
	                    	sp_solid.setSelection(0);
	                    }
	                });
				}else if(image_.equalsIgnoreCase(image[5])){
					RL.setBackgroundResource(R.drawable.bg_default5);
					RL.setImageBitmap(null);
					sp_solid.post(new Runnable() {
	                    @Override
	                    public void run() {
	                    	sp_solid.setSelection(0);
	                    }
	                });
				}else if(image_.equalsIgnoreCase(image[0])&&solid_.equalsIgnoreCase(solid[0])&&path.equalsIgnoreCase("kosong")){
					RL.setBackgroundColor(Color.BLACK);
					RL.setImageBitmap(null);	
				}
			}
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
		// Labels such as "Black" match the upper-case literals because the comparison ignores
		// case. Each color clears the gallery bitmap and posts a reset of the image spinner; when
		// that reset fires, the image listener sees image[0], its fallback fails since solid_
		// holds a color, and the color stays.
		sp_solid.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				solid_ = sp_solid.getItemAtPosition(arg2).toString();
				if(solid_.equalsIgnoreCase("BLACK")){
					RL.setBackgroundColor(Color.BLACK);
					RL.setImageBitmap(null);
					sp_image.post(new Runnable() {
	                    @Override
	                    public void run() {
	                    	sp_image.setSelection(0);
	                    }
	                });
				}else if(solid_.equalsIgnoreCase("RED")){
					RL.setBackgroundColor(Color.RED);
					RL.setImageBitmap(null);
					sp_image.post(new Runnable() {
	                    @Override
	                    public void run() {
	                    	sp_image.setSelection(0);
	                    }
	                });
				}else if(solid_.equalsIgnoreCase("YELLOW")){
					RL.setBackgroundColor(Color.YELLOW);
					RL.setImageBitmap(null);
					sp_image.post(new Runnable() {
	                    @Override
	                    public void run() {
	                    	sp_image.setSelection(0);
	                    }
	                });
				}else if(solid_.equalsIgnoreCase("BLUE")){
					RL.setBackgroundColor(Color.BLUE);
					RL.setImageBitmap(null);
					sp_image.post(new Runnable() {
	                    @Override
	                    public void run() {
	                    	sp_image.setSelection(0);
	                    }
	                });
				}else if(solid_.equalsIgnoreCase("GREEN")){
					RL.setBackgroundColor(Color.GREEN);
					RL.setImageBitmap(null);
					sp_image.post(new Runnable() {
	                    @Override
	                    public void run() {
	                    	sp_image.setSelection(0);
	                    }
	                });
				}
				else if(image_.equalsIgnoreCase(image[0])&&solid_.equalsIgnoreCase(solid[0])&&path.equalsIgnoreCase("kosong")){
					RL.setBackgroundColor(Color.BLACK);
					RL.setImageBitmap(null);
				}
			}
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		//LOAD FROM GALLERY BUTTON
		browse			= (Button) 				findViewById(R.id.bt_browse);		
		browse.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
			    photoPickerIntent.setType("image/*");
			    startActivityForResult(photoPickerIntent, SELECT_PHOTO);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent imageReturnedIntent) {
	    super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
	    switch(requestCode) { 
	    // Other request codes and cancelled picks fall through with no change.
	    case SELECT_PHOTO:
	        if(resultCode == RESULT_OK){  
	            try {
	                final Uri imageUri = imageReturnedIntent.getData();
	                final InputStream imageStream = getContentResolver().openInputStream(imageUri);
	                // BitmapFactory returns null when the data cannot be decoded, in which case
	                // the next call just clears the image.
	                selectedImage = BitmapFactory.decodeStream(imageStream);
	                imageStream.close();
	                // The photo is drawn as the view's image content on top of its background,
	                // which keeps whatever was last set.
	                RL.setImageBitmap(selectedImage);
	                // The return value is ignored. The call is kept because it stores the file
	                // path, or "kosong" when there is none, in the path field.
	                getPath(imageUri);
	                // getPath has already run, so when these posted resets trigger the listeners
	                // they see the new path and skip the black fallback that would clear the
	                // photo.
	                sp_image.post(new Runnable() {
	                    @Override
	                    public void run() {
	                    	sp_image.setSelection(0);
	                    }
	                });
	                sp_solid.post(new Runnable() {
	                    @Override
	                    public void run() {
	                    	sp_solid.setSelection(0);
	                    }
	                });
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        }
	    }
	}
	
	/**
	 * Reads the DATA column for the picked URI. Without a cursor, that column or a row, path goes
	 * back to "kosong" and null is returned. managedQuery leaves the cursor's lifecycle to the
	 * activity.
	 */
	public String getPath(Uri uri) {
        String[] projection = { Images.Media.DATA };
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        // Ordering matters: the null cursor is checked before getColumnIndex, and column_index < 0
        // short-circuits before moveToFirst could be called on a null cursor.
        int column_index = cursor == null ? -1 : cursor
                .getColumnIndex(Images.Media.DATA);
        if (column_index < 0 || !cursor.moveToFirst()) {
        	path = "kosong";
        	return null;
        }
        // For a media URI backed by a file, the DATA column holds its file-system path; storing it
        // in path marks that a gallery image is chosen and is what next forwards.
        path= cursor.getString(column_index);
        return cursor.getString(column_index);
    }
}
