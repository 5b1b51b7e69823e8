import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Stack;

/**
 * It is a class responsible for creating an xml file from the ascii tree.
 */
public class ConvertAsciiTreeTool {
	BufferedReader in;
	PrintWriter out;
	String data;
	Stack<String> pile;
	File outputFile;
        
	public ConvertAsciiTreeTool(String asciiTreePath){
          // The first two lines are discarded and the third holds the whole tree. With fewer than
          // three lines, data stays null, no output file is made and convert returns false. On
          // IOException data is set to null and a message is printed.
          try{
            in = new BufferedReader(new FileReader(asciiTreePath));
            // skip the first two lines
            in.readLine();
            in.readLine();
            // the third line holds the tree
            data = in.readLine();
            in.close();
            if (data == null)
              return;
            // Output goes beside the input with ".xsd" appended, e.g. "t.txt" gives "t.txt.xsd".
            outputFile = new File(asciiTreePath + ".xsd");
            outputFile.createNewFile();
            out = new PrintWriter(new BufferedWriter(new FileWriter(outputFile)));
          }catch (IOException ioe){
            data = null;
            System.out.println("Ascii tree path is not valid !");
          }
	}
        
	public void writeBuffer(String s){
		out.println(s);
	}
	
	public boolean convert() {
		if (data == null)
			return false;
		// Each non-empty token opens an element. A lone ")" closes the latest one. For example,
		// "(root, (x, ), )" yields root containing x.
		String[] tabData = data.split(",");

		pile = new Stack<String>();
		writeBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		writeBuffer("<schema elementFormDefault=\"qualified\" xmlns:xsd=\"http://www.w3.org\" xmlns=\"http://www.w3.org\">");
		for (int i = 0; i < tabData.length; i++) {
			String currentString = tabData[i].trim();
			if (currentString.equals(")") && (!pile.empty())) {
				pile.pop();
				writeBuffer("</element>");
			} else if (currentString.startsWith("(")) {
				currentString = currentString.substring(1).trim();
				pile.push(currentString);
				writeBuffer("<element name=\"" + currentString + "\">");
			} else if (currentString.length() > 0) {
				currentString = currentString.trim();
				pile.push(currentString);
				writeBuffer("<element name=\"" + currentString + "\">");
			}

		}
		// Elements still open at the end are closed here, so every opening tag gets a closing tag.
		while (!pile.empty()) {
			pile.pop();
			writeBuffer("</element>");
		}
		writeBuffer("</schema>");
		out.close();
		return true;
	}

}
