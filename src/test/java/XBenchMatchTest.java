/*
 * The tests drive XBenchMatch end to end. Each test writes schemas and mapping files into a
 * temporary folder, and TestGUI answers the program's file choosers and input dialogs from queued
 * lists. TestGUI also records the alerts, results and charts so the tests can check them. setUp
 * builds a fresh XBenchMatch before the TestGUI, because the TestGUI constructor reads its
 * matchers list and installs itself as XBenchMatch.gui. The expected figures below are counted by
 * hand from the small schemas and mapping files the tests write.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The jobs of the program, run through XBenchMatch with a GUI that needs no display.
 * They run from the project's root, which holds default/ and defaultbenchmark/.
 */
public class XBenchMatchTest {
	/**
	 * Tolerance for the double comparisons, since ratios such as 4/6 or 2/3 have no exact binary
	 * value.
	 */
	static final double EPS = 1e-9;
	/**
	 * Opening tag only, so each caller appends its declarations and the closing tag;
	 * invalidSchemaIsReported leaves it unclosed on purpose.
	 */
	static final String XSD_HEAD = "<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">";
	// schema(person(name,address(street,city))): 6 nodes
	static final String IDEAL_XSD = XSD_HEAD
			+ "<xsd:element name=\"person\"><xsd:complexType><xsd:sequence>"
			+ "<xsd:element name=\"name\" type=\"xsd:string\"/>"
			+ "<xsd:element name=\"address\"><xsd:complexType><xsd:sequence>"
			+ "<xsd:element name=\"street\"/><xsd:element name=\"city\"/>"
			+ "</xsd:sequence></xsd:complexType></xsd:element>"
			+ "</xsd:sequence></xsd:complexType></xsd:element></xsd:schema>";
	// schema(person(name,city,phone)): 5 nodes, 4 of them in the ideal schema
	static final String MATCHER_XSD = XSD_HEAD
			+ "<xsd:element name=\"person\"><xsd:complexType><xsd:sequence>"
			+ "<xsd:element name=\"name\"/><xsd:element name=\"city\"/><xsd:element name=\"phone\"/>"
			+ "</xsd:sequence></xsd:complexType></xsd:element></xsd:schema>";
	// 4 ideal mappings; the matcher finds 3, of which 2 are right (one reversed, in other case)
	static final String IDEAL_MAPPINGS = "name;fullname;=\ncity;town;=\nstreet;road;=\nphone;telephone;=\n";
	/**
	 * Only the three non-empty lines count as mappings, because the test expects
	 * nbElementsMatcherSchema to be 3. name;fullname and TOWN;City are right and street;city is
	 * wrong, so precision is 2/3 and recall is 2/4; overall is 0.5*(2-1.5)=0.25.
	 */
	static final String MATCHER_MAPPINGS = "name;fullname;=\n\nTOWN;City;=\nstreet;city;=\n";

	/**
	 * Each test gets its own directory, which is removed afterwards, so the file names written by
	 * different tests never clash.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	XBenchMatch xbm;
	TestGUI gui;

	@Before
	public void setUp(){
		xbm = new XBenchMatch();
		gui = new TestGUI(xbm);
	}

	/**
	 * Writes the content as UTF-8, replacing any file of the same name, and returns the path that
	 * is handed to the program.
	 */
	String write(String name, String content) throws IOException {
		File f = new File(folder.getRoot(), name);
		Files.write(f.toPath(), content.getBytes("UTF-8"));
		return f.getPath();
	}

	/**
	 * Renders a tree as label(child,child): the bracket opens before the first child and closes
	 * only when there are children. A schema root with one child person that holds name gives
	 * "schema(person(name))".
	 */
	static String tree(DefaultMutableTreeNode n){
		String s = n.getUserObject().toString();
		for (int i = 0; i < n.getChildCount(); i++)
			s += (i == 0 ? "(" : ",") + tree((DefaultMutableTreeNode)n.getChildAt(i));
		return n.getChildCount() == 0 ? s : s + ")";
	}

