package com.fr.sfcardio.extra_modules.clockDrawing;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The clock-drawing test: the patient draws a clock with a finger; the drawing is saved as a PNG
 * file and {@link #imagePath} names it, so that the content page that opened the test shows it.
 * <p>
 * Arguments: "patientName" and "dateAndTime" (shown and put in the file name), "viewtype" ("0"
 * the simple test on a blank sheet, "1" the SLUMS test, whose sheet has the clock's circle
 * already drawn) and "htmlPage" (page that opened the test).
 */
public class ClockDrawing extends Fragment {

    /**
     * Path of the drawing saved last, until the content page has shown it (it sets it back to
     * null).
     */
    public static String imagePath;

    static final String DRAWINGS_FOLDER = "ClockDrawing";

    private DrawingView drawingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_clock_drawing, container, false);
        final Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        ((TextView) view.findViewById(R.id.txtClockDrawingPatient)).setText(
                arguments.getString("patientName", "") + "  " + arguments.getString("dateAndTime", ""));
        drawingView = new DrawingView(getActivity(), "1".equals(arguments.getString("viewtype")));
        ((FrameLayout) view.findViewById(R.id.layoutClockDrawingSheet)).addView(drawingView);

        view.findViewById(R.id.btnClockDrawingClear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawingView.clear();
            }
        });
        view.findViewById(R.id.btnClockDrawingSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(new File(getActivity().getFilesDir(), DRAWINGS_FOLDER),
                        fileName(arguments.getString("htmlPage"), arguments.getString("patientName"),
                                arguments.getString("dateAndTime")));
                if (save(drawingView.getDrawing(), file)) {
                    imagePath = file.getAbsolutePath();
                }
                close();
            }
        });
        view.findViewById(R.id.btnClockDrawingCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        return view;
    }

    /**
     * Page, name and date joined by "_", each reduced to letters, digits, "-" and ".".
     */
    static String fileName(String htmlPage, String patientName, String dateAndTime) {
        String name = htmlPage + "_" + patientName + "_" + dateAndTime;
        return name.replaceAll("[^\\w.-]", "-") + ".png";
    }

    /**
     * Writes the drawing as a PNG file.
     *
     * @return true when the file was written
     */
    static boolean save(Bitmap drawing, File file) {
        if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return drawing.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            LogCatManager.printLog(e);
            return false;
        }
    }

    /**
     * Back to the page that opened the test.
     */
    private void close() {
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            getActivity().onBackPressed();
        }
    }

    /**
     * White sheet the finger draws black lines on.
     */
    static class DrawingView extends View {

        private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final boolean withCircle;

        DrawingView(Context context, boolean withCircle) {
            super(context);
            this.withCircle = withCircle;
            linePaint.setColor(Color.BLACK);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(6f);
            linePaint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.WHITE);
            if (withCircle) {
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) * 0.4f, linePaint);
            }
            canvas.drawPath(path, linePaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    path.moveTo(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    path.lineTo(event.getX(), event.getY());
                    break;
                default:
                    return true;
            }
            invalidate();
            return true;
        }

        void clear() {
            path.reset();
            invalidate();
        }

        Bitmap getDrawing() {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
            draw(new Canvas(bitmap));
            return bitmap;
        }
    }
}
