import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class MainTest {
	@Test
	public void leParentesiSiAccoppianoGiuste() {
		// un ciclo su una cella a zero viene saltato tutto, compreso quello annidato
		Main.run("[[-]+>+]+");
		assertArrayEquals(new byte[] {1, 0}, Arrays.copyOf(Main.cells, 2));

		// cicli annidati e cicli affiancati alla stessa profondità
		Main.run("++[>++[>+<-]>[>+<-]<<-]");
		assertArrayEquals(new byte[] {0, 0, 0, 4}, Arrays.copyOf(Main.cells, 4));
	}

	@Test
	public void leCelleSonoByteConSegno() {
		Main.run("+".repeat(128));
		assertEquals(-128, Main.cells[0]);
	}
}
