/*
 * Creates a dom4j document whose head carries fixed client values plus the login fields.
 * recordInfo is exposed so callers can append request data before serializing doc.
 */
package com.callarex.hhz.common;

import com.pribero.ssy.utils.Contants;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * Builds a request document: request/head (ce, bppTokenId and the login fields) and
 * request/recordInfo, which callers fill with addElement.
 */
public class HttpPostXml {
    public Document doc;
    public Element recordInfo;

    /** Head with the stored user name only. */
    public HttpPostXml(UltraApplication app) {
        // Password, token and logintype are null, so their elements exist but are empty.
        this(app, app.getConfig().getUserName(), null, null, null);
    }

    public HttpPostXml(UltraApplication app, String username, String password, String token, String logintype) {
        doc = DocumentHelper.createDocument();
        Element root = doc.addElement("request");
        Element head = root.addElement("head");
        addElement(head, "ce", "android");
        addElement(head, "bppTokenId", Contants.BppTokenId);
        addElement(head, "username", username);
        addElement(head, "password", password);
        addElement(head, "token", token);
        addElement(head, "logintype", logintype);
        // Added after head, so in document order it always follows head.
        recordInfo = root.addElement("recordInfo");
    }

    /** Adds a child element; a null value leaves it empty. */
    public Element addElement(Element parent, String name, String value) {
        Element e = parent.addElement(name);
        // The element is added even when value is null, so the head always has all six children.
        if (value != null) e.setText(value);
        return e;
    }
}