	/**
	 * The matcher tree has 5 nodes, 4 of them also in the ideal tree, so precision is 4/5=0.8 and
	 * recall is 4/6.
	 */
	@Test
	public void specificScenarioBenchmarksTwoSchemas() throws IOException {
		xbm.benchFiles(write("ideal.xsd", IDEAL_XSD), write("matcher.xsd", MATCHER_XSD), true);

		assertEquals(1, gui.results.size());
		BenchmarkResult br = gui.results.get(0);
		assertEquals(0.8, br.precision, EPS);
		assertEquals(4.0/6, br.recall, EPS);
		assertEquals(2*0.8*(4.0/6)/(0.8+4.0/6), br.fscore, EPS);
		// schema(person(name)) is the only common subtree: 3 of the 6 ideal nodes
		assertEquals(0.5, br.structuralOverlap, EPS);
		assertTrue(gui.alerts.isEmpty());
	}

	/**
	 * The matcher schema is unclosed, so its parse fails; the only trace is the alert, and the
	 * result in xbm.br keeps a zero precision.
	 */
	@Test
	public void invalidSchemaIsReported() throws IOException {
		xbm.benchFiles(write("ideal.xsd", IDEAL_XSD), write("matcher.xsd", XSD_HEAD + "<xsd:element name=\"a\">"), true);

		assertEquals(Arrays.asList("One of the mediated schema is not valid !"), gui.alerts);
		assertTrue(gui.results.isEmpty());
		assertEquals(0.0, xbm.br.precision, EPS);
	}

	/**
	 * The group and the attribute declarations that have a name become nodes. The declarations
	 * that carry only ref, and the named complexType, add none, so the attribute id hangs under
	 * person.
	 */
	@Test
	public void schemaTreeKeepsOnlyNamedDeclarations() throws IOException {
		String xsd = XSD_HEAD
				+ "<xsd:group name=\"contact\"><xsd:sequence><xsd:element name=\"email\"/></xsd:sequence></xsd:group>"
				+ "<xsd:element name=\"person\"><xsd:complexType name=\"personType\"><xsd:sequence>"
				+ "<xsd:element ref=\"other\"/><xsd:group ref=\"contact\"/></xsd:sequence>"
				+ "<xsd:attribute name=\"id\"/></xsd:complexType></xsd:element></xsd:schema>";
		// Declarations are attached in document order, which is why contact comes before person.
		DefaultMutableTreeNode root = new XMLParser().startParsingMediatedSchema(write("s.xsd", xsd));

		assertEquals("schema(contact(email),person(id))", tree(root));
		assertNull(new XMLParser().startParsingMediatedSchema(write("empty.xsd", "")));
	}

	/**
	 * 2 of the 3 matcher mappings are right, against 4 ideal ones.
	 */
	@Test
	public void specificScenarioBenchmarksTwoSetsOfMappings() throws IOException {
		xbm.benchFiles(write("ideal.txt", IDEAL_MAPPINGS), write("matcher.txt", MATCHER_MAPPINGS), true);

		BenchmarkResult br = gui.results.get(0);
		assertEquals(2.0/3, br.precision, EPS);
		assertEquals(0.5, br.recall, EPS);
		assertEquals(3, br.nbElementsMatcherSchema);
		// overall = recall*(2-1/precision)
		assertEquals(0.25, br.overall, EPS);

		// an empty line in the ideal file is no mapping
		xbm.benchFiles(write("ideal2.txt", IDEAL_MAPPINGS + "\n"), write("matcher.txt", MATCHER_MAPPINGS), true);
		assertEquals(0.5, gui.results.get(1).recall, EPS);
	}

	/**
	 * The missing file is never created. Each call adds one alert, ideal first and matcher second,
	 * and neither call yields a result.
	 */
	@Test
	public void unreadableMappingFilesAreReported() throws IOException {
		String missing = new File(folder.getRoot(), "missing.txt").getPath();
		xbm.benchFiles(missing, write("matcher.txt", MATCHER_MAPPINGS), true);
		xbm.benchFiles(write("ideal.txt", IDEAL_MAPPINGS), missing, true);

		assertEquals(Arrays.asList("Ideal set of mappings is not a valid file !",
				"Matcher set of mappings is not a valid file !"), gui.alerts);
		assertTrue(gui.results.isEmpty());
	}

