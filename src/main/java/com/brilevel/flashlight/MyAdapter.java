package com.brilevel.flashlight;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Rows of the more-apps list. icons, names and descs are parallel arrays, so row i shows app i.
 */
public class MyAdapter extends BaseAdapter {

	private Activity activity;
	private int []icons;
	private String []names;
	private String []descs;

	public MyAdapter(Activity activity, int[] icons, String[] names, String[] descs) {
		this.activity = activity;
		this.icons = icons;
		this.names = names;
		this.descs = descs;
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int arg0) {
		// The click handler works from position alone.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused; a new row is inflated only when none is offered.
		if (convertView == null){
			convertView = activity.getLayoutInflater().inflate(R.layout.app_row, null);
		}
		((ImageView) convertView.findViewById(R.id.app_icon)).setImageResource(icons[position]);
		((TextView) convertView.findViewById(R.id.app_name)).setText(names[position]);
		((TextView) convertView.findViewById(R.id.app_desc)).setText(descs[position]);
		return convertView;
	}
}
