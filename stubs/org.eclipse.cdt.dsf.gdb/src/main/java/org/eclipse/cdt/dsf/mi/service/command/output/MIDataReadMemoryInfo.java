/* Stand-in for Eclipse CDT DSF-GDB's -data-read-memory result, written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service.command.output;

import java.util.ArrayList;
import java.util.List;

/** addr=..., memory=[{addr,data=[...]},...]: the words of every row, in order. */
public class MIDataReadMemoryInfo extends MIInfo {
	private String fAddress = ""; //$NON-NLS-1$
	private final int fWordSize;
	private String[] fWords = new String[0];

	public MIDataReadMemoryInfo(MIOutput output, int wordSize) {
		super(output);
		fWordSize = wordSize;
		if (!isDone()) {
			return;
		}
		List<String> words = new ArrayList<String>();
		for (MIResult result : getMIOutput().getMIResultRecord().getMIResults()) {
			MIValue value = result.getMIValue();
			if (result.getVariable().equals("addr") && value instanceof MIConst) { //$NON-NLS-1$
				fAddress = ((MIConst) value).getString();
			} else if (result.getVariable().equals("memory") && value instanceof MIList) { //$NON-NLS-1$
				for (MIValue row : ((MIList) value).getMIValues()) {
					if (!(row instanceof MITuple)) {
						continue;
					}
					for (MIResult field : ((MITuple) row).getMIResults()) {
						if (field.getVariable().equals("data") && field.getMIValue() instanceof MIList) { //$NON-NLS-1$
							for (MIValue word : ((MIList) field.getMIValue()).getMIValues()) {
								words.add(word.toString());
							}
						}
					}
				}
			}
		}
		fWords = words.toArray(new String[words.size()]);
	}

	public String getAddress() {
		return fAddress;
	}

	public int getWordSize() {
		return fWordSize;
	}

	public String[] getWords() {
		return fWords;
	}
}
