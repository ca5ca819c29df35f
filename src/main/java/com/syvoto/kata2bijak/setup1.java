/*
 * First step of a card editor. It shows the tweet text from the Intent with a fixed handle and
 * lets the user pick font, text colour and size from three spinners that restyle the preview as
 * each is chosen. The selection listeners store their choices in size_, color_ and font_, and the
 * Next button reads those fields at click time to start setup2, along with the text and the
 * incoming "bg" extra. font_ is an asset path such as "font/Arial.TTF". An incoming "font" extra
 * in that same form preselects the matching spinner entry.
 */
package com.syvoto.kata2bijak;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

public class setup1 extends Activity{
	/**
	 * Asset base names for fonts whose labels contain spaces. Every other label is used unchanged
	 * as the file name.
	 */
	private static String COMIC = "Comic_Sans";
	private static String TIMES = "Times_New_Roman";
	private static String COOPER = "Cooper_Black";
	
	TextView tweet,name;
	String size_,color_,bg_;
	Spinner sp_font,sp_font_color,sp_font_size;	
	
	String font_;	
	
	/**
	 * Mixed-case names that match the color array entries, compared case-insensitively.
	 */
	public final String CODE_RED = "Red";
	public final String CODE_BLUE = "Blue";
	public final String CODE_YELLOW = "Yellow";
	public final String CODE_WHITE = "White";
	public final String CODE_GREEN = "Green";
	
	/**
	 * Spinner labels in display order. A label's index is the position passed to setSelection, and
	 * the sp_font listener turns each label into a file under font/.
	 */
	String[] font= {
			"Arial",
			"Brandon",
			"Comic Sans",
			"Times New Roman",
			"Calibri",
			"Lucida",
			"Cooper Black",
			"Broadway"
			
	};
	
	String[] color = {
			"White",
			"Red",
			"Blue",
			"Yellow",
			"Green"
			};
	/**
	 * Kept as strings; the chosen label is stored in size_ and forwarded as is.
	 */
	String[] size = {
				"16",
				"17",
				"18",
				"19",
				"20"
			};
	
