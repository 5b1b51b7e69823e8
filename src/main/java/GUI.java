import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.experimental.chart.swt.ChartComposite;

/**
 * 
 * This class handles the graphics of XBenchMatch
 *
 */
public class GUI {

    /**
     * Results drive the charts and reports, and each chart or report action is forwarded to it.
     */
    XBenchMatch xbm;
    Display display;
    Shell shell;
    ScrolledComposite scrollComposite;
    Composite mainComposite, schemasChoiceComposite;
    Combo matchersCombo;
    String[] matchersList;
    MessageBox alertMsg;
    SchemaContentStructure scc;
    ArrayList<Label> featuresLabel;
    ArrayList<Text> featuresText;
    boolean generateMediatedSchema, generateMappingsSet;
    Label precisionLabel, recallLabel, fscoreLabel, schemaProximityLabel, overallLabel, biggestSubtreeLabel, structuralOverlapLabel, structuralProximityLabel, inputFileLabel, idealFileLabel;
    String inputFilePath, idealFilePath;
    ChartComposite graph;
    MenuItem matcherFileMenuItem, executeBenchmarkMenuItem;
    
    /* Constant used to know which measure must be drawn */
    final int MES_STRUCT_PROX=0;
    /**
     * Measure codes passed to displayGraph; any value not matched there, including MES_FSCORE,
     * draws the F-score.
     */
    final int MES_FSCORE=1;
    final int MES_PRECISION=2;
    final int MES_RECALL=3;
    final int MES_OVERALL=4;
    final int MES_SCHEMA_PROX=5;

    /**
     * Constructor
     * @param matchList        : The names of the already existing matchers
     * @param xbenchm            : The application which runs the benchmarks
     */
    public GUI(String [] matchList,XBenchMatch xbenchm){
        // Each entry is shown in the menu without its last four characters, so every entry must be
        // at least four characters long.
        this.matchersList=matchList;
        this.xbm=xbenchm;
        featuresLabel=new ArrayList<Label>();
        featuresText=new ArrayList<Text>();
        generateMediatedSchema=false;
        generateMappingsSet=false;
        scc=new SchemaContentStructure();
    }

    /**
     * Dialog box to ask user to enter a text and click on the OK button.
     * @param text              : message which will be print on the dialog box
     * @param mess              : message which will be print of the title of the dialog box
     * @param prevInput        : text initially shown in the input field
     * @return Returns the text entered by the user.
     */
    public String createInputDialog(final String text,String mess, final String prevInput) {
        // Parented to the shell created in initGUI, so initGUI must have run first.
        InputDialog id = new InputDialog(shell, SWT.NONE,text,mess);
        id.setMessage(text);
        id.setInput(prevInput);
        return id.open();
    }
        
