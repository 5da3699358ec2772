/*
 * Lays out and draws plain and rich cell text, measuring fonts with one shared offscreen Graphics.
 * Each finished line goes to drawLine, which writes it through the PdfCell when that cell can take
 * PDF text and paints it on the Graphics2D otherwise. Plain text is split into paragraphs, wrapped
 * to the cell width and aligned. Rich text arrives already split into paragraphs of styled runs.
 */
package com.runqian.report4.control;

import com.runqian.report4.usermodel.IReport;
import com.view.pdf.PdfCell;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;

public class ControlUtils {
	private static Graphics displayG;

	/**
	 * The Graphics is created on first use and kept only for measuring fonts; synchronized so that
	 * concurrent first calls share one instance.
	 */
	public static synchronized Graphics getDisplayG(){
		if (displayG == null) displayG = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB).getGraphics();
		return displayG;
	}

	public static int stringWidth(FontMetrics fm, String s){
		return fm.stringWidth(s);
	}

	public static String getCellText(IReport report, int row, short col, boolean b){
		Object value = report.getCell(row, col).getValue();
		// A null value gives an empty string, never null.
		return value == null ? "" : value.toString();
	}

	public static void drawPdfText(Graphics2D g, String text, int x, int y, int w, int h, boolean wrap, boolean underline, byte hAlign, byte vAlign, int indent, Font font, Color color, PdfCell pc){
		FontMetrics fm = getDisplayG().getFontMetrics(font);
		ArrayList lines = new ArrayList();
		// The -1 limit keeps trailing empty paragraphs, so "a\n" yields a blank second line.
		String[] paras = text.split("\n", -1);
		for (int i = 0; i < paras.length; i++) {
			String s = paras[i];
			while (wrap && s.length() > 1 && fm.stringWidth(s) > w - indent) {
				// n starts at 1, so every wrapped line keeps at least one character even when that
				// character is wider than the space. The scan stops before n reaches the end
				// because the whole remainder is already known not to fit.
				int n = 1;
				while (fm.stringWidth(s.substring(0, n + 1)) <= w - indent) n++;
				// break at the last space that fits
				int sp = s.lastIndexOf(' ', n);
				// Moving to just past the space keeps the space at the end of this line; with no
				// space after index 0, the line breaks mid-word.
				if (sp > 0) n = sp + 1;
				lines.add(s.substring(0, n));
				s = s.substring(n);
			}
			lines.add(s);
		}
		int lh = fm.getHeight();
		// -31 centres the block of lines and -30 pushes it to the bottom; any other value leaves
		// it at the top. Example: h 40 with two 15-unit lines adds 5 to y.
		if (vAlign == -31) y += (h - lh * lines.size()) / 2;
		else if (vAlign == -30) y += h - lh * lines.size();
		for (int i = 0; i < lines.size(); i++) {
			String s = (String)lines.get(i);
			int sw = fm.stringWidth(s);
			int lx = x + indent;
			// Indent only shifts left alignment; -47 centres and -46 right-aligns each line by its
			// own width, e.g. w 200 and sw 60 centred give x + 70.
			if (hAlign == -47) lx = x + (w - sw) / 2;
			else if (hAlign == -46) lx = x + w - sw;
			int baseline = y + lh * i + fm.getAscent();
			drawLine(g, s, lx, baseline, font, color, pc);
			if (underline) {
				g.setColor(color);
				g.drawLine(lx, baseline + 2, lx + sw, baseline + 2);
			}
		}
	}

	public static void drawPdfRichText(Graphics2D g, ArrayList lines, int x, int y, PdfCell pc) throws BadLocationException {
		for (int i = 0; i < lines.size(); i++) {
			ArrayList runs = (ArrayList)lines.get(i);
			FontMetrics[] fms = new FontMetrics[runs.size()];
			int ascent = 0, lh = 0;
			for (int j = 0; j < runs.size(); j++) {
				AttributeSet a = ((Element)runs.get(j)).getAttributes();
				int style = (StyleConstants.isBold(a) ? Font.BOLD : 0) + (StyleConstants.isItalic(a) ? Font.ITALIC : 0);
				fms[j] = getDisplayG().getFontMetrics(new Font(StyleConstants.getFontFamily(a), style, StyleConstants.getFontSize(a)));
				// The tallest ascent and height over all runs give the line one shared baseline
				// and its advance to the next line.
				ascent = Math.max(ascent, fms[j].getAscent());
				lh = Math.max(lh, fms[j].getHeight());
			}
			for (int j = 0, lx = x; j < runs.size(); j++) {
				Element run = (Element)runs.get(j);
				// Each run's text is read from its document with the line break dropped, so only
				// visible characters are drawn and measured.
				String s = run.getDocument().getText(run.getStartOffset(), run.getEndOffset() - run.getStartOffset()).replace("\n", "");
				drawLine(g, s, lx, y + ascent, fms[j].getFont(), StyleConstants.getForeground(run.getAttributes()), pc);
				lx += fms[j].stringWidth(s);
			}
			y += lh;
		}
	}

	// one line at its baseline
	private static void drawLine(Graphics2D g, String s, int x, int baseline, Font font, Color color, PdfCell pc){
		if (pc.canDrawPdfText()) {
			pc.drawPdfText(s, x, baseline, font, color);
		} else {
			g.setFont(font);
			g.setColor(color);
			g.drawString(s, x, baseline);
		}
	}
}
