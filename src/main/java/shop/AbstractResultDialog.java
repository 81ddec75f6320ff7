package shop;

import java.util.ArrayList;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import tobject.TObject;
import tobject.TResult;

public abstract class AbstractResultDialog extends TitleAreaDialog {

	/** Result modello */
	private TResult result = new TResult();

	/** Larghezza del dialog in pixel. */
	private int dialogWidth = 800;

	/** Titolo. */
	private String title = ""; //$NON-NLS-1$

	/** Testo dei dettagli. */
	private String detailsText = ""; //$NON-NLS-1$

	/** Sottotitolo. */
	private String subtitle = ""; //$NON-NLS-1$

	public TObject defaultObject = new TObject();

	protected TObject object = null;

	private boolean autoSave = false;

	private static Image defaultTitleImage;

	private static int mode = 0;

	private static int counter;

	public static int getCounter() { return counter; }

	public static void setCounter(int c) { counter = c; }

	/**
	 * Costruttore protetto.
	 */
	protected AbstractResultDialog() {
		super(Display.getCurrent().getActiveShell());

		if (defaultTitleImage != null)
			this.setTitleImage(defaultTitleImage);

		// Colore coerente col tema
		setTitleAreaColor(ColorPalette.HEADER_DIALOG.getColor().getRGB());
	}

	protected AbstractResultDialog(String tit) {
		this();
		this.title = tit;
	}

	public static void setDefaultTitleImage(Image image) {
		defaultTitleImage = image;
	}

	protected void setSubtitle(String txt) {
		this.subtitle = txt;
	}

	public TObject getObject() {
		return (object == null ? defaultObject : object);
	}

	/**
	 * Configura la shell del dialog con il titolo.
	 */
	@Override
	protected void configureShell(Shell sh) {
		super.configureShell(sh);
		sh.setText(this.title);
	}

	/**
	 * Imposta la larghezza da usare per il dialog.
	 * 
	 * @param dialogWidth larghezza in pixel.
	 */
	public void setDialogWidth(int dialogWidth) {
		this.dialogWidth = dialogWidth;
	}

	protected void setAutoSave(boolean autoSave) {
		this.autoSave = autoSave;
	}

	/**
	 * Riempie l'area del dialog con il contenuto specifico.
	 * 
	 * @param area il composite parent.
	 */
	protected abstract void fillArea(Composite area);

	/**
	 * Crea l'area centrale del dialog con contenuto.
	 * 
	 * @param parent il composite parent.
	 * @return il controllo creato.
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		setTitle(subtitle);

		Composite area = new Composite(parent, SWT.NONE);
		GridLayout gL = new GridLayout();
		gL.marginHeight = 5;
		gL.marginWidth = 5;
		area.setLayout(gL);

		area.setLayoutData(new GridData(GridData.FILL_BOTH));

		// Larghezza desiderata
		area.setData(strings[4], dialogWidth);

		fillArea(area);
		return area;
	}

	/**
	 * Inizializza i bounds del dialog calcolando le dimensioni.
	 */
	@Override
	protected void initializeBounds() {
		super.initializeBounds();
		Shell shell = getShell();
		Point desired = shell.computeSize(dialogWidth, SWT.DEFAULT);
		Point loc = getInitialLocation(desired);
		shell.setBounds(loc.x, loc.y, desired.x, desired.y);
	}

	/**
	 * Aggiunge un bottone personalizzato alla barra button.
	 * 
	 * @param bar area dei bottoni.
	 * @param id  id del bottone.
	 * @param lbl etichetta.
	 * @return il bottone creato.
	 */
	private Button addButton(Composite bar, int id, String lbl) {
		Button btn = createButton(bar, id, lbl, false);
		btn.setFont(FontStyle.BUTTON.getFont());
		return btn;
	}

	/**
	 * Aggiunge il bottone dei dettagli se presente un testo dettagli.
	 * 
	 * @param bar area dei bottoni.
	 */
	protected void addExtraButton(Composite bar) {
		if (!detailsText.isEmpty())
			addButton(bar, IDialogConstants.HELP_ID, strings[8]);
	}

	/**
	 * Aggiunge i bottoni standard Annulla e Conferma.
	 * 
	 * @param bar area dei bottoni.
	 */
	protected void addStandardButtons(Composite bar) {
		addButton(bar, IDialogConstants.CANCEL_ID, strings[10]);
		WidgetFactory.createHorizontalSpacer(bar, 10);
		addButton(bar, IDialogConstants.OK_ID, strings[1]);
	}

