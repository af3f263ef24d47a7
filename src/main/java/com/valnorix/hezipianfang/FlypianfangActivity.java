/*
 * Shows folk-remedy headlines in four tabs, each with a scraped list of titles and a fixed grid of
 * eight topics. onCreate binds the views and tabs, shows a wait dialog and starts a worker thread
 * that downloads one web page with jsoup. The worker fills parallel title/URL lists, then sends a
 * message to a main-thread Handler, which wraps the lists in adapters and dismisses the dialog.
 * Click listeners read those same lists by position and open a detail or listing screen, passing
 * the URL and title as extras. The options menu and the back key both offer an exit that kills the
 * process.
 */
package com.valnorix.hezipianfang;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import cn.domob.android.ads.DomobAdListener;
import cn.domob.android.ads.DomobAdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Holds all list data as fields, because the worker thread, the Handler and the click listeners
 * all share it.
 */
public class FlypianfangActivity extends TabActivity {

	/**
	 * Created and shown in onCreate before the worker starts, so both the Handler and onDestroy
	 * always find it non-null.
	 */
	private ProgressDialog dialog;

	/**
	 * adapter to adapter3 back the four tab ListViews, and adapter4 to adapter7 back the four
	 * grids. The Handler rebuilds all eight on every message.
	 */
	ArrayAdapter<String> adapter;
	ArrayAdapter<String> adapter1;
	ArrayAdapter<String> adapter2;
	ArrayAdapter<String> adapter3;
	ArrayAdapter<String> adapter4;
	ArrayAdapter<String> adapter5;
	ArrayAdapter<String> adapter6;
	ArrayAdapter<String> adapter7;

	/**
	 * Created in onCreate on the main thread, so its messages run there. The thread field holds
	 * the worker that fetches and parses the page.
	 */
	Handler handler;
	Thread thread;

	/**
	 * Written only by the worker thread. It stays null when the fetch throws, and the worker's
	 * guard checks for that.
	 */
	Document doc = null;

	/**
	 * Each title list is paired by index with the href list of the same tab below it: row i shows
	 * title i and opens href i. The two lists of a pair must always grow together.
	 */
	List<String> listfkpftitle;
	List<String> listnkpftitle;
	List<String> listpfpftitle;
	List<String> listekpftitle;
	List<String> listfkpfhref;
	List<String> listnkpfhref;
	List<String> listpfpfhref;
	List<String> listekpfhref;

	/**
	 * Grid labels, eight per tab. Each is paired by index with the matching href list below it.
	 */
	List<String> listys;
	List<String> listys1;
	List<String> listjb;
	List<String> listjb1;

	List<String> listyshref;
	List<String> listyshref1;
	List<String> listjbhref;
	List<String> listjbhref1;

	/**
	 * One ListView per tab, in this order: women's, men's, children's and skin remedies.
	 */
	ListView lvfk;
	ListView lvnk;
	ListView lvpf;
	ListView lvek;

	GridView gdys;
	GridView gdys1;
	GridView gdjb;
	GridView gdjb1;

	/**
	 * The "more" labels. Each opens the full listing page for its tab's category.
	 */
	TextView txtfkgd;
	TextView txtnkgd;
	TextView txtekgd;
	TextView txtpfgd;

