/*
 * Builds the editor window for Brainfuck source: a text area, a Run button and menus that run,
 * save, save as, open, exit and show help. Running hands the area's text to Main.run, which
 * interprets it using the console for input and output. Save and Save As share static state:
 * defaultSave holds the last path written, and firstSave says whether the next Save must ask for a
 * path. Files are written and read as UTF-8.
 */
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Every field is static, so all the listeners share the same state, and each run of the
 * constructor resets it.
 */
public class Frame extends JFrame
{
	//firstSave per dire all'applicazione che è il primo salvataggio e indicargli dove salvare
	public static boolean firstSave;
	public static Main main;
	/**
	 * Holds the path of the last file opened for writing by Save or Save As, and stays empty until
	 * one succeeds; firstSave is recomputed from whether it is empty.
	 */
	public static String defaultSave;
	public static JFileChooser chooser;
	public static JTextArea textArea;
	public static JButton runButton;
	public static JMenuBar bar;
	public static JMenu menuFile;
	public static JMenu menuAiuto;
	public static JMenuItem esci;
	public static JMenuItem esegui;
	public static JMenuItem salva;
	public static JMenuItem salvaConNome;
	public static JMenuItem apri;
	public static JMenuItem info;
	/**
	 * Holds the result of the last chooser dialog: APPROVE_OPTION, CANCEL_OPTION or ERROR_OPTION.
	 */
	public static int valoreChooser;
	/**
	 * Each Open or Save action opens a new stream into these fields and closes it once its single
	 * read or write is done.
	 */
	public static FileInputStream in;
	public static FileOutputStream out;

