/*
 * Shows a drop-down popup menu whose rows each pair an icon with a name, taken from the list
 * passed to the constructor. The constructor inflates the popup layout and binds the list to its
 * ListView through the nested adapter. It then sets the size, focus, outside-touch behaviour and a
 * transparent background. Callers attach a row click listener with setOnItemClick, then call
 * showPopupWindow, which alternately shows and dismisses the popup.
 */
package com.meldatia.meldatia.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meldatia.meldatia.R;
import com.meldatia.meldatia.bean.MainActivityTitleMenuItemBean;
import com.meldatia.meldatia.utils.Utils;

import java.util.List;

public class MenuPopwindow extends PopupWindow {

	private Activity context;
	/**
	 * Width in dp, converted to pixels for the current screen density when passed to setWidth.
	 */
	private final int WIDTH = 200;
	private View conentView;
	private ListView lvContent;

	@SuppressWarnings("deprecation")
	public MenuPopwindow(Activity context, List<MainActivityTitleMenuItemBean> data) {
		this.context = context;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.menu_popu_window, null);

		lvContent = (ListView) conentView.findViewById(R.id.lv_toptitle_menu);
		MyAdapter adapter = new MyAdapter(context, data);
		lvContent.setAdapter(adapter);

		context.getWindowManager().getDefaultDisplay().getHeight();
		context.getWindowManager().getDefaultDisplay().getWidth();

		setContentView(conentView);
		setWidth(Utils.dp2px(context, WIDTH));
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		ColorDrawable dw = new ColorDrawable(0x00000000);
		setBackgroundDrawable(dw);
		setAnimationStyle(android.R.style.Animation_Dialog);
	}

	public void setOnItemClick(AdapterView.OnItemClickListener myOnItemClickListener) {

		lvContent.setOnItemClickListener(myOnItemClickListener);
	}

	public void showPopupWindow(View parent) {
		// A call while the popup is already visible dismisses it, so one trigger both opens and
		// closes the menu.
		if (!this.isShowing()) {
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			// Shifts the popup right from the anchor's left edge by screen width minus popup
			// width, e.g. 1080 - 600 = 480 px, which puts the popup's right edge on the screen's
			// right edge when the anchor starts at x = 0.
			int xPos = Utils.getScreenWidth(context) - getWidth();
			showAsDropDown(parent, xPos, 0);
		} else {
			this.dismiss();
		}
	}

	class MyAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<MainActivityTitleMenuItemBean> list;

		public MyAdapter(Context context, List<MainActivityTitleMenuItemBean> list) {
			inflater = LayoutInflater.from(context);
			this.list = list;
		}

		public int getCount() {
			// A null list yields zero rows, so getItem and getView are not asked for any position.
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
           return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			// Recycled rows keep their Holder in the tag, so child lookups run only for newly
			// inflated rows.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.activity_main_title_menu_item, null);
				holder = new Holder();
				holder.ivItem = (ImageView) convertView.findViewById(R.id.img_iv);
				holder.tvItem = (TextView) convertView.findViewById(R.id.text_tv);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			MainActivityTitleMenuItemBean menuItem = list.get(position);
			holder.tvItem.setText(menuItem.getNameStr());
			Log.e("imgResId","imgResId:"+menuItem.getImgResId());
			holder.ivItem.setImageResource(menuItem.getImgResId());
			return convertView;
		}

		class Holder {
			ImageView ivItem;
			TextView tvItem;
		}
	}
}
