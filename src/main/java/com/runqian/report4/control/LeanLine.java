/*
 * Draws one cell's diagonal: a line from the top-left to the bottom-right corner in the cell's
 * foreground colour. Up to two lines of the cell's text follow, in the cell's font, without
 * wrapping, through ControlUtils.drawPdfText.
 */
package com.runqian.report4.control;

import com.runqian.report4.usermodel.INormalCell;
import com.runqian.report4.util.ReportParser;
import com.view.pdf.PdfCell;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

public class LeanLine {
	private ReportParser parser;
	private int row;
	private short col;

	public LeanLine(ReportParser parser, int row, short col){
		this.parser = parser;
		this.row = row;
		this.col = col;
	}

	// the first text line goes top right, the second bottom left
	public void drawPdfText(Graphics2D g, int x, int y, int w, int h, PdfCell pc){
		INormalCell nc = parser.getCell(row, col);
		Color color = new Color(nc.getForeColor());
		g.setColor(color);
		g.drawLine(x, y, x + w, y + h);
		Font font = new Font(nc.getFontName(), (nc.isBold() ? Font.BOLD : 0) + (nc.isItalic() ? Font.ITALIC : 0), nc.getFontSize());
		// An empty value still splits into one empty element, so texts[0] always exists; any lines
		// after the second are not drawn.
		String[] texts = ControlUtils.getCellText(parser.getReport(), row, col, false).split("\n");
		ControlUtils.drawPdfText(g, texts[0], x, y, w, h, false, false, (byte)-46, (byte)0, 0, font, color, pc);
		if (texts.length > 1) ControlUtils.drawPdfText(g, texts[1], x, y, w, h, false, false, (byte)0, (byte)-30, 0, font, color, pc);
	}
}
