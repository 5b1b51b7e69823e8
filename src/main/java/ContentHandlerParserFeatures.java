import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * Parse only the features part of the structure object.
 * The features part if a new information attached to elements of the matched
 * xml schema. We want to parse them and compare them in order to assess thei quality of 
 * a matching with strategy that consider those features.
 */
public class ContentHandlerParserFeatures implements ContentHandler{
  /**
   * Holds only the path; parsing is not started here.
   */
  String doc;
  SchemaContentStructure scc;
  /**
   * True only between the opening and the first closing "features" tag.
   */
  boolean inFeatures = false;
  
  /**
   * Constuctor of the {@link ContentHandlerParserFeatures}.
   * 
   * @param document Path of the document to parse.
   * @param sc The content structure in which to diplay result of the parsing.
   */
  public  ContentHandlerParserFeatures(String document, SchemaContentStructure sc){
    doc = document;
    scc = sc;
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
      // Each label recorded inside features is expected to pair with one content string. A
      // mismatch only prints a warning and parsing is not aborted.
      if(scc.nodesLabels.size() != scc.nodesContent.size()){
        System.out.println("Warning: an error occured while parsing the xml schema !");
      }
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
    // Tested before the flag is set, so the "features" tag itself is never recorded as a label;
    // every descendant tag is.
    if (inFeatures){
      scc.nodesLabels.add(qualifiedName);
    }
    if (qualifiedName.equals("features")){
      inFeatures = true;
    }
  }

  /* (non-Javadoc)
   * @see org.xml.sax.ContentHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
   */
  public void endElement(String namespaceURI, String localName, String qualifiedName) throws SAXException {
    // Any closing "features" tag clears the flag, so an inner "features" element ends collection
    // for the outer one too.
    if (qualifiedName.equals("features")){
      inFeatures = false;
    }
  }

  /* (non-Javadoc)
   * @see org.xml.sax.ContentHandler#characters(char[], int, int)
   */
  public void characters(char[] text, int start, int length) throws SAXException {
    // A SAX parser may deliver one text run in several calls. Whitespace other than a lone "\n" is
    // also stored, so the content count can differ from the label count.
    if (inFeatures){
      String s = new String(text, start, length);
      if(!s.equals("\n")){
        scc.nodesContent.add(s);
      }
    }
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
