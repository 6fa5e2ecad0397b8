package com.fentefen.hairstyle.girlsphotoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * ImageEraser's canvas. Shows the picture fitted into the view and edits it with the tool that
 * ImageEraser's static flags select when a touch comes: zoom/move (1), erase along a stroke (2)
 * or auto erase of an area of like colour (3). Applied edits can be undone and redone.
 */
public class EraseView extends View {
    static final int MODE_ZOOM = 1;
    static final int MODE_ERASE = 2;
    static final int MODE_AUTO_ERASE = 3;
    private static final int[][] NEIGHBOURS = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};

    /** One applied change to the picture, kept so that undo can replay the others. */
    private interface Edit {
        void applyTo(Bitmap picture);
    }

    private final Bitmap originalBitmap;
    private Bitmap bitmap;
    private final ArrayList<Edit> undoEdits = new ArrayList<>();
    private final ArrayList<Edit> redoEdits = new ArrayList<>();

    // Picture to view: the fit, then the user's zoom and move. touchMatrix is its inverse.
    private final Matrix fitMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final Matrix touchMatrix = new Matrix();
    private final MoveGestureDetector moveDetector;
    private final ScaleGestureDetector scaleDetector;

    // The stroke being drawn, in picture pixels, until the finger lifts.
    private Path pendingPath;
    private Paint pendingPaint;
    private PointF eraseMarker;
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean eraseEnabled = true;
    private boolean autoEraseEnabled = true;
    // The starting positions of ImageEraser's bars.
    private int brushSize = 30;
    private int offsetDistance = 150;
    private int threshold = 20;

    public EraseView(Context context, Bitmap bitmap) {
        super(context);
        this.originalBitmap = bitmap;
        this.bitmap = copyOfOriginal();
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(3);
        markerPaint.setColor(Color.RED);
        moveDetector = new MoveGestureDetector(context, new MoveGestureDetector.MoveListenerAdapter() {
            @Override
            public boolean onMoveProgress(MoveGestureDetector detector) {
                zoomMatrix.postTranslate(detector.getDelta().x, detector.getDelta().y);
                updateMatrix();
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                updateMatrix();
                return true;
            }
        });
    }

    private Bitmap copyOfOriginal() {
        Bitmap copy = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        copy.setHasAlpha(true);
        return copy;
    }

    private void updateMatrix() {
        drawMatrix.set(fitMatrix);
        drawMatrix.postConcat(zoomMatrix);
        drawMatrix.invert(touchMatrix);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        fitMatrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
        updateMatrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A layer of its own, so that the pending stroke clears the picture and not the screen.
        int layer = canvas.saveLayer(null, null);
        canvas.concat(drawMatrix);
        canvas.drawBitmap(bitmap, 0, 0, null);
        if (pendingPath != null) {
            canvas.drawPath(pendingPath, pendingPaint);
        }
        canvas.restoreToCount(layer);
        if (eraseMarker != null) {
            canvas.drawCircle(eraseMarker.x, eraseMarker.y, brushSize / 2f, markerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (getMode()) {
            case MODE_ZOOM:
                scaleDetector.onTouchEvent(event);
                moveDetector.onTouchEvent(event);
                break;
            case MODE_ERASE:
                if (eraseEnabled) {
                    erase(event);
                }
                break;
            case MODE_AUTO_ERASE:
                if (autoEraseEnabled && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    autoErase(event.getX(), event.getY());
                }
                break;
        }
        invalidate();
        return true;
    }

    /** The picture pixel shown at a point of the view. */
    private float[] toPicture(float x, float y) {
        float[] point = {x, y};
        touchMatrix.mapPoints(point);
        return point;
    }

    /** Strokes along the point offsetDistance above the finger, brushSize wide on screen. */
    private void erase(MotionEvent event) {
        eraseMarker = new PointF(event.getX(), event.getY() - offsetDistance);
        float[] point = toPicture(eraseMarker.x, eraseMarker.y);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pendingPath = new Path();
                pendingPath.moveTo(point[0], point[1]);
                pendingPaint = erasePaint(touchMatrix.mapRadius(brushSize));
                break;
            case MotionEvent.ACTION_MOVE:
                if (pendingPath != null) {
                    pendingPath.lineTo(point[0], point[1]);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pendingPath != null) {
                    pendingPath.lineTo(point[0], point[1]);
                    applyPendingEdit();
                }
                eraseMarker = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                resetMode();
                break;
        }
    }

    private static Paint erasePaint(float width) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(width);
        return paint;
    }

    /**
     * Clears the connected area around the touched pixel whose every channel lies within the
     * threshold of that pixel's.
     */
    private void autoErase(float x, float y) {
        float[] point = toPicture(x, y);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int startX = (int) point[0];
        int startY = (int) point[1];
        if (point[0] < 0 || point[1] < 0 || startX >= width || startY >= height) {
            return;
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int seed = pixels[startY * width + startX];
        boolean[] reached = new boolean[pixels.length];
        // Breadth first: the area found so far is also the queue of pixels still to look around.
        int[] area = new int[pixels.length];
        int size = 0;
        area[size++] = startY * width + startX;
        reached[area[0]] = true;
        for (int head = 0; head < size; head++) {
            int pixelX = area[head] % width;
            int pixelY = area[head] / width;
            for (int[] step : NEIGHBOURS) {
                int nextX = pixelX + step[0];
                int nextY = pixelY + step[1];
                int next = nextY * width + nextX;
                if (nextX >= 0 && nextY >= 0 && nextX < width && nextY < height && !reached[next]
                        && isWithinThreshold(pixels[next], seed)) {
                    reached[next] = true;
                    area[size++] = next;
                }
            }
        }
        final int[] erased = Arrays.copyOf(area, size);
        addEdit(new Edit() {
            @Override
            public void applyTo(Bitmap picture) {
                int pictureWidth = picture.getWidth();
                int[] picturePixels = new int[pictureWidth * picture.getHeight()];
                picture.getPixels(picturePixels, 0, pictureWidth, 0, 0, pictureWidth, picture.getHeight());
                for (int index : erased) {
                    picturePixels[index] = Color.TRANSPARENT;
                }
                picture.setPixels(picturePixels, 0, pictureWidth, 0, 0, pictureWidth, picture.getHeight());
            }
        });
    }

    private boolean isWithinThreshold(int color, int seed) {
        return Math.abs(Color.alpha(color) - Color.alpha(seed)) <= threshold
                && Math.abs(Color.red(color) - Color.red(seed)) <= threshold
                && Math.abs(Color.green(color) - Color.green(seed)) <= threshold
                && Math.abs(Color.blue(color) - Color.blue(seed)) <= threshold;
    }

    /** Applies a new edit; it can be undone, and nothing undone before can be redone. */
    private void addEdit(Edit edit) {
        edit.applyTo(bitmap);
        undoEdits.add(edit);
        redoEdits.clear();
        invalidate();
    }

    public boolean hasPendingEdit() {
        return pendingPath != null;
    }

    /** Applies the stroke being drawn to the picture. */
    public void applyPendingEdit() {
        final Path path = pendingPath;
        final Paint paint = pendingPaint;
        pendingPath = null;
        addEdit(new Edit() {
            @Override
            public void applyTo(Bitmap picture) {
                new Canvas(picture).drawPath(path, paint);
            }
        });
    }

    public void undo() {
        if (undoEdits.isEmpty()) {
            return;
        }
        redoEdits.add(undoEdits.remove(undoEdits.size() - 1));
        bitmap = copyOfOriginal();
        for (Edit edit : undoEdits) {
            edit.applyTo(bitmap);
        }
        invalidate();
    }

    public void redo() {
        if (redoEdits.isEmpty()) {
            return;
        }
        Edit edit = redoEdits.remove(redoEdits.size() - 1);
        edit.applyTo(bitmap);
        undoEdits.add(edit);
        invalidate();
    }

    /** Drops what the last tool left half done: a stroke not yet applied and its marker. */
    public void resetMode() {
        pendingPath = null;
        eraseMarker = null;
        invalidate();
    }

    public void refresh() {
        invalidate();
    }

    public void enableAutoErase() {
        autoEraseEnabled = true;
    }

    public void setEraseEnabled(boolean enabled) {
        eraseEnabled = enabled;
    }

    /** 1 zoom/move, 2 erase, 3 auto erase, from ImageEraser's flags; 0 with none set. */
    public int getMode() {
        if (ImageEraser.drawMode) {
            return MODE_ZOOM;
        }
        if (ImageEraser.eraseMode) {
            return MODE_ERASE;
        }
        if (ImageEraser.autoEraseMode) {
            return MODE_AUTO_ERASE;
        }
        return 0;
    }

    public void setBrushSize(int brushSize) {
        this.brushSize = brushSize;
    }

    public void setOffsetDistanceSize(int offsetDistance) {
        this.offsetDistance = offsetDistance;
    }

    public void setThresholdSize(int threshold) {
        this.threshold = threshold;
    }

    /** The edited picture at its own size, erased pixels transparent. */
    public Bitmap getEditedBitmap() {
        return bitmap;
    }
}
