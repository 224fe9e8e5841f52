/* Stand-in for the TorchScript graph classes, written from this project's callers. */
package torch;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.List;

/**
 * The graph of a TorchScript module as the native reader gives it. No reader is available here,
 * so no graph can be read: the GraphTorch constructor always fails, and no node, value or tensor
 * ever exists.
 */
public final class Torch {
	public static final String NO_READER = "TorchScript models cannot be read: no TorchScript reader (libtorch) is available"; //$NON-NLS-1$

	private Torch() {
	}

	private static UnsupportedOperationException noReader() {
		return new UnsupportedOperationException(NO_READER);
	}

	public static final class GraphTorch {
		/**
		 * @throws IOException always, naming the file: there is no reader for it
		 */
		public GraphTorch(String path) throws IOException {
			throw new IOException(NO_READER + ": " + path); //$NON-NLS-1$
		}

		public interface NodeTorchIterator extends Iterator<NodeTorch> {
		}

		public List<ValueTorch> getInputsList() {
			throw noReader();
		}

		public List<ValueTorch> getOutputsList() {
			throw noReader();
		}

		public NodeTorchIterator getNodeIterator() {
			throw noReader();
		}

		public void close() {
		}
	}

	public static final class NodeTorch {
		private NodeTorch() {
		}

		public String getName() {
			throw noReader();
		}

		public String getOpType() {
			throw noReader();
		}

		public int getInputCount() {
			throw noReader();
		}

		public int getOutputCount() {
			throw noReader();
		}

		public int getAttributesCount() {
			throw noReader();
		}

		public List<ValueTorch> getAllInputList() {
			throw noReader();
		}

		public List<ValueTorch> getOutputList() {
			throw noReader();
		}
	}

	public static final class ValueTorch {
		public enum ValueType {
			NoneType, TensorType, IntType, FloatType, BoolType, StringType, ListType, AnyType
		}

		private ValueTorch() {
		}

		public String getName() {
			throw noReader();
		}

		public ValueType getType() {
			throw noReader();
		}

		/** The type of a list's elements. */
		public ValueType getElementType() {
			throw noReader();
		}

		public boolean isConst() {
			throw noReader();
		}

		public TensorTorch getTensor() {
			throw noReader();
		}

		public int getElementCount() {
			throw noReader();
		}

		public String getString() {
			throw noReader();
		}

		public int getInt() {
			throw noReader();
		}

		public float getFloat() {
			throw noReader();
		}

		public boolean getBool() {
			throw noReader();
		}

		public int getInts(int index) {
			throw noReader();
		}

		public float getFloats(int index) {
			throw noReader();
		}
	}

	public static final class TensorTorch {
		/** The element types, numbered as libtorch numbers its scalar types. */
		public enum ScalarType {
			Undefined(-1), Char(1), Short(2), Int(3), Long(4), Half(5), Float(6), Double(7), Bool(11);

			private final int number;

			ScalarType(int number) {
				this.number = number;
			}

			public int getNumber() {
				return number;
			}

			/** The type with the number, or null. */
			public static ScalarType forNumber(int number) {
				for (ScalarType type : values()) {
					if (type.number == number)
						return type;
				}
				return null;
			}
		}

		private TensorTorch() {
		}

		public ScalarType getDataType() {
			throw noReader();
		}

		public int getDimsCount() {
			throw noReader();
		}

		public List<Integer> getDimsList() {
			throw noReader();
		}

		public ByteBuffer getRawData() {
			throw noReader();
		}

		public int getNbytes() {
			throw noReader();
		}
	}
}
