/*
 * Holds a 64x32 skin bitmap cut into per-face pixel grids for the head, its hat overlay, the body,
 * the right arm and the right leg. The constructor checks the bitmap and calls loadSkin, which
 * fills each grid from a fixed offset through copyRegion and then raises every ready flag. Each
 * grid is indexed [row][column], that is [y][x], and sized rows by columns, such as 12x4 for a
 * limb side. Getters hand out the arrays themselves, so a caller that writes into one changes the
 * model.
 */
package com.evrevia.papercraftminecraft.model;

import android.graphics.Bitmap;

import com.evrevia.papercraftminecraft.model.error.SkinException;

public class SkinModel {

	/**
	 * Keeps the reference passed to loadSkin; getSkinBitmap returns that same object.
	 */
	private Bitmap skinBitmap;
	private String skinName;

	/**
	 * Set together by markAllReady at the end of loadSkin.
	 */
	private boolean headReady;
	private boolean bodyReady;
	private boolean leftArmReady;

	private boolean rightArmReady;
	private boolean leftLegReady;
	private boolean rightLegReady;

	/**
	 * Each face is [height][width]; copyRegion takes its read size from these dimensions, so
	 * resizing an array changes how many pixels are read.
	 */
	private int[][] headHatFront = new int[8][8];
	private int[][] headHatLeft = new int[8][8];
	private int[][] headHatRight = new int[8][8];
	private int[][] headHatBack = new int[8][8];
	private int[][] headTop = new int[8][8];
	private int[][] headBottom = new int[8][8];
	private int[][] headFront = new int[8][8];
	private int[][] headLeft = new int[8][8];
	private int[][] headRight = new int[8][8];
	private int[][] headBack = new int[8][8];

    /**
     * Arm and leg sides are 12 rows tall by 4 wide; their top and bottom caps are 4x4.
     */
    private int[][] rightArmTop = new int[4][4];
    private int[][] rightArmBottom = new int[4][4];
    private int[][] rightArmFront = new int[12][4];
    private int[][] rightArmRight = new int[12][4];
    private int[][] rightArmLeft = new int[12][4];
    private int[][] rightArmBack = new int[12][4];

    /**
     * Body front and back are 8 wide and its sides 4 wide; top and bottom are 4 deep by 8 wide.
     */
    private int[][] bodyTop = new int[4][8];
    private int[][] bodyBottom = new int[4][8];
    private int[][] bodyFront = new int[12][8];
    private int[][] bodyLeft = new int[12][4];
    private int[][] bodyRight = new int[12][4];
    private int[][] bodyBack = new int[12][8];

    private int[][] rightLegTop = new int[4][4];
    private int[][] rightLegBottom = new int[4][4];
    private int[][] rightLegFront = new int[12][4];
    private int[][] rightLegRight = new int[12][4];
    private int[][] rightLegLeft = new int[12][4];
    private int[][] rightLegBack = new int[12][4];


	public SkinModel(Bitmap bitmap, String username) throws SkinException {

        // Checked before the size test, since calling getWidth on null would throw
        // NullPointerException instead of SkinException.
        if(bitmap == null){
            throw new SkinException("Provided skin is null");
        }

		// Only the 64x32 layout is accepted; for example a 64x64 bitmap is rejected, because
		// loadSkin's offsets assume 64x32.
		if(bitmap.getWidth() != 64 || bitmap.getHeight() != 32){
			throw new SkinException("Skin size is not correct. Expected 64x32, but get " + bitmap.getWidth() + "x" + bitmap.getHeight());
		}

		loadSkin(bitmap, username);

	}

	// Copies the pixels of the region starting at (startX, startY) into output, row-major by y
	private void copyRegion(Bitmap skinBitmap, int[][] output, int startX, int startY) {

		// The region's size comes from the target array: h rows by w columns, so headTop reads an
		// 8x8 block.
		int h = output.length;
		int w = output[0].length;
		int row = 0;
		int column = 0;

		// The outer loop walks columns (x) and the inner loop rows (y), resetting row for each
		// column; for bodyFront at (20,20), pixel (27,31) lands in output[11][7].
		for(int x = startX; x < startX + w; ++x){
			row = 0;
			for(int y = startY; y < startY + h; ++y){
				// getPixel throws if x or y is outside the bitmap; every offset in loadSkin keeps
				// its region within 64x32, the furthest reaching x 63 or y 31.
				output[row][column] = skinBitmap.getPixel(x, y);
				row++;
			}
			column++;
		}
	}

	public int[][] getHeadHatBack() {
		return headHatBack;
	}

	public int[][] getHeadHatLeft() {
		return headHatLeft;
	}

	public int[][] getHeadHatRight() {
		return headHatRight;
	}

	public Bitmap getSkinBitmap() {
		return skinBitmap;
	}

