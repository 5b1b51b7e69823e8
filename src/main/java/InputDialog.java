import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Modal dialog box asking the user to type a text, validated with OK,
 * or to end the current list with Finish.
 */
public class InputDialog extends Dialog {
	String message;
	// Text initially shown in the field
	String input;
	// Text returned by open(): the typed text on OK, null on Finish or when the window is closed
	String result;

	/**
	 * Constructor
	 * @param parent : the parent shell
	 * @param style : the style of the dialog
	 * @param message : message printed in the dialog box
	 * @param title : title of the dialog box
	 */
	public InputDialog(Shell parent, int style, String message, String title){
		super(parent, style);
		setText(title);
		this.message=message;
	}

	/**
	 * Sets the message printed in the dialog box
	 * @param message : the message
	 */
	public void setMessage(String message){
		this.message=message;
	}

	/**
	 * Sets the text initially shown in the input field; null leaves it empty
	 * @param input : the text
	 */
	public void setInput(String input){
		this.input=input;
	}

	/**
	 * Opens the dialog box and waits until it is closed
	 * @return the text entered by the user, or null if Finish was pressed or the box closed
	 */
	public String open(){
		final Shell sh = new Shell(getParent(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		sh.setText(getText());
		sh.setLayout(new GridLayout(2, true));

		// Label and field each span both columns; each gets its own GridData, as SWT keeps a size per GridData
		Label label = new Label(sh, SWT.NONE);
		label.setText(message);
		label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 2, 1));
		final Text text = new Text(sh, SWT.BORDER);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 2, 1));
		if (input!=null)
			text.setText(input);

		result=null;
		Button okButton = new Button(sh, SWT.PUSH);
		okButton.setText("OK");
		okButton.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
			}
			public void widgetSelected(SelectionEvent e) {
				result=text.getText();
				sh.dispose();
			}
		});
		Button finishButton = new Button(sh, SWT.PUSH);
		finishButton.setText("Finish");
		finishButton.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
			}
			public void widgetSelected(SelectionEvent e) {
				sh.dispose();
			}
		});
		sh.setDefaultButton(okButton);
		sh.pack();
		sh.open();

		Display display = getParent().getDisplay();
		while (!sh.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		return result;
	}
}
