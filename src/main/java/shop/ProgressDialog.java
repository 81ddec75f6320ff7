package shop;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;

public abstract class ProgressDialog extends AbstractResultDialog {

	ProgressBar progressBar;

	Label statusLabel;

	boolean done = false;
	private boolean cancelled = false;

	int count = 0;
	/** Numero complessivo di passi. */
	int total = 0;

	String statusText = ""; //$NON-NLS-1$

	/** Intervallo di aggiornamento interfaccia in millisecondi. */
	private final int delayMs = 500;

	private final String subtitle;

	private static final String[] strings2;

	public ProgressDialog(String title, String subtitle) {
		super(title);
		this.subtitle = subtitle;
	}

	/**
	 * Imposta il numero complessivo di passi previsti.
	 * 
	 * @param total il numero totale.
	 */
	public void setTotal(Integer total) {
		this.total = total;
	}

	/**
	 * Avanza il contatore e aggiorna il testo di stato.
	 * 
	 * @param message testo da accodare al contatore.
	 */
	public synchronized void advance(String message) {
		count++;
		statusText = count + strings2[1] + message;
	}

	/**
	 * Controlla se l'elaborazione attuale ha raggiunto il conteggio totale.
	 * 
	 * @return true se tutti i passi sono completati.
	 */
	public boolean isFinished() {
		return total <= count;
	}

	/**
	 * Imposta il flag di completamento.
	 */
	public void markDone() {
		done = true;
	}

	/**
	 * Restituisce il flag di completamento.
	 * 
	 * @return true se il task è finito.
	 */
	public boolean isDone() {
		return done;
	}

	/**
	 * Crea i controlli SWT.
	 * 
	 * @param parent il parent.
	 * @return la form del dialog.
	 */
	@Override
	protected Control createContents(Composite parent) {
		Control c = super.createContents(parent);

		setTitle(subtitle);

		return c;
	}

	/**
	 * Riempie l'area principale con etichetta e barra di progresso.
	 * 
	 * @param host il parent.
	 */
	@Override
	public void fillArea(Composite host) {
		statusLabel = new Label(host, SWT.CENTER);
		statusLabel.setText(statusText);
		statusLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		progressBar = new ProgressBar(host, SWT.SMOOTH);
		progressBar.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// Parte l'attività di fondo (thread separato)
		startWork();
	}

	/**
	 * Chiude il dialog.
	 */
	final void closeDialog() {
		close();
	}

	/**
	 * Metodo astratto per eseguire il lavoro.
	 */
	protected abstract void doWork();

	/**
	 * Avvia l'attività in un thread separato e aggiorna periodicamente l'interfaccia.
	 */
	private void startWork() {
		// Thread di lavoro
		new Thread(() -> {
			doWork();
			applyText("");
			done = true;
		}).start();

		// Ripresa periodica
		new ProgressUpdater(this, strings2[2], delayMs).start();
	}

	/**
	 * Aggiunge solo il bottone Annulla.
	 * 
	 * @param p la barra dei bottoni (parent).
	 */
	@Override
	protected void addStandardButtons(Composite p) {
		// Solo il bottone Annulla
		super.createButton(p, IDialogConstants.CANCEL_ID, strings2[0], false);
	}

	/**
	 * Gestisce il click su bottoni.
	 * 
	 * @param b id del bottone premuto.
	 */
	@Override
	protected void buttonPressed(int b) {
		// messaggi di base
		super.setMessage("", IMessageProvider.NONE); //$NON-NLS-1$

		// Annulla
		if (b == IDialogConstants.CANCEL_ID) {
			markDone();
			cancelled = true;
		}
	}

	/**
	 * Indica se il finish puo` avvenire: sempre false.
	 * 
	 * @return false
	 */
	@Override
	protected boolean canFinish() {
		return false;
	}

	/**
	 * Apre il dialog e blocca fino alla chiusura.
	 * 
	 * @return true se completato normalmente, false se annullato.
	 */
	@Override
	public boolean runDialog() {
		super.open();
		return !cancelled;
	}

	static {

		String[] array = new String[3];
		int arrayIndex = 0;

		String str = "";
		int strLen = str.length();
		char key = 6;
		int start = -1;
		while (true) {
			start++;
			char[] encryptedBytes = str.substring(start, start + key).toCharArray();
			int readPosition = 0;
			do {
				int xorMask = switch (readPosition % 7) {
					case 0 -> 100;
					case 1 -> 92;
					case 2 -> 9;
					case 3 -> 81;
					case 4 -> 99;
					case 5 -> 36;
					default -> 7;
				};
				xorMask = 85 ^ xorMask;
				encryptedBytes[readPosition] = (char) (encryptedBytes[readPosition] ^ xorMask);
				readPosition++;
			} while (readPosition < encryptedBytes.length);

			array[arrayIndex++] = new String(encryptedBytes).intern();
			start += key;
			if (!(start < strLen))
				break;
			key = str.charAt(start);
		}
		strings2 = array;

	}

}
