import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This class is a benchmark comparing a mediated schema produced by a matcher
 * with an ideal mediated schema. The schemas are read in this order: 1st schema
 * is ideal, 2nd is the one to get metrics relevent to 1st schema. After that it
 * computes the metrics thanks to compareTrees().
 */
public class SchemaBenchmark 
{
	// Roots of the two trees of mediated schemas
	public DefaultMutableTreeNode rootIdealSchema;
	public DefaultMutableTreeNode rootMatcherSchema;
	
	// Path to the two mediated schema in xsd (mediated schema produced by matcher
	// and ideal mediated schema)
	public String idealSchemaPath;
	public String matcherSchemaPath;
	
	// File variable to create BenchmarkResult object easily
	public File matcherSchemaFile;
	
	// List of common subtrees built when comparing the trees
	private ArrayList <DefaultMutableTreeNode> commonSubtrees;
	
	/**
	 * Only stores the paths; both schemas are parsed later by init().
	 */
	public SchemaBenchmark(String idPath, String matchPath)
	{
		idealSchemaPath=idPath;
		matcherSchemaPath=matchPath;
		matcherSchemaFile=new File (matchPath);
	}
	
	/**
	 * Initializes the schemas
	 * @return true if success
	 */
	public boolean init()
	{
		XMLParser xmlp=new XMLParser();
		rootIdealSchema=xmlp.startParsingMediatedSchema(idealSchemaPath);
		rootMatcherSchema=xmlp.startParsingMediatedSchema(matcherSchemaPath);
		// Both roots must be non-null, because compareTrees() and findBiggestSubtree() dereference
		// them without checks.
		if (rootIdealSchema==null || rootMatcherSchema==null)
			return false;
		return true;
	}
	
	/**
	 * Method recursively parsing each element children
	 * @param e1 mediated schema element (attribute, element or group) 
	 * @param e2 mediated schema element (attribute, element or group) 
	 * @return number of matching descendants between e1 and e2
	 */
	int checkChildren(DefaultMutableTreeNode e1,DefaultMutableTreeNode e2){
		// Counts every pairing of equal child labels and recurses into each pair. If one child of
		// e1 equals two children of e2, it adds two. For example, e1 has children {a,b} and e2 has
		// children {a,b,c}, and both a nodes share one child. The result is (1+1) + 1 = 3.
		int ret = 0;
		Enumeration e1Children= e1.children();
		// For each children of first element
		while(e1Children.hasMoreElements()){
				
				Enumeration e2Children=e2.children();
				// Temp node to store a children from the first element
				DefaultMutableTreeNode tempNodeE1=(DefaultMutableTreeNode)e1Children.nextElement();
				// For each children of the second element
				while (e2Children.hasMoreElements()) {
					// Temp node to store a children from the second element
					DefaultMutableTreeNode tempNodeE2=(DefaultMutableTreeNode)e2Children.nextElement();
					// If children of first element matches a children of second element: 
					// add 1 + number of common children in this correspondance (so returned value by recursive call)
					if(tempNodeE1.getUserObject().equals(tempNodeE2.getUserObject())){
						// Recursive call
						ret += 1+ checkChildren(tempNodeE1,tempNodeE2);
						
					}
						
				}
			
			
			
		}
		
		return ret;
	}
	
	/**
	 * Find the size of the biggest subtree where a highest number of 
	 * elements are contained inside both mediated schemas. 
	 * Means for instance that elements contained in the biggest
	 * subtree in rootMatcherSchema are placed in the way ideal schema
	 * want them to be.
	 * @return size of the biggest subtree
	 */
	int findBiggestSubtree(){
		
		// Enumerate all nodes of matcher's schema tree
		Enumeration eMatcher = rootMatcherSchema.breadthFirstEnumeration();
		DefaultMutableTreeNode tempNodeMatcher;
		DefaultMutableTreeNode tempNodeIdeal;
		// Every matcher node is tried as a root against every ideal node. The result is 0 when no
		// label is shared, and at least 1 otherwise.
		int bestSubtreeSize=0;
		int tempSubtreeSize;
		
		while (eMatcher.hasMoreElements()){
			
				// Re-enumerate each node of ideal schema tree
				Enumeration eIdeal = rootIdealSchema.breadthFirstEnumeration();
				tempNodeMatcher=(DefaultMutableTreeNode)eMatcher.nextElement();
				
				while (eIdeal.hasMoreElements()){
					tempSubtreeSize=0;
					tempNodeIdeal=(DefaultMutableTreeNode)eIdeal.nextElement();
					
					// If two nodes are matching
					if (tempNodeIdeal.getUserObject().equals(tempNodeMatcher.getUserObject())){
						// subtree will start at this node
						// We count commun children elements through the recursive called
						// adding 1 for the root
						tempSubtreeSize=1+ checkChildren(tempNodeIdeal,tempNodeMatcher);
						// replace best subtree size value if needed
						if (tempSubtreeSize>bestSubtreeSize){
							 
							bestSubtreeSize=tempSubtreeSize;
						}
						
					}
					
				}
		
		}
		
		return bestSubtreeSize;
	}
	