	/**
	 * Crea la barra con i bottoni nella parte sottostante.
	 * 
	 * @param parent il composite parent.
	 * @return il controllo della barra.
	 */
	@Override
	protected Control createButtonBar(Composite parent) {
		Composite root = new Composite(parent, SWT.NONE);
		root.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		GridLayout gL = new GridLayout(2, false);
		gL.marginHeight = 5;
		gL.marginWidth = 5;
		gL.verticalSpacing = 0;
		gL.horizontalSpacing = 0;
		root.setLayout(gL);

		GridLayout row = new GridLayout(2, false);
		row.marginHeight = 0;
		row.marginWidth = 0;
		row.verticalSpacing = 0;
		row.horizontalSpacing = 2;

		Composite left = new Composite(root, SWT.NONE);
		left.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		left.setLayout(row);
		addExtraButton(left);

		Composite right = new Composite(root, SWT.NONE);
		right.setLayout(row);
		addStandardButtons(right);

		if (getMode() != 0)
			ContextHolder.setSlots(new AbstractResultDialog[2]);
		return root;
	}

	/**
	 * Imposta il testo dei dettagli mostrato tramite il bottone.
	 * 
	 * @param txt testo dettagli.
	 */
	protected void setDetailsText(String txt) {
		this.detailsText = txt;
	}

	/**
	 * Aggiunge un separatore visivo.
	 * 
	 * @param parent il composite parent.
	 */
	protected void addSpacer(Composite parent) {
		WidgetFactory.createSpacer(parent, 5, 2);
	}

	/**
	 * Segna un controllo come non valido e lo mette in evidenza.
	 * 
	 * @param control il controllo da marcare.
	 * @param title   il messaggio di errore.
	 */
	protected void markInvalid(Control control, String title) {
		setMessage(title, IMessageProvider.ERROR);
		control.setFocus();
		control.setBackground(new Color(Display.getCurrent(), 250, 255, 192));
	}

	/**
	 * Valida il campo di testo di un FormField.
	 * 
	 * @param input il FormField da validare.
	 * @return true se il campo contiene del testo.
	 */
	protected boolean isFormFieldValid(WidgetFactory input) {
		if (input == null)
			return false;

		return validateText(input.getControl(), input.getText());
	}

	/**
	 * Valida il testo di un controllo.
	 * 
	 * @param ctrl   il controllo da validare.
	 * @param title  il testo da verificare.
	 * @return true se il testo non e vuoto.
	 */
	private boolean validateText(Control ctrl, String title) {
		ctrl.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		if (!title.isEmpty())
			return true;
		markInvalid(ctrl, strings[9]);
		return false;
	}

	/**
	 * Valida il contenuto di un controllo (Combo o Text).
	 * 
	 * @param ctrl il controllo da validare.
	 * @return true se il contenuto non e vuoto.
	 */
	protected boolean validateControl(Control ctrl) {
		if (ctrl == null)
			return false;

		if (ctrl instanceof Combo)
			return validateText(ctrl, ((Combo) ctrl).getText());

		return validateText(ctrl, ((Text) ctrl).getText());
	}

	/**
	 * Valida un campo di testo TField.
	 * 
	 * @param field il campo da validare.
	 * @return true se il campo contiene del testo.
	 */
	protected boolean validateTextField(TField field) {
		return validateText(field.getTable(), field.getJoinedValue());
	}

	/**
	 * Verifica se un FormField e abilitato.
	 * 
	 * @param fld il FormField da controllare.
	 * @return true se il campo e attivo.
	 */
	protected boolean isFormFieldEnabled(WidgetFactory fld) {
		if (fld == null)
			return false;

		return !fld.getControl().isDisposed() && fld.getControl().getEnabled();
	}

	/**
	 * Verifica se un TField e abilitato.
	 * 
	 * @param fld il campo da controllare.
	 * @return true se il campo e attivo.
	 */
	protected boolean isTextFieldEnabled(TField fld) {
		if (fld == null)
			return false;

		return !fld.getTable().isDisposed() && fld.getTable().getEnabled();
	}

	/**
	 * Verifica se una vista pagina tabella e abilitata.
	 * 
	 * @param viewer la vista pagina tabella.
	 * @return true se la tabella e attiva.
	 */
	protected boolean isTableViewUsable(BasePage viewer) {
		if (viewer == null)
			return false;

		return !viewer.getTable().isDisposed() && viewer.getTable().getEnabled();
	}

	/**
	 * Verifica se un widget spinner e abilitato.
	 * 
	 * @param widget lo spinner da controllare.
	 * @return true se lo spinner e attivo.
	 */
	protected boolean isWidgetUsable(SpinnerField widget) {
		if (widget == null)
			return false;

		return !widget.getControl().isDisposed() && widget.getControl().isEnabled();
	}

	/**
	 * Verifica se un toggle spinner e abilitato.
	 * 
	 * @param toggle il toggle da controllare.
	 * @return true se il toggle e attivo.
	 */
	protected boolean isToggleValid(CheckedSpinner toggle) {
		if (toggle == null)
			return false;

		return !toggle.getSpinner().isDisposed() && toggle.isEnabled();
	}

	/**
	 * Verifica se un campo di stato e abilitato.
	 * 
	 * @param field il campo di stato da controllare.
	 * @return true se il campo e attivo.
	 */
	protected boolean isStateFieldValid(StateField field) {
		if (field == null)
			return false;

		return !field.getControl().isDisposed() && field.isActive();
	}