	/**
	 * Calling updateFeatures twice on the same structure must still leave one label per feature.
	 * The relative path needs the project root as working directory.
	 */
	@Test
	public void featuresReportListsEachFeatureWithItsValue(){
		SchemaContentStructure scc = new SchemaContentStructure();
		xbm.updateFeatures("default/SampleMatcher.xml", scc);
		xbm.updateFeatures("default/SampleMatcher.xml", scc);

		assertEquals(Arrays.asList("name", "version", "input", "output", "strategy", "userInteraction"), scc.nodesLabels);
		assertEquals(scc.nodesLabels.size(), scc.nodesContent.size());
		assertEquals("SampleMatcher", scc.nodesContent.get(0));
		assertEquals("1.0", scc.nodesContent.get(1));
	}

	/**
	 * Only the third line holds the tree. The converter writes the schema next to the input with
	 * ".xsd" appended, and a file of two lines is refused with false.
	 */
	@Test
	public void asciiTreeBecomesASchema() throws IOException {
		String path = write("tree.txt", "ascii tree\nsecond line\n(person, (name, ), (city, ), )\n");

		assertTrue(xbm.convertAsciiTreeToXSD(path));
		assertEquals("schema(person(name,city))", tree(new XMLParser().startParsingMediatedSchema(path + ".xsd")));
		assertFalse(xbm.convertAsciiTreeToXSD(write("short.txt", "one\ntwo\n")));
	}

	/**
	 * The header line is dropped. Each arrow line keeps the last segment of both paths and its
	 * score, joined by " ; ".
	 */
	@Test
	public void wrapperWritesTheMappingsFormat() throws IOException {
		String in = write("export.txt", "Matching result\n - Person.Name <-> Customer.FullName: 0.8\n"
				+ " - Person.Address.City <-> Customer.Town: 0.75\n");
		String out = new File(folder.getRoot(), "mappings.txt").getPath();
		IWrapper wrapper = new COMAWrapper(in, out);
		wrapper.transformSetsOfMappings();

		assertEquals(Arrays.asList("Name ; FullName ; 0.8", "City ; Town ; 0.75"), Files.readAllLines(new File(out).toPath()));
	}

	/**
	 * The chooser answers are read as the four scenarios in turn, and the Person scenario is given
	 * its own ideal schema, so it scores 1.0. Schema files lead to the quality and structural
	 * charts.
	 */
	@Test
	public void defaultBenchmarkComparesTheFourSchemas() throws IOException {
		// schema(order(date,customer,total)): 5 nodes, 4 of them in the 12 of the ideal order schema
		String order = write("order.xsd", XSD_HEAD + "<xsd:element name=\"order\"><xsd:complexType><xsd:sequence>"
				+ "<xsd:element name=\"date\"/><xsd:element name=\"customer\"/><xsd:element name=\"total\"/>"
				+ "</xsd:sequence></xsd:complexType></xsd:element></xsd:schema>");
		gui.files.addAll(Arrays.asList("defaultbenchmark/Personne_ideal_schema.xsd", order,
				"defaultbenchmark/University_ideal_schema.xsd", "defaultbenchmark/Biology_ideal_schema.xsd"));
		xbm.defaultBench();

		assertEquals("quality structural ", gui.charts);
		BenchmarkResult[] tabBr = gui.chartedResults;
		assertEquals(1.0, tabBr[0].precision, EPS);
		assertEquals(1.0, tabBr[0].recall, EPS);
		assertEquals(0.8, tabBr[1].precision, EPS);
		assertEquals(4.0/12, tabBr[1].recall, EPS);
		assertEquals(1.0, tabBr[3].recall, EPS);
		int[] sizes = {tabBr[0].nbElementsIdealSchema, tabBr[1].nbElementsIdealSchema,
				tabBr[2].nbElementsIdealSchema, tabBr[3].nbElementsIdealSchema};
		assertArrayEquals(new int[]{8, 12, 16, 20}, sizes);
	}