    public Frame()
    {
		super("Tobby's BrainF** Interpreter - v1.1");
		
		firstSave = true;
		main = new Main();
		defaultSave = "";
		chooser = new JFileChooser();
		// The starting text is real content, not a hint, but it contains none of the eight
		// instruction characters that Main.run keeps, so running it unedited executes an empty
		// program.
		textArea = new JTextArea("Digitare qui il codice BrainF***",15, 15);
		bar = new JMenuBar();
		menuFile = new JMenu("File");
		menuAiuto = new JMenu("?");
		esci = new JMenuItem("Esci");
		esegui = new JMenuItem("Esegui");
		salva = new JMenuItem("Salva");
		salvaConNome = new JMenuItem("Salva con nome");
		apri = new JMenuItem("Apri");
		info = new JMenuItem("Aiuto");
		
		// Alt plus the letter opens a menu, and the letter alone picks an item inside an open
		// menu.
		menuFile.setMnemonic('F');
		menuAiuto.setMnemonic('?');
		esci.setMnemonic('E');
		esegui.setMnemonic('s');
		salva.setMnemonic('a');
		salvaConNome.setMnemonic('n');
		apri.setMnemonic('p');
		info.setMnemonic('i');

	
		esci.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				System.exit(0);
			}
		});

		esegui.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				// The interpreter runs on the Swing event thread, and its output goes to
				// System.out rather than the window, so the window does not respond until it
				// returns, including while ',' waits for a console line.
				main.run(textArea.getText());
			}
		});
		
		salva.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{			
				// On the first save this asks for a path the same way Save As does; afterwards it
				// overwrites defaultSave without asking.
				if (firstSave)
				{			
					valoreChooser = chooser.showSaveDialog(Frame.this);
					switch (valoreChooser)
					{
						case JFileChooser.APPROVE_OPTION:
							try
							{
								out = new FileOutputStream(chooser.getSelectedFile().getPath());
								// defaultSave changes only after the stream has opened, so a
								// failed open keeps the previous path.
								defaultSave = chooser.getSelectedFile().getPath();
								// The text is written in UTF-8, which keeps every character.
								// Brainfuck instructions are ASCII and are written unchanged.
								byte[] bytes = textArea.getText().getBytes(StandardCharsets.UTF_8);
								out.write(bytes);
								out.close();
								// After an exception, control falls from the catch into the
								// CANCEL_OPTION case, whose break ends the switch.
								break;
							}
							catch (Exception e)
							{
								JOptionPane.showMessageDialog(Frame.this, "Errore sconosciuto:\n\n" + e + "\n\nPer favore riportare il bug a segnalazioni@interprete.example", "Errore", JOptionPane.ERROR_MESSAGE);
							}
						case JFileChooser.CANCEL_OPTION:
							break;
						case JFileChooser.ERROR_OPTION:
							// No exception exists in this case, so the message shows the
							// ActionEvent instead.
							JOptionPane.showMessageDialog(Frame.this, "Errore sconosciuto:\n\n" + event + "\n\nPer favore riportare il bug a segnalazioni@interprete.example", "Errore", JOptionPane.ERROR_MESSAGE);
							break;
					}
					
					//finché non è stato scelto un file, il prossimo salvataggio chiederà dove salvare
					firstSave = defaultSave.isEmpty();
				}
				else
				{
					try
					{
						// FileOutputStream without append truncates, so the file holds exactly the
						// current text.
						out = new FileOutputStream(defaultSave);
						byte[] bytes = textArea.getText().getBytes(StandardCharsets.UTF_8);
						out.write(bytes);
						out.close();
					}
					catch (Exception e)
					{
						JOptionPane.showMessageDialog(Frame.this, "Errore sconosciuto:\n\n" + e + "\n\nPer favore riportare il bug a segnalazioni@interprete.example", "Errore", JOptionPane.ERROR_MESSAGE);
					}
				}
			}
		});
		
		salvaConNome.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				// Unlike Save, this always asks for a path, whatever firstSave says.
				valoreChooser = chooser.showSaveDialog(Frame.this);
				switch (valoreChooser)
				{
					case JFileChooser.APPROVE_OPTION:
						try
						{
							out = new FileOutputStream(chooser.getSelectedFile().getPath());
							// The new path replaces defaultSave, so later Saves write there.
							defaultSave = chooser.getSelectedFile().getPath();
							byte[] bytes = textArea.getText().getBytes(StandardCharsets.UTF_8);
							out.write(bytes);
							out.close();
							break;
						}
						catch (Exception e)
						{
							JOptionPane.showMessageDialog(Frame.this, "Errore sconosciuto:\n\n" + e + "\n\nPer favore riportare il bug a segnalazioni@interprete.example", "Errore", JOptionPane.ERROR_MESSAGE);
						}
					case JFileChooser.CANCEL_OPTION:
						break;
					case JFileChooser.ERROR_OPTION:
						JOptionPane.showMessageDialog(Frame.this, "Errore sconosciuto:\n\n" + event + "\n\nPer favore riportare il bug a segnalazioni@interprete.example", "Errore", JOptionPane.ERROR_MESSAGE);
						break;
				}
						
				//finché non è stato scelto un file, il prossimo salvataggio chiederà dove salvare
				firstSave = defaultSave.isEmpty();
		}}
	  );
		
		apri.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				valoreChooser = chooser.showOpenDialog(Frame.this);
				switch(valoreChooser)
				{
					case JFileChooser.APPROVE_OPTION:
						try
						{
							in = new FileInputStream(chooser.getSelectedFile().getPath());
							// The array is sized by in.available() and filled by one read call.
							byte[] bytes = new byte[in.available()];
							in.read(bytes);
							in.close();
							// The bytes are read as UTF-8, the encoding that Salva writes.
							String text = new String(bytes, StandardCharsets.UTF_8);
							// Opening replaces the area's text but leaves defaultSave and
							// firstSave unchanged, so a later Save goes to the previously saved
							// path or still asks for one.
							textArea.setText(text);
						}
						catch (Exception e)
						{
							JOptionPane.showMessageDialog(Frame.this, "Errore sconosciuto:\n\n" + e + "\n\nPer favore riportare il bug a segnalazioni@interprete.example", "Errore", JOptionPane.ERROR_MESSAGE);
						}
						break;
					case JFileChooser.ERROR_OPTION:
						JOptionPane.showMessageDialog(Frame.this, "Errore sconosciuto:\n\n" + event + "\n\nPer favore riportare il bug a segnalazioni@interprete.example", "Errore", JOptionPane.ERROR_MESSAGE);
						break;
					case JFileChooser.CANCEL_OPTION:
						break;
			}}
		});
		
		info.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				JOptionPane.showMessageDialog(Frame.this, "Brainfuck è un linguaggio di programmazione esoterico per computer,\n"
														+ "creato da Urban Müller intorno al 1993. Il linguaggio viene\n"
														+ "in taluni casi denominato Brainf*ck, Brainf***\n"
														+ "o anche soltanto BF per evitare di offendere\n"
														+ "la sensibilità altrui.\n"
														+ "Nella cartella src trovate alcuni esempi di programmi in questo linguaggio.\n\n"
														+ "Per maggiori informazioni visitate la pagina:\n"
														+ "http://it.wikipedia.org/wiki/Brainfuck", 
											  "BrainF*** - Informazioni", JOptionPane.INFORMATION_MESSAGE);
			}
		});
		
		// The items appear in the order they are added.
		menuFile.add(esegui);
		menuFile.add(salva);
		menuFile.add(salvaConNome);
		menuFile.add(apri);
		menuFile.add(esci);
		menuAiuto.add(info);
		bar.add(menuFile);
		bar.add(menuAiuto);
		
		runButton = new JButton("Esegui");
		
		// Does the same as the Esegui menu item.
		runButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				main.run(textArea.getText());
			}
		});
		
		// The scrollable text area fills the center and the button sits along the bottom;
		// Main.main sets the window to 200 by 300 pixels.
		setLayout(new BorderLayout());
		setJMenuBar(bar);
		add(new JScrollPane(textArea), BorderLayout.CENTER);
		add(runButton, BorderLayout.SOUTH);
	}
}