    /**
     * Draws a bar chart comparing the matchers on each scenario for the given measure
     * @param tabBr             : results, indexed by scenario then matcher
     * @param scenarii          : names of the scenarios
     * @param matchers          : names of the matchers for each scenario
     * @param measure           : the measure to draw (one of the MES_ constants)
     */
    public void displayGraph(BenchmarkResult [][] tabBr,ArrayList<String> scenarii,ArrayList<ArrayList<String>> matchers,int measure){
    	
    	/* Create a new shell for the graphic */
        Shell sh=new Shell(display);
        sh.setLayout(new FillLayout());
        
        /* Initialization of the data set */
        DefaultCategoryDataset data=new DefaultCategoryDataset();
        // tabBr is indexed [scenario][matcher], and row i must hold at least
        // matchers.get(i).size() results. The matcher name is the series key and the scenario name
        // is the category.
        for (int i=0;i<scenarii.size();i++){
            for (int j=0;j<matchers.get(i).size();j++){
                /* Adds the various values (depending on the type of measure expected */
                if (measure==MES_STRUCT_PROX){
                    data.addValue(tabBr[i][j].structuralProximity,matchers.get(i).get(j),scenarii.get(i));
                } else if (measure==MES_OVERALL){
                    data.addValue(tabBr[i][j].overall,matchers.get(i).get(j),scenarii.get(i));
                } else if (measure==MES_RECALL){
                    data.addValue(tabBr[i][j].recall,matchers.get(i).get(j),scenarii.get(i));
                } else if (measure==MES_PRECISION){
                    data.addValue(tabBr[i][j].precision,matchers.get(i).get(j),scenarii.get(i));
                } else if (measure==MES_SCHEMA_PROX){
                    data.addValue(tabBr[i][j].schemaProximity,matchers.get(i).get(j),scenarii.get(i));
                } else {
                    data.addValue(tabBr[i][j].fscore,matchers.get(i).get(j),scenarii.get(i));
                }
            }
        }
        String mesure="";
        // The axis title uses the same branching as the data above; keep the two in step when
        // adding a measure.
        if (measure==MES_STRUCT_PROX){
            mesure="Structural Proximity";
        } else if (measure==MES_OVERALL){
            mesure="Overall";
        } else if (measure==MES_RECALL){
            mesure="Recall";
        } else if (measure==MES_PRECISION){
            mesure="Precision";
        } else if (measure==MES_SCHEMA_PROX){
            mesure="Schema Proximity";
        } else {
            mesure="F-score";
        }
        JFreeChart chart = ChartFactory.createBarChart3D(
                "Comparison of different matching tools on the matching quality",
                 "Scenarii",mesure,data
                 , PlotOrientation.VERTICAL,
                 true, true, false);
        CategoryPlot plot = (CategoryPlot)chart.getPlot();
        // The value axis is fixed to 0..1, so values outside that range fall out of view.
        plot.getRangeAxis().setLowerBound(0.0);
        plot.getRangeAxis().setUpperBound(1.0);
        // Each chart overwrites graph, so only the most recent chart stays referenced.
        graph=new ChartComposite(sh,SWT.NONE,chart);
        graph.pack(true);
        sh.open();
    }
    
    /**
     * Draws the quality measures according to the number of mappings
     * @param tabBr             : the benchmark results to draw
     */
    public void displayGraphMappings(BenchmarkResult [] tabBr){
    	
    	/* Create a new shell for the graphic */
        final Shell sh=new Shell(display);
        sh.setLayout(new FillLayout());
        final XYSeriesCollection dataset = new XYSeriesCollection();
        final XYSeries seriePrec = new XYSeries( "Precision" );
        final XYSeries serieRec = new XYSeries( "Recall" );
        final XYSeries serieFsc = new XYSeries( "F-score" );
        final XYSeries serieOve = new XYSeries( "Overall" );
        /* Adds the different values to the different series which go to be represented on the graph */
        for (int i=0;i<tabBr.length;i++){
            System.out.println(tabBr[i].nbElementsMatcherSchema+" mappings, "+tabBr[i].precision+" prec,  "+tabBr[i].recall+"rec,  "+tabBr[i].fscore+" fsco,  "+tabBr[i].overall+" overal..");
            seriePrec.add(tabBr[i].nbElementsMatcherSchema,tabBr[i].precision);
            serieRec.add(tabBr[i].nbElementsMatcherSchema,tabBr[i].recall);
            serieFsc.add(tabBr[i].nbElementsMatcherSchema,tabBr[i].fscore);
            serieOve.add(tabBr[i].nbElementsMatcherSchema,tabBr[i].overall);
        }

        dataset.addSeries(seriePrec);
        dataset.addSeries(serieRec);
        dataset.addSeries(serieFsc);
        dataset.addSeries(serieOve);
        final JFreeChart chart = ChartFactory.createXYLineChart(
            "Quality measures",
            "Number of mappings",
            "Measures values",
            dataset,
            PlotOrientation.VERTICAL,
            true,true,false
        );

        final XYPlot plot = chart.getXYPlot();
        plot.setRenderer(new StandardXYItemRenderer(StandardXYItemRenderer.SHAPES_AND_LINES));
        graph=new ChartComposite(sh,SWT.NONE,chart);
        graph.pack(true);
        sh.open();
        // Re-lays out the main window after the separate chart shell opens.
        updateMainComposite();
    }
    
