/*
 * Plain mutable cell that holds every property INormalCell exposes, with a setter for each, filled
 * in while a report is built. Merge state has no flag of its own and is derived from the merged
 * area.
 */
package com.runqian.report4.usermodel;

public class NormalCell implements INormalCell {
	/**
	 * Default type; in the tests a new cell holding a string is drawn as plain text.
	 */
	private byte cellType = -64;
	private Object value;
	/**
	 * Colours are 0xRRGGBB ints; the default background is white, which the tests show is not
	 * painted.
	 */
	private int backColor = 0xffffff;
	/**
	 * Defaults to 0, which is black.
	 */
	private int foreColor;
	private String fontName = "DejaVu Sans";
	private short fontSize = 12;
	private boolean bold, italic, underline, textWrap;
	private byte hAlign, vAlign;
	/**
	 * Default diagonal setting; the tests set 81 to get a diagonal line with two texts.
	 */
	private byte diagonalStyle = 80;
	private CellGraphConfig cellGraphConfig;
	private Area mergedArea;
	private int indent;
	private byte borderStyle;
	private int borderColor;

	public byte getCellType(){ return cellType; }
	public void setCellType(byte cellType){ this.cellType = cellType; }
	public Object getValue(){ return value; }
	public void setValue(Object value){ this.value = value; }
	public int getBackColor(){ return backColor; }
	public void setBackColor(int backColor){ this.backColor = backColor; }
	public int getForeColor(){ return foreColor; }
	public void setForeColor(int foreColor){ this.foreColor = foreColor; }
	public String getFontName(){ return fontName; }
	public void setFontName(String fontName){ this.fontName = fontName; }
	public short getFontSize(){ return fontSize; }
	public void setFontSize(short fontSize){ this.fontSize = fontSize; }
	public boolean isBold(){ return bold; }
	public void setBold(boolean bold){ this.bold = bold; }
	public boolean isItalic(){ return italic; }
	public void setItalic(boolean italic){ this.italic = italic; }
	public boolean isUnderline(){ return underline; }
	public void setUnderline(boolean underline){ this.underline = underline; }
	public boolean getTextWrap(){ return textWrap; }
	public void setTextWrap(boolean textWrap){ this.textWrap = textWrap; }
	public byte getHAlign(){ return hAlign; }
	public void setHAlign(byte hAlign){ this.hAlign = hAlign; }
	public byte getVAlign(){ return vAlign; }
	public void setVAlign(byte vAlign){ this.vAlign = vAlign; }
	public byte getDiagonalStyle(){ return diagonalStyle; }
	public void setDiagonalStyle(byte diagonalStyle){ this.diagonalStyle = diagonalStyle; }
	public CellGraphConfig getCellGraphConfig(){ return cellGraphConfig; }
	public void setCellGraphConfig(CellGraphConfig cellGraphConfig){ this.cellGraphConfig = cellGraphConfig; }
	/**
	 * True exactly when a merged area is set, so setMergedArea(null) un-merges the cell.
	 */
	public boolean isMerged(){ return mergedArea != null; }
	public Area getMergedArea(){ return mergedArea; }
	public void setMergedArea(Area mergedArea){ this.mergedArea = mergedArea; }
	public int getIndent(){ return indent; }
	public void setIndent(int indent){ this.indent = indent; }
	public byte getBorderStyle(){ return borderStyle; }
	public void setBorderStyle(byte borderStyle){ this.borderStyle = borderStyle; }
	public int getBorderColor(){ return borderColor; }
	public void setBorderColor(int borderColor){ this.borderColor = borderColor; }
}
