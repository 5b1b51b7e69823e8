import java.util.ArrayList;
import java.util.LinkedList;

/**
 * GUI for the tests: answers the file choosers and input dialogs from scripted
 * lists (null or an empty list stands for Cancel or Finish) and records what the
 * program hands to the window, so that no display is needed.
 */
public class TestGUI extends GUI {
	LinkedList<String> files = new LinkedList<String>();
	LinkedList<String> inputs = new LinkedList<String>();
	ArrayList<String> alerts = new ArrayList<String>();
	ArrayList<BenchmarkResult> results = new ArrayList<BenchmarkResult>();
	// What reached the charts
	String charts = "";
	BenchmarkResult[] chartedResults;
	BenchmarkResult[][] comparedResults;
	ArrayList<ArrayList<String>> comparedMatchers;
	ArrayList<Integer> measures = new ArrayList<Integer>();

	public TestGUI(XBenchMatch xbenchm){
		super(xbenchm.matchersList, xbenchm);
		XBenchMatch.gui = this;
	}

	public String createInputDialog(String text, String mess, String prevInput){
		return inputs.poll();
	}

	public String getChosenFile(String title){
		return files.poll();
	}

	public String selectFile(String text){
		return files.poll();
	}

	public int alert(String text, int style){
		alerts.add(text);
		return 0;
	}

	public void displayBenchMarkResult(String s, BenchmarkResult br){
		results.add(br);
	}

	public void clearMainComposite(){
	}

	public void updateMainComposite(){
	}

	public void displayGraph(BenchmarkResult[][] tabBr, ArrayList<String> scenarii, ArrayList<ArrayList<String>> matchers, int measure){
		comparedResults = tabBr;
		comparedMatchers = matchers;
		measures.add(measure);
	}

	public void displayGraph(BenchmarkResult[] tabBr){
		chartedResults = tabBr;
		charts += "quality ";
	}

	public void displayGraph2(BenchmarkResult[] tabBr){
		charts += "structural ";
	}

	public void displayGraphMappings(BenchmarkResult[] tabBr){
		chartedResults = tabBr;
		charts += "mappings ";
	}
}
