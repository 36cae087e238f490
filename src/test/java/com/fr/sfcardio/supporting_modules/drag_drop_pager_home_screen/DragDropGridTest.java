/*
 * Drives DragDropGrid with synthetic MotionEvents on a one-page PageAdapter and checks taps, swaps
 * and deletes. grid() gives the grid a parent FrameLayout, installs the adapter and a
 * ClickMessenger that writes "type:id" or "parent:index" into clicks, then lays the grid out. Each
 * event is dispatched and followed by a fresh measure and layout so child positions match the
 * adapter after any change. longPress holds an ACTION_DOWN while the main looper clock advances
 * two seconds, letting delayed work posted on the down run before any move. Items fill the 100 px
 * columns left to right, so x 50 is "a" and x 150 is "b" in the top row.
 */
package com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The paged home grid as a finger drives it: taps open items, a long press picks an icon up, moving
 * over another icon swaps them, and a drop on the delete zone deletes it only where the adapter
 * allows deleting. 3 columns of 100 px, 400 px high, so the delete zone is y 350..400.
 */
@RunWith(RobolectricTestRunner.class)
public class DragDropGridTest {

    /**
     * Built fresh in setUp for each test.
     */
    private Activity activity;
    /**
     * Click messages in arrival order; each test gets a new list.
     */
    private final List<String> clicks = new ArrayList<>();

    /** One page of items "a".."d"; the grid reports moves and deletes on it. */
    private static class PageAdapter implements PagedDragDropGridAdapter {
        /**
         * Mutable, so swapItems and deleteItem change the order the tests assert on.
         */
        final List<String> items = new ArrayList<>(Arrays.asList("a", "b", "c", "d"));
        /**
         * Returned by giveAllowingIconDeleteState; false must block a drop on the delete zone.
         */
        final boolean deleteAllowed;
        /**
         * Holds each removed item in order of deletion.
         */
        final List<String> deleted = new ArrayList<>();
        /**
         * Set by the grid through setGridinEditMode once an icon is picked up.
         */
        boolean editMode;
        private final Activity activity;

        PageAdapter(Activity activity, boolean deleteAllowed) {
            this.activity = activity;
            this.deleteAllowed = deleteAllowed;
        }

        public int pageCount() { return 1; }
        public int itemCountInPage(int page) { return items.size(); }
        public View view(int page, int index) {
            View view = new View(activity);
            // The tag is "Tool#x". The test expects a tap on it to report type "Tool" and id "x",
            // as in "Tool:b".
            view.setTag("Tool#" + items.get(index));
            return view;
        }
        public int rowCount() { return -1; }
        public int columnCount() { return 3; }
        public void printLayout() { }
        /**
         * Swaps list positions: for example, (0, 1) turns a,b,c,d into b,a,c,d.
         */
        public void swapItems(int page, int index1, int index2) { java.util.Collections.swap(items, index1, index2); }
        public void moveItemToPreviousPage(int page, int index) { }
        public void moveItemToNextPage(int page, int index) { }
        /**
         * Removes from items and records the removed value.
         */
        public void deleteItem(int page, int index) { deleted.add(items.remove(index)); }
        public void setPagerIndex(int page) { }
        public boolean giveAllowingIconDeleteState() { return deleteAllowed; }
        public void setGridinEditMode(boolean editMode) { this.editMode = editMode; }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private DragDropGrid grid(PageAdapter adapter) {
        DragDropGrid grid = new DragDropGrid(activity);
        new FrameLayout(activity).addView(grid);
        grid.setAdapter(adapter);
        grid.setClickListener(new DragDropGrid.ClickMessenger() {
            @Override
            public void onItemClicked(String type, String id) {
                clicks.add(type + ":" + id);
            }

            @Override
            public void onParentClicked(int index) {
                clicks.add("parent:" + index);
            }
        });
        // Lays the grid out before the first touch so children have positions to hit-test.
        relayout(grid);
        return grid;
    }

    private void relayout(DragDropGrid grid) {
        // The width is exactly 300, giving three 100 px columns at columnCount 3.
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 300, 400);
    }

    private void touch(DragDropGrid grid, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal, and meta state is 0. The event is recycled once
        // dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        grid.dispatchTouchEvent(event);
        event.recycle();
        // Lays the grid out again after every event, since a swap or delete rearranges the
        // children.
        relayout(grid);
    }

    private void longPress(DragDropGrid grid, float x, float y) {
        touch(grid, MotionEvent.ACTION_DOWN, x, y);
        // Advances the main looper clock two seconds while the finger stays down, so delayed
        // runnables posted on ACTION_DOWN run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        relayout(grid);
    }

    @Test
    public void tapsOpenTheItemOrReachTheParent() {
        DragDropGrid grid = grid(new PageAdapter(activity, true));
        // (150, 50) falls in the middle column of the top row, which holds "b".
        touch(grid, MotionEvent.ACTION_DOWN, 150, 50);
        touch(grid, MotionEvent.ACTION_UP, 150, 50);
        // an empty cell
        touch(grid, MotionEvent.ACTION_DOWN, 250, 150);
        touch(grid, MotionEvent.ACTION_UP, 250, 150);
        // The item tap reports "Tool:b"; the empty cell reaches the parent with index 0.
        assertEquals(Arrays.asList("Tool:b", "parent:0"), clicks);
    }

    @Test
    public void draggedIconSwapsPlacesAndIsDeletedOnTheDeleteZone() {
        PageAdapter adapter = new PageAdapter(activity, true);
        DragDropGrid grid = grid(adapter);
        // Picks up "a" at column 0 of the top row.
        longPress(grid, 50, 50);
        // Edit mode is on in both the grid and the adapter.
        assertTrue(grid.isEditMode() && adapter.editMode);
        // Dragging over "b" swaps the two, so "a" is now at index 1.
        touch(grid, MotionEvent.ACTION_MOVE, 150, 50);
        assertEquals(Arrays.asList("b", "a", "c", "d"), adapter.items);
        // y 375 lies in the delete zone. The drop there deletes the dragged item "a", not the one
        // now at index 0.
        touch(grid, MotionEvent.ACTION_MOVE, 150, 375);
        touch(grid, MotionEvent.ACTION_UP, 150, 375);
        assertEquals(Arrays.asList("a"), adapter.deleted);
        assertEquals(Arrays.asList("b", "c", "d"), adapter.items);
        // The grid rebuilds its children after a delete, leaving three views for three items.
        assertEquals(3, grid.getChildCount());
    }

    @Test
    public void noDeleteWhereTheAdapterForbidsIt() {
        PageAdapter adapter = new PageAdapter(activity, false);
        DragDropGrid grid = grid(adapter);
        longPress(grid, 50, 50);
        // Same drop as above, but the adapter forbids deleting.
        touch(grid, MotionEvent.ACTION_MOVE, 150, 375);
        touch(grid, MotionEvent.ACTION_UP, 150, 375);
        assertTrue(adapter.deleted.isEmpty());
        // All four items remain.
        assertEquals(4, adapter.items.size());
    }
}
