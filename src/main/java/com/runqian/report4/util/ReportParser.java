/*
 * Wraps an IReport with the geometry queries used while drawing. A row or column of zero or
 * negative size counts as hidden. The size of a cell's merged range is the sum over its visible
 * rows or columns, then scaled. Whole-report width and height are sums over all visible rows and
 * columns. It also renders an HTML cell into a transparent image.
 */
package com.runqian.report4.util;

import com.runqian.report4.control.ControlUtils;
import com.runqian.report4.usermodel.Area;
import com.runqian.report4.usermodel.INormalCell;
import com.runqian.report4.usermodel.IReport;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.JEditorPane;

public class ReportParser {
	private IReport report;

	public ReportParser(IReport report){
		this.report = report;
	}

	public IReport getReport(){ return report; }
	public INormalCell getCell(int row, short col){ return report.getCell(row, col); }
	public int getRowCount(){ return report.getRowCount(); }
	public int getColCount(){ return report.getColCount(); }
	public Area getPageHeader(){ return report.getPageHeader(); }
	public Area getPageFooter(){ return report.getPageFooter(); }
	public int getRowHeight(int row){ return report.getRowHeight(row); }
	public float getColWidth(short col){ return report.getColWidth(col); }
	public boolean isRowVisible(int row){ return getRowHeight(row) > 0; }
	public boolean isColVisible(short col){ return getColWidth(col) > 0; }
	public boolean isCellVisible(int row, short col){ return isRowVisible(row) && isColVisible(col); }
	public boolean isMerged(int row, short col){ return getCell(row, col).isMerged(); }

	public boolean isMergedFirstCell(int row, short col, boolean b){
		Area a = getCell(row, col).getMergedArea();
		// An unmerged cell counts as its own first cell; a merged one only at the area's top-left.
		return a == null || (a.getBeginRow() == row && a.getBeginCol() == col);
	}

	private Area getArea(int row, short col){
		Area a = getCell(row, col).getMergedArea();
		// An unmerged cell becomes a one-cell area, so the size loops need no special case.
		return a == null ? new Area(row, col, row, col) : a;
	}

	public int getMergedWidth(int row, short col, boolean b, float scale){
		Area a = getArea(row, col);
		float w = 0;
		for (short c = a.getBeginCol(); c <= a.getEndCol(); c++) {
			if (isColVisible(c)) w += getColWidth(c);
		}
		// Scaling and truncation happen once, after summing, e.g. widths 200 and 200 at scale 0.5
		// give 200.
		return (int)(w * scale);
	}

	public int getMergedHeight(int row, short col, boolean b, float scale){
		Area a = getArea(row, col);
		int h = 0;
		for (int r = a.getBeginRow(); r <= a.getEndRow(); r++) {
			if (isRowVisible(r)) h += getRowHeight(r);
		}
		return (int)(h * scale);
	}

	public int getCellIndent(int row, short col, float scale){
		return (int)(getCell(row, col).getIndent() * scale);
	}

	public int[] getImageWH(Image image, int row, short col, float scale){
		// The picture's own size, scaled; Image.getWidth(null) reports -1 while the size is not
		// yet known.
		return new int[]{(int)(image.getWidth(null) * scale), (int)(image.getHeight(null) * scale)};
	}

	public int[] getCellImageWH(Image image, int row, short col, float scale){
		// Returns the cell's merged box; the image's own size is not read.
		return new int[]{getMergedWidth(row, col, false, scale), getMergedHeight(row, col, false, scale)};
	}

	public Image getHTMLCellImage(int row, short col, float scale, int w, int h){
		JEditorPane pane = new JEditorPane("text/html", ControlUtils.getCellText(report, row, col, false));
		// Sizing the pane to the target box makes the HTML lay out within that box before it is
		// printed into it.
		pane.setSize(w, h);
		pane.setOpaque(false);
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		// iText hides every pixel of the clear pixels' colour: clear is white, so black text stays
		g.setBackground(new Color(255, 255, 255, 0));
		g.clearRect(0, 0, w, h);
		pane.print(g);
		g.dispose();
		return img;
	}

	public int getReportWidth(){
		float w = 0;
		for (short c = 1; c <= getColCount(); c++) {
			if (isColVisible(c)) w += getColWidth(c);
		}
		// Truncated once, after summing the float widths.
		return (int)w;
	}

	public int getReportHeight(){
		int h = 0;
		for (int r = 1; r <= getRowCount(); r++) {
			if (isRowVisible(r)) h += getRowHeight(r);
		}
		return h;
	}
}
