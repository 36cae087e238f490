package com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The paged drag and drop grid of the folder dialogs (guideline folders and the interactive tools
 * folder). It works like {@link DragDropGrid}; its taps go to a folder's ClickMessenger.
 */
public class DragDropGridHomeFolder extends DragDropGrid {

	/**
	 * Receives the taps of a folder grid.
	 */
	public interface ClickMessenger extends DragDropGrid.ClickMessenger {
	}

	public DragDropGridHomeFolder(Context context) {
		super(context);
	}

	public DragDropGridHomeFolder(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setClickListener(ClickMessenger clickMessenger) {
		super.setClickListener(clickMessenger);
	}
}
