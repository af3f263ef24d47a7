/*
 * Lists the remedies of one category page and pages through more of them. onCreate fetches the
 * intent's URL on a background thread, where huoqu parses the "ulTxtB" list and appends each row's
 * title, link and summary on the main thread. The first handler adds the "next" footer and binds
 * the adapter. A tap on the footer builds the next page's URL from page, fetches it the same way,
 * and a replacement handler scrolls down. A tap on a row opens pianfangcontent with that row's
 * link and title.
 */
package com.valnorix.hezipianfang;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.domob.android.ads.DomobAdListener;
import cn.domob.android.ads.DomobAdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class pianfanginfo extends Activity {
    
	String strhref,strtitle;
	ListView listgdinfo;
	TextView txtgdtitle,txtnext;
	Document doc = null;
	List<String> listhref,listtitle;
	SimpleAdapter adapter;
	Handler handler;
	/**
	 * Holds the row being built in huoqu; each row is copied to a final local before it is posted,
	 * since this field is overwritten on the next item.
	 */
	HashMap<String, Object> map = null;
	List<HashMap<String, Object>> list;
	private ProgressDialog dialog;
	Thread thread;
	View loadmoreview;
	/**
	 * Number of the page asked for last. It is incremented before use, so the first "next" requests
	 * page 3.
	 */
	int page =2;
	/**
	 * Row the list scrolls to after a "next" page loads; each load adds 10, so successive loads
	 * select rows 10, 20, 30 and so on.
	 */
	int scrollto =10;
	DomobAdView mAdview320x50;
	RelativeLayout mAdContainer;
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, 0, Menu.NONE, "帮助").setIcon(R.drawable.help);
		menu.add(Menu.NONE, 1, Menu.NONE, "关于").setIcon(R.drawable.about);
		menu.add(Menu.NONE, 2, Menu.NONE, "返回\t").setIcon(R.drawable.back);
		
		return super.onCreateOptionsMenu(menu);
	}
	
	
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch(item.getItemId()){
		case 0:
			Toast.makeText(this, "点击你要查看的内容，或者选择下一页查看更多内容", Toast.LENGTH_SHORT).show();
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
		setContentView(R.layout.pfinfo);
		
		mAdview320x50 = (DomobAdView) findViewById(R.id.domobAdXML);
		
		// Inflated once and kept; only the first handler adds it as the footer, after the first
		// page loads.
		loadmoreview = this.getLayoutInflater().inflate(R.layout.addgd, null);
		txtnext =(TextView)loadmoreview.findViewById(R.id.txtnext);
		
		Bundle bun = this.getIntent().getExtras();
		strhref = bun.getString("posthref");
		strtitle = bun.getString("posttitle");
		
		txtgdtitle = (TextView)findViewById(R.id.txtgdtitle);
		listgdinfo = (ListView)findViewById(R.id.listgdinfo);
		
		txtgdtitle.setText(strtitle);
		
		listhref = new ArrayList<String>();
		listtitle = new ArrayList<String>();
		list = new ArrayList<HashMap<String, Object>>();
	
		
		// The keys "title" and "content" of each row map go to the two text views of pfinfofill,
		// in that order.
		adapter = new SimpleAdapter(this, list, R.layout.pfinfofill, new String[]{"title","content"}, new int[]{R.id.txtnewtitle,R.id.txtnewcontent});
		
		
		handler = new Handler(){
                   
			public void handleMessage(Message msg)
			{
				// Runs once, for the first page; later loads replace the handler, so the footer is
				// not added a second time.
				listgdinfo.addFooterView(loadmoreview);
				listgdinfo.setAdapter(adapter);
				dialog.dismiss();
				super.handleMessage(msg);
			}
		};
		
            Runnable runnable  = new Runnable(){
			public void run() {
				
				huoqu(strhref);
				
				handler.obtainMessage(0, "").sendToTarget();
				
				
			}
			
		};
		
		dialog = ProgressDialog.show(pianfanginfo.this, "正在加载", "正在加载，请稍等...", true,true);
		
		thread = new Thread(runnable);
		thread.start();
		
			    	
	    
		listgdinfo.setOnItemClickListener(
				
				new AdapterView.OnItemClickListener(){

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// position indexes listtitle and listhref, which gain one entry per row in
						// the same order as list.
						String strtitle1 = listtitle.get(position);
						String strpost1 = listhref.get(position);
						
						Intent intent = new Intent(pianfanginfo.this,pianfangcontent.class);
						intent.putExtra("posthref", strpost1);
						intent.putExtra("posttitle", strtitle1);
						startActivityForResult(intent, 0);
					}
					
		           });
	
	
	
	           txtnext.setOnClickListener(
	        		   
	        		   new View.OnClickListener(){
	        			   
						@Override
						public void onClick(View v) {
							// One load at a time: a tap while a page still loads starts no second one.
							if (thread.isAlive()) {
								return;
							}
							
							// Replacing the field before the new thread starts makes this load's
							// message arrive here: it rebinds, scrolls and closes the dialog
							// without adding a second footer.
							handler = new Handler(){
								
								public void handleMessage(Message msg)
								{
									
										listgdinfo.setAdapter(adapter);
										listgdinfo.setSelection(scrollto);
										scrollto+=10;
										dialog.dismiss();
										super.handleMessage(msg);
								}
							};
							
							Runnable runnable = new Runnable(){

								@Override
								public void run() {
									// page changes only on the loader thread; the isAlive check
									// keeps two loads from changing it at once.
									page++;	
									// 下一页地址：取 "_" 之前的部分，拼上页码 page
									String[] parts = strhref.split("_");
									
									// Example: with strhref "list_1.htm" and page raised to 3,
									// parts[0] is "list", so hrefnext is "list_3.htm". Everything
									// from the first "_" in strhref onward is dropped.
									final String hrefnext = (parts[0]+"_"+String.valueOf(page)+".htm");
									huoqu(hrefnext);
									// A failed fetch leaves doc null: step back, so the next tap asks for this page again.
									if (doc == null) {
										page--;
									}
									
									handler.obtainMessage(0, "").sendToTarget();
								
								}
								
							};
							
							
							
							dialog = ProgressDialog.show(pianfanginfo.this, "正在加载", "正在加载，请稍等...", true,true);
							
							thread = new Thread(runnable);
							thread.start();
							
						}
	        			  
	        		   }
	        		   
	           );
	           
	           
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
		// A page may still be loading: its wait dialog closes with the screen.
		dialog.dismiss();
		super.onDestroy();
	}
	
	//解析的方法
	
	public void huoqu(String strgdhref)
	{
		// Reset first, so doc reflects only this fetch and the next-page code can spot a failure
		// by doc being null.
		doc = null;
		try
		{
			doc = Jsoup.connect(strgdhref).userAgent("Mozilla").timeout(9000).get();
		}catch(IOException e)
		{
			e.printStackTrace();
		}
		
		// On failure, or on a page without an "ulTxtB" list, nothing is appended, but the caller
		// still sends its message, so the dialog closes.
		if (doc == null || doc.getElementsByClass("ulTxtB").isEmpty())
		{
			return;
		}
		
		// Only the first "ulTxtB" element on the page is read, and each of its li items becomes
		// one row.
		Elements elems = doc.getElementsByClass("ulTxtB").get(0).getElementsByTag("li");
        int i=0;
        for(Iterator<Element> it =elems.listIterator();it.hasNext();)
        {
        	// The iterator only counts the items; each item is read through elems.get(i), which
        	// goes through them in the same order.
        	it.next();
        	map = new HashMap<String, Object>();
			
        	String strpftitle = elems.get(i).getElementsByTag("a").text();
        	// The row's link is the fixed site address with the anchor's href attribute appended.
        	String strpfhref = "http://tools.2345.com/pianfang/"+elems.get(i).getElementsByTag("a").attr("href");
        	String strpfcontent = elems.get(i).getElementsByTag("p").text();
        	map.put("title", strpftitle);
        	map.put("content", strpfcontent);
		
        	// The adapter's data changes on the main thread only, and the list hears of it.
        	final HashMap<String, Object> row = map;
        	runOnUiThread(new Runnable() {
        		public void run() {
        			listhref.add(strpfhref);
        			listtitle.add(strpftitle);
        			list.add(row);
        			adapter.notifyDataSetChanged();
        		}
        	});
        	// Keeps i in step with the iterator, one step per li.
        	i++;
		
        }
        
	}
	
}
