package com.fr.sfcardio.bb_modules.history.tablet_history;

import com.fr.sfcardio.bb_modules.history.exception.FullListException;

/**
 * Doubly linked list of tablet history pieces between two sentinel pieces, Head and Tail, both
 * of type 122 (the type the manager reads as "no history"). New pieces go in before Tail, so the
 * oldest piece is the one after Head.
 */
public class TabletHistoryList {

	/** type of the two sentinel pieces */
	public static final int SENTINEL_TYPE = 122;
	/** most pieces the list holds */
	public static final int MAX_SIZE = 50;

	public TabletHistoryPiece Head;
	public TabletHistoryPiece Tail;
	private int size;

	public TabletHistoryList() {
		Head = new TabletHistoryPiece(SENTINEL_TYPE);
		Tail = new TabletHistoryPiece(SENTINEL_TYPE);
		clearList();
	}

	public int getSize() {
		return size;
	}

	/**
	 * Adds the piece before Tail.
	 *
	 * @throws FullListException when the list already holds MAX_SIZE pieces
	 */
	public void add(TabletHistoryPiece piece) throws FullListException {
		if (size >= MAX_SIZE) {
			throw new FullListException();
		}
		insertBefore(Tail, piece);
		size++;
	}

	/**
	 * Drops the piece at the far end from where pieces are added, i.e. the oldest one.
	 */
	public void removeLast() {
		if (size > 0) {
			unlink(Head.Next);
			size--;
		}
	}

	/** True for the first piece, and for Head itself. */
	public boolean isFirst(TabletHistoryPiece piece) {
		return piece == Head || piece == Head.Next;
	}

	/** True for the last piece, and for Tail itself. */
	public boolean isLast(TabletHistoryPiece piece) {
		return piece == Tail || piece == Tail.Previous;
	}

	/**
	 * Moves a piece of the list to the place before Tail.
	 */
	public void moveToEnd(TabletHistoryPiece piece) {
		if (piece == Head || piece == Tail || piece == Tail.Previous) {
			return;
		}
		unlink(piece);
		insertBefore(Tail, piece);
	}

	/**
	 * Removes every piece that shows the same views as the given one (same type and the same
	 * history and sub page types in both panes).
	 */
	public void removeDuplicate(TabletHistoryPiece piece) {
		TabletHistoryPiece current = Head.Next;
		while (current != Tail) {
			TabletHistoryPiece next = current.Next;
			if (current != piece && isSame(current, piece)) {
				unlink(current);
				size--;
			}
			current = next;
		}
	}

	public void clearList() {
		Head.Previous = null;
		Head.Next = Tail;
		Tail.Previous = Head;
		Tail.Next = null;
		size = 0;
	}

	private boolean isSame(TabletHistoryPiece a, TabletHistoryPiece b) {
		return a.getType() == b.getType()
				&& isSame(a.getMasterViewHistoryPiece(), b.getMasterViewHistoryPiece())
				&& isSame(a.getDetailViewHistorypiece(), b.getDetailViewHistorypiece());
	}

	private boolean isSame(TabletHistoryBase a, TabletHistoryBase b) {
		if (a == null || b == null) {
			return a == b;
		}
		return a.getHistoryType() == b.getHistoryType() && a.getSubPageType() == b.getSubPageType();
	}

	private void unlink(TabletHistoryPiece piece) {
		piece.Previous.Next = piece.Next;
		piece.Next.Previous = piece.Previous;
		piece.Next = null;
		piece.Previous = null;
	}

	private void insertBefore(TabletHistoryPiece anchor, TabletHistoryPiece piece) {
		piece.Previous = anchor.Previous;
		piece.Next = anchor;
		anchor.Previous.Next = piece;
		anchor.Previous = piece;
	}
}
