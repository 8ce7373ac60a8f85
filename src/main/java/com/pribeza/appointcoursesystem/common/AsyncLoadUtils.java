/*
 * Calls loadAreaData on a background thread and passes the fixed result "Fail" to onPostExecute,
 * which ignores it.
 */
package com.pribeza.appointcoursesystem.common;

import android.os.AsyncTask;

public class AsyncLoadUtils extends AsyncTask<Void, Void, String> {

	protected AsyncLoadUtils() {

	}

	@Override
	protected void onPostExecute(String result) {
	}

	void loadAreaData() {

	}

	@Override
	protected String doInBackground(Void... params) {
		loadAreaData();
		return "Fail";
	}

}