	RelativeLayout back, next;
	

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setup1);

		final ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE
								 	| ActionBar.DISPLAY_SHOW_CUSTOM);
		
		actionBar.setBackgroundDrawable(new ColorDrawable(0xffba0089));
		
		actionBar.setDisplayShowTitleEnabled(false);
		
		actionBar.setDisplayShowTitleEnabled(true);
		
		// Stays empty when no font extra arrives, so the preselection step below is skipped.
		String font_extra = "";
		Intent in = getIntent();

		// bg_ stays null when the extra is absent and is forwarded to setup2 as null.
		if (getIntent().getStringExtra("bg")!= null){
			bg_ = in.getStringExtra("bg");
		}
		if (getIntent().getStringExtra("font")!= null){
			font_extra = in.getStringExtra("font");
		}
		tweet = ((TextView)findViewById(R.id.text1));
		name = (TextView)findViewById(R.id.text2);
		tweet.setText(in.getStringExtra("tweet"));
		name.setText(" @kata2bijak");
		
		sp_font = (Spinner)findViewById(R.id.sp_font);
		sp_font_color = (Spinner)findViewById(R.id.sp_font_color);
		sp_font_size = (Spinner)findViewById(R.id.sp_font_size);
		
		next = (RelativeLayout)findViewById(R.id.bt_next);
		
		// The extras sent are whatever the spinner listeners last stored in the fields.
		next.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View arg0) {
				Intent in = new Intent(getApplicationContext(),setup2.class);
				in.putExtra("tweet", tweet.getText().toString());
				in.putExtra("size", size_);
				in.putExtra("type", font_);
				in.putExtra("color", color_);
				in.putExtra("bg", bg_);
				startActivity(in);
			}
		});
		
		// The same spinnertext layout is used for both the closed spinner and its drop-down rows.
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinnertext , font);
		spinnerArrayAdapter.setDropDownViewResource(R.layout.spinnertext );
		sp_font.setAdapter(spinnerArrayAdapter); 
	
		// font extra looks like "font/Name_Here.TTF"; select the matching spinner entry
		if (font_extra.length() >= 9){
			String label = font_extra;
			label = label.substring(5, label.length()-4);
			label = label.replace('_', ' ');
			
			  for (int i = 0; i < sp_font.getCount(); i++) {
		        if (label.equals(spinnerArrayAdapter.getItem(i).toString())) {
		        	sp_font.setSelection(i);
		            break;
		           }
		      }
		}
		
			ArrayAdapter<String> spinnerArrayAdapter2 = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinnertext , color);
			spinnerArrayAdapter2.setDropDownViewResource(R.layout.spinnertext);
			sp_font_color.setAdapter(spinnerArrayAdapter2);
			
			ArrayAdapter<String> spinnerArrayAdapter3 = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinnertext, size);
			spinnerArrayAdapter3.setDropDownViewResource(R.layout.spinnertext);
			sp_font_size.setAdapter(spinnerArrayAdapter3);
		
		// Only the five listed sizes restyle the text. size_ is still updated for any label.
		sp_font_size.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				size_ = sp_font_size.getItemAtPosition(arg2).toString();
				
				if (size_.equalsIgnoreCase("16")){
					tweet.setTextSize(16);
					name.setTextSize(16);
				}else if (size_.equalsIgnoreCase("17")){
					tweet.setTextSize(17);
					name.setTextSize(17);
				}else if (size_.equalsIgnoreCase("18")){
					tweet.setTextSize(18);
					name.setTextSize(18);
				}else if (size_.equalsIgnoreCase("19")){
					tweet.setTextSize(19);
					name.setTextSize(19);
				}else if (size_.equalsIgnoreCase("20")){
					tweet.setTextSize(20);
					name.setTextSize(20);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
			
		});
		
		sp_font_color.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// color_ holds the label as shown, such as "Red", which preview also matches
				// case-insensitively.
				color_ = sp_font_color.getItemAtPosition(arg2).toString();
				
				if (color_.equalsIgnoreCase(CODE_RED)){
					tweet.setTextColor(Color.RED);
					name.setTextColor(Color.RED);
				}else if (color_.equalsIgnoreCase(CODE_BLUE)){
					tweet.setTextColor(Color.BLUE);
					name.setTextColor(Color.BLUE);
				}else if (color_.equalsIgnoreCase(CODE_YELLOW)){
					tweet.setTextColor(Color.YELLOW);
					name.setTextColor(Color.YELLOW);
				}else if (color_.equalsIgnoreCase(CODE_WHITE)){
					tweet.setTextColor(Color.WHITE);
					name.setTextColor(Color.WHITE);
				}else if (color_.equalsIgnoreCase(CODE_GREEN)){
					tweet.setTextColor(Color.GREEN);
					name.setTextColor(Color.GREEN);
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0){
			}});
		
		sp_font.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				String temp;
				// Brandon is the only font stored as OTF, giving "font/Brandon.OTF".
				if(sp_font.getItemAtPosition(arg2).toString().equalsIgnoreCase("Brandon")){
					 font_ = "font/"+sp_font.getItemAtPosition(arg2).toString() +".OTF";
				}else{

					if (sp_font.getItemAtPosition(arg2).toString().equalsIgnoreCase("Comic Sans"))
					{
						temp = COMIC;
					}else if (sp_font.getItemAtPosition(arg2).toString().equalsIgnoreCase("Cooper Black")){
						temp = COOPER;
					}else if (sp_font.getItemAtPosition(arg2).toString().equalsIgnoreCase("Times New Roman")){
						temp = TIMES;
					}else
					{
						// Labels without a mapping are used directly, so "Arial" becomes
						// "font/Arial.TTF".
						temp = sp_font.getItemAtPosition(arg2).toString();
					}
					
					font_ = "font/"+ temp +".TTF";
				}
				Typeface type = Typeface.createFromAsset(getAssets(), font_);
				tweet.setTypeface(type);
				name.setTypeface(type);
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		}
	
	@Override
	public void onBackPressed(){
		finish();
	}

}
