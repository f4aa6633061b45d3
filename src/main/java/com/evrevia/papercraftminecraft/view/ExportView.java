/*
 * Renders a printable papercraft template of a skin model on a grid 70 cells wide. Every face of
 * the head, body, arms and legs is laid flat as coloured squares, glue flaps are outlined in black
 * along chosen edges, and white boxes mark face pairs with matching letters. onDraw does all the
 * work once setMECharacter has supplied a model. Positions are written in grid cells and
 * multiplied by cellSize, which is fixed from the canvas width on the first draw. One Paint is
 * shared by every helper, so each helper sets its own colour before drawing.
 */
package com.evrevia.papercraftminecraft.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.evrevia.papercraftminecraft.model.SkinModel;

public class ExportView extends View {

	private Paint paint;
	/**
	 * Reused by drawCenteredText for every measurement and overwritten on each call.
	 */
	private final Rect textBounds = new Rect();
	/**
	 * 0 means not yet computed. onDraw sets it once from the canvas width and never resets it, so
	 * a later change in canvas size keeps the old scale.
	 */
	private int cellSize = 0;
	/**
	 * Template width in cells, divided into the canvas width with integer division. For example,
	 * 1400 px gives 20 px cells, and any remainder is left blank at the right.
	 */
	private int cellCount = 70;

	private SkinModel character;

	public ExportView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ExportView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ExportView(Context context) {
		super(context);
		init();
	}

	public void init() {
		// Lets the finished template be read back as a bitmap through the View drawing-cache API.
		setDrawingCacheEnabled(true);
		paint = new Paint();
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
	}

