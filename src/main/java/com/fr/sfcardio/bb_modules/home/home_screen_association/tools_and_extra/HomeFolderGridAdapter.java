/*
 * Turns the database rows of one home screen folder into paged icon data for a drag-and-drop paged
 * grid, and keeps a row of page indicator views in step with it. The constructor reads the rows,
 * keeps the downloaded ones, resolves each icon's bitmap path by type, splits the icons into pages
 * and inflates one indicator per page. The grid then calls view for each cell, and calls the swap,
 * move and delete methods as the user edits. Moves recolor the indicators through setPager, and
 * deletions can report the removed icon to the MsgSender.
 */
package com.fr.sfcardio.bb_modules.home.home_screen_association.tools_and_extra;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fr.sfcardio.bb_modules.home.home_screen_association.common.Item;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.Page;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.GuidelinesPDFManagerBehaviour;
import com.fr.sfcardio.bb_modules.toc.main_toc.DrawableManager;
import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.guidelines.MainActivity;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.PagedDragDropGridAdapter;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeFolderGridAdapter implements PagedDragDropGridAdapter {
    private final LinearLayout pagerButtons;
    private final List<Page> pages;
    private final Context context;
    /**
     * Only compared with 0: zero enables the delete callback and makes hashCode return 0.
     */
    private final int instance;
    final boolean isIconDeleteAllowed;
    private final MsgSender msgSender;

    /**
     * Callback that receives the removed icon's key, built as type, underscore, real ID, before
     * the icon leaves its page.
     */
    public interface MsgSender{
        void onItemDeleted(final String item, final HomeFolderGridAdapter adapter);
    }

    public HomeFolderGridAdapter(final Activity cxt, final LinearLayout pagerButtons, int itemsPerPage,final String foldername,final int instance,final String baseId,MsgSender msgSender,boolean isIconDeleteAllowed) {
        this.context = cxt;
        this.isIconDeleteAllowed = isIconDeleteAllowed;
        this.pagerButtons = pagerButtons;
        this.instance = instance;
        this.msgSender = msgSender;
    
        pages = new ArrayList<>();
        ArrayList<GuidelineFolderItem> list = HomeScreenDatabaseHandler.getInstance(cxt).getGuidelineFolderItemList(foldername);

        Page page = new Page();
        List<Item> itemList = new ArrayList<>();
        try {
            for (int i = 0; i < list.size(); i++) {
                GuidelineFolderItem item = list.get(i);
                // Rows not marked downloaded are skipped entirely and never reach the page-break
                // check.
                if (item.isDownloaded) {
                    String itemType = item.getItemType();
                    int position = item.getPositionOnHomeScreen();
                    String iconName = item.getIconName();
                    String guid = item.getGuidelineID();
                    // Type names are compared ignoring case, and each known type picks its own
                    // DrawableManager path lookup. Any other type adds no icon.
                    if(itemType.equalsIgnoreCase("Guideline"))
                    {
                    	// Guideline entries read the item's iconName field directly, which holds
                    	// the same value as the local iconName.
                    	itemList.add(new Item(position, item.getItemID(),
                                item.getItemName(),
                                0,
                                DrawableManager.getGuidelineDrawableBitmapPath((AppCompatActivity) cxt, 1, guid, item.iconName, baseId,new MainActivity()),"Guideline",item.getPositionOnHomeScreen(),item.showNotificationDot));
                    }
                    else if(itemType.equalsIgnoreCase("Tool"))
                    {
                    	itemList.add(new Item(position, item.getItemID(),
                                item.getItemName(),
                                0,
                                DrawableManager.getToolDrawableBitmapPath((AppCompatActivity) cxt, 1, guid, iconName,baseId,new MainActivity()),"Tool",item.getPositionOnHomeScreen(),item.showNotificationDot));
                    }
                    else if(itemType.equalsIgnoreCase("Extra"))
                    {
                    	itemList.add(
                                new Item(position,
                                        item.getItemID(),
                                        item.getItemName(),
                                        0,
                                        DrawableManager.getExtraFolderDrawableBitmapPath((AppCompatActivity)cxt,1,guid,iconName,baseId,new MainActivity()),
                                        "Extra",item.getPositionOnHomeScreen(),item.showNotificationDot));
                    }
                    else if (GuidelinesPDFManagerBehaviour.getInstance(cxt).isGuidelinePDFManagerEnabled())
                    {
                        if (itemType.equalsIgnoreCase("PDF_ITEM") && !GuidelinesPDFManagerBehaviour.getInstance(cxt).isPdfEnableOnSubjectArea()){
                            itemList.add(
                                    new Item(position,
                                            item.getItemID(),
                                            item.getItemName(),
                                            0,
                                            DrawableManager.getPdfFolderDrawableBitmapPath((AppCompatActivity)cxt,1,guid,iconName,baseId,new MainActivity()),
                                            "PDF_ITEM",item.getPositionOnHomeScreen(),item.showNotificationDot));
                        }
                    }
                    // Page breaks follow the number of icons added to the current page, and are
                    // checked only for downloaded rows. For example, with itemsPerPage 4 and 10
                    // icons, pages hold 4, 4 and 2. With 8 rows, the check at i=7 fails (8-7=1), so
                    // no empty trailing page is added.
                    if (itemList.size() == itemsPerPage && list.size() - i > 1) {
                        page.setItems(itemList);
                        pages.add(page);
                        page = new Page();
                        itemList = new ArrayList<>();
                        itemList.clear();
                    }

                } // end of if
            }// end of for
            // The last page is added when it holds icons, or when there is no page yet, so an
            // empty folder still yields one empty page. An exception inside the loop skips this step.
            if (!itemList.isEmpty() || pages.isEmpty()) {
                page.setItems(itemList);
                pages.add(page);
            }
        } catch (Exception e){
            // Any exception ends page building early and keeps only the pages already added, so
            // the adapter can end up holding no pages at all.
            LogCatManager.printLog(e);
        }

        // One indicator view is inflated per page, so setPager can address indicator i by page
        // index.
        for (int i = 0; i < pages.size(); i++) {
            pagerButtons.addView(((LayoutInflater) cxt.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.page_indicator, null));
        }

        pagerButtons.setBackgroundResource(android.R.color.transparent);
    }

    @Override
    public int hashCode() {
        // The hash depends only on whether instance is 0: every adapter with instance 0 hashes to
        // 0 and every other one to 1.
        if(instance==0)
            return 0b0;
        else
           return  0b1;
    }

    @Override
    public int pageCount() {
        return pages.size();
    }

    @Override
    public int columnCount() {
        return -1;
    }

    @Override
    public int rowCount() {
        return -1;
    }

    public List<Item> itemsInPage(final int pageIndex) {
        // An index at or beyond the page count yields an immutable empty list instead of throwing.
        if (pages.size() > pageIndex)
            return pages.get(pageIndex).getItems();
        else
            return Collections.<Item>emptyList();
    }

    @Override
    public int itemCountInPage(final int pageIndex) {
        return itemsInPage(pageIndex).size();
    }

    @Override
    public View view(final int pageIndex, final int gridIndex) {
        // Each call inflates a fresh cell view; no view is reused between calls.
        View view = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.grid_item_with_circular_dot, null);
    
        View notificationDot = view.findViewById(R.id.notificationDot);
        ImageView gridItem = (ImageView) view.findViewById(R.id.gridItem);
        final Item item = getItem(pageIndex, gridIndex);
        Constants.getBitmapsHolder((Activity) context).setBitmapWithoutBound(gridItem,item.getBitmap());
        view.setPadding(5, 5, 5, 15);
        // The tag strips the type prefix from the real ID; for type "Tool" and real ID "Tool_12"
        // the tag becomes "Tool#12".
        view.setTag(item.getType()+"#"+ item.getItemRealID().replace(item.getType()+"_",""));

        if(item.getShowNotificationDotValue() == 1){
            notificationDot.setVisibility(View.VISIBLE);
        }
        else {
            notificationDot.setVisibility(View.GONE);
        }
        return view;

    }

    private Item getItem(final int pageIndex, final int gridIndex) {
        // Throws when gridIndex is outside the page, even though itemsInPage tolerates a missing
        // page by returning an empty list.
        return itemsInPage(pageIndex).get(gridIndex);
    }

    @Override
    public void printLayout() {
        int i = 0;
        for (final Page page : pages) {
            Log.d("Page", Integer.toString(i++));
            for (final Item item : page.getItems()) {
                Log.d("Item", Long.toString(item.getId()));
            }
        }
    }

    private Page getPage(final int pageIndex) {
        return pages.get(pageIndex);
    }

    @Override
    public void swapItems(final int pageIndex, final int gridIndex,
                          final int newIndex) {
        getPage(pageIndex).swapItems(gridIndex, newIndex);
    }

    @Override
    public void moveItemToPreviousPage(final int pageIndex, final int gridIndex) {

        // The item is moved only when a previous page exists; the indicator then marks that page
        // as current.
        if (pageIndex - 1 >= 0) {
            Page currentPage = getPage(pageIndex);
            Page prevPage = getPage(pageIndex - 1);
            Item item = currentPage.removeItem(gridIndex);
            prevPage.addItem(item);
            setPager(pageIndex - 1);
        }
    }

    private void setPager(int inc) {


        int size = pageCount();
        // With a single page its indicator is hidden, although the loop below still sets that
        // indicator's background and color.
        if (size == 1) {
            pagerButtons.getChildAt(0).setVisibility(View.INVISIBLE);
        }
        for (int i = 0; i < pageCount(); i++) {
            // Exactly the indicator at index inc gets the active drawable and color, and all
            // others get the passive ones. The cast requires both drawables to be gradient shapes
            // at runtime.
            if (inc == i) {
                ((View) pagerButtons.getChildAt(i).findViewById(R.id.btnGLPage_1))
                        .setBackgroundResource(R.drawable.pager_indicator_active);
                ((GradientDrawable) pagerButtons.getChildAt(i).findViewById(R.id.btnGLPage_1).getBackground()).setColor(AppCommonUI.getInstance(context).getDesignInformation().getPageIndicatorActiveColor());
            } else {
                ((View) pagerButtons.getChildAt(i).findViewById(R.id.btnGLPage_1))
                        .setBackgroundResource(R.drawable.pager_indicator_passive);
                ((GradientDrawable) pagerButtons.getChildAt(i).findViewById(R.id.btnGLPage_1).getBackground()).setColor(AppCommonUI.getInstance(context).getDesignInformation().getPageIndicatorPassiveColor());
            }

        }
    }

    @Override
    public void moveItemToNextPage(final int pageIndex, final int gridIndex) {
        // Mirrors moveItemToPreviousPage, so nothing happens when the item is already on the last
        // page.
        if (pageIndex + 1 < pageCount()) {
            Page currentPage = getPage(pageIndex);
            Page nextPage = getPage(pageIndex + 1);
            Item item = currentPage.removeItem(gridIndex);
            nextPage.addItem(item);
            setPager(pageIndex + 1);
        }
    }

    @Override
    public void deleteItem(final int pageIndex, final int itemIndex) {

        // Only instance 0 with deletion allowed reports the removal. The report comes before the
        // page removes the item, so getItem still finds it; the key is the type, an underscore and
        // the real ID.
        if(instance==0 && isIconDeleteAllowed)
        {
            msgSender.onItemDeleted(getItem(pageIndex,itemIndex).getType()+"_"+getItem(pageIndex,itemIndex).getItemRealID(),HomeFolderGridAdapter.this);
        }
        // When deletion is not allowed the call changes nothing. With a non-zero instance the item
        // is removed without any report.
        if(isIconDeleteAllowed)
        getPage(pageIndex).deleteItem(itemIndex);
    }

    @Override
    public void setPagerIndex(final int pageIndex) {
        setPager(pageIndex);
    }

    @Override
    public void setGridinEditMode(final boolean val) {
        // Writes a static flag on HomeScreenDialogFolder, so the edit state is shared by every
        // adapter rather than held per instance.
        HomeScreenDialogFolder.isGLEDit = val;

    }

    @Override
    public boolean giveAllowingIconDeleteState() {
        return isIconDeleteAllowed;

    }

}
