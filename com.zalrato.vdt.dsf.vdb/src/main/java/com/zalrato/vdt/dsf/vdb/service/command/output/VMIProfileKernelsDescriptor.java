/*
 * Holds per-kernel profiling counts parsed from one MI tuple: a "name" string, and a
 * colon-separated "numbers" string giving the instruction average, maximum and minimum, then the
 * cycle average, maximum and minimum, in that order. The constructor walks the tuple's results.
 * parseNumbers() splits the numbers string by position and uses the KERNEL_* constants as field
 * indexes.
 */
package com.zalrato.vdt.dsf.vdb.service.command.output;

import org.eclipse.cdt.dsf.mi.service.command.output.MIConst;
import org.eclipse.cdt.dsf.mi.service.command.output.MIResult;
import org.eclipse.cdt.dsf.mi.service.command.output.MITuple;
import org.eclipse.cdt.dsf.mi.service.command.output.MIValue;

public class VMIProfileKernelsDescriptor {
	private static final int KERNEL_INST_AVG = 0;
	private static final int KERNEL_INST_MAX = 1;
	private static final int KERNEL_INST_MIN = 2;
	private static final int KERNEL_CYCL_AVG = 3;
	private static final int KERNEL_CYCL_MAX = 4;
	private static final int KERNEL_CYCL_MIN = 5;
	private String name;
	private long inst_avg;
	private long inst_max;
	private long inst_min;
	private long cycl_avg;
	private long cycl_max;
	private long cycl_min;

	public void setName(String name) {
		this.name = name;
	}

	public void setInstAverage(long inst_Average) {
		this.inst_avg = inst_Average;
	}

	public void setInstMax(long inst_max) {
		this.inst_max = inst_max;
	}

	public void setInstMin(long inst_min) {
		this.inst_min = inst_min;
	}

	public void setCycleAverage(long cycl_avg) {
		this.cycl_avg = cycl_avg;
	}

	public void setCycleMax(long cycl_max) {
		this.cycl_max = cycl_max;
	}

	public void setCycleMin(long cycl_min) {
		this.cycl_min = cycl_min;
	}

	public String getName() {
		return name;
	}

	public long getInstAverage() {
		return inst_avg;
	}

	public long getInstMax() {
		return inst_max;
	}

	public long getInstMin() {
		return inst_min;
	}

	public long getCycleAverage() {
		return cycl_avg;
	}

	public long getCycleMax() {
		return cycl_max;
	}

	public long getCycleMin() {
		return cycl_min;
	}

	public VMIProfileKernelsDescriptor(MITuple values) {
		parse(values);
	}

	// name: kernel func name
	// numbers: instAverage : instMax : instMin : cycleAverage : cycleMax : cycleMin
	private void parse(MITuple values) {
		MIResult[] results = values.getMIResults();

		for (int i = 0; i < results.length; i++) {
			String var = results[i].getVariable();
			MIValue value = results[i].getMIValue();

			// A missing value or one that is not a constant becomes an empty string, so a
			// "numbers" entry of another type resets all six counts to zero.
			String str = "";
			if (value != null && (value instanceof MIConst)) {
				str = ((MIConst) value).getCString();
			}

			try {
				str = str.trim();

				if (var.equals("name")) {
					setName(str);
				} else if (var.equals("numbers")) {
					parseNumbers(str);
				}
			} catch (NumberFormatException e) {
			}
		}
	}

	private long getLongNumber(String str) {
		// An unparsable field, such as a non-numeric one, yields Long.MAX_VALUE instead of an
		// exception.
		long val = Long.MAX_VALUE;
		try {
			val = Long.parseLong(str);
		} catch (NumberFormatException e) {
		}
		return val;
	}

	private void parseNumbers(String str) {
		// All counts are reset first, so fields absent from the string read as 0, and a later
		// "numbers" entry in the same tuple overwrites an earlier one.
		setInstAverage(0);
		setCycleAverage(0);
		setInstMax(0);
		setCycleMax(0);
		setInstMin(0);
		setCycleMin(0);

		int inx = 0;
		String s = str;
		while (s != null && s.length() > 0) {
			int i = s.indexOf(":");
			// A field is stored only when its colon is neither the first nor the last character of
			// the remaining text. A leading colon skips that position but still advances inx, so
			// "5::7:9" sets the instruction average to 5, leaves the instruction maximum at 0 and
			// sets the instruction minimum to 7.
			if (i > 0 && i < (s.length() - 1)) {
				switch (inx) {
				case KERNEL_INST_AVG:
					setInstAverage(getLongNumber(s.substring(0, i)));
					break;
				case KERNEL_INST_MAX:
					setInstMax(getLongNumber(s.substring(0, i)));
					break;
				case KERNEL_INST_MIN:
					setInstMin(getLongNumber(s.substring(0, i)));
					break;
				case KERNEL_CYCL_AVG:
					setCycleAverage(getLongNumber(s.substring(0, i)));
					break;
				case KERNEL_CYCL_MAX:
					setCycleMax(getLongNumber(s.substring(0, i)));
					break;
				case KERNEL_CYCL_MIN:
					setCycleMin(getLongNumber(s.substring(0, i)));
					break;
				}
			}
			// With no colon left, the text after the last colon is the cycle minimum when it is
			// the sixth field.
			if (i < 0) {
				if (inx == KERNEL_CYCL_MIN)
					setCycleMin(getLongNumber(s));
				break;
			}
			s = s.substring(i + 1);
			inx++;
		}
	}
}
