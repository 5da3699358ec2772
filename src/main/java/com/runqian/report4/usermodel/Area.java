/*
 * Immutable rectangle of cells given by inclusive first and last row and column, used for merged
 * ranges and for page header and footer areas.
 */
package com.runqian.report4.usermodel;

public class Area {
	private int beginRow, endRow;
	private short beginCol, endCol;

	public Area(int beginRow, short beginCol, int endRow, short endCol){
		this.beginRow = beginRow;
		this.beginCol = beginCol;
		this.endRow = endRow;
		this.endCol = endCol;
	}

	public int getBeginRow(){ return beginRow; }
	public short getBeginCol(){ return beginCol; }
	public int getEndRow(){ return endRow; }
	public short getEndCol(){ return endCol; }
}