	/**
	 * drawText positions text by its baseline. Subtracting the exact centre of the glyph bounds
	 * puts the centre of the ink box on (cx, cy) instead.
	 */
	public void drawCenteredText(Canvas canvas, Paint paint, String text,
			float cx, float cy) {
		paint.getTextBounds(text, 0, text.length(), textBounds);
		canvas.drawText(text, cx - textBounds.exactCenterX(),
				cy - textBounds.exactCenterY(), paint);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (character != null) {

			// A canvas narrower than 70 px gives 0 here, so cellSize stays unset, is recomputed on
			// the next draw, and everything this draw collapses to the origin.
			if (cellSize == 0)
				cellSize = canvas.getWidth() / cellCount;

			// Draw Head
			paint.setColor(Color.BLACK);
			// Must be reset before each part because drawPixelGrid and drawLabelBox leave the
			// paint in another colour.
			paint.setStrokeWidth(1.f);

			// Trace: the head top spans x 11..19 with its edge at row 5. The flap's outer edge
			// lies on row 3 from x 13 to 17, and slants run from (11,5) to (13,3) and from (17,3)
			// to (19,5).
			drawTopFace(11, 19, 5, 2, 2, canvas);
			drawTopFace(3, 11, 13, 2, 2, canvas);
			drawTopFace(19, 27, 13, 2, 2, canvas);
			drawBottomFace(27, 35, 21, 2, 2, canvas);
			drawRightFace(13, 21, 35, 2, 2, canvas);
			drawRightFace(21, 29, 19, 2, 2, canvas);
			drawLeftFace(21, 29, 11, 2, 2, canvas);

			// Head faces form a cross. Right, front, left and back sit side by side on row 13,
			// starting at x 3, 11, 19 and 27. The top is above the front at row 5 and the bottom
			// is below it at row 21.
			drawPixelGrid(canvas, character.getHeadTop(), 11, 5);
			drawPixelGrid(canvas, character.getHeadRight(), 3, 13);
			drawPixelGrid(canvas, character.getHeadFront(), 11, 13);
			drawPixelGrid(canvas, character.getHeadLeft(), 19, 13);
			drawPixelGrid(canvas, character.getHeadBack(), 27, 13);

			drawPixelGrid(canvas, character.getHeadBottom(), 11, 21);

			// Each letter appears on faces of two different parts. A is on the head bottom and the
			// body top, and B to E pair the body faces with the limb faces labelled further down.
			drawLabelBox(13, 23, 4, "A", canvas);

			// Draw Body

			paint.setColor(Color.BLACK);
			paint.setStrokeWidth(1.f);

			drawLeftFace(13, 25, 46, 2, 2, canvas);
			// The 4-cell side faces use size 1, which leaves a 2-cell outer edge (x 47..49).
			drawTopFace(46, 50, 13, 1, 2, canvas);
			drawTopFace(50, 58, 9, 2, 2, canvas);
			drawTopFace(58, 62, 13, 1, 2, canvas);
			drawBottomFace(50, 58, 25, 2, 2, canvas);
			// The bottom face is only 4 cells tall, so angle 1 leaves the outer edge at x 60
			// running over rows 26..28.
			drawLeftFace(25, 29, 62, 2, 1, canvas);
			drawRightFace(25, 29, 70, 2, 1, canvas);

			drawPixelGrid(canvas, character.getBodyTop(), 50, 9);
			drawPixelGrid(canvas, character.getBodyRight(), 46, 13);
			drawPixelGrid(canvas, character.getBodyFront(), 50, 13);
			drawPixelGrid(canvas, character.getBodyLeft(), 58, 13);
			drawPixelGrid(canvas, character.getBodyBack(), 62, 13);
			drawPixelGrid(canvas, character.getBodyBottom(), 62, 25);

			drawLabelBox(52, 9, 4, "A", canvas);
			drawLabelBox(46, 13, 4, "B", canvas);
			drawLabelBox(58, 13, 4, "C", canvas);
			drawLabelBox(62, 25, 4, "D", canvas);
			drawLabelBox(66, 25, 4, "E", canvas);

			// Draw Right Arm

			paint.setColor(Color.BLACK);
			paint.setStrokeWidth(1.f);

			drawLeftFace(37, 49, 7, 2, 2, canvas);
			drawTopFace(7, 11, 37, 1, 2, canvas);
			drawTopFace(15, 19, 37, 1, 2, canvas);
			drawTopFace(19, 23, 37, 1, 2, canvas);
			drawBottomFace(7, 11, 49, 1, 2, canvas);
			drawBottomFace(11, 15, 49, 1, 2, canvas);
			drawBottomFace(19, 23, 49, 1, 2, canvas);

			drawPixelGrid(canvas, character.getRightArmTop(), 11, 33);
			drawPixelGrid(canvas, character.getRightArmRight(), 7, 37);
			drawPixelGrid(canvas, character.getRightArmFront(), 11, 37);
			drawPixelGrid(canvas, character.getRightArmLeft(), 15, 37);
			drawPixelGrid(canvas, character.getRightArmBack(), 19, 37);
			drawPixelGrid(canvas, character.getRightArmBottom(), 15, 49);

			drawLabelBox(15, 37, 4, "B", canvas);

			// Draw Left Arm

			paint.setColor(Color.BLACK);
			paint.setStrokeWidth(1.f);

			drawRightFace(37, 49, 51, 2, 2, canvas);
			drawTopFace(35, 39, 37, 1, 2, canvas);
			drawTopFace(39, 43, 37, 1, 2, canvas);
			drawTopFace(47, 51, 37, 1, 2, canvas);
			drawBottomFace(35, 39, 49, 1, 2, canvas);
			drawBottomFace(43, 47, 49, 1, 2, canvas);
			drawBottomFace(47, 51, 49, 1, 2, canvas);

			// The left arm uses the right arm's faces, each mirrored and reordered: back at 35,
			// left face at 39, front at 43, right face at 47. The strip reads as the mirror image
			// of the right arm.
			drawPixelGrid(canvas, flipHorizontal(character.getRightArmTop()),
					43, 33);
			drawPixelGrid(canvas, flipHorizontal(character.getRightArmBack()),
					35, 37);
			drawPixelGrid(canvas, flipHorizontal(character.getRightArmLeft()),
					39, 37);
			drawPixelGrid(canvas, flipHorizontal(character.getRightArmFront()),
					43, 37);
			drawPixelGrid(canvas, flipHorizontal(character.getRightArmRight()),
					47, 37);
			drawPixelGrid(canvas, flipHorizontal(character.getRightArmBottom()),
					39, 49);

			drawLabelBox(39, 37, 4, "C", canvas);

			// Draw Right Leg

			paint.setColor(Color.BLACK);
			paint.setStrokeWidth(1.f);

			drawLeftFace(61, 73, 7, 2, 2, canvas);
			drawTopFace(7, 11, 61, 1, 2, canvas);
			drawTopFace(15, 19, 61, 1, 2, canvas);
			drawTopFace(19, 23, 61, 1, 2, canvas);
			drawBottomFace(7, 11, 73, 1, 2, canvas);
			drawBottomFace(11, 15, 73, 1, 2, canvas);
			drawBottomFace(19, 23, 73, 1, 2, canvas);

			drawPixelGrid(canvas, character.getRightLegTop(), 11, 57);
			drawPixelGrid(canvas, character.getRightLegRight(), 7, 61);
			drawPixelGrid(canvas, character.getRightLegFront(), 11, 61);
			drawPixelGrid(canvas, character.getRightLegLeft(), 15, 61);
			drawPixelGrid(canvas, character.getRightLegBack(), 19, 61);
			drawPixelGrid(canvas, character.getRightLegBottom(), 15, 73);

			drawLabelBox(11, 57, 4, "D", canvas);

			// Draw Left Leg

			paint.setColor(Color.BLACK);
			paint.setStrokeWidth(1.f);

			drawRightFace(61, 73, 51, 2, 2, canvas);
			drawTopFace(35, 39, 61, 1, 2, canvas);
			drawTopFace(39, 43, 61, 1, 2, canvas);
			drawTopFace(47, 51, 61, 1, 2, canvas);
			drawBottomFace(35, 39, 73, 1, 2, canvas);
			drawBottomFace(43, 47, 73, 1, 2, canvas);
			drawBottomFace(47, 51, 73, 1, 2, canvas);

			drawPixelGrid(canvas, flipHorizontal(character.getRightLegTop()),
					43, 57);
			drawPixelGrid(canvas, flipHorizontal(character.getRightLegBack()),
					35, 61);
			drawPixelGrid(canvas, flipHorizontal(character.getRightLegLeft()),
					39, 61);
			drawPixelGrid(canvas, flipHorizontal(character.getRightLegFront()),
					43, 61);
			drawPixelGrid(canvas, flipHorizontal(character.getRightLegRight()),
					47, 61);
			drawPixelGrid(canvas, flipHorizontal(character.getRightLegBottom()),
					39, 73);

			drawLabelBox(43, 57, 4, "E", canvas);
			
			// The credit line is fitted to 2 cells tall and centred on cell (40,83), below the
			// lowest flaps, which end at row 75.
			drawScaledText("Papercraft for Minecraft by Pat Sample", 2, 40, 83, Color.BLACK, canvas);
		}
	}

