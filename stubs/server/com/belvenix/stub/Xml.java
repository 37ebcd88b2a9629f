/*
 * Parses with the JDK DOM parser into a tree where only childless elements keep text, dropping
 * attributes and comments; toString writes elements with no attributes or whitespace and escapes
 * the text, so a parsed document prints back only its names and leaf text.
 */
package com.belvenix.stub;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * A small XML tree for the stand-in server: requests' dataInfo parsed into it, reply documents built with it.
 * A list is repeated child elements (inside a wrapper element named as the field when the list is not implicit).
 */
public class Xml {

	static final String HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>";

	public final String name;
	/** Text of a leaf; "" for an element with children. */
	public String text = "";
	public final List<Xml> kids = new ArrayList<Xml>();

	public Xml(String name) {
		this.name = name;
	}

	public static Xml el(String name) {
		return new Xml(name);
	}

	/** Adds a leaf; a null value adds nothing (as XStream leaves out a null field). */
	public Xml add(String name, Object value) {
		if (value == null) return this;
		Xml k = el(name);
		k.text = String.valueOf(value);
		return add(k);
	}

	public Xml add(Xml child) {
		kids.add(child);
		return this;
	}

	/** First child of that name, or null. */
	public Xml child(String name) {
		for (Xml k : kids) if (k.name.equals(name)) return k;
		return null;
	}

	/** Text of the descendant at a path such as "orderInfo/linkName", or null when it is missing. */
	public String text(String path) {
		Xml x = this;
		for (String p : path.split("/")) if ((x = x.child(p)) == null) return null;
		return x.text;
	}

	/** Null for blank text. */
	public static Xml parse(String xml) {
		if (xml == null || xml.trim().isEmpty()) return null;
		try {
			return of(DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml))).getDocumentElement());
		} catch (Exception e) {
			throw new IllegalArgumentException(xml, e);
		}
	}

	private static Xml of(Element e) {
		Xml x = el(e.getTagName());
		StringBuilder t = new StringBuilder();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) x.kids.add(of((Element) n));
			else if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) t.append(n.getNodeValue());
		}
		x.text = x.kids.isEmpty() ? t.toString() : "";
		return x;
	}

	/** The document: header and this element. */
	public String doc() {
		return HEADER + this;
	}

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder("<").append(name).append('>');
		if (kids.isEmpty()) b.append(esc(text));
		for (Xml k : kids) b.append(k);
		return b.append("</").append(name).append('>').toString();
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
