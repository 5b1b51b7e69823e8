/*
 * Turns a mapping text file into lines of the form "source ; target ; value", using the file paths
 * given to the constructor. Only lines beginning with " - " are kept, and they are split on single
 * spaces.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class COMAWrapper implements IWrapper {

	public String inputMappingPath;
	public String outputMappingPath;
	
	public COMAWrapper(String imp, String omp){
		inputMappingPath = imp;
		outputMappingPath = omp;
	}
	
	public String extractElementFromPath(String s){
		// Keeps the text after the last dot, so "a.b.c" gives "c". With no dot, or a dot as the
		// last character, the whole string is returned.
		int i = s.lastIndexOf(".");
		System.out.println(s);
		if ((i >= 0) && (i + 1 < s.length()))
			return s.substring(i + 1);
		else
			return s;
	}
	 
	/* (non-Javadoc)
	 * @see IWrapper#transformSetsOfMappings()
	 */
	public void transformSetsOfMappings() {
		try(BufferedReader buff = new BufferedReader(new FileReader(inputMappingPath));
			BufferedWriter bw = new BufferedWriter(new FileWriter(outputMappingPath))){
			String s;
			// lines starting with " - " hold the correspondences
			while((s = buff.readLine()) != null){
				if(s.startsWith(" - ")){
					String[] tabS = s.split(" ");
					bw.write(extractElementFromPath(tabS[2]));
					bw.write(" ; ");
					String t = extractElementFromPath(tabS[4]);
					// Drops the final character of the target element.
					bw.write(t.substring(0,t.length()-1));
					bw.write(" ; ");
					bw.write(tabS[5]);
					bw.newLine();
				}
			}
		}catch(IOException exc){
			// I/O errors are printed, not rethrown.
			System.out.println("Mapping file error : " + exc.getMessage());
		}	
	}
}
