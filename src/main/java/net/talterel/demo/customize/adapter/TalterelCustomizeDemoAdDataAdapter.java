/*
 * Supplies the rows of the ad list. The adapter starts from a copy of the ads the SDK already
 * holds. Each row shows an ad's app name and description with the untapped install image.
 */
package net.talterel.demo.customize.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import jp.pridabex.catroom.R;

import net.talterel.sdk.AdcController;
import net.talterel.sdk.data.AdcAdData;

/**
 * 広告リストのカスタムアダプタ
 * SDKが保持している広告から始まり、行にはアプリ名・説明・インストール画像を表示する
 */
public class TalterelCustomizeDemoAdDataAdapter extends ArrayAdapter<AdcAdData> {

	// 行のレイアウト
	private final int resource;

	public TalterelCustomizeDemoAdDataAdapter(Context context, int resource) {
		// Because this is a copy, later adds to the adapter leave the SDK's list alone, which is
		// why requestDataList adds each page to both.
		super(context, resource, new ArrayList<AdcAdData>(AdcController.getAdDataList()));
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled row is filled in again as it is; a new row is inflated from the constructor's
		// layout id only when convertView is null.
		if ( view == null ) {
			view = LayoutInflater.from(getContext()).inflate(resource, parent, false);
		}
		AdcAdData item = getItem(position);
		((TextView)view.findViewById(R.id.talterel_list_view_appName)).setText(item.getAppName());
		((TextView)view.findViewById(R.id.talterel_list_view_description)).setText(item.getDescription());
		// 再利用された行もタップ前の画像に戻す
		((ImageView)view.findViewById(R.id.imageView1)).setImageResource(R.drawable.talterel_install_button);
		return view;
	}
}