	/**
	 * This method returns true if s is inside subtree rooted at n
	 * @param s string we want to search
	 * @param n root position
	 * @return true if s is found inside subtree
	 */
	public boolean nodeInTheSubtree(String s, DefaultMutableTreeNode n)
	{
		// If root node has s as value, return true
		if (n.getUserObject().toString().equals(s))
			return true;
		// else search inside children
		else
		{
			// Labels are compared through toString() here, whereas the tree walks compare user
			// objects with equals(). The search stops at the first hit.
			for (int j=0 ; j < n.getChildCount() ; j++)
			{
				// If s belongs to children's subtree, return true
				if (nodeInTheSubtree(s, (DefaultMutableTreeNode)n.getChildAt(j)))
					return true;
			}
			return false;
		}
	}
	
	/**
	 * This method returns true if we have found s in one of the already computed common subtrees.
	 * @param s string we want to search
	 * @return true if already found in a common subtree 
	 */
	public boolean nodeAlreadyInCommonSubtrees(String s)
	{
		// convert the ArrayList into table (easier to view all elements)
		DefaultMutableTreeNode[] tabCommonSubtrees=new DefaultMutableTreeNode[commonSubtrees.size()];
		// commonSubtrees is only created in compareTrees(), so this must not be called before
		// then.
		tabCommonSubtrees= commonSubtrees.toArray(tabCommonSubtrees);
		
		// Search s inside subtrees
		for (int i=0; i<tabCommonSubtrees.length ; i++)
		{
			if (nodeInTheSubtree(s, tabCommonSubtrees[i]))
				return true;
		}
		return false;
	}
	
	/**
	 * Builds a subtree containing common elements between mediated schemas, using
	 * ideal schema's hierarchy
	 * @param nodeM
	 * @param nodeI
	 * @return root of the built common subtree
	 */
	public DefaultMutableTreeNode buildSubtree(DefaultMutableTreeNode nodeM, DefaultMutableTreeNode nodeI)
	{
		// root node of the common subtree
		DefaultMutableTreeNode nodeRet=new DefaultMutableTreeNode(nodeI.getUserObject());
		
		// check children of the two elements
		for (int i=0 ; i < nodeI.getChildCount() ; i++)
		{
			// The returned root takes nodeI's label. A shared child is added once for each equal
			// child of nodeM, because subtrees still being built are not yet in commonSubtrees and
			// so are not checked.
			DefaultMutableTreeNode childI=(DefaultMutableTreeNode)nodeI.getChildAt(i);
			for (int m=0 ; m < nodeM.getChildCount() ; m++)
			{
				DefaultMutableTreeNode childM=(DefaultMutableTreeNode)nodeM.getChildAt(m);
				// If we have 2 matching children and that this children has not been used
				// for the construction of another subtree, then add it to nodeRet
				if (childI.getUserObject().equals(childM.getUserObject()) &&
					!nodeAlreadyInCommonSubtrees(childI.getUserObject().toString()))
				{
					// recursive call to build the subtree
					nodeRet.add(buildSubtree(childI, childM));
					
				}
			}
		}
		return nodeRet;
	}
	
