import java.util.ArrayList;

/**
 * This class contains the content and the labels structure of a XSD file
 *
 */
public class SchemaContentStructure 
{
	/**
	 * clearLists() empties both lists together before each features parse.
	 */
	public ArrayList <String> nodesLabels=new ArrayList();
	public ArrayList <String> nodesContent=new ArrayList();
	
	public SchemaContentStructure(){}
	
	public void clearLists()
	{
		nodesLabels.clear();
		nodesContent.clear();
	}
}
