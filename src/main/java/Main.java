import java.util.Scanner;

import javax.swing.JFrame;

public class Main {
	public static Scanner scanner;
	public static char[] charCode;
	public static char[] totalCode;
	public static char[] charCodeAux;
	public static char chars;
	public static byte[] cells;
	public static int i;
	
	public static void main(String[] args)
	{
		Frame frame = new Frame();
		frame.setSize(200,300);
		frame.setVisible(true);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	/**
	 * Each '[' is followed by a marker and each ']' is preceded by one, with one marker per
	 * nesting depth starting at 'a': "[[-]>]" becomes "[a[b-b]>a]". Brackets at the same depth
	 * share a marker, but the nearest match in the scan direction is always the paired bracket.
	 * Other characters are dropped, so a source character produces at most two entries.
	 */
	public static void run(String program) {
		// inizializzazioni
		chars = 'a';
		int charCount = 0;
	
		// conversioni
		totalCode = program.toCharArray();
		
		// creo un array di caratteri grande il doppio di quello iniziale, per far posto agli identificatori delle parentesi
		charCodeAux = new char[totalCode.length*2];

		// creo un array di caratteri con le istruzioni del codice
		for (int index = 0; index < totalCode.length; index++) {
			switch (totalCode[index]) {
			case '[':
				// dopo '[' e prima di ']' viene scritto un identificatore che dipende dal livello di annidamento
				charCodeAux[charCount] = totalCode[index];
				charCount++;
				
				charCodeAux[charCount] = chars;
				chars++;
				charCount++;
				break;
			case ']':
				chars--;	
				charCodeAux[charCount] = chars;
				charCount++;

				charCodeAux[charCount] = totalCode[index];
				charCount++;
				break;
			case '<':
			case '>': 
			case '+':
			case '-':
			case '.':
			case ',': 
				charCodeAux[charCount] = totalCode[index];
				charCount++;
				break;
			}
		}		
		
		// creo un array di "charCount" caratteri
		charCode = new char[charCount];
		
		// inserisco il codice nel codice finale di dimensione corretta
		for (int index = 0; index < charCode.length; index++) {
			charCode[index] = charCodeAux[index];
		}
	
		// creazione degli oggetti
		scanner = new Scanner(System.in);
		// Cells are signed bytes and wrap around: 127 + 1 gives -128, and 0 - 1 gives -1.
		cells = new byte[30000];
	
		// inizializzazione del nastro a 0
		for (int index = 0; index < cells.length; index++) {
			cells[index] = 0;
		}
	
		// esecuzione
		i = 0;
		execute(scanner, charCode, cells, i, 0, charCode.length);
	}

	public static void execute(Scanner input, char[] code, byte[] cells, int i, int start, int end) {
		for (int codePointer = start; codePointer < end; codePointer++) {
			switch (code[codePointer]) {
			case '>':
				i++;
				break;
			case '<':
				i--;
				break;
			case '+':
				cells[i]++;
				break;
			case '-':
				cells[i]--;
				break;
			case '.':
				System.out.print((char)(cells[i] & 0xFF));
				break;
			case ',':
				// Only the first character of the input line is stored. An empty line stores
				// the newline that ended it.
				cells[i] = (byte)(input.nextLine() + "\n").toCharArray()[0];
				break;
			case '[':
				if (cells[i] == 0) {
					// On a zero cell the scan goes to the closing marker, then to ']'. The loop's
					// increment then moves past it.
					codePointer++;
					char seek = code[codePointer];
					codePointer++;
					while (code[codePointer] != seek) {
						codePointer++;
					}
					codePointer++;
				}
				break;
			case ']':
				if (cells[i] != 0) {
					// On a nonzero cell the scan stops on the opening marker. The loop's increment
					// then resumes at the first instruction of the body.
					codePointer--;
					char seek = code[codePointer];
					codePointer--;

					while (code[codePointer] != seek) {
						codePointer--;
					}
				}
				break;
			}
		}
	}
}