	/**
	 * This method returns the total number of nodes inside commonSubtrees list
	 * @return the number of nodes
	 */
	public int getNbCommonElementsInSubtrees()
	{
		// Counts every node, including the root of each subtree.
		int ret=0;
		
		// convert the ArrayList into table (easier to view all elements)
		DefaultMutableTreeNode[] tabCommonSubtrees=new DefaultMutableTreeNode[commonSubtrees.size()];
		tabCommonSubtrees= commonSubtrees.toArray(tabCommonSubtrees);
		
		// For each subtree, enumerate each nodes and increment ret accordingly
		for (int i=0; i<tabCommonSubtrees.length ; i++)
		{
			Enumeration tempE = tabCommonSubtrees[i].breadthFirstEnumeration();
			while (tempE.hasMoreElements())
			{
				ret++;
				tempE.nextElement();
			}
		}
		
		return ret;
	}
	/**
	 * Method to compare two mediated schemas. rootIdealSchema then rootMatcherSchema roots positions 
	 * of the trees of the ideal schema and the schema computed by the test matching system. Here,
	 * matching is done using breadth first search method. 
	 * @return the BenchmarkResult containing all the benchmark metrics
	 */
	public BenchmarkResult compareTrees(){
		
		// Requires a successful init(); both roots are enumerated without null checks.
		BenchmarkResult br= new BenchmarkResult();
		
		int nbDiscoveredElements=0;
		int nbIdealElements=0;
		int nbCommonElements=0;
		
		// Metrics for structural proximity
		int nbSubtrees=0;
		int nbCommonElementsInSubtrees=0;
		
		DefaultMutableTreeNode tempNodeMatcher;
		DefaultMutableTreeNode tempNodeIdeal;
		
		// Breadth first search of mediated schema trees
		Enumeration eIdeal = rootIdealSchema.breadthFirstEnumeration();
		Enumeration eMatcher = rootMatcherSchema.breadthFirstEnumeration();

		//count total of ideal elements
		while (eIdeal.hasMoreElements()){
			nbIdealElements++;
			eIdeal.nextElement();
		}
		
		// for each element of trees, check for similarity
		// for tree depth
		while (eMatcher.hasMoreElements()){
			// The ideal enumeration restarts for each matcher node. The break counts a matcher
			// node at most once, but repeated labels in the matcher tree are each counted.
			eIdeal = rootIdealSchema.breadthFirstEnumeration();
			// for tree width
			tempNodeMatcher=(DefaultMutableTreeNode)eMatcher.nextElement();
			nbDiscoveredElements++;
			
			while (eIdeal.hasMoreElements()){
				tempNodeIdeal=(DefaultMutableTreeNode)eIdeal.nextElement();
				if (tempNodeIdeal.getUserObject().equals(tempNodeMatcher.getUserObject())){
					nbCommonElements++;
					break;
				}
			}
		
		}
		
		// Build the common subtrees between two trees
		commonSubtrees= new ArrayList();
		
		// The second pass goes ideal-first. The break keeps at most one subtree per ideal node,
		// and nodeAlreadyInCommonSubtrees stops a label from seeding a second subtree.
		eIdeal = rootIdealSchema.breadthFirstEnumeration();
		// for each element of trees, check for similarity
		// for tree depth
		while (eIdeal.hasMoreElements()){
			eMatcher = rootMatcherSchema.breadthFirstEnumeration();
			tempNodeIdeal=(DefaultMutableTreeNode)eIdeal.nextElement();
			// for tree width
			while (eMatcher.hasMoreElements()){
				tempNodeMatcher=(DefaultMutableTreeNode)eMatcher.nextElement();
				// If matching and this node do not belong to a computed common subtrees
				if (tempNodeIdeal.getUserObject().equals(tempNodeMatcher.getUserObject()) &&
					!nodeAlreadyInCommonSubtrees(tempNodeMatcher.getUserObject().toString())){
					// Common node: build a subtree using ideal schema hierarchy
					DefaultMutableTreeNode tempSubtree=buildSubtree(tempNodeMatcher, tempNodeIdeal);
					// If subtree is not empty: add it to the common subtrees list
					if (!tempSubtree.isLeaf()) {
						// Single-node results are dropped, so commonSubtrees only holds subtrees
						// with at least one shared child.
						commonSubtrees.add(tempSubtree);
						break;
					}
				}
			}
		
		}
		
		
		///METRIC PART///
		// "Shared perspective" metrics (evaluate how far from ideal version of the schema)
		if (nbCommonElements>nbIdealElements)
			nbCommonElements=nbIdealElements;
		// metric 1: calculate precision: number of relevant elements retrieved/sum of (relevant and not relevant) elements retrieved
		br.precision=(double)nbCommonElements/nbDiscoveredElements;
		// metric 2: recall: number of relevant elements retrieved/total number of relevant elements
		br.recall=(double)nbCommonElements/nbIdealElements;
		///global metric : f-score
		br.calculateFScore();
		//metric to evaluate completeness: overall
		br.calculateOverall();
		
		// Detail metrics
		br.nbElementsIdealSchema=nbIdealElements;
		br.nbElementsMatcherSchema=nbDiscoveredElements;
		// Measured by pair counting in checkChildren, so this can differ from the sizes of the
		// subtrees in commonSubtrees.
		br.biggestSubstreeSize=findBiggestSubtree();
		
		// Structural proximity
		// Number of commun subtrees
		nbSubtrees=commonSubtrees.size();
		// Number of elements appearing in the set of common subtrees
		nbCommonElementsInSubtrees=getNbCommonElementsInSubtrees();
		// structural overlap metric
		if (nbCommonElementsInSubtrees>nbIdealElements)
			nbCommonElementsInSubtrees=nbIdealElements;
		// After the clamp above, structuralOverlap is at most 1. For example, 6 of 10 ideal nodes
		// in subtrees gives 0.6.
		br.nbCommonElementsInSubtrees=nbCommonElementsInSubtrees;
		br.structuralOverlap=(double)nbCommonElementsInSubtrees/nbIdealElements;
		
		// Structural proximity
		br.structuralProximity=
		(double)nbCommonElementsInSubtrees/ (nbIdealElements * Math.sqrt(nbSubtrees+(nbIdealElements-nbCommonElementsInSubtrees)));
		
		// Schema Proximity, 0 when no common subtree was found
		br.schemaProximity=nbSubtrees==0 ? 0 : Math.exp((1.0/nbSubtrees) *
				((double)(nbCommonElements-(nbIdealElements-nbCommonElements)-
				(nbDiscoveredElements-nbCommonElements))/nbIdealElements) -1);
		
		// Example with 10 ideal, 8 discovered and 6 common nodes, and 2 subtrees holding 5 nodes.
		// structuralProximity = 5/(10*sqrt(2+5)) ≈ 0.189. schemaProximity = exp((1/2)*((6-4-2)/10)
		// - 1) = exp(-1) ≈ 0.368.
		return br;
		
	}
}
