/* Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.sug.SuggestionResult (places suggested for a keyword). */
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class SuggestionResult {

	private final List<SuggestionInfo> suggestions;

	SuggestionResult(List<SuggestionInfo> suggestions) {
		this.suggestions = suggestions;
	}

	public List<SuggestionInfo> getAllSuggestions() {
		return suggestions;
	}

	/** One suggested place; pt holds Baidu (bd09ll) coordinates. */
	public static class SuggestionInfo {
		public String key;
		public String city;
		public String district;
		public LatLng pt;
	}
}
