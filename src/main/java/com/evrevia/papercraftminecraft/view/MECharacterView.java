/*
 * Draws one side of a skin model at a time (front, right, back or left) as scaled coloured
 * squares, with an optional enlarged hat layer over the head. nextPose and previousPose step
 * poseIndex through poses with wrap-around and request a redraw, and onDraw picks the side from
 * the current pose. Each side method sizes cells from the canvas width and centres a figure 32
 * cells tall vertically. The left limbs are drawn from the right limbs' textures, mirrored with
 * flipHorizontal.
 */
package com.evrevia.papercraftminecraft.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evrevia.papercraftminecraft.model.SkinModel;

public class MECharacterView extends View {

	private Paint paint;

	private SkinModel character;

	/**
	 * Pose codes for onDraw's switch are 1 front, 2 right, 3 back, 4 left. The order in this array
	 * sets the cycling order.
	 */
	private static final int[] poses = { 1, 2, 3, 4 };
	private int poseIndex = 0;

	private boolean showHat = true;

	public MECharacterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		showHat = true;
	}

	public MECharacterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
		showHat = true;
	}

	public MECharacterView(Context context) {
		super(context);
		paint = new Paint();
		showHat = true;
	}

	private void drawFront(Canvas canvas) {

		float width = canvas.getWidth();
		float height = canvas.getHeight();
		// The width is split into 20 cells: a 2-cell margin on each side of a figure 16 cells wide
		// (arm 0..4, body 4..12, arm 12..16).
		int cellSize = (int) (width / 20);

		int originX = cellSize * 2;
		// Centres vertically in whole cells. For example, 400x800 gives cellSize 20 and 40 rows,
		// (40-32)/2 = 4 rows, so originY is 80. If fewer than 32 rows fit, the result is negative
		// and the figure extends past the top.
		int originY = (((int) (height / cellSize) - 32) / 2) * cellSize;

		// Body
		drawPixels(canvas, character.getHeadFront(), originX + cellSize * 4,
				originY, cellSize); // At 4,0
		drawPixels(canvas, character.getBodyFront(), originX + cellSize * 4,
				originY + cellSize * 8, cellSize); // At 4,8

		// Right leg
		drawPixels(canvas, character.getRightLegFront(), originX + cellSize
				* 4, originY + cellSize * 20, cellSize); // At 4, 20
		// The second leg is the right leg's front, mirrored.
		drawPixels(canvas,
				flipHorizontal(character.getRightLegFront()), originX
						+ cellSize * 8, originY + cellSize * 20, cellSize); // At
																			// 8,
																			// 20

		// Right arm
		drawPixels(canvas, character.getRightArmFront(), originX, originY
				+ cellSize * 8, cellSize); // At 0, 8
		drawPixels(canvas, flipHorizontal(character.getRightArmFront()),
				originX + cellSize * 12, originY + cellSize * 8, cellSize); // At
																			// 12,
																			// 8

		// Head hat
		if (showHat) {
			// Hat cells are 10% larger, truncated to int. The offset is half the growth of an
			// 8-cell square, so the hat stays centred on the head: cellSize 20 gives 22 and an
			// offset of (176-160)/2 = 8. It is drawn after the head so it covers it.
			int scaledCellSize = (int) (cellSize * 1.1);
			int offsetX = (scaledCellSize * 8 - cellSize * 8) / 2;
			int offsetY = (scaledCellSize * 8 - cellSize * 8) / 2;
			drawPixels(canvas, character.getHeadHatFront(), originX + cellSize * 4
					- offsetX, originY - offsetY, scaledCellSize);
		}
	}

	/**
	 * Coordinates are in pixels, with the cell size passed in. Every row is read to the width of
	 * row 0.
	 */
	private void drawPixels(Canvas canvas, int[][] pixels, int startX,
			int startY, int cellSize) {
		for (int i = 0; i < pixels.length; i++) {
			for (int j = 0; j < pixels[0].length; j++) {
				paint.setColor(pixels[i][j]);
				canvas.drawRect(startX + cellSize * j, startY + cellSize * i,
						startX + cellSize * j + cellSize, startY + cellSize
								* i + cellSize, paint);
			}
		}
	}

	/**
	 * Returns a new array with column j of the source written to column width-1-j. The source
	 * array is not changed.
	 */
	private int[][] flipHorizontal(int[][] pixels) {
		int[][] temp = new int[pixels.length][pixels[0].length];
		for (int i = 0; i < pixels.length; i++) {
			for (int j = 0; j < pixels[0].length; j++) {
				// Flip
				temp[i][(pixels[0].length - 1) - j] = pixels[i][j];
			}
		}
		return temp;
	}

	/**
	 * Seen from behind, the sides swap: the mirrored leg is at 4 and the plain one at 8, and the
	 * mirrored arm is at 0 and the plain one at 12.
	 */
	private void drawBack(Canvas canvas) {

		float width = canvas.getWidth();
		float height = canvas.getHeight();
		int cellSize = (int) (width / 20);

		int originX = cellSize * 2;
		int originY = (((int) (height / cellSize) - 32) / 2) * cellSize;

		// Head
		drawPixels(canvas, character.getHeadBack(),
				originX + cellSize * 4, originY, cellSize); // At 4, 0

		// Body
		drawPixels(canvas, character.getBodyBack(), originX + cellSize * 4,
				originY + cellSize * 8, cellSize); // At 4, 8

		// Right leg
		drawPixels(canvas, flipHorizontal(character.getRightLegBack()),
				originX + cellSize * 4, originY + cellSize * 20, cellSize); // At
																			// 4,
																			// 20
		drawPixels(canvas, character.getRightLegBack(), originX + cellSize * 8,
				originY + cellSize * 20, cellSize); // At 8, 20

		// Left arm
		drawPixels(canvas, flipHorizontal(character.getRightArmBack()), originX,
				originY + cellSize * 8, cellSize); // At 0, 8
		drawPixels(canvas, character.getRightArmBack(), originX + cellSize * 12,
				originY + cellSize * 8, cellSize); // At 12, 8

		// Head hat
		if (showHat) {
			int scaledCellSize = (int) (cellSize * 1.1);
			int offsetX = (scaledCellSize * 8 - cellSize * 8) / 2;
			int offsetY = (scaledCellSize * 8 - cellSize * 8) / 2;
			drawPixels(canvas, character.getHeadHatBack(), originX + cellSize
					* 4 - offsetX, originY - offsetY, scaledCellSize);
		}
	}

	/**
	 * Shows one arm and one leg: the right limbs' right faces, mirrored, placed at column 6 so
	 * each 4-wide limb sits centred under the head (4..12).
	 */
	private void drawLeft(Canvas canvas) {

		float width = canvas.getWidth();
		float height = canvas.getHeight();
		int cellSize = (int) (width / 20);

		int originX = cellSize * 2;
		int originY = (((int) (height / cellSize) - 32) / 2) * cellSize;

		// Head
		drawPixels(canvas, character.getHeadLeft(), originX + cellSize * 4,
				originY, cellSize); // At 4, 0

		// Left leg
		drawPixels(canvas, flipHorizontal(character.getRightLegRight()),
				originX + cellSize * 6, originY + cellSize * 20, cellSize); // At
																			// 6,
																			// 20

		// Left arm
		drawPixels(canvas, flipHorizontal(character.getRightArmRight()),
				originX + cellSize * 6, originY + cellSize * 8, cellSize); // At
																			// 6,
																			// 8

		// Head hat
		if (showHat) {
			int scaledCellSize = (int) (cellSize * 1.1);
			int offsetX = (scaledCellSize * 8 - cellSize * 8) / 2;
			int offsetY = (scaledCellSize * 8 - cellSize * 8) / 2;
			drawPixels(canvas, character.getHeadHatLeft(), originX + cellSize * 4
					- offsetX, originY - offsetY, scaledCellSize);
		}
	}

	/**
	 * Same layout as drawLeft, using the right faces unmirrored.
	 */
	private void drawRight(Canvas canvas) {

		float width = canvas.getWidth();
		float height = canvas.getHeight();
		int cellSize = (int) (width / 20);

		int originX = cellSize * 2;
		int originY = (((int) (height / cellSize) - 32) / 2) * cellSize;

		// Head
		drawPixels(canvas, character.getHeadRight(),
				originX + cellSize * 4, originY, cellSize); // At 4, 0

		// Right leg
		drawPixels(canvas, character.getRightLegRight(), originX + cellSize * 6,
				originY + cellSize * 20, cellSize); // At 6, 20

		// Right arm
		drawPixels(canvas, character.getRightArmRight(), originX + cellSize
				* 6, originY + cellSize * 8, cellSize); // At 6, 8

		// Head hat
		if (showHat) {
			int scaledCellSize = (int) (cellSize * 1.1);
			int offsetX = (scaledCellSize * 8 - cellSize * 8) / 2;
			int offsetY = (scaledCellSize * 8 - cellSize * 8) / 2;
			drawPixels(canvas, character.getHeadHatRight(), originX + cellSize
					* 4 - offsetX, originY - offsetY, scaledCellSize);
		}
	}

	/**
	 * Does not request a redraw. setMECharacter follows it with invalidate.
	 */
	public void resetPose() {
		poseIndex = 0;
	}

	public void previousPose() {
		// Stepping back from 0 wraps to the last pose, index 3.
		poseIndex = poseIndex - 1 < 0 ? poses.length - 1 : poseIndex - 1;
		invalidate();
	}

	public void nextPose() {
		poseIndex = poseIndex + 1 >= poses.length ? 0 : poseIndex + 1;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (character != null) {
			// All four listed codes have a case. Any other value falls back to the front.
			switch (poses[poseIndex]) {
			case 1:
				drawFront(canvas);
				break;
			case 2:
				drawRight(canvas);
				break;
			case 3:
				drawBack(canvas);
				break;
			case 4:
				drawLeft(canvas);
				break;
			default:
				drawFront(canvas);
				break;
			}
		}
	}

	/**
	 * A new model always starts from the front view.
	 */
	public void setMECharacter(SkinModel character) {
		this.character = character;
		resetPose();
		invalidate();
	}

	public void setShowHat(boolean showHat) {
		this.showHat = showHat;
		invalidate();
	}
}