	/**
	 * Public, so a caller can raise every flag without loading; nothing here ever clears them.
	 */
	public void markAllReady() {
		headReady = true;
		bodyReady = true;
		leftArmReady = true;
		rightArmReady = true;
		leftLegReady = true;
		rightLegReady = true;
	}

	/**
	 * Expects a non-null bitmap of at least 64x32, which only the constructor checks; calling it
	 * again overwrites the existing grids in place.
	 */
	public void loadSkin(Bitmap skinBitmap, String skinName){

		// Each copy writes only its own array, so the order of the copies below doesn't change the
		// result.
		this.skinBitmap = skinBitmap;
		this.skinName = skinName;

		// Top and bottom caps come from the y=0 band for the head and the y=16 band for the body
		// and limbs.
		copyRegion(skinBitmap, headTop, 8, 0);
		copyRegion(skinBitmap, bodyTop, 20, 16);
		copyRegion(skinBitmap, rightArmTop, 44, 16);
		copyRegion(skinBitmap, rightLegTop, 4, 16);

		copyRegion(skinBitmap, headBottom, 16, 0);
		copyRegion(skinBitmap, bodyBottom, 28, 16);


		copyRegion(skinBitmap, rightArmBottom, 48, 16);
		copyRegion(skinBitmap, rightLegBottom, 8, 16);

		// Head sides sit in the y=8 band at x 0, 8, 16 and 24 (right, front, left, back), and each
		// hat overlay lies 32 pixels further right, such as front at 8 and hat front at 40.
		copyRegion(skinBitmap, headHatFront, 40, 8);
		copyRegion(skinBitmap, headFront, 8, 8);
		// Body and limb sides start at y=20 and run 12 rows down to the bitmap's bottom edge.
		copyRegion(skinBitmap, bodyFront, 20, 20);
		copyRegion(skinBitmap, rightLegFront, 4, 20);
		copyRegion(skinBitmap, rightArmFront, 44, 20);

		copyRegion(skinBitmap, headHatBack, 56, 8);
		copyRegion(skinBitmap, headBack, 24, 8);
		copyRegion(skinBitmap, bodyBack, 32, 20);
		copyRegion(skinBitmap, rightLegBack, 12, 20);
		copyRegion(skinBitmap, rightArmBack, 52, 20);

		copyRegion(skinBitmap, headHatLeft, 48, 8);

		copyRegion(skinBitmap, headLeft, 16, 8);
		copyRegion(skinBitmap, bodyLeft, 28, 20);
		copyRegion(skinBitmap, headHatRight, 32, 8);

		copyRegion(skinBitmap, headRight, 0, 8);
		copyRegion(skinBitmap, bodyRight, 16, 20);
		copyRegion(skinBitmap, rightLegRight, 0, 20);
		copyRegion(skinBitmap, rightArmRight, 40, 20);
        copyRegion(skinBitmap, rightLegLeft, 8, 20);

        copyRegion(skinBitmap, rightArmLeft, 48, 20);
		// Flags are raised only after every grid has been filled.
		markAllReady();
	}

	public int[][] getHeadTop() {
		return headTop;
	}

	public int[][] getRightArmTop() {
		return rightArmTop;
	}

	public int[][] getRightLegTop() {
		return rightLegTop;
	}

	public int[][] getHeadBottom() {
		return headBottom;
	}

	public int[][] getRightArmBottom() {
		return rightArmBottom;
	}

	public int[][] getRightLegBottom() {
		return rightLegBottom;
	}

	public int[][] getHeadFront() {
		return headFront;
	}

	public int[][] getBodyFront() {
		return bodyFront;
	}

	public int[][] getRightLegFront() {
		return rightLegFront;
	}

	public int[][] getRightArmFront() {
		return rightArmFront;
	}

	public int[][] getHeadBack() {
		return headBack;
	}

	public int[][] getBodyBack() {
		return bodyBack;
	}

	public int[][] getRightLegBack() {
		return rightLegBack;
	}

	public int[][] getRightArmBack() {
		return rightArmBack;
	}

	public int[][] getHeadLeft() {
		return headLeft;
	}

	public int[][] getHeadRight() {
		return headRight;
	}

	public int[][] getBodyLeft() {
		return bodyLeft;
	}

	public int[][] getBodyRight() {
		return bodyRight;
	}

	public int[][] getBodyTop() {
		return bodyTop;
	}

	public int[][] getBodyBottom() {
		return bodyBottom;
	}

	public int[][] getRightArmLeft() {
		return rightArmLeft;
	}

	public int[][] getRightArmRight() {
		return rightArmRight;
	}

	public int[][] getRightLegLeft() {
		return rightLegLeft;
	}

	public int[][] getRightLegRight() {
		return rightLegRight;
	}

	public int[][] getHeadHatFront() {
		return headHatFront;
	}
}
