package Model;

/**
 * Indonesian text table. No Indonesian texts are known, so it carries the English values: building
 * a TE assigns them to the shared statics of T.
 */
public class TIndo extends T {

	public TIndo() {
		// The TE instance itself is dropped. Only its assignments to T's statics matter.
		new TE();
	}
}
