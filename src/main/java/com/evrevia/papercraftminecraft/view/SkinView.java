/*
 * An ImageView whose drawable serves as a skin bitmap rather than an image to display, since
 * super.onDraw is never called. Once a name is set, onDraw checks for a 64x32 bitmap and shows a
 * centred downloading message until one is present. It then builds or reloads a SkinModel from
 * that bitmap and paints the character's front with the name centred near the top.
 */
package com.evrevia.papercraftminecraft.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.evrevia.papercraftminecraft.model.SkinModel;
import com.evrevia.papercraftminecraft.model.error.SkinException;

public class SkinView extends ImageView {

	private Paint paint;
	private SkinModel character;
	private String name;

	public SkinView(Context context) {
		super(context);
		paint = new Paint();
	}

	private void drawCharacter(Canvas canvas) {

		if (character != null) {

			float width = canvas.getWidth();
			float height = canvas.getHeight();
			int cellSize = (int) (width / 20);

			int originX = cellSize * 2;
			// Same front layout and vertical centring as MECharacterView's front view, without the
			// hat.
			int originY = (((int) (height / cellSize) - 32) / 2) * cellSize;
			
			Rect textBound = new Rect();
			paint.getTextBounds(name, 0, name.length(), textBound);
			// The name is centred horizontally using the default paint text size, with its
			// baseline 20 px from the top.
			int nametagOffsetX = (int) width / 2 - textBound.width() / 2;

			paint.setColor(Color.WHITE);
			canvas.drawText(name, nametagOffsetX, 20, paint);

			// Body
			drawPixels(canvas, character.getHeadFront(), originX + cellSize * 4,
					originY, cellSize); // At 4,0
			drawPixels(canvas, character.getBodyFront(), originX + cellSize * 4,
					originY + cellSize * 8, cellSize); // At 4,8

			// Right leg
			drawPixels(canvas, character.getRightLegFront(), originX
					+ cellSize * 4, originY + cellSize * 20, cellSize); // At 4,
																		// 20
			drawPixels(canvas, flipHorizontal(character.getRightLegFront()),
					originX + cellSize * 8, originY + cellSize * 20, cellSize); // At
																				// 8,
																				// 20

			// Right arm
			drawPixels(canvas, character.getRightArmFront(), originX, originY
					+ cellSize * 8, cellSize); // At 0, 8
			drawPixels(canvas, flipHorizontal(character.getRightArmFront()),
					originX + cellSize * 12, originY + cellSize * 8, cellSize); // At
																				// 12,
																				// 8

		}
	}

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

	public SkinModel getCharacter() {
		return character;
	}

	public String getName() {
		return name;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (name != null) {
			Bitmap img = null;
			try {
				// A drawable that is not a BitmapDrawable is logged, and the frame is left blank. With
				// no drawable yet, img stays null and the loading text shows.
				if (getDrawable() != null)
					img = ((BitmapDrawable) getDrawable()).getBitmap();
			} catch (ClassCastException e) {
				e.printStackTrace();
				return;
			}
			// Only a 64x32 bitmap is accepted. Any other size, or no bitmap at all, shows the
			// message.
			if (img == null
					|| (img.getWidth() != 64 || img.getHeight() != 32)) {
				// Draw loading text
				Rect textBound = new Rect();
				String loading = "Downloading...";
				paint.getTextBounds(loading, 0, loading.length(), textBound);
				int originX = canvas.getWidth() / 2 - textBound.width()
						/ 2;
				int originY = canvas.getHeight() / 2 - textBound.height()
						/ 2;
				paint.setColor(Color.WHITE);
				canvas.drawText(loading, originX, originY, paint);
			} else {
				// Draw character
				if (character == null) {
					// If the model cannot be built, the error is logged, character stays null,
					// drawCharacter draws nothing, and the next draw tries again.
					try {
						character = new SkinModel(img, name);
					} catch (SkinException e) {
						e.printStackTrace();
					}
				} else {
					// Later draws reuse the model and pass it the current bitmap and name, so a
					// changed drawable or name is picked up.
					character.loadSkin(img, name);
				}
				drawCharacter(canvas);
			}
		}
	}

	/**
	 * Does not request a redraw. The new name shows on the next draw.
	 */
	public void setName(String name) {
		this.name = name;
	}
}
