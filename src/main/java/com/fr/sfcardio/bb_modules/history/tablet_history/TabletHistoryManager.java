/*
 * Keeps one process-wide history of tablet screens as a TabletHistoryList with a cursor, Pointer,
 * which previous and next move along and which save repositions after each insert. Instances come
 * only from getInstance: the first call builds the manager, and every later call returns that same
 * object, ignoring its context and multilingual arguments. The two flags set through the setters
 * change how the next save moves the cursor, and save resets both. The flush methods call
 * HistoryDatabaseHandler.flush, for all entries or for one type, and then start a fresh list with
 * the cursor on its Head.
 */
package com.fr.sfcardio.bb_modules.history.tablet_history;

import android.content.Context;

import com.fr.sfcardio.bb_modules.history.exception.EmptyHistoryException;
import com.fr.sfcardio.bb_modules.history.exception.FirstElementReachedException;
import com.fr.sfcardio.bb_modules.history.exception.FullListException;
import com.fr.sfcardio.bb_modules.history.exception.LastElementReachedException;
import com.fr.sfcardio.supporting_modules.DataBase.history.HistoryDatabaseHandler;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

public class TabletHistoryManager {

	/**
	 * Cursor into list; when it is null, resetPointer replaces it with list.Tail before any
	 * navigation.
	 */
	private TabletHistoryPiece Pointer;
	private TabletHistoryList list;
	private final Context context;
	private final boolean WithoutInstance = true;
	private final boolean multilingual;
	private boolean InfoViewTurn, saveOnHistoryBakOfOnPause;
	private static TabletHistoryManager instance;

	private boolean SaveOnHistoryBack;

	private TabletHistoryManager(Context context) {
		this.context = context;
		this.multilingual = false;
		list = new TabletHistoryList();
		Pointer = list.Head;

	}

	private TabletHistoryManager(Context context, boolean multi) {
		this.context = context;
		this.multilingual = multi;
		list = new TabletHistoryList();
		Pointer = list.Head;

	}

	public static TabletHistoryManager getInstance(Context context, boolean multi) {

		if (instance == null) {
			instance = new TabletHistoryManager(context, multi);
		}
		return instance;
	}

	public static TabletHistoryManager getInstance(Context context) {
		if (instance == null)
			instance = new TabletHistoryManager(context);

		return instance;
	}

	/**
	 * Adds the piece to the history list, dropping the last one when the
	 * list is full, and updates the pointer.
	 * 
	 * @param Piece
	 */
	private void save(TabletHistoryPiece Piece) {

		// An empty list takes the piece directly. If add still throws FullListException, the last
		// entry is removed and add is retried, and a second failure is only logged.
		if (list.getSize() < 1) {
			try {
				list.add(Piece);
			} catch (FullListException e) {
				try {

					list.removeLast();
					list.add(Piece);
				} catch (Exception ex) {
					LogCatManager.printLog(ex);
				}
				LogCatManager.printLog(e);
			}

		} else {

			// When the cursor is inside the list and not on its last entry, a cursor of type 103
			// or 104 jumps to Tail.Previous, and any other cursor node is passed to moveToEnd.
			// Only after that are duplicates of the piece removed and the piece added.
			if (((list.Head != Pointer) && (list.Tail != Pointer))) {
				if (!list.isLast(Pointer)) {
					if ((Pointer.getType() == 103)
							|| (Pointer.getType() == 104)) {
						Pointer = list.Tail.Previous;// to save current view in Tail
					} else {
						list.moveToEnd(Pointer);
					}

				}
				/**
				 * remove duplicate
				 */
				list.removeDuplicate(Piece);
				try {
					list.add(Piece);
				} catch (FullListException e) {
					try {

						list.removeLast();
						list.add(Piece);
					} catch (Exception ex) {
						LogCatManager.printLog(ex);
					}
				}

			} else {

				// The cursor is on Head or Tail here, so save only removes duplicates and adds,
				// using the same remove-last retry on FullListException.
				try {
					list.removeDuplicate(Piece);
					list.add(Piece);
				} catch (FullListException e) {
					try {

						list.removeLast();
						list.add(Piece);
					} catch (Exception ex) {
						LogCatManager.printLog(ex);
					}
				}
			}

		}

		// Pointer is left unchanged when saving from onPause
		if (!saveOnHistoryBakOfOnPause) {
			// Outside onPause the cursor moves to the node after the saved piece, or onto the
			// piece itself when SaveOnHistoryBack is set.
			Pointer = Piece.Next;

			if (SaveOnHistoryBack) {
				Pointer = Piece;
			}

		}
		// Both flags are cleared on every save, so each setter call affects only the next save.
		saveOnHistoryBakOfOnPause = false;
		SaveOnHistoryBack = false;
	}