    /**
     * Draws the quality measures according to the number of schema elements
     * @param tabBr             : the benchmark results to draw
     */
    public void displayGraph(BenchmarkResult [] tabBr){
    	
    	/* Create a new shell for the graphic */
        final Shell sh=new Shell(display);
        sh.setLayout(new FillLayout());
        final XYSeriesCollection dataset = new XYSeriesCollection();
        final XYSeries seriePrec = new XYSeries( "Precision" );
        final XYSeries serieRec = new XYSeries( "Recall" );
        final XYSeries serieFsc = new XYSeries( "F-score" );
        final XYSeries serieOve = new XYSeries( "Overall" );
        
        /* Adds the different values to the different series which go to be represented on the graph */
        for (int i=0;i<tabBr.length;i++){
            System.out.println(tabBr[i].nbElementsMatcherSchema+" elem schema, "+tabBr[i].precision+" prec,  "+tabBr[i].recall+"rec,  "+tabBr[i].fscore+" fsco,  "+tabBr[i].overall+" overal..");
            // The x value here is the ideal schema's element count, not the matcher schema's count
            // printed above.
            seriePrec.add(tabBr[i].nbElementsIdealSchema,tabBr[i].precision);
            serieRec.add(tabBr[i].nbElementsIdealSchema,tabBr[i].recall);
            serieFsc.add(tabBr[i].nbElementsIdealSchema,tabBr[i].fscore);
            serieOve.add(tabBr[i].nbElementsIdealSchema,tabBr[i].overall);
        }

        dataset.addSeries(seriePrec);
        dataset.addSeries(serieRec);
        dataset.addSeries(serieFsc);
        dataset.addSeries(serieOve);
        final JFreeChart chart = ChartFactory.createXYLineChart(
            "Quality measures",
            "Number of schema elements",
            "Measures values",
            dataset,
            PlotOrientation.VERTICAL,
            true,true,false
        );

        final XYPlot plot = chart.getXYPlot();
        plot.setRenderer(new StandardXYItemRenderer(StandardXYItemRenderer.SHAPES_AND_LINES));
        graph=new ChartComposite(sh,SWT.NONE,chart);
        graph.pack(true);
        sh.open();
        updateMainComposite();
    }

    /**
     * Draws the structural quality measures according to the number of schema elements
     * @param tabBr             : the benchmark results to draw
     */
    public void displayGraph2(BenchmarkResult [] tabBr){
    	
    	/* Create a new shell for the graphic */
        final Shell sh=new Shell(display);
        sh.setLayout(new FillLayout());
        
        /* Initialization of the data set */
        final XYSeriesCollection dataset = new XYSeriesCollection();
        final XYSeries serieOverlap = new XYSeries( "Structural overlap" );
        final XYSeries serieStructProx = new XYSeries( "Structural proximity" );
        final XYSeries serieSchemaProx = new XYSeries( "Schema proximity" );
        
        /* Sets the values of the different series */
        for (int i=0;i<tabBr.length;i++){
            System.out.println(tabBr[i].nbElementsMatcherSchema+" elem schema, "+tabBr[i].precision+" prec,  "+tabBr[i].recall+"rec,  "+tabBr[i].fscore+" fsco,  "+tabBr[i].overall+" overal..");
            serieOverlap.add(tabBr[i].nbElementsIdealSchema,tabBr[i].structuralOverlap);
            serieStructProx.add(tabBr[i].nbElementsIdealSchema,tabBr[i].structuralProximity);
            serieSchemaProx.add(tabBr[i].nbElementsIdealSchema,tabBr[i].schemaProximity);
        }

        /* Attach the series we want on the collection which will be added to the graph */
        dataset.addSeries(serieOverlap);
        dataset.addSeries(serieStructProx);
        dataset.addSeries(serieSchemaProx);
        final JFreeChart chart = ChartFactory.createXYLineChart(
            "Structural quality measures",
            "Number of schema elements",
            "Measures values",
            dataset,
            PlotOrientation.VERTICAL,
            true,true,false
        );

        final XYPlot plot = chart.getXYPlot();
        plot.setRenderer(new StandardXYItemRenderer(StandardXYItemRenderer.SHAPES_AND_LINES));
        graph=new ChartComposite(sh,SWT.NONE,chart);
        graph.pack(true);
        sh.open();
        updateMainComposite();
    }

        /**
         * Function which displays a alert, with a certain style
         * @param text : The message
         * @param style : The style (error, information...)
         */
    public int alert(String text, int style){
        // Returns the SWT id of the button the user pressed, for example SWT.OK.
        alertMsg = new MessageBox(shell, style);
        alertMsg.setMessage(text);
        return alertMsg.open();
    }

