/*
 * Looks up a drawable in the app's own package by resource name and returns it, or null when
 * lookup or loading throws.
 */
package org.jalbetor.market.framework.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class DrawableUtils {

	public static Drawable getDrawableByName(Context context ,String name){
		Drawable drawable = null;
		try {
			int resId = context.getResources().getIdentifier(name,
					"drawable", context.getPackageName());
			drawable = context.getResources().getDrawable(resId);

		} catch (Exception e) {
		}
		return drawable;
	}
}