	/**
	 * Draws a flap above the horizontal edge at row y1 between x1 and x2. The outer edge is at row
	 * y1-angle, inset by size cells at each end, and two slants join it to the edge corners. The
	 * ±1 px keeps the slant ends just inside the face corners.
	 */
	private void drawTopFace(int x1, int x2, int y1, int size, int angle,
			Canvas canvas) {
		canvas.drawLine((x1 + size) * cellSize, (y1 - angle) * cellSize, (x2 - size) * cellSize,
				(y1 - angle) * cellSize, paint);
		canvas.drawLine(x1 * cellSize + 1, y1 * cellSize, (x1 + size) * cellSize, (y1 - angle)
				* cellSize, paint);
		canvas.drawLine((x2 - size) * cellSize, (y1 - angle) * cellSize, x2 * cellSize - 1, y1
				* cellSize, paint);
	}

	/**
	 * Mirror of drawTopFace: the outer edge lies at row y1+angle, below the face edge.
	 */
	private void drawBottomFace(int x1, int x2, int y1, int size, int angle,
			Canvas canvas) {
		canvas.drawLine((x1 + size) * cellSize, (y1 + angle) * cellSize, (x2 - size) * cellSize,
				(y1 + angle) * cellSize, paint);
		canvas.drawLine(x1 * cellSize + 1, y1 * cellSize, (x1 + size) * cellSize, (y1 + angle)
				* cellSize, paint);
		canvas.drawLine((x2 - size) * cellSize, (y1 + angle) * cellSize, x2 * cellSize - 1, y1
				* cellSize, paint);
	}