	/**
	 * Valida l'input prima della conferma. Deve essere implementativa dalle
	 * sottoclassi.
	 * 
	 * @return true se l'input e valido.
	 */
	protected abstract boolean canFinish();

	/**
	 * Gestisce l'evento del bottone dettagli.
	 * 
	 * @param detailsText il testo dei dettagli.
	 */
	protected void onDetails(String detailsText) {
	}

	/**
	 * Gestisce l'evento del bottone personalizzato.
	 */
	protected void onCustom() {
	}

	/**
	 * Gestisce la pressione dei bottoni della dialog.
	 * 
	 * @param buttonId l'id del bottone premuto.
	 */
	@Override
	protected void buttonPressed(int buttonId) {

		if (buttonId == IDialogConstants.HELP_ID) {
			onDetails(detailsText);
			return;
		}

		if (buttonId == IDialogConstants.CLIENT_ID) {
			onCustom();
			return;
		}

		setMessage("", IMessageProvider.NONE); //$NON-NLS-1$

		if (buttonId == IDialogConstants.OK_ID) {
			if (!canFinish()) {
				result.reset();
				return;
			}
			result.setMessage(!result.getMessage().isEmpty() ? result.getMessage() : strings[3]);
			if (autoSave)
				showResult(result);
		}

		super.buttonPressed(buttonId);
	}

	/**
	 * Imposta il testo del result.
	 * 
	 * @param message il testo di conferma/errore.
	 * @return true se il testo e stato impostato.
	 */
	protected boolean applyText(String message) {
		result.setMessage(message.isEmpty() ? strings[1] : message);
		return true;
	}

	/**
	 * Sostituisce il result corrente con una copia del nuovo.
	 * 
	 * @param res il nuovo result da assegnare.
	 */
	protected void setResult(TResult res) {
		result = res.clone();
	}

	/**
	 * Unisce il result passato a quello corrente.
	 * 
	 * @param res il result da integrare.
	 */
	protected void mergeResult(TResult res) {
		result.merge(res);
	}

	/**
	 * Costruisce un riassunto testuale del result.
	 * 
	 * @param res result da riassumere.
	 * @return il testo riassuntivo multilinea.
	 */
	protected static String buildSummary(TResult res) {
		AbstractResultDialog[] dialogs = ContextHolder.getSlots();
		ArrayList<String> msgs = res.getMessages();
		int max = 15;
		int cap = Math.min(msgs.size(), max);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < cap; i++) {
			sb.append(msgs.get(i)).append(System.lineSeparator());
			if (dialogs == null)
				break;
		}

		if (cap == max)
			sb.append(new String(new char[30]).replace("", ""));

		if (sb.isEmpty())
			sb = new StringBuilder(strings[2]);

		return sb.toString();
	}

	/**
	 * Mostra il risultato finale all'utente.
	 * 
	 * @param finalResult risultato da mostrare.
	 * @return true se non ci sono errori.
	 */
	public static boolean showResult(TResult finalResult) {
		if (finalResult.hasError()) {
			ErrorDialog.openError(Display.getCurrent().getActiveShell(), strings[7],
					strings[6],
					new Status(IStatus.ERROR, strings[0], 0,
							finalResult.getMessage(), null));
			return false;
		}

		MessageDialog.openInformation(Display.getCurrent().getActiveShell(), strings[5],
				buildSummary(finalResult));
		return true;
	}

	/**
	 * Esegue il dialog e restituisce l'esito dell'operazione.
	 * 
	 * @return true se il dialog e stato confermato.
	 */
	public boolean runDialog() {
		super.open();
		return result.isOk();
	}

	/**
	 * Imposta la modalita del dialog.
	 * 
	 * @param m modalita.
	 */
	public static void setMode(int m) {
		mode = m;
	}

	/**
	 * Restituisce la modalita del dialog.
	 * 
	 * @return modalita corrente.
	 */
	public static int getMode() {
		return mode;
	}

	/**
	 * Restituisce 102 in modalita 0, altrimenti 0.
	 */
	public static int getFlagCode() {
		return (getMode() == 0 ? 102 : 0);
	}

	private static final String[] strings;

	static {

		String[] decoded = new String[11];
		int count = 0;
		setMode(0);
		String data = "";
		int dataLength = data.length();
		char chunkLength = 2;
		int position = -1;
		int mask = 115;
		boolean lastPart = false;

		// Decodifica le stringhe a blocchi, in due sezioni con maschere diverse
		while (true) {
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int key = switch (index % 7) {
				case 0 -> 66;
				case 1 -> 15;
				case 2 -> 41;
				case 3 -> 20;
				case 4 -> 125;
				case 5 -> 96;
				default -> 4;
				};
				chars[index] = (char) (chars[index] ^ (mask ^ key));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			position += chunkLength;
			if (position < dataLength) {
				chunkLength = data.charAt(position);
				continue;
			}
			if (lastPart)
				break;
			data = "";
			dataLength = data.length();
			chunkLength = 35;
			position = -1;
			mask = 85;
			lastPart = true;
		}
		strings = decoded;
	}

}
