import javax.swing.tree.DefaultMutableTreeNode;

import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Class that parses XML file and calls the appropriate handler (ContentHandlerParserSchema
 * or ContentHandlerParserFeatures)
 * @see ContentHandlerParserSchema
 * @see ContentHandlerParserFeatures
 *
 */
public class XMLParser 
{
	/**
	 * Starts parsing the XSD file with ContentHandlerParserFeatures class
	 * @param filename
	 * @param scc
	 */
	public void startParsingFeatures(String filename, SchemaContentStructure scc)
	{
		try{
	       // A parser that does not recognise one of these feature names throws here, and the
	       // exception is caught below, so no parse takes place.
	       XMLReader parser =
		       XMLReaderFactory.createXMLReader();
	       // Do not resolve external entities
	       parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
	       parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	       
	    // Create ContentHandlerParserFeatures
	       ContentHandlerParserFeatures chp = 
	    	   new ContentHandlerParserFeatures(filename, scc);
	       
	    // Register ContentHandlerParserFeatures on the reader: any
	    // callbacks reported by the reader will be
	    // directed to this object's methods.
	       parser.setContentHandler(chp);
	  		
	    // Start parsing
	       parser.parse(filename);  
	       

		}
		catch(Exception e){
			// Errors are only printed, so scc can be left empty or partly filled and the caller is
			// not told.
			System.out.println("XMLReader exception: " + e.toString());
		}
		
	
	}

	/**
	 * Starts parsing the XSD file with ContentHandlerParserSchema class
	 * @param filename
	 * @return root of the parsed schema tree, or null on failure
	 */
	public DefaultMutableTreeNode startParsingMediatedSchema(String filename)
	{
		// Stays null on any exception, which SchemaBenchmark.init() treats as an invalid schema.
		DefaultMutableTreeNode ret=null;
		try{
	       XMLReader parser =
		       XMLReaderFactory.createXMLReader();
	       // Do not resolve external entities
	       parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
	       parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	       
	    // Create ContentHandlerParserSchema
	       ContentHandlerParserSchema chp = 
	    	   new ContentHandlerParserSchema(filename);
	       
	    // Register ContentHandlerParserSchema on the reader: any
	    // callbacks reported by the reader will be
	    // directed to this object's methods.
	       parser.setContentHandler(chp);
	  		
	    // Start parsing
	       parser.parse(filename);
	       // The root is read from the registered handler only after parse() has returned.
	       ret=chp.root;
	     } catch(Exception e){
	    	 System.out.println("XMLReader exception: " + e.toString());
	    	 e.printStackTrace();
	     }
	     return ret;
	}
}