    /**
     * Function which asks the user to choose a file
     * @param title : The message to show
     * @return The absolute path to the file
     */
    public String getChosenFile(String title){
        // Returns null when the dialog is cancelled; callers test for it.
        FileDialog fd = new FileDialog(shell, SWT.OPEN|SWT.SINGLE);
        fd.setText(title);
        return fd.open();
    }
    /**
     * Clean the main composite
     */
    public void clearMainComposite(){
        /* Retrieve the children of the main composite, and destroy them */
        Widget [] childrens=mainComposite.getChildren();
        for (int i=0;i<childrens.length;i++){
            childrens[i].dispose();
        }
    }

    /**
     * Update the main composite
     */
    public void updateMainComposite(){
        // The minimum size is recomputed after layout so the vertical scroll range covers every
        // row added since the last update.
        mainComposite.layout(true);
        scrollComposite.setMinSize(mainComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
        scrollComposite.setContent(mainComposite);
    }

    /**
     * Produces a report about the given matching tool
     * 
     * @param theSubItemText : the name of the matching tool
     */
    public void displayReport(String theSubItemText){
        // The path is relative to the working directory; the name comes from the menu text, which
        // is the list entry without its last four characters.
        String filePath="default/"+theSubItemText+".xml";
        xbm.updateFeatures(filePath,scc);
        
        /* Cleans the main composite */
        clearMainComposite();
 
        // An empty label spanning both columns acts as a spacer above the title.
        Label tempLabel=new Label(mainComposite,SWT.NONE);
        tempLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 2, 1));

