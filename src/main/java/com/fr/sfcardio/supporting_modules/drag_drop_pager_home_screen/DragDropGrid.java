package com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fr.sfcardio.guidelines.R;

/**
 * A paged grid of icons. It shows one page of its {@link PagedDragDropGridAdapter} at a time; a
 * fling turns the page. A long press starts edit mode and picks up the icon, which then follows
 * the finger: over another icon the two swap places, at the left or right edge it moves to the
 * previous or next page, and dropped on the delete zone (shown while dragging, if the adapter
 * allows deleting) it is deleted. Taps go to the {@link ClickMessenger}.
 */
public class DragDropGrid extends ViewGroup {

	/**
	 * Receives the taps of a grid.
	 */
	public interface ClickMessenger {
		/**
		 * An icon was tapped. type and id are the two parts of its "type#id" tag.
		 */
		public void onItemClicked(String type, String id);

		/**
		 * The grid's background was tapped; index 0 is the grid itself.
		 */
		public void onParentClicked(int index);
	}

	/**
	 * Width of the strip at each side in which a dragged icon goes to the neighbouring page.
	 */
	private static final float EDGE_FRACTION = 0.08f;

	private PagedDragDropGridAdapter adapter;
	private ClickMessenger clickMessenger;
	private final GestureDetector gestureDetector;
	private DeleteDropZoneView deleteZone;
	private int currentPage = 0;
	private int columns;
	private int cellWidth;
	private int cellHeight;
	private boolean editMode = false;
	private int draggedIndex = -1;
	private float lastX, lastY;
	private boolean pagedAtEdge = false;

	public DragDropGrid(Context context) {
		this(context, null);
	}

