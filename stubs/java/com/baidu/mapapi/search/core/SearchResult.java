/* Stand-in for the Baidu Map SDK's SearchResult: the error code of a search's answer. */
package com.baidu.mapapi.search.core;

public class SearchResult {
	public enum ERRORNO {
		NO_ERROR, AMBIGUOUS_ROURE_ADDR
	}

	public ERRORNO error;
}
