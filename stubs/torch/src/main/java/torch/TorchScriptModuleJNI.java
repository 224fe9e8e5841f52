/* Stand-in for the TorchScript reader's native bridge, written from this project's callers. */
package torch;

/**
 * The native TorchScript reader (libtorch). None is available here: opening succeeds, and every
 * model read through Torch.GraphTorch fails with Torch.NO_READER.
 */
public class TorchScriptModuleJNI {
	public static void open() {
	}
}
