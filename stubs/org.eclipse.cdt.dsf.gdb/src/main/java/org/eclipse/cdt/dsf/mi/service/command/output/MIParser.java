/* Stand-in for Eclipse CDT DSF-GDB's MI parser, written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service.command.output;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses one line of GDB/MI output:
 * <pre>
 * result-record: [token] "^" result-class ("," result)*
 * async-record:  [token] ("*" | "+" | "=") async-class ("," result)*
 * stream-record: ("~" | "@" | "&") c-string
 * result:        variable "=" value
 * value:         c-string | tuple | list
 * </pre>
 */
public class MIParser {

	/** @return the result record of the line, or null when the line is not one */
	public MIResultRecord parseMIResultRecord(String line) {
		int i = tokenEnd(line);
		if (i >= line.length() || line.charAt(i) != '^') {
			return null;
		}
		MIResultRecord rr = new MIResultRecord();
		if (i > 0) {
			rr.setToken(Integer.parseInt(line.substring(0, i)));
		}
		Cursor c = new Cursor(line, i + 1);
		rr.setResultClass(c.readWord());
		rr.setMIResults(c.readResults());
		return rr;
	}

	/** @return the out-of-band record of the line, or null when the line is not one */
	public MIOOBRecord parseMIOOBRecord(String line) {
		if (line.isEmpty()) {
			return null;
		}
		char first = line.charAt(0);
		if (first == '~' || first == '@' || first == '&') {
			// This stub uses one record type with a kind character for all three streams, where
			// CDT builds a separate console, target or log stream class.
			MIStreamRecord stream = new MIStreamRecord(first);
			Cursor c = new Cursor(line, 1);
			stream.setCString(c.peek() == '"' ? c.readCString() : line.substring(1));
			return stream;
		}
		int i = tokenEnd(line);
		if (i >= line.length()) {
			return null;
		}
		char kind = line.charAt(i);
		String token = line.substring(0, i);
		Cursor c = new Cursor(line, i + 1);
		// This stub builds an exec record for '+' too, where CDT gives '+' lines their own status
		// async record.
		if (kind == '*' || kind == '+') {
			MIExecAsyncOutput exec = new MIExecAsyncOutput();
			if (!token.isEmpty()) {
				exec.setToken(Integer.parseInt(token));
			}
			exec.setAsyncClass(c.readWord());
			exec.setMIResults(c.readResults());
			return exec;
		}
		if (kind == '=') {
			MINotifyAsyncOutput notify = new MINotifyAsyncOutput();
			notify.setToken(token);
			notify.setAsyncClass(c.readWord());
			notify.setMIResults(c.readResults());
			return notify;
		}
		return null;
	}

	/** Parses a whole answer: out-of-band lines followed by at most one result line. */
	public MIOutput parse(String buffer) {
		List<MIOOBRecord> oobs = new ArrayList<MIOOBRecord>();
		MIResultRecord rr = null;
		for (String line : buffer.split("\n")) { //$NON-NLS-1$
			line = line.trim();
			if (line.isEmpty() || line.startsWith("(gdb)")) { //$NON-NLS-1$
				continue;
			}
			MIResultRecord r = parseMIResultRecord(line);
			if (r != null) {
				rr = r;
				continue;
			}
			MIOOBRecord oob = parseMIOOBRecord(line);
			if (oob != null) {
				oobs.add(oob);
			}
		}
		return new MIOutput(rr, oobs.toArray(new MIOOBRecord[oobs.size()]));
	}

	private static int tokenEnd(String line) {
		int i = 0;
		while (i < line.length() && Character.isDigit(line.charAt(i))) {
			i++;
		}
		return i;
	}

	private static class Cursor {
		final String s;
		int pos;

		Cursor(String s, int pos) {
			this.s = s;
			this.pos = pos;
		}

		char peek() {
			return pos < s.length() ? s.charAt(pos) : 0;
		}

		String readWord() {
			int start = pos;
			while (pos < s.length() && s.charAt(pos) != ',') {
				pos++;
			}
			return s.substring(start, pos);
		}

		MIResult[] readResults() {
			List<MIResult> results = new ArrayList<MIResult>();
			while (peek() == ',') {
				pos++;
				results.add(readResult());
			}
			return results.toArray(new MIResult[results.size()]);
		}

		MIResult readResult() {
			MIResult result = new MIResult();
			int start = pos;
			while (pos < s.length() && s.charAt(pos) != '=' && s.charAt(pos) != ',' && s.charAt(pos) != '}' && s.charAt(pos) != ']') {
				pos++;
			}
			result.setVariable(s.substring(start, pos).trim());
			if (peek() == '=') {
				pos++;
				result.setMIValue(readValue());
			}
			return result;
		}

		MIValue readValue() {
			char c = peek();
			if (c == '"') {
				MIConst cnst = new MIConst();
				cnst.setCString(readCString());
				return cnst;
			}
			if (c == '{') {
				pos++;
				MITuple tuple = new MITuple();
				List<MIResult> results = new ArrayList<MIResult>();
				List<MIValue> values = new ArrayList<MIValue>();
				readItems('}', results, values);
				tuple.setMIResults(results.toArray(new MIResult[results.size()]));
				tuple.setMIValues(values.toArray(new MIValue[values.size()]));
				return tuple;
			}
			if (c == '[') {
				pos++;
				MIList list = new MIList();
				List<MIResult> results = new ArrayList<MIResult>();
				List<MIValue> values = new ArrayList<MIValue>();
				readItems(']', results, values);
				list.setMIResults(results.toArray(new MIResult[results.size()]));
				list.setMIValues(values.toArray(new MIValue[values.size()]));
				return list;
			}
			// a bare word, which GDB/MI does not write: kept as a constant
			MIConst cnst = new MIConst();
			int start = pos;
			while (pos < s.length() && ",}]".indexOf(s.charAt(pos)) < 0) { //$NON-NLS-1$
				pos++;
			}
			cnst.setCString(s.substring(start, pos));
			return cnst;
		}

		void readItems(char close, List<MIResult> results, List<MIValue> values) {
			while (pos < s.length() && peek() != close) {
				char c = peek();
				if (c == '"' || c == '{' || c == '[') {
					values.add(readValue());
				} else {
					results.add(readResult());
				}
				if (peek() == ',') {
					pos++;
				}
			}
			if (peek() == close) {
				pos++;
			}
		}

		/** Reads "..." and returns the text between the quotes, escapes kept. */
		String readCString() {
			pos++; // opening quote
			StringBuilder buffer = new StringBuilder();
			boolean escape = false;
			while (pos < s.length()) {
				char c = s.charAt(pos++);
				if (escape) {
					buffer.append(c);
					escape = false;
				} else if (c == '\\') {
					buffer.append(c);
					escape = true;
				} else if (c == '"') {
					break;
				} else {
					buffer.append(c);
				}
			}
			return buffer.toString();
		}
	}
}
