/*
 * Shows a paged list of ad entries held by AdcController, with a header row that reloads from the
 * first page and a footer row that loads the next page. onCreate finishes at once when
 * AdcController has no instance. Otherwise it registers this activity with the controller and
 * binds a fresh adapter that requestDataList fills. The activity passes itself to requestDataList
 * and implements the request and network listener callbacks, which report failures through one
 * shared AlertDialog. onResume stops and onPause starts the conversion watchdog, so the watchdog
 * runs only while this screen is not in the foreground.
 */
package net.talterel.demo.customize.activity;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.MessageFormat;

import jp.pridabex.catroom.R;

import net.talterel.demo.customize.adapter.TalterelCustomizeDemoAdDataAdapter;
import net.talterel.sdk.AdcController;
import net.talterel.sdk.AdcConversionSendWatchdog;
import net.talterel.sdk.data.AdcAdData;
import net.talterel.sdk.exception.AdcInitNotReachableNextworkExcepsion;
import net.talterel.sdk.listener.AdcNetworkNotifyListener;
import net.talterel.sdk.listener.AdcXMLRequestListener;
import net.talterel.sdk.util.AdcUtils;

/**
 * AdcViewList画面のカスタマイズサンプル
 * 
 * TalterelCustomizeDemoViewListActivity
 * TalterelCustomizeDemoViewListActivityは ListActivity を継承したクラスです。
 * 
 * 行っていることは以下のようになります。
 * [initAlertDialog()] 
 * 　通信エラー時のダイアログ表示の初期化。
 * [onCreate()]
 * 　リストアダプタを生成し、それをsetListAdapter()でセットする。
 * 　addHeaderView:ヘッダ追加
 * 　addFooterView:フッタ追加
 * 　[setOnItemSelectedListener] 
 * 　ListViewがフォーカスされたタイミングの動作とない時の動作を記述
 * 　[setOnItemClickListener] 
 * 　itemsが押された時の挙動を記述
 * [onAdcXMLRequestSucceful][onAdcXMLRequestTimeout][onAdcXMLRequestError][onAdcRequestNotReachableStatusError]
 * 　AdcXMLRequestListenerとAdcNetworkNotifyListenerのメソッド群。
 * 　通信に異常があった場合のエラー処理。
 * [onResume] 
 * 　watchdog制御
 * [onPause] 
 * 　watchdog制御
 */
public final class TalterelCustomizeDemoViewListActivity extends ListActivity implements AdcXMLRequestListener, AdcNetworkNotifyListener {

	// アイテムリストのカスタムアダプタ
	private TalterelCustomizeDemoAdDataAdapter adapter = null;

	// 通信エラー時の，ダイアログ
	private AlertDialog		alert;
	// ui
	private Handler handler = new Handler();

	// コンストラクタ
	public TalterelCustomizeDemoViewListActivity() {
		// Only logs; the dialog, views and adapter do not exist until onCreate runs.
		Log.d("TalterelCustomizeDemo", "create instance TalterelCustomizeDemoViewListActivity");
	}
	/**
	 * 通信エラーを通知するダイアログの初期化
	 * タイトルはリソースtalterel_list_view_error_dialog_titleを適用する
	 */
	private void initAlertDialog() {
		AlertDialog.Builder 	builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getText(R.string.talterel_list_view_error_dialog_title));
		// The empty listener means OK just dismisses the dialog; the init-failure path in onCreate
		// replaces this button with one that finishes the activity.
		builder.setPositiveButton( "OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		// One dialog instance is kept for every error path; each path overwrites the message
		// before show(), so repeated errors reuse it instead of stacking new dialogs.
		alert = builder.create();
	}

	/* #CALLBACK
	 * 画面が生成されて最初に呼ばれるメソッド。
	 * 作成したTalterelCustomizeDemoAdDataAdapterクラスをもとにリストを設定する
	 * onCreate
	 **/
	@Override
	public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first even when the activity finishes straight away.
        super.onCreate(savedInstanceState);

