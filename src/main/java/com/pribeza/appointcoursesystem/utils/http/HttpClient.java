/*
 * Sends GET, POST and DELETE requests through one shared AsyncHttpClient and routes their outcomes
 * to an OnHttpResonseHandler. Every public overload only fills in defaults (no target class,
 * TYPE_PROGRESS_INVISIBLE) and calls execute, which builds the response handler and picks the
 * client method. Start and failure are reported on the spot: onStart notifies the callback and may
 * show the shared ProgressDialog, and onFailure logs, reports the status code and dismisses the
 * dialog. A successful body is not reported here but queued on HttpMessageLooper, whose
 * ProcessThread parses it, so success results only flow once HttpMessageLooper.start has run.
 */
package com.pribeza.appointcoursesystem.utils.http;

import android.util.Log;

import com.pribeza.appointcoursesystem.alertDialog.ProgressDialog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public class HttpClient {

    /**
     * One client instance for the whole app, shared by every request made through this class.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();
    /**
     * Action codes read only by execute to choose the client method.
     */
    public static final int HTTP_ACTION_GET = 1;
    public static final int HTTP_ACTION_POST = 2;
    public static final int HTTP_ACTION_DELETE = 3;
    /**
     * Progress modes: VISIBLE shows the shared ProgressDialog on start, and any value other than
     * INVISIBLE dismisses it on failure.
     */
    public static final int TYPE_PROGRESS_INVISIBLE = 0;
    public static final int TYPE_PROGRESS_VISIBLE = 1;

    public static void get(String url, RequestParams params, final OnHttpResonseHandler callback) {
        execute(HTTP_ACTION_GET, url, params, null, callback, TYPE_PROGRESS_INVISIBLE);
    }

    public static void get(String url, RequestParams params, int progressType, final OnHttpResonseHandler callback) {
        execute(HTTP_ACTION_GET, url, params, null, callback, progressType);
    }

    /**
     * specific_clazz is passed on to HttpMessage, which tries it first when turning the response
     * data into an object.
     */
    public static void get(String url, RequestParams params, Class specific_clazz, final OnHttpResonseHandler callback) {
        execute(HTTP_ACTION_GET, url, params, specific_clazz, callback, TYPE_PROGRESS_INVISIBLE);
    }

    public static void get(String url, RequestParams params, Class specific_clazz, int progressType, final OnHttpResonseHandler callback) {
        execute(HTTP_ACTION_GET, url, params, specific_clazz, callback, progressType);
    }

    public static void post(String url, RequestParams params, final OnHttpResonseHandler callback) {
        execute(HTTP_ACTION_POST, url, params, null, callback, TYPE_PROGRESS_INVISIBLE);
    }

    public static void post(String url, RequestParams params, int progressType, final OnHttpResonseHandler callback) {
        execute(HTTP_ACTION_POST, url, params, null, callback, progressType);
    }

    public static void post(String url, RequestParams params, Class specific_clazz, final OnHttpResonseHandler callback) {
        execute(HTTP_ACTION_POST, url, params, specific_clazz, callback, TYPE_PROGRESS_INVISIBLE);
    }

    public static void post(String url, RequestParams params, Class specific_clazz, int progressType, final OnHttpResonseHandler callback) {
        execute(HTTP_ACTION_POST, url, params, specific_clazz, callback, progressType);
    }

    public static void delete(String url, RequestParams params, final OnHttpResonseHandler callback) {
        execute(HTTP_ACTION_DELETE, url, params, null, callback, TYPE_PROGRESS_INVISIBLE);
    }
    public static void delete(String url, RequestParams params, int progressType, final OnHttpResonseHandler callback) {
        execute(HTTP_ACTION_DELETE, url, params, null, callback, progressType);
    }
    /**
     * acticon must be one of the HTTP_ACTION_* codes; any other value builds the handler but sends
     * no request, so no callback ever fires.
     */
    private static void execute(
            int acticon,
            String url, RequestParams params,
            final Class specific_clazz,
            final OnHttpResonseHandler callback,
            final int progressType) {

        TextHttpResponseHandler textResponseHandler = new TextHttpResponseHandler() {

            @Override
            public void onStart() {

                if (callback != null) {
                    callback.onStart();
                }
                // Only the value 1 shows the dialog, while onFailure dismisses it for every value
                // except 0, so a value such as 2 never shows it but still dismisses it.
                if (progressType == TYPE_PROGRESS_VISIBLE) {
                    ProgressDialog.getInstance().show();
                }

            }


            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                Log.w("HttpClient", "onFailure:" + statusCode);
                Log.w("HttpClient", "responseString:" + responseString);
                Log.w("HttpClient", "throwable:" + throwable.getMessage());

                if (callback != null) {
                    callback.onFailure(statusCode);
                }

                if (progressType != TYPE_PROGRESS_INVISIBLE) {
                    ProgressDialog.getInstance().dismiss();
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                // The callback is not called here; the raw text goes onto the looper queue with
                // the callback and target class, and HttpMessage.callback later reports the result
                // and dismisses the dialog.
                HttpMessageLooper.getInstance().add(responseString, callback, specific_clazz);
            }
        };

        if (acticon == HTTP_ACTION_GET) {
            client.get(url, params, textResponseHandler);
        } else if (acticon == HTTP_ACTION_POST) {
            client.post(url, params, textResponseHandler);
        } else if (acticon == HTTP_ACTION_DELETE) {
            client.delete(url, params, textResponseHandler);
        }
    }

}
