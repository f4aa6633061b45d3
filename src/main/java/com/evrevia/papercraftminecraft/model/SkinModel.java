package com.evrevia.papercraftminecraft.model;

import android.graphics.Bitmap;

import com.evrevia.papercraftminecraft.model.error.SkinException;

/**
 * Cuts a 64x32 skin bitmap into per-face pixel grids. Each grid is stored as [row][column] of ARGB
 * ints.
 */
public class SkinModel {

	private Bitmap skinBitmap;
	private String skinName;

	private boolean headReady;
	private boolean bodyReady;
	private boolean leftArmReady;

	private boolean rightArmReady;
	private boolean leftLegReady;
	private boolean rightLegReady;

	private int[][] headRight = new int[8][8];
	private int[][] headLeft = new int[8][8];
	private int[][] headHatRight = new int[8][8];
	private int[][] headHatLeft = new int[8][8];
	private int[][] headTop = new int[8][8];
	private int[][] headBottom = new int[8][8];
	private int[][] headFront = new int[8][8];
	private int[][] headLeftSide = new int[8][8];
	private int[][] headBackOuter = new int[8][8];
	private int[][] headHatBack = new int[8][8];

    private int[][] rightArmTop = new int[4][4];
    private int[][] leftArmTop = new int[4][4];
    private int[][] rightArmFront = new int[12][4];
    private int[][] rightArmBottom = new int[12][4];
    private int[][] leftArmBottom = new int[12][4];
    private int[][] leftArmSide = new int[12][4];

    private int[][] bodyTop = new int[4][8];
    private int[][] bodyBottom = new int[4][8];
    private int[][] bodyFront = new int[12][8];
    private int[][] bodyBack = new int[12][4];
    private int[][] bodySide = new int[12][4];
    private int[][] bodyOverlay = new int[12][8];

    private int[][] rightLegTop = new int[4][4];
    private int[][] rightLegSideFront = new int[4][4];
    private int[][] rightLegBottom = new int[12][4];
    private int[][] rightLegSide = new int[12][4];
    private int[][] rightLegBack = new int[12][4];
    private int[][] leftLegBack = new int[12][4];


	public SkinModel(Bitmap bitmap, String username) throws SkinException {

        if(bitmap == null){
            throw new SkinException("Provided skin is null");
        }

        // w and h are used only in the error message.
        int w = bitmap.getWidth(), h = bitmap.getHeight();

		// Only 64x32 is accepted. Any other size, including 64x64, is rejected before any pixel is
		// read.
		if(bitmap.getWidth() != 64 || bitmap.getHeight() != 32){
			throw new SkinException("Skin size is not correct. Expected 64x32, but get " + w + "x" + h);
		}

		loadSkin(bitmap, username);

	}

	// Copies the pixels of the region starting at (startX, startY) into output, row-major by y
	private void copyRegion(Bitmap skinBitmap, int[][] output, int startX, int startY) {

		// The array's shape sets the region size: rows are the height and columns the width. For
		// example, bodyFront [12][8] at (20,20) reads x 20..27 and y 20..31. The array needs at
		// least one row.
		int h = output.length;
		int w = output[0].length;
		int oi = 0;
		int oj = 0;

		// The outer loop walks x and fills one column per pass, and the inner loop walks y down
		// that column.
		for(int i = startX; i < startX + w; ++i){
			oi = 0;
			for(int j = startY; j < startY + h; ++j){
				int color = skinBitmap.getPixel(i, j);
				output[oi][oj] = color;
				oi++;
			}
			oj++;
		}
	}

	/**
	 * Getters return the internal arrays themselves, so changes made by callers alter the model.
	 */
	public int[][] getHeadHatLeft() {
		return headHatLeft;
	}

	public int[][] getHeadLeft() {
		return headLeft;
	}

	public int[][] getHeadHatRight() {
		return headHatRight;
	}

	public Bitmap getSkinBitmap() {
		return skinBitmap;
	}

