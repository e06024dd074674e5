/*
 * A single shared list of the grid positions whose app downloads are still in progress.
 * DownloadManager adds a position when a download starts and removes it when the download ends.
 */
package com.calnovex.video.download;

import java.util.ArrayList;
import java.util.List;

/**
 * 正在下载的应用在列表中的位置
 */
public class IndexManager {

	private static IndexManager instance;

	private final List<Integer> queue = new ArrayList<Integer>();

	public static synchronized IndexManager getInstance() {
		if (instance == null) {
			instance = new IndexManager();
		}
		return instance;
	}

	public List<Integer> getQueue() {
		// This is the live list, not a copy, so callers change the shared state directly.
		return queue;
	}
}