	public void flush() {

		HistoryDatabaseHandler dbHandler = new HistoryDatabaseHandler(context,
				multilingual);
		dbHandler.flush();
		clear();
		list = new TabletHistoryList();
		Pointer = list.Head;

	}

	// flush according to History Type Supplied
	public void flush(String type) {

		HistoryDatabaseHandler dbHandler = new HistoryDatabaseHandler(context,
				multilingual);
		dbHandler.flush(type);
		list = new TabletHistoryList();
		clear();
		Pointer = list.Head;

	}

	private void clear() {
		list.clearList();

	}

	private void resetPointer() {

		if (Pointer == null) {
			this.Pointer = list.Tail;
		}

	}

	public TabletHistoryPiece previous() throws FirstElementReachedException,
			EmptyHistoryException {

		// A cursor of type 122 raises EmptyHistoryException and a first node raises
		// FirstElementReachedException. Otherwise the cursor moves back one node and that node is
		// returned, so each call changes the position.
		resetPointer();
		if (Pointer.getType() == 122) {
			throw new EmptyHistoryException();
		} else {
			if (list.isFirst(Pointer))

			{
				throw new FirstElementReachedException();
			}
		}

		Pointer = Pointer.Previous;

		return Pointer;

	}

	public TabletHistoryPiece next() throws LastElementReachedException,
			EmptyHistoryException {
		resetPointer();
		if (Pointer.getType() == 122) {

			throw new EmptyHistoryException();
		} else {
			// Stepping is refused both on Tail itself and wherever isLast reports the cursor as
			// last.
			if (list.Tail == Pointer) {
				throw new LastElementReachedException();
			}
			if (list.isLast(Pointer)) {
				throw new LastElementReachedException();
			}
		}

		Pointer = Pointer.Next;

		return Pointer;

	}

	/**
	 * Unlike previous, this only reports isFirst after the null fallback and skips the type 122
	 * check, so it can return true on a history that previous would treat as empty.
	 */
	public boolean hasPrevious() {
		resetPointer();

		return (!list.isFirst(Pointer));
	}

	public boolean hasNext() {

		resetPointer();

		return (!list.isLast(Pointer));
	}

	public void goToEnd() {

		// Puts the cursor on the node just before Tail, the same place save sends a cursor of type
		// 103 or 104.
		Pointer = list.Tail.Previous;

	}

	/**
	 * Scans the nodes after the cursor up to, but not including, Tail, and returns true at the
	 * first one whose type is neither 124 nor 125. resetPointer is not called here, so the cursor
	 * must already be non-null with Tail reachable from it.
	 */
	public boolean viewExistsOtherThanContentViewBeforeTail() {
		TabletHistoryPiece Temp = Pointer;
		while (Temp.Next != list.Tail) {
			Temp = Temp.Next;
			if ((Temp.getType() != 124)
					&& (Temp.getType() != 125)) {

				return true;

			}
		}

		return false;

	}

	/**
	 * Same scan as above, against a type the caller gives; for example, with type 124 and
	 * following nodes of types 124 then 7 before Tail, it returns true at the second node.
	 */
	public boolean viewExistsOtherThanViewBeforeTail(int type) {
		TabletHistoryPiece Temp = Pointer;
		while (Temp.Next != list.Tail) {
			Temp = Temp.Next;
			if ((Temp.getType() != type)) {

				return true;

			}
		}

		return false;

	}

	public boolean isSaveOnHistoryBakOfOnPause() {
		return saveOnHistoryBakOfOnPause;
	}

	/**
	 * Set this before a save so that save leaves the cursor where it is; save clears the flag
	 * again.
	 */
	public void setSaveOnHistoryBakOfOnPause(boolean saveOnHistoryBakOfOnPause) {
		this.saveOnHistoryBakOfOnPause = saveOnHistoryBakOfOnPause;
	}

	public boolean isSaveOnHistoryBack() {
		return SaveOnHistoryBack;
	}

	public void setSaveOnHistoryBack(boolean i) {
		this.SaveOnHistoryBack = i;
	}

	
}
