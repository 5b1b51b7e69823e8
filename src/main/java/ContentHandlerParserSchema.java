import java.util.Stack;

import javax.swing.tree.DefaultMutableTreeNode;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * Parse a mediated schema (XSD) into a tree of its declarations.
 * The root is the document's first element; each element, attribute or group
 * declaration holding a name becomes a node labelled with that name, child of the
 * nearest enclosing declaration. Other tags (complexType, sequence...) add no node.
 */
public class ContentHandlerParserSchema implements ContentHandler{
	/**
	 * Holds only the path; parsing is not started here.
	 */
	String doc;
	/**
	 * Root of the parsed schema tree, read by XMLParser once the parse is over.
	 */
	DefaultMutableTreeNode root;
	/**
	 * For each open tag, the node its children are attached to.
	 */
	Stack<DefaultMutableTreeNode> parents = new Stack<DefaultMutableTreeNode>();

	/**
	 * Constructor of the {@link ContentHandlerParserSchema}.
	 * 
	 * @param document Path of the document to parse.
	 */
	public ContentHandlerParserSchema(String document){
		doc = document;
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.ContentHandler#setDocumentLocator(org.xml.sax.Locator)
	 */
	public void setDocumentLocator(Locator locator) {
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.ContentHandler#startDocument()
	 */
	public void startDocument() throws SAXException {
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.ContentHandler#endDocument()
	 */
	public void endDocument() throws SAXException {
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.ContentHandler#startPrefixMapping(java.lang.String, java.lang.String)
	 */
	public void startPrefixMapping(String prefix, String uri) throws SAXException {
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.ContentHandler#endPrefixMapping(java.lang.String)
	 */
	public void endPrefixMapping(String prefix) throws SAXException {
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.ContentHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	public void startElement(String namespaceURI, String localName, String qualifiedName, Attributes atts) {
		// The tag without its prefix, so "xsd:element" and "element" are read alike
		String tag = qualifiedName.substring(qualifiedName.indexOf(':')+1);
		if (root == null){
			root = new DefaultMutableTreeNode(tag);
			parents.push(root);
			return;
		}
		DefaultMutableTreeNode parent = parents.peek();
		String name = atts.getValue("name");
		if (name != null && (tag.equals("element") || tag.equals("attribute") || tag.equals("group"))){
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(name);
			parent.add(node);
			parent = node;
		}
		parents.push(parent);
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.ContentHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
	 */
	public void endElement(String namespaceURI, String localName, String qualifiedName) throws SAXException {
		parents.pop();
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.ContentHandler#characters(char[], int, int)
	 */
	public void characters(char[] text, int start, int length) throws SAXException {
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.ContentHandler#ignorableWhitespace(char[], int, int)
	 */
	public void ignorableWhitespace(char[] text, int start, int length) throws SAXException {
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.ContentHandler#processingInstruction(java.lang.String, java.lang.String)
	 */
	public void processingInstruction(String target, String data) throws SAXException {
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.ContentHandler#skippedEntity(java.lang.String)
	 */
	public void skippedEntity(String name) throws SAXException {
	}

}
