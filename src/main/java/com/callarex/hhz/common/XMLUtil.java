/*
 * Parses the reply once at construction. Each lookup then searches depth-first from the root, so a
 * tag is found at any depth and the first match in document order wins.
 */
package com.callarex.hhz.common;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * Reads a reply document: isLegal ("true" or "1") and bppTokenId, wherever they sit. A reply that
 * is not XML is not legal and has an empty token.
 */
public class XMLUtil {
    private Document doc;

    public XMLUtil(String xml) {
        try {
            doc = DocumentHelper.parseText(xml);
        } catch (Exception e) {
            // On a parse failure doc stays null, and getText then returns "" for every name.
            doc = null;
        }
    }

    public boolean getIsLegal() {
        String v = getText("isLegal");
        // "true" matches in any case, "1" only exactly: "TRUE" is legal, while "yes" and "" are
        // not.
        return "true".equalsIgnoreCase(v) || "1".equals(v);
    }

    public String getBppTokenId() {
        return getText("bppTokenId");
    }

    /** Trimmed text of the first element of that name, or "". */
    private String getText(String name) {
        Element e = doc == null ? null : find(doc.getRootElement(), name);
        return e == null ? "" : e.getTextTrim();
    }

    private static Element find(Element e, String name) {
        // The element is checked before its children, so a matching ancestor beats any deeper
        // match.
        if (name.equals(e.getName())) return e;
        for (Element child : e.elements()) {
            Element found = find(child, name);
            if (found != null) return found;
        }
        return null;
    }
}
