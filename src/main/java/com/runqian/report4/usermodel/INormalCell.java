/*
 * Read-only view of one cell's value, type, font, alignment, RGB colours, border, diagonal,
 * picture and merge range, as the drawing code reads them.
 */
package com.runqian.report4.usermodel;

public interface INormalCell {
	byte getCellType();
	Object getValue();
	int getBackColor();
	int getForeColor();
	String getFontName();
	short getFontSize();
	boolean isBold();
	boolean isItalic();
	boolean isUnderline();
	boolean getTextWrap();
	byte getHAlign();
	byte getVAlign();
	byte getDiagonalStyle();
	CellGraphConfig getCellGraphConfig();
	boolean isMerged();
	Area getMergedArea();
	int getIndent();
	byte getBorderStyle();
	int getBorderColor();
}
