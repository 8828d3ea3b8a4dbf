// Stand-in for AMap search SDK (com.amap.api.services, its place server can't be reached here): a place search around
// a point answers from that point alone: its first page (0) holds one place at the bound's centre, named by the
// query's key (or 当前位置 without one); later pages are empty. The answer comes on the main looper, as the SDK's does,
// to the listener set by then.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String queryString;
        private int pageNum;

        public Query(String queryString, String category, String city) {
            this.queryString = queryString;
        }

        public void setPageSize(int pageSize) { // a page holds the one place at most
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ArrayList<PoiItem> pois = new ArrayList<>();
            if (query.pageNum == 0) {
                LatLonPoint c = bound.center;
                String name = TextUtils.isEmpty(query.queryString) ? "当前位置" : query.queryString;
                pois.add(new PoiItem(c.toString(), c, name, c.toString()));
            }
            if (listener != null) {
                listener.onPoiSearched(new PoiResult(query, pois), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
