// Stand-in for Baidu search SDK's PoiDetailResult (never produced: the app runs no detail/indoor search).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
