/*
 * Binds GridItem entries to recycled tablet_item_grid cells in a BaseDynamicGridAdapter. getView
 * inflates a cell only when no recycled one is given and keeps its GridItemViewHolder in the view
 * tag. build then sets the bitmap through the shared bitmaps holder and sizes the "new" label of
 * SubjectArea icons from the density marker in the bitmap path. When the guideline PDF manager
 * behaviour is enabled, it also reads HomeScreenDatabaseHandler counts to show either the
 * notification dot or the label. Context must be an Activity because build casts it.
 */
package com.fr.sfcardio.bb_modules.home.home_screen_association.common;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.drag_and_drop.grid_view.BaseDynamicGridAdapter;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.GuidelinesPDFManagerBehaviour;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.guidelines.MainActivity;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;

import java.util.ArrayList;

public class DynamicGridItemAdapter extends BaseDynamicGridAdapter {

	Context context;
	private HomeScreenDatabaseHandler databaseHandler;

	public DynamicGridItemAdapter(Context context, ArrayList<GridItem> itemsList, int columnCount) {
		super(context, itemsList, columnCount);
		this.context = context;
		databaseHandler = HomeScreenDatabaseHandler.getInstance(context);
	}

	private class GridItemViewHolder {
		private final View notificationDot;
		private final ImageView image;
		private final TextView newView;

		/**
		 * Looks up the three child views once per inflated cell, so a recycled cell is rebound
		 * without searching its views again.
		 */
		private GridItemViewHolder(Context context, View view) {
			image = (ImageView) view.findViewById(R.id.item_img);
			notificationDot = view.findViewById(R.id.notificationDot);
			newView = (TextView) view.findViewById(R.id.newView);
		}

		/**
		 * gridItem must be a GridItem, and context must be an Activity for the bitmap holder cast.
		 */
		void build(Object gridItem) {
			GridItem item = (GridItem) gridItem;
			
			(Constants.getBitmapsHolder((Activity) context)).setBitmapWithoutBound(image,
					 item.getBitmap());
			 
			image.setPadding(5, 5, 5, 10);
			image.setTag(item.getName());

			/**
			 * this condition will position the "new" text view of subject area icons
			 */
			if (item.getType().equals("SubjectArea")) {

				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

				
				// xxxhdpi is tested first because a path containing it also contains xxhdpi and
				// xhdpi. The label width works out to 159, 129 or 69 pixels; for example, a path
				// with xxhdpi but not xxxhdpi gets a top margin of 10, a right margin of 55 and a
				// width of 129.
				if (item.getBitmap().contains("xxxhdpi")) {
					params.setMargins(0, 15, 60, 0);
					params.width=(int) 53*3;

				} else if (item.getBitmap().contains("xxhdpi")) {
					params.setMargins(0, 10, 55, 0);
					params.width=(int) 43*3;

				} else if (item.getBitmap().contains("xhdpi")) {
					params.setMargins(0, 7, 37, 0);
					params.width=(int) 23*3;

				} else { 
					
					params.setMargins(0, 5, 5, 0);
					params.width=(int) 23*3;
				}
				
				params.height=FrameLayout.LayoutParams.WRAP_CONTENT;
				params.gravity = Gravity.TOP;
				params.gravity = Gravity.END;

				newView.setLayoutParams(params);
			}

			/**
			 * this condition will set the notification dot's
			 */

			if (GuidelinesPDFManagerBehaviour.getInstance(context).isGuidelinePDFManagerEnabled()) {
				if(!((GuidelinesPDFManagerBehaviour.getInstance(context)).isPdfEnableOnSubjectArea())){
				
					// A database count above zero means show. The dot appears if either the
					// Guideline_ key or the PDF_ITEM_..._GuidelinePDF key for the real ID has a
					// count; item 12, for example, checks Guideline_12 and
					// PDF_ITEM_12_GuidelinePDF.
					boolean ShowNotificationDotForGuidelineItem = false;
					boolean ShowNotificationDotForProductItem = false;
					if (databaseHandler.isNotificationDotEnabledForGuidelineItem("Guideline_" + item.getItemRealID()) > 0) {
						ShowNotificationDotForGuidelineItem = true;
					}
					if (databaseHandler.isNotificationDotEnabledForGuidelineItem("PDF_ITEM_" + item.getItemRealID() + "_GuidelinePDF") > 0) {
						ShowNotificationDotForProductItem = true;
					}
					if (ShowNotificationDotForGuidelineItem || ShowNotificationDotForProductItem) {
						notificationDot.setVisibility(View.VISIBLE);

					} else {
						notificationDot.setVisibility(View.GONE);
					}
				}else{
					// SubjectArea icons always hide the dot on this path and signal through the
					// "new" label instead.
					if(item.getType().equals("SubjectArea")){
						notificationDot.setVisibility(View.GONE);
						// While MainActivity.getAppLaunch() is true, the label's visibility is
						// left unchanged.
						if(!MainActivity.getAppLaunch()){
							boolean ShowNotificationDotForSAItem = false;
							if (databaseHandler.isNotificationDotEnabledForSubjectAreaItem(item.getItemRealID()) > 0) {
								ShowNotificationDotForSAItem = true;
							}
							// Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the label text is 12 dp.
							newView.setTextSize(1, 12);
							if (ShowNotificationDotForSAItem) {
								newView.setVisibility(View.VISIBLE);
							} else {
								newView.setVisibility(View.GONE);
							}
						}
					
					}else if(item.getType().equals("GuidelineFolder")){
						newView.setVisibility(View.GONE);
						boolean ShowNotificationDotForGuidelineItem = false;
						if (databaseHandler.isNotificationDotEnabledForGuidelineItem("Guideline_" + item.getItemRealID()) > 0) {
							ShowNotificationDotForGuidelineItem = true;
						}
						
						if (ShowNotificationDotForGuidelineItem) {
							notificationDot.setVisibility(View.VISIBLE);

						} else {
							notificationDot.setVisibility(View.GONE);
						}
					}else{
						// Any other type hides the label and drives the dot from the subject-area
						// count for its real ID.
						newView.setVisibility(View.GONE);
						boolean ShowNotificationDotForSAItem = false;
						if (databaseHandler.isNotificationDotEnabledForSubjectAreaItem(item.getItemRealID()) > 0) {
							ShowNotificationDotForSAItem = true;
						}
						
						if (ShowNotificationDotForSAItem) {
							notificationDot.setVisibility(View.VISIBLE);

						} else {
							notificationDot.setVisibility(View.GONE);
						}
					}
				}
				
				
			}
			 

		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		GridItemViewHolder holder;

		if (convertView == null) {
			// Inflated with no parent, so the XML root's layout_ attributes are not applied; the
			// holder goes into the tag so recycled cells can reuse it.
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.tablet_item_grid, null, false);
			holder = new GridItemViewHolder(context, convertView);
			convertView.setTag(holder);
			
		} else {
			holder = (GridItemViewHolder) convertView.getTag();
		}
		

		// Runs for fresh and recycled cells alike, so every visual state build sets must be set on
		// each of its paths.
		holder.build(getItem(position));

		return convertView;
	}
	
	
	
}