	/**
	 * The arguments take the y range first. The flap sits right of the vertical edge at column x1,
	 * with its outer edge at x1+size shortened by angle cells at each end.
	 */
	private void drawRightFace(int y1, int y2, int x1, int size, int angle,
			Canvas canvas) {
		canvas.drawLine((x1 + size) * cellSize, (y1 + angle) * cellSize,
				(x1 + size) * cellSize, (y2 - angle) * cellSize, paint);
		canvas.drawLine(x1 * cellSize, y1 * cellSize + 1,
				(x1 + size) * cellSize, (y1 + angle) * cellSize, paint);
		canvas.drawLine(x1 * cellSize, y2 * cellSize - 1,
				(x1 + size) * cellSize, (y2 - angle) * cellSize, paint);
	}

	/**
	 * Mirror of drawRightFace: the outer edge lies at column x1-size.
	 */
	private void drawLeftFace(int y1, int y2, int x1, int size, int angle,
			Canvas canvas) {
		canvas.drawLine((x1 - size) * cellSize, (y1 + angle) * cellSize,
				(x1 - size) * cellSize, (y2 - angle) * cellSize, paint);
		canvas.drawLine((x1 - size) * cellSize, (y1 + angle) * cellSize, x1
				* cellSize, y1 * cellSize + 1, paint);
		canvas.drawLine((x1 - size) * cellSize, (y2 - angle) * cellSize, x1
				* cellSize, y2 * cellSize - 1, paint);
	}

	/**
	 * pixels[i][j] fills cell (startX+j, startY+i), so rows run down the page. Every row is read
	 * to the width of row 0, so no row may be shorter than the first.
	 */
	private void drawPixelGrid(Canvas canvas, int[][] pixels, int startX,
			int startY) {
		for (int i = 0; i < pixels.length; i++) {
			for (int j = 0; j < pixels[0].length; j++) {
				paint.setColor(pixels[i][j]);
				canvas.drawRect(startX * cellSize + cellSize * j, startY * cellSize + cellSize
						* i, startX * cellSize + cellSize * (j + 1), startY * cellSize
						+ cellSize * (i + 1), paint);
			}
		}
	}

	/**
	 * Draws a white square inset 2 px from its cell edges, then a black label 2 cells tall centred
	 * in it. For size 4 at (13,23) the centre is cell (15,25). size/2 is integer division, so an
	 * odd size puts the centre off by half a cell.
	 */
	private void drawLabelBox(int x, int y, int size, String label,
			Canvas canvas) {
		paint.setColor(Color.WHITE);
		canvas.drawRect(x * cellSize + 2, y * cellSize + 2, (x) * cellSize + size
				* cellSize - 2, y * cellSize + size * cellSize - 2, paint);
		paint.setColor(Color.BLACK);
		fitTextSize(paint, cellSize * 2, label);
		drawCenteredText(canvas, paint, label, (x + size / 2) * cellSize,
				(y + size / 2) * cellSize);
	}

	/**
	 * Returns a new array. Column j takes source column width-1-j, so with width 8, column 0 gets
	 * column 7.
	 */
	private int[][] flipHorizontal(int[][] pixels) {
		int[][] temp = new int[pixels.length][pixels[0].length];
		for (int i = 0; i < pixels.length; i++) {
			for (int j = 0; j < pixels[0].length; j++) {
				temp[i][j] = pixels[i][(pixels[0].length - 1) - j];
			}
		}
		return temp;
	}

	/**
	 * Measures the text at 48 px and scales linearly so the height of the ink bounds equals
	 * goalSize. For example, a label 35 px tall at 48 px with a goal of 20 px gives 20*48/35 ≈
	 * 27.4. Different strings therefore get different sizes.
	 */
	private static void fitTextSize(Paint paint, float goalSize, String text) {
		paint.setTextSize(48f);
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		float size = (goalSize * 48f / bounds.height());
		paint.setTextSize(size);
	}
	
	/**
	 * size is the text height in cells, and (x, y) is the centre point in cells.
	 */
	private void drawScaledText(String text, int size, int x, int y, int color, Canvas canvas) {
		paint.setColor(color);
		fitTextSize(paint, cellSize * size, text);
		drawCenteredText(canvas, paint, text, x * cellSize, y * cellSize);
	}

	/**
	 * Nothing is drawn until a non-null model is set here.
	 */
	public void setMECharacter(SkinModel character) {
		this.character = character;
		invalidate();
	}

}
