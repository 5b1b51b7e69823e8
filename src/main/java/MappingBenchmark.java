import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * This class is a benchmark comparing a set of mappings produced by a matcher
 * with an ideal set of mappings. The ideal mappings are read by init(), then
 * the metrics are computed thanks to bench().
 */
public class MappingBenchmark 
{
	// Path to the input files (ideal mapping and matcher's mapping)
	public File idealInputFile;
	public File matcherInputFile;
	
	// Number of ideal mappings in idealInputFile
	public int nbIdealMappings;
	
	// An array with all ideal mappings
	public Mapping[] tabIdealMappings;
	
	/**
	 * Only builds the File handles and zeroes the counter; nothing is read until init() is called.
	 */
	public MappingBenchmark(String idealFile, String matcherFile)
	{
		idealInputFile=new File(idealFile);
		matcherInputFile=new File(matcherFile);
		nbIdealMappings=0;
		
		
	}
	
	/**
	 * Initializes the ideal mappings
	 * @return true if success
	 */
	public boolean init(){
		
		  // The file is read twice: the first pass only counts lines so tabIdealMappings can be
		  // sized before any line is parsed, and the second pass reopens the file to parse from
		  // the start.
		  try {
			//Read the ideal mappings file to determine the number of mappings in idealInputFile
			BufferedReader in =
			     new BufferedReader(new FileReader(idealInputFile));
			 while (in.ready()) { 
				 in.readLine();
				 nbIdealMappings++;
			 }	    	     
			 
			 in.close();
			 tabIdealMappings = new Mapping[nbIdealMappings];
			 in =  new BufferedReader(new FileReader(idealInputFile));
			 
			 // line number
			 int counter=0;
			 while (in.ready()) { 
				 String s=in.readLine();
				 
				 // Format of lines: mediatedElement;sourceElement;mappingtype
				 String[] tok=s.split(";");
				 // A line with fewer than two ';' fields leaves m null and takes no slot, so when
				 // such lines exist the last entries of tabIdealMappings stay null and
				 // nbIdealMappings is set below to the number of filled slots.
				 Mapping m=null;
				 
				 // If the format is mediatedElement;sourceElement (no mapping type)
	    		 if (tok.length==2) {
	    			// Create a mapping without mapping type
	    			m=new Mapping(tok[0].trim(),tok[1].trim(),"");
	    		 }
	    		 // If the format is mediatedElement;sourceElement;mappingtype
	    		 else if (tok.length>2) {
	    			 // create a mapping with mapping type
	    			 m=new Mapping(tok[0].trim(),tok[1].trim(),tok[2].trim());
	    			 
	    		 }
			    
				if(m!=null){
					m.printMapping();
					this.tabIdealMappings[counter]=m;
					counter++;
				}
			
			 }
			 in.close();
			 nbIdealMappings=counter;
			 return true;
		 
		} catch(Exception e) {
			System.out.println("Error: problem with ideal file ["+e.toString()+"].");
			return false;
		}
	}
	
	/**
	 * Requires a successful init(), since tabIdealMappings is read here. Returns null if the
	 * matcher file cannot be read, which the caller reports apart from an init() failure.
	 */
	public BenchmarkResult bench(){
		
		System.out.println("=== in second matcher file ===");
		
		BenchmarkResult br= new BenchmarkResult();
		
		int nbDiscoveredMappings=0;
		int nbRelevantMappings=0;
		
		
		try {
				//Read the matcher mappings file and compare its mappings with the ideal ones
				BufferedReader in =
				     new BufferedReader(new FileReader(this.matcherInputFile));			 
				 
				 while (in.ready()) {
					 String s=in.readLine();
					 // ignore empty lines
					 if(!s.equals("")){
						 // Number of mappings found - one of the metrics
						 nbDiscoveredMappings++;
						 
						 // Format of lines: mediatedElement;sourceElement;mappingtype
						 String[] tok=s.split(";");
						 // Every non-empty line is already counted as discovered here, so a line
						 // that does not parse still lowers precision.
						 Mapping m=null;
						 
						 // If the format is mediatedElement;sourceElement (no mapping type)
			    		 if (tok.length==2) {
			    			// Create a mapping without mapping type
			    			m=new Mapping(tok[0].trim(),tok[1].trim(),"");
			    		 }
			    		 // If the format is mediatedElement;sourceElement;mappingtype
			    		 else if (tok.length>2) {
			    			 // create a mapping with mapping type
			    			 m=new Mapping(tok[0].trim(),tok[1].trim(),tok[2].trim());
			    			 
			    		 }
						
						// A parsed mapping is compared with every ideal entry, so it adds one
						// relevant count for each ideal mapping it equals.
						if(m!=null){
							
							m.printMapping();
							// Compare with ideal mappings
							for(int i=0;i<this.nbIdealMappings;i++){
								// If m belongs to ideal mappings
								if(m.compareMappings(this.tabIdealMappings[i])){
									m.printMapping();
									// Number of relevent mappings found - needed for metrics
									nbRelevantMappings++;
								}
							
							}
					 
						
				     	}
					 }
				 }
				 in.close();
				 
				 ///METRIC PART///
				 // "Shared perspective" metrics (evaluate how far from ideal version of the schema)
				// metric 1: calculate precision: number of relevent mappings retrieved/suM (relevent and not relevent) mappings retrieved
				br.precision=(double)nbRelevantMappings/nbDiscoveredMappings;
				// metric 2: recall: number of relevent mappings retrieved/total number of relevent mappings in the knowledge base
				br.recall=(double)nbRelevantMappings/nbIdealMappings;
				
				// Number of mappings discovered by the matcher
				br.nbElementsMatcherSchema=nbDiscoveredMappings;
				
				///global metric : f-score
				br.calculateFScore();
					
				//metric to evaluate completeness: overall
				br.calculateOverall();
				 
				 
				// For example, 10 discovered lines, 8 relevant matches and 16 ideal lines give a
				// precision of 0.8 and a recall of 0.5.
				return br;
			} catch(Exception e) {
				System.out.println("Error: problem with matcher file ["+e.toString()+"].");
				return null;
			}
		 
	}
	
}
