/*
 * Stand-in for the Locale plug-in host SDK's helper (com.twofortyfouram.locale): the screen title of a
 * plug-in, made from the host's breadcrumb extra followed by the given title, or the title alone when
 * the host sent no breadcrumb.
 */
package com.twofortyfouram.locale;

import android.content.Context;
import android.content.Intent;

public final class h {
	private h() {
	}

	public static String a(Context context, Intent intent, String title) {
		String breadcrumb = intent.getStringExtra("com.twofortyfouram.locale.intent.extra.BREADCRUMB");
		if (breadcrumb == null)
			return title;
		return breadcrumb + " > " + title;
	}
}
