package com.fr.sfcardio.bb_modules.history.tablet_history;

/**
 * History of one pane (master or detail) of a tablet history piece: the view type and, for dual
 * views, the sub page shown in it.
 */
public class TabletHistoryBase {

	private final int historyType;
	private final int subPageType;

	public TabletHistoryBase(int historyType, int subPageType) {
		this.historyType = historyType;
		this.subPageType = subPageType;
	}

	public TabletHistoryBase(int historyType) {
		this(historyType, 0);
	}

	public int getHistoryType() {
		return historyType;
	}

	public int getSubPageType() {
		return subPageType;
	}
}
