/*
 * Parses a cell's value as RTF into a Swing styled document. It returns the paragraphs, each as a
 * list of the leaf elements whose text and attributes drawPdfRichText reads.
 */
package com.runqian.report4.util;

import com.runqian.report4.usermodel.INormalCell;
import com.runqian.report4.usermodel.IReport;

import java.io.StringReader;
import java.util.ArrayList;

import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.rtf.RTFEditorKit;

public class RichTextUtil {
	// one ArrayList a paragraph, holding its runs (leaf Elements)
	public static ArrayList getRichTextLineList(IReport report, INormalCell cell) throws Exception {
		DefaultStyledDocument doc = new DefaultStyledDocument();
		Object value = cell.getValue();
		// A null value parses as empty text; RTF read errors propagate to the caller.
		new RTFEditorKit().read(new StringReader(value == null ? "" : value.toString()), doc, 0);
		Element root = doc.getDefaultRootElement();
		ArrayList lines = new ArrayList();
		for (int i = 0; i < root.getElementCount(); i++) {
			Element para = root.getElement(i);
			ArrayList runs = new ArrayList();
			for (int j = 0; j < para.getElementCount(); j++) runs.add(para.getElement(j));
			lines.add(runs);
		}
		return lines;
	}
}
