package com.fr.sfcardio.bb_modules.history.tablet_history;

/**
 * Node of the doubly linked history list. Next and Previous are public fields, so the list and
 * manager relink them directly.
 */
public class TabletHistoryPiece {

	private TabletHistoryBase masterViewHistoryPiece;
	private TabletHistoryBase detailViewHistorypiece;

	public TabletHistoryPiece Next;
	public TabletHistoryPiece Previous;

	private int type;

	/**
	 * Constructor for dual view
	 * 
	 * @param historyType1
	 * @param subPageType1
	 * @param historyType2
	 * @param subPageType2
	 * 
	 */
	public TabletHistoryPiece(int historyType1, int subPageType1,
			int historyType2, int subPageType2) {

		masterViewHistoryPiece = new TabletHistoryBase(historyType1,
				subPageType1);
		detailViewHistorypiece = new TabletHistoryBase(historyType2,
				subPageType2);

	}

	/**
	 * Constructor for single view
	 * 
	 * @param historyType
	 * 
	 */
	public TabletHistoryPiece(int historyType) {

		// Master and detail get separate TabletHistoryBase objects built from the same
		// historyType.
		this.type = historyType;
		masterViewHistoryPiece = new TabletHistoryBase(historyType);
		detailViewHistorypiece = new TabletHistoryBase(historyType);

	}

	public TabletHistoryBase getMasterViewHistoryPiece() {
		return masterViewHistoryPiece;
	}

	public void setMasterViewHistoryPiece(
			TabletHistoryBase masterViewHistoryPiece) {
		this.masterViewHistoryPiece = masterViewHistoryPiece;
	}

	public TabletHistoryBase getDetailViewHistorypiece() {
		return detailViewHistorypiece;
	}

	public void setDetailViewHistorypiece(
			TabletHistoryBase detailViewHistorypiece) {
		this.detailViewHistorypiece = detailViewHistorypiece;
	}

	

	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}

	public TabletHistoryPiece getNext() {

		return Next;
	}

	/**
	 * @param next
	 *            the next to set
	 */
	public void setNext(TabletHistoryPiece next) {
		Next = next;
	}

	/**
	 * @return the previous
	 */
	public TabletHistoryPiece getPrevious() {
		return Previous;
	}

	/**
	 * @param previous
	 *            the previous to set
	 */
	public void setPrevious(TabletHistoryPiece previous) {
		Previous = previous;
	}

	
}
