/*
 * Wraps JDOM's SAXBuilder and turns its two checked exceptions into unchecked ones. Callers
 * therefore need no throws clause, and the original cause stays attached.
 */
package com.synerio.primitives.database;

import java.io.File;
import java.io.IOException;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Reads XML files into JDOM documents.
 */
public class XMLIO {
	/**
	 * Parses file. A file that can't be read or parsed throws an IllegalArgumentException that
	 * names it.
	 */
	public static Document readXMLfile(File file) {
		try {
			return new SAXBuilder().build(file);
		} catch (JDOMException ex) {
			throw new IllegalArgumentException("Couldn't parse XML file "+file, ex);
		} catch (IOException ex) {
			throw new IllegalArgumentException("Couldn't read XML file "+file, ex);
		}
	}
}
