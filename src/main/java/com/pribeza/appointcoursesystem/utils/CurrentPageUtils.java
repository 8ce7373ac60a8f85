/*
 * Lazily created single instance that remembers one refresh callback together with the page name
 * given alongside it; each setIrefreshPage call replaces both at once.
 */
package com.pribeza.appointcoursesystem.utils;

import com.pribeza.appointcoursesystem.interfaceSelect.IrefreshPage;

public class CurrentPageUtils {

	private static CurrentPageUtils sInstance;
	public String pageName;
	private IrefreshPage irefreshPage;
	
	public static CurrentPageUtils getInstance(){
		if(sInstance == null){
			sInstance = new CurrentPageUtils();
		}
		return sInstance;
	}


	public IrefreshPage getIrefreshPage() {
		return irefreshPage;
	}


	public void setIrefreshPage(IrefreshPage irefreshPage,String pageName) {
		this.irefreshPage = irefreshPage;
		this.pageName = pageName;
	}
}
