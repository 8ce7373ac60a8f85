/*
 * Keeps one CookieStore in a static field shared app-wide; setCookieStore replaces it and
 * getCookieStoreSingle returns whatever was last stored.
 */
package com.pribeza.appointcoursesystem.data;

import org.apache.http.client.CookieStore;

/**
 * Cookie
 */
public class CookieStoreSingle {
	private static CookieStoreSingle cookieStoreSingle = null;
	private static CookieStore cookieStore;

	public static CookieStore getCookieStoreSingle()
	{
		if (cookieStore == null)
		{
			cookieStoreSingle = new CookieStoreSingle();
		}
		return cookieStore;
	}


	public void setCookieStore(CookieStore cookie_Store) {
		cookieStore = cookie_Store;
	}

}