		// Without a controller instance nothing below runs: no views, no adapter, no listeners.
		if ( AdcController.isInstance() == false ) {
			this.finish();
		} else {
			//通信エラー時ダイアログ表示の初期化
			initAlertDialog();
			// Activityの設定
			try {
				// Registering the activity is the point where an unreachable network is first
				// detected, before any list setup.
				AdcController.setActivity(this);
			} catch (AdcInitNotReachableNextworkExcepsion e) {
				Log.w("TalterelCustomizeDemo", "AdcViewList AdcInitNotReachableNextworkExcepsion:" + e.getLocalizedMessage());
				// Message and button are replaced so that pressing OK closes the whole screen
				// rather than only the dialog.
				alert.setMessage(getResources().getText(R.string.talterel_list_view_error_dialog_msg_init_network));
				alert.setButton( "OK" ,
						new DialogInterface.OnClickListener(){
							public void onClick( DialogInterface dialog, int which) {
								TalterelCustomizeDemoViewListActivity.this.finish();
							}
						} 
						);
				alert.show();
				// Returning here skips header, footer and adapter setup; the screen stays empty
				// until OK finishes it.
				return;
			}

			// リスト上部ヘッダの設定
			getListView().addHeaderView( this.getLayoutInflater().inflate(R.layout.talterel_view_header, null), null , true);
			// リスト下部フッタの設定
			getListView().addFooterView( this.getLayoutInflater().inflate(R.layout.talterel_view_footer, null), null , true);

			// フッタの設定
			String textViewStr = ((TextView)findViewById(R.id.talterel_list_view_FooterTextView)).getText().toString();

			// The footer text from the layout is used as a MessageFormat pattern with {0} as the
			// slot for the app count; a pattern such as "Next {0}" with a count of 20 gives "Next
			// 20".
			MessageFormat mf = new MessageFormat(textViewStr);
			// The count is turned into a String first so MessageFormat inserts it as is; passed as
			// a Number it would be locale-formatted, e.g. 1000 as "1,000".
			CharSequence appNumText= AdcUtils.getAppListCount() + "";
			textViewStr = mf.format( new Object[]{appNumText});
			//フッタのタイトルセット
			((TextView)findViewById(R.id.talterel_list_view_FooterTextView)).setText(textViewStr);

			//TalterelCustomizeDemoAdDataAdapterを生成（リストアダプタを生成）
			adapter = new TalterelCustomizeDemoAdDataAdapter(this, R.layout.talterel_view_list);
			// The adapter is set only after addHeaderView and addFooterView, which is the order
			// ListView accepts on older platform versions.
			setListAdapter( adapter );

			// データ未取得時、データ購読処理を発行する
			if ( AdcController.getAdDataList().size() == 0 ) {
				// An empty controller list means the first page is requested into the new adapter;
				// the null third argument means no progress bar on this first load.
				AdcController.requestDataList( this, adapter, null);
			} else {
				// With data already present no request is issued; only the footer is switched to
				// the end text if there is no next page.
				setFooterEndText();
			}

			Button  backBtn = findViewById(R.id.backBtn);
			backBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.d("TalterelCustomizeDemo", "backBtn");
					finish();
				}
			});

			Button  reloadBtn = findViewById(R.id.reloadBtn);
			reloadBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.d("TalterelCustomizeDemo", "reloadBtn");
					// The pattern is re-read from the string resource, not from the TextView,
					// because the TextView may now hold the no-data text, which has no {0} slot.
					String textViewStr = getApplicationContext().getResources().getText(R.string.talterel_list_view_footer_text_view).toString();
					MessageFormat mf = new MessageFormat(textViewStr);
					CharSequence appNumText= AdcUtils.getAppListCount() + "";
					textViewStr = mf.format( new Object[]{appNumText});
					//フッタのタイトルセット
					((TextView)findViewById(R.id.talterel_list_view_FooterTextView)).setText(textViewStr);

					// The controller list is reset and the old adapter emptied before a new
					// adapter is bound, so the fresh request fills a list that starts empty.
					AdcController.resetDataList();
					adapter.clear();
					//TalterelCustomizeDemoAdDataAdapterを生成（リストアダプタを生成）
					adapter = new TalterelCustomizeDemoAdDataAdapter(TalterelCustomizeDemoViewListActivity.this, R.layout.talterel_view_list);
					setListAdapter( adapter );

					// Same request as the first load, with no progress bar.
					AdcController.requestDataList(TalterelCustomizeDemoViewListActivity.this,adapter,null);
				}
			});

			// onItemClickListenerを設定
			getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					//設置されているChildViewを取得するしてListViewを取得
					ListView lv = (ListView)parent;

					// 以前画像が置き換わってしまっているViewを元に戻す
					for(int i = 0; i < lv.getChildCount() ; i++) {
						// Header and footer rows have no imageView1, so they are skipped; any
						// other child without that view would throw a NullPointerException here.
						// Only the currently visible children are reset.
						if ( lv.getChildAt(i).getId() != R.id.talterel_list_view_header && lv.getChildAt(i).getId() != R.id.talterel_list_view_footer ) {
							ImageView	imageView = lv.getChildAt(i).findViewById(R.id.imageView1);
							Drawable drawable = getResources().getDrawable(R.drawable.talterel_install_button);
							imageView.setImageDrawable(drawable);
						}
					}

					// リスト上部のヘッダが押された時
					if ( view.getId() == R.id.talterel_list_view_header) {
						Log.d("TalterelCustomizeDemo", "AdcViewList click header.");

						String textViewStr = getApplicationContext().getResources().getText(R.string.talterel_list_view_footer_text_view).toString();
						MessageFormat mf = new MessageFormat(textViewStr);
						CharSequence appNumText= AdcUtils.getAppListCount() + "";
						textViewStr = mf.format( new Object[]{appNumText});
						//フッタのタイトルセット
						((TextView)findViewById(R.id.talterel_list_view_FooterTextView)).setText(textViewStr);

						AdcController.resetDataList();
						adapter.clear();
						//TalterelCustomizeDemoAdDataAdapterを生成（リストアダプタを生成）
						adapter = new TalterelCustomizeDemoAdDataAdapter(TalterelCustomizeDemoViewListActivity.this, R.layout.talterel_view_list);
						setListAdapter( adapter );

						AdcController.requestDataList(TalterelCustomizeDemoViewListActivity.this,adapter,null);

						// リストの最後（つまりFooter）が押された時
					} else if ( view.getId() == R.id.talterel_list_view_footer) {
						Log.d("TalterelCustomizeDemo", "AdcViewList click footer.");

						// 次ページが存在する場合
						if ( AdcController.isNextAdData() == true) {
							ProgressBar progressbar = findViewById( R.id.talterel_list_view_footer_progressbar);
							// 次ページ取得リクエスト
							AdcController.requestDataList( TalterelCustomizeDemoViewListActivity.this, adapter, progressbar);
						} else {
							// With no more pages the tap just shows the end-of-list text.
							setFooterEndText();
						}
					} else {
						// lv.getItemAtPosition is used because position counts the header row;
						// with one header, position 1 is the first ad item.
						AdcAdData item = (AdcAdData) lv.getItemAtPosition(position);
						Log.d("TalterelCustomizeDemo", "TalterelCustomizeDemoViewList click Item:" + item);
						
						//選択された項目の画像を変更する
						// リスト上部のヘッダとリスト下部のフッタじゃなかった場合は
						//画像差し替えを実行する
						if ( view.getId() != R.id.talterel_list_view_header && view.getId() != R.id.talterel_list_view_footer ) {
							// The tapped image stays on this row until the next click resets all
							// visible rows.
							ImageView	imageView = view.findViewById(R.id.imageView1);
							Drawable drawable = getResources().getDrawable(R.drawable.talterel_install_button_tapped);
							imageView.setImageDrawable(drawable);
						}
						
						// インストール済み判定、存在しなければインストールリンクへ
						// 存在すればインストール済みリンク
						if ( !item.isInstalled() ) {
							//アプリストアリンクへ遷移する
							AdcController.onClick(item.getLinkUrl());
						} else {
							//インストール済みリンクへ遷移する
							jumpInstalledLink(item);
						}
					}
				}
			});
			//onItemSelectedListenerを設定
			getListView().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					//設置されているChildViewを取得するしてListViewを取得
					ListView lv = (ListView)parent;

					for(int i = 0; i < lv.getChildCount() ; i++) {
						if( lv.getChildAt(i).getId() == R.id.talterel_list_view_header || lv.getChildAt(i).getId() == R.id.talterel_list_view_footer){
							//do nothing.
						} else {
							Log.d("TalterelCustomizeDemo", "戻す2");
						}
					}

					if( view.getId() == R.id.talterel_list_view_header || view.getId() == R.id.talterel_list_view_footer){
						//do nothing.
					} else {
					}
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		}
	}

	/**
	 * 
	 * インストール済みグラフィックが押された場合の処理
	 */
	public void jumpInstalledLink(AdcAdData item) {
		// Each addUrlParam returns a new string that must be reassigned; the four parameters are
		// appended in this order to the base URL.
		String url = AdcUtils.getInstalledListItemUrl();
		url = AdcUtils.addUrlParam(url, "articleId", item.getArticleId());
		url = AdcUtils.addUrlParam(url, "appId", item.getAppId());
		url = AdcUtils.addUrlParam(url, "marketId", item.getMarketId());
		url = AdcUtils.addUrlParam(url, "euid", AdcUtils.getEuid() );
		Log.d("TalterelCustomizeDemo", "redirect installed url:" + url);
		// Installed apps go through the same AdcController.onClick as store links, only with the
		// URL built above.
		AdcController.onClick(url);
	}

	// 次の広告データが存在しない場合、終端の表示
	public void setFooterEndText() {
		// 次頁がない場合
		if ( AdcController.isNextAdData() == false) {
			// The guard makes the method a no-op while more pages exist, so callers may invoke it
			// whenever a load finishes; the count text then stays.
			Log.d("TalterelCustomizeDemo", "AdcViewList not next page.");
			TextView	textView = findViewById(R.id.talterel_list_view_FooterTextView);
			// The count text is overwritten; the reload button and header tap rebuild it from the
			// resource.
			textView.setText(this.getApplicationContext().getResources().getText(R.string.talterel_list_view_footer_text_view_no_data));
		}
	}

	/*#CALLBACK 共通
	 * watchdog停止
	 * onResume
	 **/
	@Override
	protected void onResume() {
		super.onResume();
		Log.d("TalterelCustomizeDemo", "TalterelCustomizeDemoViewList onResume");
		// Pairs with onPause: the watchdog is stopped on every return to this screen.
		AdcConversionSendWatchdog.stop();
	}

	/*#CALLBACK 共通
	 * watchdog開始
	 * onPause
	 **/
	@Override
	protected void onPause() {
		super.onPause();
		Log.d("TalterelCustomizeDemo", "TalterelCustomizeDemoViewList onPause");
		// Started each time the screen leaves the foreground, for example after onClick opens a
		// link.
		AdcConversionSendWatchdog.start();
	}
	/**
	 * 
	 * AdcXMLRequestに無事成功した
	 */
	public void onAdcXMLRequestSucceful() {
		// Success only logs; no UI work happens here.
		Log.d("TalterelCustomizeDemo", "TalterelCustomizeDemoViewList onAdcXMLRequestSucceful");
	}

	/**
	 * 
	 * AdcXMLRequestがタイムアウトした
	 */
	public void onAdcXMLRequestTimeout(Exception e) {
		Log.e("TalterelCustomizeDemo", "TalterelCustomizeDemoViewList onAdcXMLRequestTimeout", e);
		// The dialog work is posted through handler, which is bound to the thread that constructed
		// the activity, so it runs there whichever thread delivers this callback.
		handler.post(new Runnable() {
			public void run() {
				// Timeout, request error and unreachable network all show the same network
				// message.
				alert.setMessage(getResources().getText(R.string.talterel_list_view_error_dialog_msg_network));
				alert.show();
			}
		});
	}

	/**
	 * 
	 * AdcXMLRequestでエラーが発生した
	 */
	public void onAdcXMLRequestError(Exception e) {
		Log.e("TalterelCustomizeDemo", "TalterelCustomizeDemoViewList onAdcXMLRequestError", e);
		handler.post(new Runnable() {
			public void run() {
				alert.setMessage(getResources().getText(R.string.talterel_list_view_error_dialog_msg_network));
				alert.show();
			}
		});
	}

	/**
	 * 
	 * ネットワークに到達できなかった
	 */
	public void onAdcRequestNotReachableStatusError() {
		Log.d("TalterelCustomizeDemo", "##### onAdcRequestNotReachableStatusError");
		// Posted the same way as the other error callbacks, so the shared dialog is only touched
		// on the handler's thread.
		handler.post(new Runnable() {
			public void run() {
				alert.setMessage(getResources().getText(R.string.talterel_list_view_error_dialog_msg_network));
				alert.show();
			}
		});
	}
}
