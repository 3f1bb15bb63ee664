/*
 * Drives the window opened by Main.main through Frame's static components, opening a fresh window
 * before each test and disposing it after. Items that open the file chooser or a modal dialog are
 * clicked asynchronously with invokeLater. The test thread then polls until that window shows,
 * answers it on the event thread and waits on the click's FutureTask. Program runs swap System.in
 * and System.out for byte buffers around a synchronous click of the run button. The 10-second
 * timeouts turn a poll loop that never finds its window into a failure instead of a hang.
 */
import static org.junit.Assert.assertEquals;

import java.awt.Dialog;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FrameTest {
	@Rule
	public TemporaryFolder cartella = new TemporaryFolder();

	@Before
	public void apriFinestra() throws Exception {
		// the test thread waits until Main.main has finished on the event thread before it touches
		// any Frame component.
		SwingUtilities.invokeAndWait(() -> Main.main(new String[0]));
	}

	@After
	public void chiudiFinestra() throws Exception {
		// the previous window is disposed so it is no longer showing, and the polling helpers only
		// look at showing windows.
		SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(Frame.runButton).dispose());
	}

	// preme il pulsante sul thread degli eventi senza aspettare, perché può aprire un dialogo modale
	private static FutureTask<Void> premi(AbstractButton pulsante) {
		// a null-result FutureTask lets the caller wait for doClick to return, and get() rethrows
		// any exception from the click.
		FutureTask<Void> click = new FutureTask<>(pulsante::doClick, null);
		SwingUtilities.invokeLater(click);
		return click;
	}

	// preme la voce, sceglie il file nel chooser e aspetta che la voce abbia finito
	private static void scegliCon(AbstractButton voce, File file) throws Exception {
		FutureTask<Void> click = premi(voce);
		scegli(file);
		click.get();
	}

	// risponde al chooser come un utente: sceglie il file e conferma
	private static void scegli(File file) throws Exception {
		// a modal chooser runs its own event loop, so the invokeAndWait below is still served
		// while the click is blocked.
		while (!Frame.chooser.isShowing()) {
			Thread.sleep(20);
		}
		SwingUtilities.invokeAndWait(() -> {
			Frame.chooser.setSelectedFile(file);
			Frame.chooser.approveSelection();
		});
	}

	private static void chiudiDialogo(String titolo) throws Exception {
		// polls every 20 ms until a showing Dialog has exactly this title, then disposes it so the
		// blocked click can return.
		while (true) {
			for (Window finestra : Window.getWindows()) {
				if (finestra instanceof Dialog && finestra.isShowing() && titolo.equals(((Dialog)finestra).getTitle())) {
					SwingUtilities.invokeAndWait(finestra::dispose);
					return;
				}
			}
			Thread.sleep(20);
		}
	}

	private static String esegui(String programma, String input) throws Exception {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream stampato = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(input.getBytes()));
		// autoflush pushes each println into the buffer as it is printed.
		System.setOut(new PrintStream(stampato, true));
		try {
			SwingUtilities.invokeAndWait(() -> {
				Frame.textArea.setText(programma);
				Frame.runButton.doClick();
			});
		} finally {
			// restored in finally so a failing run does not leave later tests reading from the
			// fake streams.
			System.setIn(in);
			System.setOut(out);
		}
		return stampato.toString();
	}

	private static String leggi(File file) throws Exception {
		return Files.readString(file.toPath());
	}

	@Test(timeout = 10000)
	public void eseguiStampaHelloWorld() throws Exception {
		assertEquals("Hello World!\n", esegui(Files.readString(Path.of("src/helloworld.bf")), ""));
	}

	@Test(timeout = 10000)
	public void eseguiLeggeUnaRigaPerVirgola() throws Exception {
		assertEquals("ab\nxy\n", esegui(Files.readString(Path.of("src/successivo.bf")), "abc\nxyz\n"));
		// una riga vuota dà il carattere di a capo
		assertEquals("\n", esegui(",.", "\n"));
	}

	@Test(timeout = 10000)
	public void salvaChiedeSoloLaPrimaVolta() throws Exception {
		File file = cartella.newFile("primo.bf");
		Frame.textArea.setText("+++.");
		scegliCon(Frame.salva, file);
		assertEquals("+++.", leggi(file));

		Frame.textArea.setText("---.");
		// invokeAndWait is only safe here because the second save must not open the chooser; if it
		// did, this call would block until the timeout.
		SwingUtilities.invokeAndWait(Frame.salva::doClick);
		assertEquals("---.", leggi(file));
	}

	@Test(timeout = 10000)
	public void salvaConNomeChiedeOgniVolta() throws Exception {
		File primo = cartella.newFile("primo.bf");
		File secondo = cartella.newFile("secondo.bf");
		Frame.textArea.setText("+.");
		scegliCon(Frame.salvaConNome, primo);
		scegliCon(Frame.salvaConNome, secondo);
		assertEquals("+.", leggi(primo));
		assertEquals("+.", leggi(secondo));

		Frame.textArea.setText("-.");
		SwingUtilities.invokeAndWait(Frame.salva::doClick);
		// plain save reuses the last file chosen with save as, which is secondo, not primo.
		assertEquals("-.", leggi(secondo));
		assertEquals("+.", leggi(primo));
	}

	@Test(timeout = 10000)
	public void salvaConNomeInCartellaMancanteMostraErrore() throws Exception {
		FutureTask<Void> click = premi(Frame.salvaConNome);
		scegli(new File(cartella.getRoot(), "manca/file.bf"));
		// the missing folder makes the save fail, and the click only finishes once the error
		// dialog is closed.
		chiudiDialogo("Errore");
		click.get();

		File file = cartella.newFile("file.bf");
		// save still opens the chooser, so the failed path was not kept as the current file.
		scegliCon(Frame.salva, file);
		assertEquals(Frame.textArea.getText(), leggi(file));
	}

	@Test(timeout = 10000)
	public void apriRileggeIlTestoSalvato() throws Exception {
		File file = cartella.newFile("commento.bf");
		// non-ASCII characters check that saving and reopening keep the text intact.
		Frame.textArea.setText("è € commento +++.");
		scegliCon(Frame.salvaConNome, file);

		Frame.textArea.setText("");
		scegliCon(Frame.apri, file);
		assertEquals("è € commento +++.", Frame.textArea.getText());
	}

	@Test(timeout = 10000)
	public void aiutoMostraLeInformazioni() throws Exception {
		FutureTask<Void> click = premi(Frame.info);
		chiudiDialogo("BrainF*** - Informazioni");
		click.get();
	}
}
