package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu search SDK's SuggestionSearch. There is no search server behind it:
 * each request is answered on the main thread with the places a test handed it through
 * {@link #answer} whose name contains the keyword, else with an empty result (RESULT_NOT_FOUND,
 * no suggestion list). After destroy() nothing is answered.
 */
public class SuggestionSearch {

    private static final List<SuggestionResult.SuggestionInfo> places = new ArrayList<>();

    private OnGetSuggestionResultListener listener;

    /** A test's own call: a place that later keywords may suggest. */
    public static synchronized void answer(String key, String city, String district) {
        SuggestionResult.SuggestionInfo place = new SuggestionResult.SuggestionInfo();
        place.key = key;
        place.city = city;
        place.district = district;
        places.add(place);
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(final SuggestionSearchOption option) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    SuggestionResult result = new SuggestionResult();
                    result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                    synchronized (SuggestionSearch.class) {
                        for (SuggestionResult.SuggestionInfo place : places) {
                            if (option.keyword != null && !option.keyword.isEmpty() && place.key.contains(option.keyword)) {
                                if (result.suggestions == null) result.suggestions = new ArrayList<>();
                                result.suggestions.add(place);
                                result.error = SearchResult.ERRORNO.NO_ERROR;
                            }
                        }
                    }
                    listener.onGetSuggestionResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
