/*
 * In-memory report: a grid of rows by columns in which every cell is created up front. Row heights
 * and column widths are kept in separate arrays whose lengths give the row and column counts.
 * Every row and column index taken here is 1-based and is mapped to the array by subtracting one.
 */
package com.runqian.report4.usermodel;

public class Report implements IReport {
	private NormalCell[][] cells;
	private int[] rowHeights;
	private float[] colWidths;
	private Area pageHeader, pageFooter;
	private BackGraphConfig backGraphConfig;
	private ExportConfig exportConfig = new ExportConfig();

	public Report(int rows, int cols){
		cells = new NormalCell[rows][cols];
		rowHeights = new int[rows];
		colWidths = new float[cols];
		for (int r = 0; r < rows; r++) {
			// New rows are 20 high and new columns 80 wide.
			rowHeights[r] = 20;
			for (int c = 0; c < cols; c++) cells[r][c] = new NormalCell();
		}
		for (int c = 0; c < cols; c++) colWidths[c] = 80;
	}

	public int getRowCount(){ return rowHeights.length; }
	public int getColCount(){ return colWidths.length; }
	/**
	 * Row 1, column 1 is cells[0][0]; indexes outside 1..count throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public NormalCell getCell(int row, short col){ return cells[row - 1][col - 1]; }
	public int getRowHeight(int row){ return rowHeights[row - 1]; }
	public void setRowHeight(int row, int height){ rowHeights[row - 1] = height; }
	public float getColWidth(short col){ return colWidths[col - 1]; }
	public void setColWidth(short col, float width){ colWidths[col - 1] = width; }
	public Area getPageHeader(){ return pageHeader; }
	public void setPageHeader(Area pageHeader){ this.pageHeader = pageHeader; }
	public Area getPageFooter(){ return pageFooter; }
	public void setPageFooter(Area pageFooter){ this.pageFooter = pageFooter; }
	public BackGraphConfig getBackGraphConfig(){ return backGraphConfig; }
	public void setBackGraphConfig(BackGraphConfig backGraphConfig){ this.backGraphConfig = backGraphConfig; }
	public ExportConfig getExportConfig(){ return exportConfig; }

	public void merge(Area area){
		// Stores the same Area object on every cell in its inclusive range, e.g. rows 5-6 by
		// columns 1-2 marks four cells; a cell keeps any earlier area until it is overwritten.
		for (int r = area.getBeginRow(); r <= area.getEndRow(); r++) {
			for (short c = area.getBeginCol(); c <= area.getEndCol(); c++) getCell(r, c).setMergedArea(area);
		}
	}
}