	public DragDropGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		columns = context.getResources().getInteger(R.integer.guideline_page_column_count);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				onTap(e.getX(), e.getY());
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				startDrag(itemIndexAt(e.getX(), e.getY()), e.getX(), e.getY());
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (draggedIndex < 0 && Math.abs(velocityX) > Math.abs(velocityY)) {
					showPage(velocityX < 0 ? currentPage + 1 : currentPage - 1);
					return true;
				}
				return false;
			}
		});
	}

	public void setAdapter(PagedDragDropGridAdapter adapter) {
		this.adapter = adapter;
		currentPage = 0;
		reloadViews();
	}

	public PagedDragDropGridAdapter getAdapter() {
		return adapter;
	}

	public void setClickListener(ClickMessenger clickMessenger) {
		this.clickMessenger = clickMessenger;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public boolean isEditMode() {
		return editMode;
	}

	/**
	 * Enters or leaves edit mode; leaving it also drops an icon that is being dragged.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		if (!editMode) {
			draggedIndex = -1;
		}
		if (adapter != null) {
			adapter.setGridinEditMode(editMode);
		}
		reloadViews();
	}

	/**
	 * Shows the given page if it exists.
	 */
	public void showPage(int page) {
		if (adapter != null && page >= 0 && page < adapter.pageCount()) {
			currentPage = page;
			reloadViews();
		}
	}

	/**
	 * Builds the icon views of the current page again from the adapter.
	 */
	public void reloadViews() {
		removeAllViews();
		if (adapter == null) {
			return;
		}
		if (currentPage >= adapter.pageCount()) {
			currentPage = Math.max(0, adapter.pageCount() - 1);
		}
		for (int i = 0; i < adapter.itemCountInPage(currentPage); i++) {
			View view = adapter.view(currentPage, i);
			if (editMode && i != draggedIndex) {
				view.setAlpha(0.7f);
			}
			addView(view);
		}
		if (draggedIndex >= 0 && adapter.giveAllowingIconDeleteState()) {
			if (deleteZone == null) {
				deleteZone = new DeleteDropZoneView(getContext());
			}
			deleteZone.smother();
			addView(deleteZone);
		}
		if (draggedIndex >= 0 && draggedIndex < adapter.itemCountInPage(currentPage)) {
			// Drawn above its neighbours while it follows the finger.
			getChildAt(draggedIndex).setTranslationZ(8f);
		}
		adapter.setPagerIndex(currentPage);
		requestLayout();
	}

	private int itemCount() {
		return adapter == null ? 0 : adapter.itemCountInPage(currentPage);
	}

	private int columnCount() {
		return adapter != null && adapter.columnCount() > 0 ? adapter.columnCount() : columns;
	}

	private int deleteZoneHeight() {
		return cellHeight / 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int cols = columnCount();
		cellWidth = width / cols;
		cellHeight = cellWidth;
		int rows = adapter != null && adapter.rowCount() > 0 ? adapter.rowCount()
				: (itemCount() + cols - 1) / cols;
		int height = rows * cellHeight + deleteZoneHeight();
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child == deleteZone) {
				child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(deleteZoneHeight(), MeasureSpec.EXACTLY));
			} else {
				child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
			}
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int cols = columnCount();
		for (int i = 0; i < itemCount() && i < getChildCount(); i++) {
			int left = (i % cols) * cellWidth;
			int top = (i / cols) * cellHeight;
			getChildAt(i).layout(left, top, left + cellWidth, top + cellHeight);
		}
		if (deleteZone != null && deleteZone.getParent() == this) {
			deleteZone.layout(0, (b - t) - deleteZoneHeight(), r - l, b - t);
		}
	}

	/**
	 * Index of the icon under the point on the current page, or -1.
	 */
	private int itemIndexAt(float x, float y) {
		if (cellWidth == 0 || cellHeight == 0) {
			return -1;
		}
		int column = (int) (x / cellWidth);
		int row = (int) (y / cellHeight);
		if (column < 0 || column >= columnCount() || row < 0) {
			return -1;
		}
		int index = row * columnCount() + column;
		return index < itemCount() ? index : -1;
	}

	private void onTap(float x, float y) {
		int index = itemIndexAt(x, y);
		if (index < 0 || clickMessenger == null) {
			if (clickMessenger != null) {
				clickMessenger.onParentClicked(0);
			}
			return;
		}
		Object tag = getChildAt(index).getTag();
		if (tag != null) {
			String[] parts = tag.toString().split("#", 2);
			clickMessenger.onItemClicked(parts[0], parts.length > 1 ? parts[1] : "");
		}
	}

	private void startDrag(int index, float x, float y) {
		if (index < 0) {
			return;
		}
		draggedIndex = index;
		lastX = x;
		lastY = y;
		getParent().requestDisallowInterceptTouchEvent(true);
		setEditMode(true);
		followFinger();
	}

	/**
	 * Puts the dragged icon under the finger.
	 */
	private void followFinger() {
		View dragged = getChildAt(draggedIndex);
		if (dragged != null) {
			int cols = columnCount();
			dragged.setTranslationX(lastX - ((draggedIndex % cols) * cellWidth + cellWidth / 2f));
			dragged.setTranslationY(lastY - ((draggedIndex / cols) * cellHeight + cellHeight / 2f));
		}
	}

	private boolean isOverDeleteZone(float y) {
		return deleteZone != null && deleteZone.getParent() == this && y >= getHeight() - deleteZoneHeight();
	}

	/**
	 * The icons are only drawn; the grid handles every touch itself.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (draggedIndex < 0) {
			gestureDetector.onTouchEvent(event);
			return true;
		}
		lastX = event.getX();
		lastY = event.getY();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				onDrag();
				return true;
			case MotionEvent.ACTION_UP:
				onDrop();
				return true;
			case MotionEvent.ACTION_CANCEL:
				draggedIndex = -1;
				reloadViews();
				return true;
			default:
				return true;
		}
	}

	private void onDrag() {
		if (isOverDeleteZone(lastY)) {
			deleteZone.highlight();
			followFinger();
			return;
		}
		if (deleteZone != null) {
			deleteZone.smother();
		}
		float edge = getWidth() * EDGE_FRACTION;
		if (lastX >= edge && lastX <= getWidth() - edge) {
			pagedAtEdge = false;
		}
		if (!pagedAtEdge && lastX < edge && currentPage > 0) {
			adapter.moveItemToPreviousPage(currentPage, draggedIndex);
			currentPage--;
			draggedIndex = adapter.itemCountInPage(currentPage) - 1;
			pagedAtEdge = true;
			reloadViews();
		} else if (!pagedAtEdge && lastX > getWidth() - edge && currentPage < adapter.pageCount() - 1) {
			adapter.moveItemToNextPage(currentPage, draggedIndex);
			currentPage++;
			draggedIndex = adapter.itemCountInPage(currentPage) - 1;
			pagedAtEdge = true;
			reloadViews();
		} else {
			int target = itemIndexAt(lastX, lastY);
			if (target >= 0 && target != draggedIndex) {
				adapter.swapItems(currentPage, draggedIndex, target);
				draggedIndex = target;
				reloadViews();
			}
		}
		followFinger();
	}

	private void onDrop() {
		if (isOverDeleteZone(lastY) && adapter.giveAllowingIconDeleteState()) {
			adapter.deleteItem(currentPage, draggedIndex);
		}
		draggedIndex = -1;
		getParent().requestDisallowInterceptTouchEvent(false);
		reloadViews();
	}
}
