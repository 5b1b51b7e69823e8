/**
 * Represents all the measurement that can be performed to assess the quality of matching 
 * between an ideal set of mappings and a matcher proposal set of mappings.
 */
public class BenchmarkResult {
	/**
	 * Percentage of correctly matched paths amoung all trieved paths.
	 * Precision = [(#CorrectlyMatched)/(#Matched)].
	 */
	public double precision = 0.0;

	/**
	 * Percentage of correctly matched paths among the paths that should have been correctly matched.
	 * Recall = [(#CorrectlyMatched)/(#ToBeMatched)].
	 */
	public double recall = 0.0;

	/**
	 * F-Score of precision and recall.
	 * F-Score = (2*precision*recall)/(precision+recall)
	 */
	public double fscore = 0.0;
	
	/**
	 * Number of operation of add or correction a user has to carry out after automatic matching without feedback.
	 * Overall = recall*(2-1/precision)
	 */
	public double overall = 0.0;
	
	/**
	 * Value of the bigger common subtree between the two structures compared.
	 * Is the size of the biggest common subtree between the structure of the ideal schema and the proposed schema.
	 */
	public int biggestSubstreeSize = 0;
	
	/**
	 * Proportion of paths involved in mappings over all paths of the schema.
	 */
	public double structuralOverlap = 0.0;
	
	/**
	 * Proportion of the structure of the ideal schema expresed by the biggest subtree.
	 */
	public double structuralProximity = 0.0;
	
	public int nbElementsIdealSchema = 0;
	public int nbElementsMatcherSchema = 0;
	public double schemaProximity = 0.0;
	
	/**
	 * Elements common to the two schemas (the matchers and the ideal)
	 */
	public int nbCommonElementsInSubtrees = 0;

	/**
	 * Computes the value of the f-score with the precision and recall.
	 */
	void calculateFScore(){
		// Guards against 0/0, which would give NaN when both precision and recall are zero. For
		// example, precision 0.5 and recall 1.0 give 2*0.5*1.0/1.5 ≈ 0.667.
		if(precision+recall!=0){
			fscore = (2*precision*recall)/(precision+recall);
		}else{
			fscore = 0.0;
		}
	}

	/**
	 * Computes the value of the overall measurement.
	 */
	void calculateOverall(){
		// Zero precision would divide by zero, so -1.0 is used instead. Precision 0.5 gives 2-2=0,
		// so overall is 0 for any recall; precision 1.0 gives overall equal to recall.
		if(precision!=0.0){
			overall = recall*(2-1/precision);
		}
		else{
			overall = -1.0;
		}
		// Precision below 0.5 makes overall negative; results are floored at -1.0.
		if(overall < -1.0){
			overall = -1.0;
		}
	}
}
