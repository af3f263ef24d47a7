/*
 * Shows the text of one remedy page. onCreate reads a URL and a title from the launching intent's
 * extras, shows the title, opens a cancelable wait dialog and fetches the page with Jsoup on a
 * background thread. That thread collects the text of the page's "layA" elements into listcontent,
 * then posts a message, and the main-thread handler binds the list and closes the dialog. The
 * handler field must be set before the thread starts, because the thread's last step posts through
 * it.
 */
package com.valnorix.hezipianfang;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.domob.android.ads.DomobAdListener;
import cn.domob.android.ads.DomobAdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class pianfangcontent extends Activity {
    
	String strhref,strtitle,strcontent;
	ListView listpf;
	TextView txtcontenttitle;
	/**
	 * Stays null when the fetch throws, which is how the thread tells a failed load from a loaded
	 * page.
	 */
	Document doc = null;
	ArrayAdapter<String> adapter;
	List<String> listcontent;
	Handler handler;
	private ProgressDialog dialog;
	Thread thread;
	DomobAdView mAdview320x50;
	RelativeLayout mAdContainer;
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 0, 1 and 2 are the values onOptionsItemSelected switches on; id 2 closes the
		// screen.
		menu.add(Menu.NONE, 0, Menu.NONE, "帮助").setIcon(R.drawable.help);
		menu.add(Menu.NONE, 1, Menu.NONE, "关于").setIcon(R.drawable.about);
		menu.add(Menu.NONE, 2, Menu.NONE, "返回\t").setIcon(R.drawable.back);
		
		return super.onCreateOptionsMenu(menu);
	}
	
	
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch(item.getItemId()){
		case 0:
			Toast.makeText(this, "该页面为内容的详情", Toast.LENGTH_SHORT).show();
			break;
		case 1:
			Toast.makeText(this, "该应用在完善中，希望大家提出宝贵建议！QQ：123456789", Toast.LENGTH_SHORT).show();
			break;
		case 2:
			finish();

			break;
		}
    
	return super.onOptionsItemSelected(item);
}
	
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pfcontent);
		
		mAdview320x50 = (DomobAdView) findViewById(R.id.domobAdXML);
		
	    
	//获取数据
	    
		Bundle bun = this.getIntent().getExtras();
		strhref = bun.getString("posthref");
		strtitle = bun.getString("posttitle");
		
		txtcontenttitle = (TextView)findViewById(R.id.txtcontenttitle);
		listpf = (ListView)findViewById(R.id.listcontent);
		
		txtcontenttitle.setText(strtitle);
		
		
		
		
       
	//获取偏方内容
		
		listcontent = new ArrayList<String>();
		
		handler = new Handler(){
			
			public void handleMessage(Message msg)
			{
				
					// The adapter is built only here, after the thread has finished adding, so it
					// sees the final list: one row with the page text, or no rows when the fetch
					// failed.
					adapter = new ArrayAdapter<String>(pianfangcontent.this, R.layout.contentfill, R.id.txtcontent, listcontent);
					listpf.setAdapter(adapter);
					dialog.dismiss();
					super.handleMessage(msg);
			}
		};
		
		Runnable runnable  = new Runnable(){
			public void run() {
				
				try {
					// Sends a "Mozilla" user agent and waits up to 9000 ms; an IOException is only
					// printed, leaving doc null.
					doc = Jsoup.connect(strhref).userAgent("Mozilla").timeout(9000).get();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				if (doc != null) {
					// text() joins the text of every "layA" element into one string, so the whole
					// page body becomes a single list row.
					Elements elems = doc.getElementsByClass("layA");
					strcontent = elems.text();
					listcontent.add(strcontent);
				}
				
				// Sent on success and on failure alike, so the dialog always closes; the message's
				// what and object are not read.
				handler.obtainMessage(0, "").sendToTarget();
				
				
			}
			
		};
		
		
			// The last two arguments make the dialog indeterminate and cancelable, so Back can
			// dismiss it while the thread keeps running.
			dialog = ProgressDialog.show(pianfangcontent.this, "正在加载", "正在加载，请稍等...", true,true);
			
			thread = new Thread(runnable);
			thread.start();
	
	
	//广告
			
			mAdview320x50.setOnAdListener(new DomobAdListener() {

	            @Override
	            public void onReceivedFreshAd(DomobAdView adView) {
	                Log.i("DomobSDKDemo", "onReceivedFreshAd");
	            }

	            @Override
	            public void onFailedToReceiveFreshAd(DomobAdView adView) {
	                Log.i("DomobSDKDemo", "onFailedToReceiveFreshAd");
	            }

	            @Override
	            public void onLandingPageOpening() {
	                Log.i("DomobSDKDemo", "onLandingPageOpening");
	            }
	            
	            @Override
	            public void onLandingPageClose() {
	                Log.i("DomobSDKDemo", "onLandingPageClose");
	            }
	        });
	}

	@Override
	protected void onDestroy() {
		// The page may still be loading: its wait dialog closes with the screen.
		dialog.dismiss();
		super.onDestroy();
	}
	
}