	/**
	 * Since the first file is a set of mappings, only the mappings chart is drawn. Person scores
	 * precision 2/3 and recall 2/5=0.4.
	 */
	@Test
	public void defaultBenchmarkOfMappingsAndCancel() throws IOException {
		// 3 mappings found for Person, 2 of the 5 ideal ones
		String person = write("person.txt", "firstname;givenName;=\nfamilyName;lastname;=\ncity;street;=\n");
		gui.files.addAll(Arrays.asList(person, "defaultbenchmark/Order_ideal_mappings.txt",
				"defaultbenchmark/University_ideal_mappings.txt", "defaultbenchmark/Biology_ideal_schema.xsd"));
		xbm.defaultBench();

		assertEquals("mappings ", gui.charts);
		assertEquals(2.0/3, gui.chartedResults[0].precision, EPS);
		assertEquals(0.4, gui.chartedResults[0].recall, EPS);
		assertEquals(1.0, gui.chartedResults[1].recall, EPS);
		assertEquals(1.0, gui.chartedResults[2].precision, EPS);

		// Cancelling the second chooser aborts the benchmark with one alert, and no chart is
		// added.
		gui.files.addAll(Arrays.asList(person, null));
		xbm.defaultBench();
		assertEquals(Arrays.asList("One matcher's integrated schema needs to be chosen for each scenario !"), gui.alerts);
		assertEquals("mappings ", gui.charts);
	}

	/**
	 * A null input ends the current list. Here it ends the matchers of Person after m1 and m2,
	 * then the matchers of Mappings after m1, and finally the scenario list. m2 is given the ideal
	 * schema itself, so its recall is 1.0. Measures 1, 2, 3 and 5 are charted in that order.
	 */
	@Test
	public void compareMatchersDrawsTheFourChartsPerScenario() throws IOException {
		String idealXsd = write("ideal.xsd", IDEAL_XSD);
		String idealTxt = write("ideal.txt", IDEAL_MAPPINGS);
		gui.inputs.addAll(Arrays.asList("Person", "m1", "m2", null, "Mappings", "m1", null, null));
		gui.files.addAll(Arrays.asList(idealXsd, write("m1.xsd", MATCHER_XSD), idealXsd,
				idealTxt, write("m1.txt", MATCHER_MAPPINGS)));
		xbm.compareMatchers();

		assertEquals(Arrays.asList(1, 2, 3, 5), gui.measures);
		assertEquals(Arrays.asList(Arrays.asList("m1", "m2"), Arrays.asList("m1")), gui.comparedMatchers);
		assertEquals(0.8, gui.comparedResults[0][0].precision, EPS);
		assertEquals(1.0, gui.comparedResults[0][1].recall, EPS);
		assertEquals(2.0/3, gui.comparedResults[1][0].precision, EPS);
	}

	/**
	 * The null file leaves Empty with no matcher, so its matcher list is empty while the second
	 * scenario is still scored.
	 */
	@Test
	public void compareMatchersWithAScenarioLeftWithoutMatcher() throws IOException {
		// The first scenario's matcher file chooser is cancelled, then Finish ends its list
		gui.inputs.addAll(Arrays.asList("Empty", "m1", null, "Mappings", "m1", null, null));
		gui.files.addAll(Arrays.asList(write("ideal.xsd", IDEAL_XSD), null,
				write("ideal.txt", IDEAL_MAPPINGS), write("m1.txt", MATCHER_MAPPINGS)));
		xbm.compareMatchers();

		assertEquals(Arrays.asList(Arrays.asList(), Arrays.asList("m1")), gui.comparedMatchers);
		assertEquals(0.5, gui.comparedResults[1][0].recall, EPS);

		// The queues are now empty, so the first scenario name is null; the comparison is then
		// refused with a single alert.
		xbm.compareMatchers();
		assertEquals(Arrays.asList("At least one scenario is required to evaluate the matching tools ! Comparison is cancelled"), gui.alerts);
	}
}