	public void markAllReady() {
		headReady = true;
		bodyReady = true;
		leftArmReady = true;
		rightArmReady = true;
		leftLegReady = true;
		rightLegReady = true;
	}

	/**
	 * Unlike the constructor, this does no size check. Every region must lie inside the bitmap or
	 * getPixel throws. A repeat call overwrites the same arrays in place.
	 */
	public void loadSkin(Bitmap skinBitmap, String skinName){

		this.skinBitmap = skinBitmap;
		this.skinName = skinName;

		copyRegion(skinBitmap, headTop, 8, 0);
		copyRegion(skinBitmap, bodyTop, 20, 16);
		copyRegion(skinBitmap, rightArmTop, 44, 16);
		copyRegion(skinBitmap, rightLegTop, 4, 16);

		copyRegion(skinBitmap, headBottom, 16, 0);
		copyRegion(skinBitmap, bodyBottom, 28, 16);


		copyRegion(skinBitmap, leftArmTop, 48, 16);
		copyRegion(skinBitmap, rightLegSideFront, 8, 16);

		copyRegion(skinBitmap, headRight, 40, 8);
		copyRegion(skinBitmap, headFront, 8, 8);
		copyRegion(skinBitmap, bodyFront, 20, 20);
		copyRegion(skinBitmap, rightLegBottom, 4, 20);
		copyRegion(skinBitmap, rightArmFront, 44, 20);

		copyRegion(skinBitmap, headHatLeft, 56, 8);
		copyRegion(skinBitmap, headHatBack, 24, 8);
		copyRegion(skinBitmap, bodyOverlay, 32, 20);
		copyRegion(skinBitmap, leftLegBack, 12, 20);
		copyRegion(skinBitmap, leftArmSide, 52, 20);

		copyRegion(skinBitmap, headLeft, 48, 8);

		copyRegion(skinBitmap, headLeftSide, 16, 8);
		copyRegion(skinBitmap, bodyBack, 28, 20);
		copyRegion(skinBitmap, headHatRight, 32, 8);

		copyRegion(skinBitmap, headBackOuter, 0, 8);
		copyRegion(skinBitmap, bodySide, 16, 20);
		copyRegion(skinBitmap, rightLegSide, 0, 20);
		copyRegion(skinBitmap, rightArmBottom, 40, 20);
        copyRegion(skinBitmap, rightLegBack, 8, 20);

        copyRegion(skinBitmap, leftArmBottom, 48, 20);
		// The flags are set only after every region has been copied.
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

	public int[][] getLeftArmTop() {
		return leftArmTop;
	}

	public int[][] getRightLegSideFront() {
		return rightLegSideFront;
	}

	public int[][] getHeadFront() {
		return headFront;
	}

	public int[][] getBodyFront() {
		return bodyFront;
	}

	public int[][] getRightLegBottom() {
		return rightLegBottom;
	}

	public int[][] getRightArmFront() {
		return rightArmFront;
	}

	public int[][] getHeadHatBack() {
		return headHatBack;
	}

	public int[][] getBodyOverlay() {
		return bodyOverlay;
	}

	public int[][] getLeftLegBack() {
		return leftLegBack;
	}

	public int[][] getLeftArmSide() {
		return leftArmSide;
	}

	public int[][] getHeadLeftSide() {
		return headLeftSide;
	}

	public int[][] getHeadBackOuter() {
		return headBackOuter;
	}

	public int[][] getBodyBack() {
		return bodyBack;
	}

	public int[][] getBodySide() {
		return bodySide;
	}

	public int[][] getBodyTop() {
		return bodyTop;
	}

	public int[][] getBodyBottom() {
		return bodyBottom;
	}

	public int[][] getLeftArmBottom() {
		return leftArmBottom;
	}

	public int[][] getRightArmBottom() {
		return rightArmBottom;
	}

	public int[][] getRightLegBack() {
		return rightLegBack;
	}

	public int[][] getRightLegSide() {
		return rightLegSide;
	}

	public int[][] getHeadRight() {
		return headRight;
	}
}