        tempLabel =new Label(mainComposite,SWT.NONE);
        tempLabel.setText("FEATURES FOR "+theSubItemText);
        tempLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 2, 1));

        tempLabel=new Label(mainComposite,SWT.SEPARATOR | SWT.HORIZONTAL);
        tempLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 2, 1));

        /* Create the features labels and the associated texts */
        for (int i=0;i<scc.nodesLabels.size();i++){
            tempLabel=new Label(mainComposite,SWT.SINGLE);
            tempLabel.setText(scc.nodesLabels.get(i));
            Text tempText=new Text(mainComposite,SWT.SINGLE);
            tempText.setText(scc.nodesContent.get(i));
        }
        // We update the composite
        updateMainComposite();
    }

    /**
     * Select an absolute path
     * @param text the title of the file dialog
     * @return the absolute path
     */
    public String selectFile(String text){
        FileDialog fd = new FileDialog(shell, SWT.OPEN|SWT.SINGLE);
        fd.setText(text);
        return fd.open();
    }

    /**
     * Display the report about a benchmark execution and the associated matching tool
     * @param s : The tested matcher's name
     * @param br : The benchmark's result
     */
    public void displayBenchMarkResult(String s,BenchmarkResult br){
        // Appends below whatever the main area already holds without clearing it or calling
        // updateMainComposite, so the caller must refresh the layout.
        Label tempLabel = new Label(mainComposite,SWT.NONE);
        tempLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 2, 1));
        tempLabel = new Label(mainComposite,SWT.NONE);
        tempLabel.setText("BENCHMARK RESULTS FOR "+s);
        tempLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 2, 1));
        tempLabel = new Label(mainComposite,SWT.SEPARATOR | SWT.HORIZONTAL);
        tempLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 2, 1));
        // The eight result labels fill four rows of two columns, in creation order.
        precisionLabel = new Label(mainComposite,SWT.NONE);
        recallLabel = new Label(mainComposite,SWT.NONE);
        fscoreLabel = new Label(mainComposite,SWT.NONE);
        overallLabel = new Label(mainComposite,SWT.NONE);
        biggestSubtreeLabel = new Label(mainComposite,SWT.NONE);
        structuralOverlapLabel = new Label(mainComposite,SWT.NONE);
        structuralProximityLabel = new Label(mainComposite,SWT.NONE);
        schemaProximityLabel = new Label(mainComposite,SWT.NONE);
        precisionLabel.setText( "Precision : "+br.precision );
        recallLabel.setText( "Recall : "+br.recall );
        fscoreLabel.setText( "F-score : "+br.fscore );
        overallLabel.setText( "Overall : "+br.overall );
        biggestSubtreeLabel.setText("Biggest subtree size : "+br.biggestSubstreeSize );
        structuralOverlapLabel.setText("Structural overlap : "+br.structuralOverlap);
        structuralProximityLabel.setText("Structural proximity : "+br.structuralProximity);
        schemaProximityLabel.setText("Schema proximity : "+br.schemaProximity);
    }

    /**
     * From an absolute path to a file, returns the file's name
     * @param s Absolute path 
     * @return File's name
     */
    public String getFileNameFromPath(String s){
        // Only '/' is treated as a separator. With none found, ind is -1 and the whole string is
        // returned. Example: "/data/ideal.xml" gives "ideal.xml".
        int ind=s.lastIndexOf("/");
        return s.substring(ind+1,s.length());
    }

    /**
     * Initialize the GUI
     */
    public void initGUI(){
        // Blocks in the event loop below until the main shell is closed, then disposes the
        // display.
        display = new Display();
        shell = new Shell(display);
        shell.setText("XBenchMatch");
        shell.setLayout(new FillLayout());
        // Only vertical scrolling; expandHorizontal makes the content follow the window width.
        scrollComposite = new ScrolledComposite(shell, SWT.V_SCROLL);
        mainComposite=new Composite(scrollComposite,SWT.NONE);
        scrollComposite.setExpandVertical(true);
        scrollComposite.setExpandHorizontal(true);
        // Two equal-width columns; the label and text pairs and the span-2 headers depend on this.
        GridLayout mainLayout=new GridLayout(2,true);
        mainLayout.horizontalSpacing=20;
        mainLayout.verticalSpacing=20;
        mainComposite.setLayout(mainLayout);
        /* Method to retrieve the whole screen size */
        Monitor primary = display.getPrimaryMonitor ();
        Rectangle bounds = primary.getBounds ();
        // The main window covers the whole primary monitor.
        shell.setBounds(0,0,bounds.width,bounds.height);
        Menu menu = new Menu(shell,SWT.BAR);
        shell.setMenuBar(menu);

        MenuItem menuitem = new MenuItem(menu, SWT.CASCADE);
        menuitem.setText("&File");
        Menu submenu = new Menu(shell, SWT.DROP_DOWN);
        menuitem.setMenu(submenu);
        MenuItem subitem = new MenuItem(submenu, SWT.DROP_DOWN);
        subitem.setText("Save Benchmark");
        // Disabled and given no listener, so it cannot be chosen.
        subitem.setEnabled(false);
        subitem = new MenuItem(submenu, SWT.DROP_DOWN);
        subitem.setText("Exit");
        subitem.addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent e) {
                System.out.println("Combo default selected (overrides default button)");
            }
            public void widgetSelected(SelectionEvent e) {
                // Ends the JVM directly; the event loop and display.dispose() below are not
                // reached.
                System.exit(0);
            }
        });

        menuitem = new MenuItem(menu,SWT.PUSH);
        menuitem.setText("&Run default benchmark");
        menuitem.addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent e) {
                System.out.println("Combo default selected (overrides default button)");
            }
            public void widgetSelected(SelectionEvent e) {
                xbm.defaultBench();
            }
        });

        menuitem=new MenuItem(menu, SWT.CASCADE);
        menuitem.setText("Run &specific scenario");
        submenu = new Menu(shell,SWT.DROP_DOWN);
        menuitem.setMenu(submenu);
        subitem = new MenuItem(submenu, SWT.DROP_DOWN);
        subitem.setText("Select the ideal file");
        subitem.addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent e) {
                System.out.println("Combo default selected (overrides default button)");
            }
            public void widgetSelected(SelectionEvent e) {
                // Cancelling sets the path back to null but keeps the earlier item text and
                // enabled states, so the execute action checks both paths again.
                idealFilePath=selectFile("Select the ideal file");
                if (idealFilePath!=null){
                    ((MenuItem)e.widget).setText("Selected ideal file: "+getFileNameFromPath(idealFilePath));
                    // The matcher item is assigned further down; this listener only runs after
                    // initGUI has created it.
                    matcherFileMenuItem.setEnabled(true);
                }
            }
        });

        matcherFileMenuItem = new MenuItem(submenu, SWT.DROP_DOWN);
        matcherFileMenuItem.setText("Select the matcher's file");
        matcherFileMenuItem.addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent e) {
                System.out.println("Combo default selected (overrides default button)");
            }
            public void widgetSelected(SelectionEvent e) {
                inputFilePath=selectFile("Select the matcher's file");
                if (inputFilePath!=null){
                    ((MenuItem)e.widget).setText("Selected matcher's file: "+getFileNameFromPath(inputFilePath));
                    executeBenchmarkMenuItem.setEnabled(true);
                }
            }
        });

        // Stays disabled until a matcher file has been chosen.
        executeBenchmarkMenuItem = new MenuItem(submenu, SWT.DROP_DOWN);
        executeBenchmarkMenuItem.setText("Execute benchmark");
        executeBenchmarkMenuItem.setEnabled(false);
        executeBenchmarkMenuItem.addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent e) {
                System.out.println("Combo default selected (overrides default button)");
            }
            public void widgetSelected(SelectionEvent e) {
                if (idealFilePath!=null && inputFilePath!=null){
                    xbm.benchFiles(idealFilePath,inputFilePath,true);
                }
                else{
                    alert("You must choose both an ideal file and the one generated by a matching tool.",SWT.ICON_ERROR | SWT.OK);
                }
            }
        });

        menuitem=new MenuItem(menu, SWT.DROP_DOWN);
        menuitem.setText("&Compare matching tools");
        menuitem.addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent e) {
                System.out.println("Combo default selected (overrides default button)");
            }
            public void widgetSelected(SelectionEvent e) {
                // Cleared first because the comparison adds its output to the main area.
                clearMainComposite();
                xbm.compareMatchers();
            }
        });

        menuitem=new MenuItem(menu, SWT.CASCADE);
        menuitem.setText("&Matching tools features");
        submenu=new Menu(shell,SWT.DROP_DOWN);
        menuitem.setMenu(submenu);
        for (int i=0;i<matchersList.length;i++){
            subitem = new MenuItem(submenu, SWT.DROP_DOWN);
            // An entry shorter than four characters makes substring throw
            // StringIndexOutOfBoundsException.
            subitem.setText(matchersList[i].substring(0,matchersList[i].length()-4));
            subitem.addSelectionListener(new SelectionListener() {
                public void widgetDefaultSelected(SelectionEvent e) {
                    System.out.println("Combo default selected (overrides default button)");
                }
                public void widgetSelected(SelectionEvent e) {
                    // The name is read from the clicked item, so one listener body serves every
                    // matcher entry.
                    String theSubItemText = ((MenuItem)e.widget).getText();
                    displayReport(theSubItemText);
                }
            });
        }

        menuitem=new MenuItem(menu, SWT.CASCADE);
        menuitem.setText("&Tools");
        submenu=new Menu(shell,SWT.DROP_DOWN);
        menuitem.setMenu(submenu);
        subitem = new MenuItem(submenu, SWT.DROP_DOWN);
        subitem.setText("Convert an ascii-tree to xsd");
        subitem.addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent e) {
                System.out.println("Combo default selected (overrides default button)");
            }
            public void widgetSelected(SelectionEvent e) {
                String asciiTreeFile=getChosenFile("Choose the ascii-tree file to convert");
                if (asciiTreeFile!=null){
                    boolean ret=xbm.convertAsciiTreeToXSD(asciiTreeFile);
                    if (ret){
                        // The message reports the output as the input path with ".xsd" appended.
                        alert("Ascii-tree file has been converted to "+asciiTreeFile+".xsd !",SWT.NONE);
                    }
                    else{
                        alert("Error while trying to convert "+asciiTreeFile+" !",SWT.ICON_ERROR);
                    }
                }
            }
        });

        // Content and minimum size are set once the menus exist, so the scroll range matches the
        // empty main area.
        scrollComposite.setContent(mainComposite);
        scrollComposite.setMinSize(mainComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
        shell.open();

        // Standard SWT loop: dispatch pending events and sleep when none are queued.
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        display.dispose();
    }
}
