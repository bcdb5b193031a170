package com.brirelor.android;

import android.view.View;
import android.widget.ImageView;

final class SoquNotificationIcon {

	/**
	 * The icon ImageView of a notification's inflated layout, or null.
	 */
	static ImageView findIconView(View view) {
		View icon = view.findViewById(android.R.id.icon);
		return icon instanceof ImageView ? (ImageView) icon : null;
	}
}