	RelativeLayout mAdContainer;
	/**
	 * Taken from the layout. Its listener only writes log lines.
	 */
	DomobAdView mAdview320x50;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// The ids 0, 1 and 2 given here are the cases handled in onOptionsItemSelected.
		menu.add(Menu.NONE, 0, Menu.NONE, "帮助").setIcon(R.drawable.help);
		menu.add(Menu.NONE, 1, Menu.NONE, "关于").setIcon(R.drawable.about);
		menu.add(Menu.NONE, 2, Menu.NONE, "退出\t").setIcon(R.drawable.close);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every case falls through to the superclass result, so the menu's return value does not
		// depend on which item was picked.
		switch (item.getItemId()) {

		case 0:
			Toast.makeText(FlypianfangActivity.this,
					"点击你要查看的内容，进入详情页面，也可以选择下面的类目", Toast.LENGTH_SHORT).show();
			break;

		case 1:

			Toast.makeText(FlypianfangActivity.this,
					"该应用在完善中，希望大家提出宝贵建议！QQ：123456789", Toast.LENGTH_SHORT)
					.show();
			break;

		case 2:
			// "退出" kills this app's process at once, so no further lifecycle callbacks such as
			// onDestroy run. "取消" only closes the dialog.
			AlertDialog.Builder exitdialog = new AlertDialog.Builder(
					FlypianfangActivity.this);
			exitdialog.setMessage("是否退出").setPositiveButton("退出",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// 结束当前进程
							android.os.Process.killProcess(android.os.Process
									.myPid());
						}
					}).setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			AlertDialog ad = exitdialog.create();
			ad.show();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before every findViewById below; without the layout those lookups return null.
		setContentView(R.layout.main);

		mAdview320x50 = (DomobAdView) findViewById(R.id.domobAdXML);

		// 实例化控件
		listfkpftitle = new ArrayList<String>();
		// All sixteen lists are created empty here, before the worker starts, so neither the
		// Handler nor a listener ever sees a null list.
		listfkpfhref = new ArrayList<String>();
		lvfk = (ListView) findViewById(R.id.listfk);

		listnkpftitle = new ArrayList<String>();
		listnkpfhref = new ArrayList<String>();
		lvnk = (ListView) findViewById(R.id.listnk);

		listekpftitle = new ArrayList<String>();
		listekpfhref = new ArrayList<String>();
		lvek = (ListView) findViewById(R.id.listek);

		listpfpftitle = new ArrayList<String>();
		listpfpfhref = new ArrayList<String>();
		lvpf = (ListView) findViewById(R.id.listpf);

		listys = new ArrayList<String>();
		listyshref = new ArrayList<String>();
		gdys = (GridView) findViewById(R.id.gdys);

		listys1 = new ArrayList<String>();
		listyshref1 = new ArrayList<String>();
		gdys1 = (GridView) findViewById(R.id.gdys1);

		listjb = new ArrayList<String>();
		listjbhref = new ArrayList<String>();
		gdjb = (GridView) findViewById(R.id.gdjb);

		listjb1 = new ArrayList<String>();
		listjbhref1 = new ArrayList<String>();
		gdjb1 = (GridView) findViewById(R.id.gdjb1);

		txtfkgd = (TextView) findViewById(R.id.txtfkgd);
		txtnkgd = (TextView) findViewById(R.id.txtnkgd);
		txtekgd = (TextView) findViewById(R.id.txtekgd);
		txtpfgd = (TextView) findViewById(R.id.txtpfgd);

        /* 获取TabHost对象 */
		TabHost xh_TabHost = this.getTabHost();

		/* 新建一个newTabSpec且实例化 */
		xh_TabHost.addTab(xh_TabHost
				.newTabSpec("tab_test1")
				.setIndicator("妇科偏方", getResources().getDrawable(R.drawable.fk))
				.setContent(R.id.rlfk));

		// Tabs are indexed 0 to 3 in the order they are added, and each shows one RelativeLayout
		// from the main layout.
		xh_TabHost.addTab(xh_TabHost
				.newTabSpec("tab_test2")
				.setIndicator("男科偏方", getResources().getDrawable(R.drawable.nk))
				.setContent(R.id.rlnk));

		xh_TabHost.addTab(xh_TabHost
				.newTabSpec("tab_test2")
				.setIndicator("儿科偏方", getResources().getDrawable(R.drawable.ek))
				.setContent(R.id.rlek));

		xh_TabHost.addTab(xh_TabHost
				.newTabSpec("tab_test2")
				.setIndicator("皮肤偏方", getResources().getDrawable(R.drawable.pf))
				.setContent(R.id.rlpf));

		// Opens on the women's remedies tab.
		xh_TabHost.setCurrentTab(0);

		// 更新界面
		handler = new Handler() {
			// The message content is ignored: any message rebinds all eight views to the current
			// lists and closes the dialog. After a failed load the lists are empty, so every
			// adapter has zero rows.
			public void handleMessage(Message msg) {

				adapter4 = new ArrayAdapter<String>(FlypianfangActivity.this,
						R.layout.gridfill, R.id.txtgdfill, listys);
				adapter = new ArrayAdapter<String>(FlypianfangActivity.this,
						R.layout.mainfill, R.id.txtpftitle, listfkpftitle);
				lvfk.setAdapter(adapter);
				gdys.setAdapter(adapter4);

				adapter5 = new ArrayAdapter<String>(FlypianfangActivity.this,
						R.layout.gridfill, R.id.txtgdfill, listys1);
				adapter1 = new ArrayAdapter<String>(FlypianfangActivity.this,
						R.layout.mainfill, R.id.txtpftitle, listnkpftitle);
				lvnk.setAdapter(adapter1);
				gdys1.setAdapter(adapter5);

				adapter6 = new ArrayAdapter<String>(FlypianfangActivity.this,
						R.layout.gridfill, R.id.txtgdfill, listjb);
				adapter2 = new ArrayAdapter<String>(FlypianfangActivity.this,
						R.layout.mainfill, R.id.txtpftitle, listekpftitle);
				lvek.setAdapter(adapter2);
				gdjb.setAdapter(adapter6);

				adapter7 = new ArrayAdapter<String>(FlypianfangActivity.this,
						R.layout.gridfill, R.id.txtgdfill, listjb1);
				adapter3 = new ArrayAdapter<String>(FlypianfangActivity.this,
						R.layout.mainfill, R.id.txtpftitle, listpfpftitle);
				lvpf.setAdapter(adapter3);
				gdjb1.setAdapter(adapter7);

				// This is the normal point where the wait dialog closes, on success and on failure
				// alike.
				dialog.dismiss();
				super.handleMessage(msg);
			}
		};

		// 耗时操作:网络解析
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					// Gives up after a 9000 ms timeout. An IOException is only printed, which
					// leaves doc null.
					doc = Jsoup
							.connect("http://tools.2345.com/pianfang/")
							.userAgent("Mozilla").timeout(9000)
							.get();
				} catch (IOException e) {
					e.printStackTrace();
				}

				// 加载失败时关闭等待框
				if (doc == null || doc.getElementsByClass("ulTxtA").size() < 6) {
					// On a failed load, or a page without the six lists, a message is still sent, so the
					// handler dismisses the wait dialog. The lists are still empty then, so the tabs show
					// no rows.
					handler.obtainMessage(0, "").sendToTarget();
					return;
				}

				////////////////////////////////////////////////////////////////////////////////////////////////////////妇科偏方标题
				Elements elems = doc.getElementsByClass("ulTxtA").get(2)
						.getElementsByTag("li");
				// The iterator only counts the elements; i indexes the same li each time. Example:
				// an li whose link has href "a.htm" and text "T" adds "T" as the title and the
				// base path followed by "a.htm" as the URL. An li with no link adds an empty title
				// and the bare base path.
				Iterator<Element> iterator = elems.listIterator();
				int i = 0;
				String strfkpfhref;
				String strfkpftitle;
				while (iterator.hasNext()) {
					iterator.next();
					strfkpfhref = "http://tools.2345.com/pianfang/"
							+ elems.get(i).getElementsByTag("a").attr("href");
					strfkpftitle = elems.get(i).getElementsByTag("a").text();
					listfkpftitle.add(strfkpftitle);
					listfkpfhref.add(strfkpfhref);
					i++;
				}

				// 妇科偏方九宫格标题
				listys.add(" 祛痘 |");
				listys.add(" 丰胸 |");
				listys.add(" 遗精 |");
				listys.add(" 减肥 |");
				listys.add(" 增高 |");
				listys.add(" 失眠 |");
				listys.add(" 增白 |");
				listys.add(" 祛斑 |");
				listyshref.add("http://tools.2345.com/pianfang/qudou_2.htm");
				listyshref
						.add("http://tools.2345.com/pianfang/fengxiong_2.htm");
				listyshref.add("http://tools.2345.com/pianfang/yijing_2.htm");
				listyshref.add("http://tools.2345.com/pianfang/jianfei_2.htm");
				listyshref.add("http://tools.2345.com/pianfang/zenggao_2.htm");
				listyshref.add("http://tools.2345.com/pianfang/shimian_2.htm");
				listyshref.add("http://tools.2345.com/pianfang/zengbai_2.htm");
				listyshref.add("http://tools.2345.com/pianfang/quban_2.htm");

				////////////////////////////////////////////////////////////////////////////////////////////////////////男科偏方标题
				Elements elems1 = doc.getElementsByClass("ulTxtA").get(3)
						.getElementsByTag("li");
				Iterator<Element> iterator1 = elems1.listIterator();
				int j = 0;
				String strnkpfhref;
				String strnkpftitle;
				while (iterator1.hasNext()) {
					iterator1.next();
					strnkpfhref = "http://tools.2345.com/pianfang/"
							+ elems1.get(j).getElementsByTag("a").attr("href");
					strnkpftitle = elems1.get(j).getElementsByTag("a").text();
					listnkpftitle.add(strnkpftitle);
					listnkpfhref.add(strnkpfhref);
					j++;
				}

				// 男科偏方九宫格标题
				listys1.add(" 月经 |");
				listys1.add(" 壮阳 |");
				listys1.add(" 益寿 |");
				listys1.add(" 除臭 |");
				listys1.add(" 补血 |");
				listys1.add(" 洁齿 |");
				listys1.add(" 美容 |");
				listys1.add(" 保健 |");
				listyshref1.add("http://tools.2345.com/pianfang/yuejing_2.htm");
				listyshref1
						.add("http://tools.2345.com/pianfang/zhuangyang_2.htm");
				listyshref1.add("http://tools.2345.com/pianfang/yishou_2.htm");
				listyshref1.add("http://tools.2345.com/pianfang/chuchou_2.htm");
				listyshref1.add("http://tools.2345.com/pianfang/buxue_2.htm");
				listyshref1.add("http://tools.2345.com/pianfang/jiechi_2.htm");
				listyshref1.add("http://tools.2345.com/pianfang/meirong_2.htm");
				listyshref1.add("http://tools.2345.com/pianfang/baojian_2.htm");

				////////////////////////////////////////////////////////////////////////////////////////////////////////儿科偏方标题
				Elements elems2 = doc.getElementsByClass("ulTxtA").get(4)
						.getElementsByTag("li");
				Iterator<Element> iterator2 = elems2.listIterator();
				int k = 0;
				String strekpfhref;
				String strekpftitle;
				while (iterator2.hasNext()) {
					iterator2.next();
					strekpfhref = "http://tools.2345.com/pianfang/"
							+ elems2.get(k).getElementsByTag("a").attr("href");
					strekpftitle = elems2.get(k).getElementsByTag("a").text();
					listekpftitle.add(strekpftitle);
					listekpfhref.add(strekpfhref);
					k++;
				}

				// 儿科偏方九宫格标题
				listjb.add(" 鼻炎 |");
				listjb.add(" 咳嗽 |");
				listjb.add(" 感冒 |");
				listjb.add(" 湿疹 |");
				listjb.add(" 早泄 |");
				listjb.add(" 牙疼 |");
				listjb.add(" 腹泻 |");
				listjb.add(" 痔疮 |");
				listjbhref.add("http://tools.2345.com/pianfang/biyan_2.htm");
				listjbhref.add("http://tools.2345.com/pianfang/kesou_2.htm");
				listjbhref.add("http://tools.2345.com/pianfang/ganmao_2.htm");
				listjbhref.add("http://tools.2345.com/pianfang/shizhen_2.htm");
				listjbhref.add("http://tools.2345.com/pianfang/zaoxie_2.htm");
				listjbhref.add("http://tools.2345.com/pianfang/yateng_2.htm");
				listjbhref.add("http://tools.2345.com/pianfang/fuxie_2.htm");
				listjbhref.add("http://tools.2345.com/pianfang/zhichuang_2.htm");

				////////////////////////////////////////////////////////////////////////////////////////////////////////皮肤偏方标题
				Elements elems3 = doc.getElementsByClass("ulTxtA").get(5)
						.getElementsByTag("li");
				Iterator<Element> iterator3 = elems3.listIterator();
				int l = 0;
				String strpfpfhref;
				String strpfpftitle;
				while (iterator3.hasNext()) {
					iterator3.next();
					strpfpfhref = "http://tools.2345.com/pianfang/"
							+ elems3.get(l).getElementsByTag("a").attr("href");
					strpfpftitle = elems3.get(l).getElementsByTag("a").text();
					listpfpftitle.add(strpfpftitle);
					listpfpfhref.add(strpfpfhref);
					l++;
				}

				// 皮肤偏方九宫格标题
				listjb1.add(" 烧伤 |");
				listjb1.add(" 哮喘 |");
				listjb1.add(" 便秘 |");
				listjb1.add(" 咽炎 |");
				listjb1.add(" 头疼 |");
				listjb1.add(" 痤疮 |");
				listjb1.add(" 内科 |");
				listjb1.add(" 外科 |");
				listjbhref1
						.add("http://tools.2345.com/pianfang/shaoshang_2.htm");
				listjbhref1
						.add("http://tools.2345.com/pianfang/xiaochuan_2.htm");
				listjbhref1
						.add("http://tools.2345.com/pianfang/bianmi_2.htm");
				listjbhref1
						.add("http://tools.2345.com/pianfang/yanyan_2.htm");
				listjbhref1
						.add("http://tools.2345.com/pianfang/toutong_2.htm");
				listjbhref1
						.add("http://tools.2345.com/pianfang/cuochuang_2.htm");
				listjbhref1.add("http://tools.2345.com/pianfang/neike_2.htm");
				listjbhref1.add("http://tools.2345.com/pianfang/waike_2.htm");

				// Sent only after all eight list pairs are filled. Passing through the message
				// queue makes the worker's writes visible to the main thread. The worker must not
				// change the lists after this point, because the adapters read them.
				handler.obtainMessage(0, "").sendToTarget();
			}
		};

		// 显示一个等待框
		dialog = ProgressDialog.show(FlypianfangActivity.this, "正在加载",
				"正在加载，请稍等...", true, true);
		// Started only after the dialog exists, so the Handler's dismiss always has a dialog to
		// close.
		thread = new Thread(runnable);
		thread.start();

		// Registered before any data arrives. A ListView has no rows until the Handler sets its
		// adapter, so no click can reach an unfilled list.
		lvfk.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position is the clicked row. It indexes both parallel lists, so the title and URL
				// passed on come from the same scraped li.
				String strtitle = listfkpftitle.get(position);
				String strpost = listfkpfhref.get(position);
				Intent intent = new Intent(FlypianfangActivity.this,
						pianfangcontent.class);
				intent.putExtra("posthref", strpost);
				intent.putExtra("posttitle", strtitle);
				// Every screen is started with request code 0.
				startActivityForResult(intent, 0);
			}
		});

		// Men's tab: same title/URL lookup by position.
		lvnk.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String strtitle = listnkpftitle.get(position);
				String strpost = listnkpfhref.get(position);
				Intent intent = new Intent(FlypianfangActivity.this,
						pianfangcontent.class);
				intent.putExtra("posthref", strpost);
				intent.putExtra("posttitle", strtitle);
				startActivityForResult(intent, 0);
			}
		});

		// Children's tab: same lookup.
		lvek.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String strtitle = listekpftitle.get(position);
				String strpost = listekpfhref.get(position);
				Intent intent = new Intent(FlypianfangActivity.this,
						pianfangcontent.class);
				intent.putExtra("posthref", strpost);
				intent.putExtra("posttitle", strtitle);
				startActivityForResult(intent, 0);
			}
		});

		// Skin tab: same lookup.
		lvpf.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String strtitle = listpfpftitle.get(position);
				String strpost = listpfpfhref.get(position);
				Intent intent = new Intent(FlypianfangActivity.this,
						pianfangcontent.class);
				intent.putExtra("posthref", strpost);
				intent.putExtra("posttitle", strtitle);
				startActivityForResult(intent, 0);
			}
		});

		////////////////////////////////////////////////////////////////////////////////////////////////////////妇科更多
		txtfkgd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the listing screen, not the detail screen, with a fixed category page and
				// the tab's name as the title.
				String strtitle = "妇科偏方";
				String strpost = "http://tools.2345.com/pianfang/fuke_2.htm";
				Intent intent = new Intent(FlypianfangActivity.this,
						pianfanginfo.class);
				intent.putExtra("posthref", strpost);
				intent.putExtra("posttitle", strtitle);
				startActivityForResult(intent, 0);
			}
		});

		////////////////////////////////////////////////////////////////////////////////////////////////////////男科更多
		txtnkgd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same as the women's "more" label, for the men's category.
				String strtitle = "男科偏方";
				String strpost = "http://tools.2345.com/pianfang/nanke_2.htm";
				Intent intent = new Intent(FlypianfangActivity.this,
						pianfanginfo.class);
				intent.putExtra("posthref", strpost);
				intent.putExtra("posttitle", strtitle);
				startActivityForResult(intent, 0);
			}
		});

		////////////////////////////////////////////////////////////////////////////////////////////////////////儿科更多
		txtekgd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same, for the children's category.
				String strtitle = "儿科偏方";
				String strpost = "http://tools.2345.com/pianfang/erke_2.htm";
				Intent intent = new Intent(FlypianfangActivity.this,
						pianfanginfo.class);
				intent.putExtra("posthref", strpost);
				intent.putExtra("posttitle", strtitle);
				startActivityForResult(intent, 0);
			}
		});

		////////////////////////////////////////////////////////////////////////////////////////////////////////皮肤更多
		txtpfgd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same, for the skin category.
				String strtitle = "皮肤偏方";
				String strpost = "http://tools.2345.com/pianfang/pifu_2.htm";
				Intent intent = new Intent(FlypianfangActivity.this,
						pianfanginfo.class);
				intent.putExtra("posthref", strpost);
				intent.putExtra("posttitle", strtitle);
				startActivityForResult(intent, 0);
			}
		});

		gdys.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The grid label is passed exactly as shown, with its leading space and trailing "
				// |", as the listing screen's title.
				String strtitle = listys.get(position);
				String strpost = listyshref.get(position);
				Intent intent = new Intent(FlypianfangActivity.this,
						pianfanginfo.class);
				intent.putExtra("posthref", strpost);
				intent.putExtra("posttitle", strtitle);
				startActivityForResult(intent, 0);
			}
		});

		// Same grid lookup, for the men's tab.
		gdys1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String strtitle = listys1.get(position);
				String strpost = listyshref1.get(position);
				Intent intent = new Intent(FlypianfangActivity.this,
						pianfanginfo.class);
				intent.putExtra("posthref", strpost);
				intent.putExtra("posttitle", strtitle);
				startActivityForResult(intent, 0);
			}
		});

		// Same grid lookup, for the children's tab.
		gdjb.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String strtitle = listjb.get(position);
				String strpost = listjbhref.get(position);
				Intent intent = new Intent(FlypianfangActivity.this,
						pianfanginfo.class);
				intent.putExtra("posthref", strpost);
				intent.putExtra("posttitle", strtitle);
				startActivityForResult(intent, 0);
			}
		});

		// Same grid lookup, for the skin tab.
		gdjb1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String strtitle = listjb1.get(position);
				String strpost = listjbhref1.get(position);
				Intent intent = new Intent(FlypianfangActivity.this,
						pianfanginfo.class);
				intent.putExtra("posthref", strpost);
				intent.putExtra("posttitle", strtitle);
				startActivityForResult(intent, 0);
			}
		});

		// 广告条的监听事件
		mAdview320x50.setOnAdListener(new DomobAdListener() {
			// All four callbacks only log their own name under one tag; ad events never change the
			// screen.
			public void onReceivedFreshAd(DomobAdView adView) {
				Log.i("DomobSDKDemo", "onReceivedFreshAd");
			}

			public void onFailedToReceiveFreshAd(DomobAdView adView) {
				Log.i("DomobSDKDemo", "onFailedToReceiveFreshAd");
			}

			public void onLandingPageOpening() {
				Log.i("DomobSDKDemo", "onLandingPageOpening");
			}

			public void onLandingPageClose() {
				Log.i("DomobSDKDemo", "onLandingPageClose");
			}
		});
	}

	/**
	 * Runs on a normal finish. It does not run when the exit dialog kills the process.
	 */
	@Override
	protected void onDestroy() {
		// The page may still be loading: its wait dialog closes with the screen.
		dialog.dismiss();
		super.onDestroy();
	}

	/**
	 * Back opens the same exit confirmation as menu item 2.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder exitdialog = new AlertDialog.Builder(
					FlypianfangActivity.this);
			exitdialog.setMessage("是否退出").setPositiveButton("退出",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// 结束当前进程
							android.os.Process.killProcess(android.os.Process
									.myPid());
						}
					}).setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			AlertDialog ad = exitdialog.create();
			ad.show();
			// Consuming the key keeps the default back handling from finishing the activity, so
			// the app closes only through the confirmation.
			return true;
		}
		// Every other key gets the default handling.
		return super.onKeyDown(keyCode, event);
	}
}
