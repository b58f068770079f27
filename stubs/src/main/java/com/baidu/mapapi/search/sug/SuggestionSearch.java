// Stand-in for the Baidu Map SDK (com.baidu.mapapi): keyword suggestion search; the app only sets
// it up and destroys it (it never asks for suggestions), so it keeps the listener and nothing else.
package com.baidu.mapapi.search.sug;

public class SuggestionSearch {

    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }
}
