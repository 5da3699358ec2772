/*
 * Read access to a cell grid, its row heights, column widths, page areas and report-wide settings.
 */
package com.runqian.report4.usermodel;

public interface IReport {
	int getRowCount();
	int getColCount();
	INormalCell getCell(int row, short col);
	int getRowHeight(int row);
	float getColWidth(short col);
	Area getPageHeader();
	Area getPageFooter();
	BackGraphConfig getBackGraphConfig();
	ExportConfig getExportConfig();
}
