/*
 * Shows the server page at Contants.back_path in the WebViewBaeActivity web view, hides its title
 * line, and closes on the first back press.
 */
package com.callarex.hhz.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.pribero.ssy.utils.Contants;
import com.callarex.hhz.R;

public class BackPwdActivity extends WebViewBaeActivity{

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// url is set before super.initView() is called. It is the configured server IP with
		// back_path appended, over plain http.
		url="http://"+ultraApplication.getConfig().getServerIp()+Contants.back_path;
		super.initView();
		((LinearLayout) findViewById(R.id.title_line)).setVisibility(View.GONE);
		setTitle(getString(R.string.wx_name));
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		
		// Only the first, non-repeated back-key press finishes the activity and reports the key as
		// handled; every other key goes to the parent.
		if( keyCode == android.view.KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0){
			
			finish();
			
			flag = true;
		}else{
			flag = super.onKeyDown(keyCode, event);
		}
		
		return flag;
	}
	
}
