package com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.fr.sfcardio.guidelines.R;

/**
 * The zone an icon is dropped on to delete it. It is drawn grey, and red while an icon is over it.
 */
public class DeleteDropZoneView extends View {

	private static final int SMOTHERED_COLOR = Color.rgb(0x75, 0x75, 0x75);
	private static final int HIGHLIGHTED_COLOR = Color.rgb(0xC6, 0x28, 0x28);

	private final Paint backgroundPaint = new Paint();
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final String label;
	private boolean highlighted;

	public DeleteDropZoneView(Context context) {
		super(context);
		label = context.getString(R.string.delete_drop_zone);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	/**
	 * An icon is over the zone: a drop now deletes it.
	 */
	public void highlight() {
		if (!highlighted) {
			highlighted = true;
			invalidate();
		}
	}

	public void smother() {
		if (highlighted) {
			highlighted = false;
			invalidate();
		}
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		backgroundPaint.setColor(highlighted ? HIGHLIGHTED_COLOR : SMOTHERED_COLOR);
		canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);
		float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
		canvas.drawText(label, getWidth() / 2f, y, textPaint);
	}
}
